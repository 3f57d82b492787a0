/*
 * Builds the dependency graph for the eKYC screens from one Context and one EkycConfig, which must
 * be given through builder().context(...).config(...).build(). Seven view-model providers are
 * gathered into a class-keyed map behind one cached ViewModelProviderFactory, and six fragment
 * classes are mapped to subcomponent factories behind a DispatchingAndroidInjector.
 * injectMainActivity hands the activity such an injector plus the factory. When one of the six
 * fragments is injected, its subcomponent gives it a new injector, the same factory and the
 * component's config. The data manager, and the service and interceptor it is built from, are
 * created at most once per component through DoubleCheck.
 */
package com.jalrolix.ekyc.di.component;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;

import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory;
import com.jalrolix.ekyc.base.di.viewmodel.ViewModelProviderFactory_Factory;
import com.jalrolix.ekyc.base.ui.BaseActivity_MembersInjector;
import com.jalrolix.ekyc.base.ui.BaseFragment_MembersInjector;
import com.jalrolix.ekyc.data.IDataManager;
import viettel.ekyc.nfc.request.EkycConfig;
import com.jalrolix.ekyc.di.module.DataModule_ProvideDataManger$ekyc_releaseFactory;
import com.jalrolix.ekyc.di.module.DataModule_ProvideInterceptor$ekyc_releaseFactory;
import com.jalrolix.ekyc.di.module.DataModule_ProvideKycService$ekyc_releaseFactory;
import com.jalrolix.ekyc.di.module.FragmentModule_ProvideAdvancedFaceGuideFragment$ekyc_release;
import com.jalrolix.ekyc.di.module.FragmentModule_ProvideCardCaptureFragment$ekyc_release;
import com.jalrolix.ekyc.di.module.FragmentModule_ProvideCardPreviewFragment$ekyc_release;
import com.jalrolix.ekyc.di.module.FragmentModule_ProvideFaceCaptureFragment$ekyc_release;
import com.jalrolix.ekyc.di.module.FragmentModule_ProvideFacePreviewFragment$ekyc_release;
import com.jalrolix.ekyc.di.module.FragmentModule_ProvideScanQRCodeFragment$ekyc_release;
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureFragment;
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureFragment_MembersInjector;
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureViewModel;
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureViewModel_Factory;
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewFragment;
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewFragment_MembersInjector;
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewViewModel;
import com.jalrolix.ekyc.ui.card.card_preview.CardPreviewViewModel_Factory;
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideFragment;
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideFragment_MembersInjector;
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideViewModel;
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideViewModel_Factory;
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureFragment;
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureFragment_MembersInjector;
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureViewModel;
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureViewModel_Factory;
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewFragment;
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewFragment_MembersInjector;
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewViewModel;
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewViewModel_Factory;
import com.jalrolix.ekyc.ui.main.MainActivity;
import com.jalrolix.ekyc.ui.main.MainViewModel;
import com.jalrolix.ekyc.ui.main.MainViewModel_Factory;
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeFragment;
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeFragment_MembersInjector;
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeViewModel;
import com.jalrolix.ekyc.ui.qrcode.ScanQRCodeViewModel_Factory;

import java.util.Collections;
import java.util.Map;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import dagger.internal.DoubleCheck;

public final class DaggerKycComponent implements KycComponent {
  /**
   * The same EkycConfig object given to the builder; fragments receive it from here in inject
   * rather than through configProvider.
   */
  private final EkycConfig config;

  /**
   * Each of the six fragment-factory providers returns a new subcomponent factory on every get();
   * they are the values of the map built in createAndroidInjector.
   */
  private Provider<FragmentModule_ProvideCardCaptureFragment$ekyc_release.CardCaptureFragmentSubcomponent.Factory> cardCaptureFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvideFaceCaptureFragment$ekyc_release.FaceCaptureFragmentSubcomponent.Factory> faceCaptureFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvideCardPreviewFragment$ekyc_release.CardPreviewFragmentSubcomponent.Factory> cardPreviewFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvideFacePreviewFragment$ekyc_release.FacePreviewFragmentSubcomponent.Factory> facePreviewFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvideAdvancedFaceGuideFragment$ekyc_release.AdvancedFaceGuideFragmentSubcomponent.Factory> advancedFaceGuideFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProvideScanQRCodeFragment$ekyc_release.ScanQRCodeFragmentSubcomponent.Factory> scanQRCodeFragmentSubcomponentFactoryProvider;

  /**
   * The view-model providers in these fields are not wrapped in DoubleCheck, so this component
   * does not cache what they return.
   */
  private Provider<ScanQRCodeViewModel> scanQRCodeViewModelProvider;

  private Provider<EkycConfig> configProvider;

  private Provider<Context> contextProvider;

  private Provider<CardCaptureViewModel> cardCaptureViewModelProvider;

  /**
   * Wrapped in DoubleCheck, so CardPreviewViewModel and FacePreviewViewModel draw on one shared
   * data manager per component.
   */
  private Provider<IDataManager> dataManagerProvider;

  private Provider<CardPreviewViewModel> cardPreviewViewModelProvider;

  private Provider<FacePreviewViewModel> facePreviewViewModelProvider;

  /**
   * Wrapped in DoubleCheck, so MainActivity and every injected fragment get one shared
   * ViewModelProviderFactory per component.
   */
  private Provider<ViewModelProviderFactory> viewModelProviderFactoryProvider;

  private Provider<FaceCaptureViewModel> faceCaptureViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  /**
   * Reached only from KycComponentBuilder.build(), which has already checked that both arguments
   * were set.
   */
  private DaggerKycComponent(Context contextParam, EkycConfig configParam) {
    this.config = configParam;
    initialize(contextParam, configParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam, final EkycConfig configParam) {
    // The anonymous providers delay creating each subcomponent factory until the dispatching
    // injector asks for it.
    this.cardCaptureFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvideCardCaptureFragment$ekyc_release.CardCaptureFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvideCardCaptureFragment$ekyc_release.CardCaptureFragmentSubcomponent.Factory get() {
        return new CardCaptureFragmentSubcomponentFactory();
      }
    };
    this.faceCaptureFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvideFaceCaptureFragment$ekyc_release.FaceCaptureFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvideFaceCaptureFragment$ekyc_release.FaceCaptureFragmentSubcomponent.Factory get() {
        return new FaceCaptureFragmentSubcomponentFactory();
      }
    };
    this.cardPreviewFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvideCardPreviewFragment$ekyc_release.CardPreviewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvideCardPreviewFragment$ekyc_release.CardPreviewFragmentSubcomponent.Factory get() {
        return new CardPreviewFragmentSubcomponentFactory();
      }
    };
    this.facePreviewFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvideFacePreviewFragment$ekyc_release.FacePreviewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvideFacePreviewFragment$ekyc_release.FacePreviewFragmentSubcomponent.Factory get() {
        return new FacePreviewFragmentSubcomponentFactory();
      }
    };
    this.advancedFaceGuideFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvideAdvancedFaceGuideFragment$ekyc_release.AdvancedFaceGuideFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvideAdvancedFaceGuideFragment$ekyc_release.AdvancedFaceGuideFragmentSubcomponent.Factory get() {
        return new AdvancedFaceGuideFragmentSubcomponentFactory();
      }
    };
    this.scanQRCodeFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ProvideScanQRCodeFragment$ekyc_release.ScanQRCodeFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ProvideScanQRCodeFragment$ekyc_release.ScanQRCodeFragmentSubcomponent.Factory get() {
        return new ScanQRCodeFragmentSubcomponentFactory();
      }
    };
    // Order matters from here on: each create call takes the provider fields as they stand.
    // configProvider and contextProvider must exist before the view-model factories that take
    // them, and dataManagerProvider before the two preview view models. Moving a line above its
    // inputs would pass a still-null field.
    this.configProvider = InstanceFactory.create(configParam);
    // MainViewModel is built from the config alone, so it needs no context.
    this.mainViewModelProvider = MainViewModel_Factory.create(configProvider);
    this.contextProvider = InstanceFactory.create(contextParam);
    this.cardCaptureViewModelProvider = CardCaptureViewModel_Factory.create(configProvider, contextProvider);
    this.faceCaptureViewModelProvider = FaceCaptureViewModel_Factory.create(configProvider, contextProvider);
    this.scanQRCodeViewModelProvider = ScanQRCodeViewModel_Factory.create(configProvider, contextProvider);
    // Built inside out: the interceptor provider feeds the service provider, which feeds the data
    // manager provider. Each is wrapped in DoubleCheck, so two view models asking for the data
    // manager get the same object and the interceptor is built once.
    this.dataManagerProvider = DoubleCheck.provider(DataModule_ProvideDataManger$ekyc_releaseFactory.create(configProvider, DoubleCheck.provider(DataModule_ProvideKycService$ekyc_releaseFactory.create(configProvider, DoubleCheck.provider(DataModule_ProvideInterceptor$ekyc_releaseFactory.create(configProvider))))));
    this.cardPreviewViewModelProvider = CardPreviewViewModel_Factory.create(dataManagerProvider, configProvider, contextProvider);
    this.facePreviewViewModelProvider = FacePreviewViewModel_Factory.create(configProvider, contextProvider, dataManagerProvider);
    // Seven entries keyed by view-model class, matching the builder size of 7.
    // AdvancedFaceGuideViewModel's factory takes no dependencies, so it is created inline with no
    // field. This line must stay last because it reads every other view-model provider field.
    this.viewModelProviderFactoryProvider = DoubleCheck.provider(ViewModelProviderFactory_Factory.create((Provider) dagger.internal.MapProviderFactory.builder(7).put(MainViewModel.class, (Provider) mainViewModelProvider).put(CardCaptureViewModel.class, (Provider) cardCaptureViewModelProvider).put(FaceCaptureViewModel.class, (Provider) faceCaptureViewModelProvider).put(CardPreviewViewModel.class, (Provider) cardPreviewViewModelProvider).put(FacePreviewViewModel.class, (Provider) facePreviewViewModelProvider).put(AdvancedFaceGuideViewModel.class, (Provider) AdvancedFaceGuideViewModel_Factory.create()).put(ScanQRCodeViewModel.class, (Provider) scanQRCodeViewModelProvider).build()));
  }

  /**
   * Entry point: set context and config on the returned builder, then call build().
   */
  public static KycComponent.Builder builder() {
    return new KycComponentBuilder();
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    // Each call builds a new DispatchingAndroidInjector; unlike the fragments, the activity is not
    // given the config.
    BaseActivity_MembersInjector.injectAndroidInjector(activity, createAndroidInjector());
    BaseActivity_MembersInjector.injectViewModelFactory(activity, viewModelProviderFactoryProvider.get());
  }

  private DispatchingAndroidInjector<Object> createAndroidInjector() {
    // Maps six fragment classes to their subcomponent-factory providers, and the empty map leaves
    // the string-keyed lookup with no entries. For example, injecting a ScanQRCodeFragment looks
    // up ScanQRCodeFragment.class, calls scanQRCodeFragmentSubcomponentFactoryProvider.get(),
    // creates a ScanQRCodeFragmentSubcomponentImpl and calls its inject. A class missing from the
    // map makes the dispatching injector throw.
    return DispatchingAndroidInjector_Factory.newInstance((Map) dagger.internal.MapBuilder.newMapBuilder(6).put(CardCaptureFragment.class, cardCaptureFragmentSubcomponentFactoryProvider).put(FaceCaptureFragment.class, faceCaptureFragmentSubcomponentFactoryProvider).put(CardPreviewFragment.class, cardPreviewFragmentSubcomponentFactoryProvider).put(FacePreviewFragment.class, facePreviewFragmentSubcomponentFactoryProvider).put(AdvancedFaceGuideFragment.class, advancedFaceGuideFragmentSubcomponentFactoryProvider).put(ScanQRCodeFragment.class, scanQRCodeFragmentSubcomponentFactoryProvider).build(), Collections.emptyMap());
  }

  /**
   * A component needs both a context and a config. build() passes each field with its class to
   * Preconditions.checkBuilderRequirement before constructing, and the setters return the
   * builder for chaining.
   */
  private static final class KycComponentBuilder implements KycComponent.Builder {
    /**
     * Null until context() is called; a later call replaces the earlier value.
     */
    private Context context;

    /**
     * Null until config() is called; like context, a repeat call overwrites it.
     */
    private EkycConfig config;

    @Override
    public KycComponent.Builder context(Context context) {
      // Rejects null at once, so build() only has to catch a setter that was never called.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public KycComponent.Builder config(EkycConfig config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public KycComponent build() {
      // Throws if context() was never called, so no component is built without its context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(config, EkycConfig.class);
      // The builder keeps its fields after build(), so calling build() again makes a second,
      // independent component with its own cached data manager and factory.
      return new DaggerKycComponent(context, config);
    }
  }

  /**
   * Declared as an inner class so the subcomponents it creates can reach the outer component's
   * providers and config. A null instance passes the cast and is then rejected by checkNotNull.
   */
  private final class CardCaptureFragmentSubcomponentFactory implements FragmentModule_ProvideCardCaptureFragment$ekyc_release.CardCaptureFragmentSubcomponent.Factory {
    @Override
    public dagger.android.AndroidInjector create(Object instance) {
      Preconditions.checkNotNull((CardCaptureFragment) instance);
      return new CardCaptureFragmentSubcomponentImpl((CardCaptureFragment) instance);
    }
  }

  private final class CardCaptureFragmentSubcomponentImpl implements FragmentModule_ProvideCardCaptureFragment$ekyc_release.CardCaptureFragmentSubcomponent {
    private CardCaptureFragmentSubcomponentImpl(CardCaptureFragment fragment) {

    }

    @Override
    public void inject(Object instance) {
      // The cast throws ClassCastException for any other type; the class-keyed map only routes
      // CardCaptureFragment instances here.
      CardCaptureFragment fragment = (CardCaptureFragment) instance;
      // A new dispatching injector with the same six mappings is set on the fragment.
      BaseFragment_MembersInjector.injectAndroidInjector(fragment, createAndroidInjector());
      // The same cached factory the activity received, so all screens create view models through
      // one ViewModelProviderFactory.
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactoryProvider.get());
      // Passes the builder's config object itself, read from the enclosing component's field.
      CardCaptureFragment_MembersInjector.injectConfig(fragment, DaggerKycComponent.this.config);
    }
  }

  /**
   * Same pattern as the card-capture factory, for FaceCaptureFragment.
   */
  private final class FaceCaptureFragmentSubcomponentFactory implements FragmentModule_ProvideFaceCaptureFragment$ekyc_release.FaceCaptureFragmentSubcomponent.Factory {
    @Override
    public dagger.android.AndroidInjector create(Object instance) {
      // A null instance survives the cast and is rejected here.
      Preconditions.checkNotNull((FaceCaptureFragment) instance);
      return new FaceCaptureFragmentSubcomponentImpl((FaceCaptureFragment) instance);
    }
  }

  private final class FaceCaptureFragmentSubcomponentImpl implements FragmentModule_ProvideFaceCaptureFragment$ekyc_release.FaceCaptureFragmentSubcomponent {
    private FaceCaptureFragmentSubcomponentImpl(FaceCaptureFragment fragment) {

    }

    @Override
    public void inject(Object instance) {
      FaceCaptureFragment fragment = (FaceCaptureFragment) instance;
      // New dispatching injector for this fragment, built from the same six provider fields.
      BaseFragment_MembersInjector.injectAndroidInjector(fragment, createAndroidInjector());
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactoryProvider.get());
      // Face capture receives the builder's config object, as every listed fragment does.
      FaceCaptureFragment_MembersInjector.injectConfig(fragment, DaggerKycComponent.this.config);
    }
  }

  /**
   * Card-preview counterpart; its view model is the one that also takes the shared data manager.
   */
  private final class CardPreviewFragmentSubcomponentFactory implements FragmentModule_ProvideCardPreviewFragment$ekyc_release.CardPreviewFragmentSubcomponent.Factory {
    @Override
    public dagger.android.AndroidInjector create(Object instance) {
      // Rejects a null instance before the subcomponent is created.
      Preconditions.checkNotNull((CardPreviewFragment) instance);
      return new CardPreviewFragmentSubcomponentImpl((CardPreviewFragment) instance);
    }
  }

  private final class CardPreviewFragmentSubcomponentImpl implements FragmentModule_ProvideCardPreviewFragment$ekyc_release.CardPreviewFragmentSubcomponent {
    private CardPreviewFragmentSubcomponentImpl(CardPreviewFragment fragment) {

    }

    @Override
    public void inject(Object instance) {
      CardPreviewFragment fragment = (CardPreviewFragment) instance;
      BaseFragment_MembersInjector.injectAndroidInjector(fragment, createAndroidInjector());
      // Card preview's view model depends on dataManagerProvider, so getting it through this
      // factory may trigger the first build of the data chain.
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactoryProvider.get());
      CardPreviewFragment_MembersInjector.injectConfig(fragment, DaggerKycComponent.this.config);
    }
  }

  /**
   * Face-preview counterpart; its view model also uses the shared data manager.
   */
  private final class FacePreviewFragmentSubcomponentFactory implements FragmentModule_ProvideFacePreviewFragment$ekyc_release.FacePreviewFragmentSubcomponent.Factory {
    @Override
    public dagger.android.AndroidInjector create(Object instance) {
      Preconditions.checkNotNull((FacePreviewFragment) instance);
      return new FacePreviewFragmentSubcomponentImpl((FacePreviewFragment) instance);
    }
  }

  private final class FacePreviewFragmentSubcomponentImpl implements FragmentModule_ProvideFacePreviewFragment$ekyc_release.FacePreviewFragmentSubcomponent {
    private FacePreviewFragmentSubcomponentImpl(FacePreviewFragment fragment) {

    }

    @Override
    public void inject(Object instance) {
      FacePreviewFragment fragment = (FacePreviewFragment) instance;
      BaseFragment_MembersInjector.injectAndroidInjector(fragment, createAndroidInjector());
      // As with card preview, view models obtained here share the one data manager cached by this
      // component.
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactoryProvider.get());
      FacePreviewFragment_MembersInjector.injectConfig(fragment, DaggerKycComponent.this.config);
    }
  }

  /**
   * Factory for AdvancedFaceGuideFragment, whose view model takes no constructor dependencies.
   */
  private final class AdvancedFaceGuideFragmentSubcomponentFactory implements FragmentModule_ProvideAdvancedFaceGuideFragment$ekyc_release.AdvancedFaceGuideFragmentSubcomponent.Factory {
    @Override
    public dagger.android.AndroidInjector create(Object instance) {
      Preconditions.checkNotNull((AdvancedFaceGuideFragment) instance);
      return new AdvancedFaceGuideFragmentSubcomponentImpl((AdvancedFaceGuideFragment) instance);
    }
  }

  private final class AdvancedFaceGuideFragmentSubcomponentImpl implements FragmentModule_ProvideAdvancedFaceGuideFragment$ekyc_release.AdvancedFaceGuideFragmentSubcomponent {
    private AdvancedFaceGuideFragmentSubcomponentImpl(AdvancedFaceGuideFragment fragment) {

    }

    @Override
    public void inject(Object instance) {
      AdvancedFaceGuideFragment fragment = (AdvancedFaceGuideFragment) instance;
      BaseFragment_MembersInjector.injectAndroidInjector(fragment, createAndroidInjector());
      // The factory still covers the advanced-face-guide view model through its inline map entry.
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactoryProvider.get());
      AdvancedFaceGuideFragment_MembersInjector.injectConfig(fragment, DaggerKycComponent.this.config);
    }
  }

  /**
   * Factory for ScanQRCodeFragment, the sixth and last entry in the injector map.
   */
  private final class ScanQRCodeFragmentSubcomponentFactory implements FragmentModule_ProvideScanQRCodeFragment$ekyc_release.ScanQRCodeFragmentSubcomponent.Factory {
    @Override
    public dagger.android.AndroidInjector create(Object instance) {
      Preconditions.checkNotNull((ScanQRCodeFragment) instance);
      return new ScanQRCodeFragmentSubcomponentImpl((ScanQRCodeFragment) instance);
    }
  }

  private final class ScanQRCodeFragmentSubcomponentImpl implements FragmentModule_ProvideScanQRCodeFragment$ekyc_release.ScanQRCodeFragmentSubcomponent {
    private ScanQRCodeFragmentSubcomponentImpl(ScanQRCodeFragment fragment) {

    }

    @Override
    public void inject(Object instance) {
      ScanQRCodeFragment fragment = (ScanQRCodeFragment) instance;
      BaseFragment_MembersInjector.injectAndroidInjector(fragment, createAndroidInjector());
      // The QR view model provider takes config and context but not the data manager.
      BaseFragment_MembersInjector.injectViewModelFactory(fragment, viewModelProviderFactoryProvider.get());
      // The config object here is the one fixed at build time; changing which config is used means
      // building a new component.
      ScanQRCodeFragment_MembersInjector.injectConfig(fragment, DaggerKycComponent.this.config);
    }
  }
}

/*
 * Declares the typed binding for the face capture layout. It holds one public final field per view
 * with an id, set once by the constructor, plus a @Bindable FaceCaptureViewModel that a subclass
 * stores through setViewModel. All static inflate and bind overloads name
 * R.layout.kyc_fragment_face_capture and cast the library's result to this type. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones,
 * which do the work.
 */
package com.jalrolix.ekyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureViewModel;

/**
 * Abstract because setViewModel and the change tracking live in a subclass; this class only holds
 * the view references and the model.
 */
public abstract class KycFragmentFaceCaptureBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Every view field below is assigned from the constructor argument of the same name. A
     * subclass must therefore pass views in the constructor's parameter order, or fields end up
     * pointing at the wrong views.
     */
    @NonNull
    public final View cameraContainer;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AutoFitSurfaceView cameraView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAdvancedFaceState;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBottom;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCamera;
    @NonNull
    public final android.widget.FrameLayout flashEmulator;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout header;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iv1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iv2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivClose;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivFlash;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivGuide;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat lnAllStates;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout lnCamera;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat lnFlash;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat lnRecording;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.overlay.FaceCameraOverlayView overlayView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout parentView;
    @NonNull
    public final android.widget.FrameLayout surfaceViewContainer;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AppSwitch switchMode;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AppThemeBoldTextView tvCurrentState;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AppRegularTextView tvFrameTime;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AppRegularTextView tvPose;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.FaceStateTextView tvStateGuide1;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AppBoldTextView tvTitle;
    /**
     * Read by getViewModel and written only by the subclass's setViewModel, so it stays null until
     * a model is set.
     */
    @Bindable
    protected FaceCaptureViewModel mViewModel;

    /**
     * _localFieldCount is the number of LiveData slots the subclass observes and goes straight to
     * the base class. The view arguments are stored as given, with no checks.
     */
    protected KycFragmentFaceCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View cameraContainer, com.jalrolix.ekyc.ui.widget.AutoFitSurfaceView cameraView
        , androidx.constraintlayout.widget.ConstraintLayout clAdvancedFaceState, androidx.constraintlayout.widget.ConstraintLayout clBottom
        , androidx.constraintlayout.widget.ConstraintLayout clCamera, android.widget.FrameLayout flashEmulator
        , androidx.constraintlayout.widget.ConstraintLayout header, androidx.appcompat.widget.AppCompatImageView iv1
        , androidx.appcompat.widget.AppCompatImageView iv2, androidx.appcompat.widget.AppCompatImageView ivClose
        , androidx.appcompat.widget.AppCompatImageView ivFlash, androidx.appcompat.widget.AppCompatImageView ivGuide
        , androidx.appcompat.widget.LinearLayoutCompat lnAllStates, androidx.constraintlayout.widget.ConstraintLayout lnCamera
        , androidx.appcompat.widget.LinearLayoutCompat lnFlash, androidx.appcompat.widget.LinearLayoutCompat lnRecording
        , com.jalrolix.ekyc.ui.widget.overlay.FaceCameraOverlayView overlayView, androidx.constraintlayout.widget.ConstraintLayout parentView
        , android.widget.FrameLayout surfaceViewContainer, com.jalrolix.ekyc.ui.widget.AppSwitch switchMode
        , com.jalrolix.ekyc.ui.widget.AppThemeBoldTextView tvCurrentState, com.jalrolix.ekyc.ui.widget.AppRegularTextView tvFrameTime
        , com.jalrolix.ekyc.ui.widget.AppRegularTextView tvPose, com.jalrolix.ekyc.ui.widget.FaceStateTextView tvStateGuide1
        , com.jalrolix.ekyc.ui.widget.AppBoldTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraContainer = cameraContainer;
        this.cameraView = cameraView;
        this.clAdvancedFaceState = clAdvancedFaceState;
        this.clBottom = clBottom;
        this.clCamera = clCamera;
        this.flashEmulator = flashEmulator;
        this.header = header;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.ivClose = ivClose;
        this.ivFlash = ivFlash;
        this.ivGuide = ivGuide;
        this.lnAllStates = lnAllStates;
        this.lnCamera = lnCamera;
        this.lnFlash = lnFlash;
        this.lnRecording = lnRecording;
        this.overlayView = overlayView;
        this.parentView = parentView;
        this.surfaceViewContainer = surfaceViewContainer;
        this.switchMode = switchMode;
        this.tvCurrentState = tvCurrentState;
        this.tvFrameTime = tvFrameTime;
        this.tvPose = tvPose;
        this.tvStateGuide1 = tvStateGuide1;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the model and schedule a rebind; null is accepted by the annotation.
     */
    public abstract void setViewModel(@Nullable FaceCaptureViewModel viewModel);
    /**
     * Returns the last model given to setViewModel, or null.
     */
    @Nullable
    public FaceCaptureViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates into an optional parent; attachToRoot decides whether the new root is added to it.
     */
    @NonNull
    public static KycFragmentFaceCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, using the default binding component.
     */
    @NonNull
    public static KycFragmentFaceCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KycFragmentFaceCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater does not apply the parent's layout params to the
        // inflated root.
        return (KycFragmentFaceCaptureBinding)inflateInternal(inflater, R.layout.kyc_fragment_face_capture, null, false, component);
    }
    @NonNull
    @Deprecated
    public static KycFragmentFaceCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (KycFragmentFaceCaptureBinding)inflateInternal(inflater, R.layout.kyc_fragment_face_capture, root, attachToRoot, component);
    }
    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    @NonNull
    public static KycFragmentFaceCaptureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KycFragmentFaceCaptureBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library match the view to this layout; the cast relies on it
        // returning this binding type.
        return (KycFragmentFaceCaptureBinding)bind(component, view, R.layout.kyc_fragment_face_capture);
    }
}

/*
 * Keeps the card-capture screen in step with CardCaptureViewModel. Eight LiveData values drive
 * visibility, enabled state, two texts, the overlay and the guide text, and the auto-capture
 * switch writes its state back into one of them. Updates happen in two phases. setViewModel or a
 * LiveData notification ORs a bit into dirtyFlags and requests a rebind. Then executeBindings
 * snapshots and clears the bits, re-reads and re-registers only the affected LiveData, and writes
 * only to views in dirty groups. Flag updates happen under the binding's lock, while view writes
 * happen outside it.
 */
package com.jalrolix.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrolix.ekyc.BR;
import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.card.card_capture.CardCaptureViewModel;
import com.jalrolix.ekyc.ui.state.CaptureState;
import com.jalrolix.ekyc.ui.widget.AppBoldTextView;
import com.jalrolix.ekyc.ui.widget.AppRegularTextView;
import com.jalrolix.ekyc.ui.widget.AppSwitch;
import com.jalrolix.ekyc.ui.widget.AppThemeTextView;
import com.jalrolix.ekyc.ui.widget.AutoFitSurfaceView;
import com.jalrolix.ekyc.ui.widget.CardStateTextView;
import com.jalrolix.ekyc.ui.widget.binding.FaceStateTextViewAdapters;
import com.jalrolix.ekyc.ui.widget.binding.OverlayViewAdapters;
import com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters;
import com.jalrolix.ekyc.ui.widget.overlay.CardCameraOverlayView;

public class KycFragmentCardCaptureBindingImpl extends KycFragmentCardCaptureBinding {

    // view id -> index into the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 0 to 10 are the views that carry bindings and have their tags cleared in the
        // constructor. The ids here fill slots 11 to 20, which is why mapBindings is sized 21.
        sViewsWithIds.put(R.id.cameraView, 11);
        sViewsWithIds.put(R.id.header, 12);
        sViewsWithIds.put(R.id.ivClose, 13);
        sViewsWithIds.put(R.id.tvTitle, 14);
        sViewsWithIds.put(R.id.ivGuide, 15);
        sViewsWithIds.put(R.id.tvFrameTime, 16);
        sViewsWithIds.put(R.id.clCamera, 17);
        sViewsWithIds.put(R.id.ivFlash, 18);
        sViewsWithIds.put(R.id.viewFrame, 19);
        sViewsWithIds.put(R.id.flashEmulator, 20);
    }

    // views
    private final AppCompatImageView mboundView4;
    /**
     * mboundView4, mboundView5 and mboundView8 are bound views with no entry in the table above,
     * so they have no base-class field and are held here by slot number.
     */
    private final LinearLayoutCompat mboundView5;
    private final AppThemeTextView mboundView8;

    // writes the switch state back to viewModel.autoCapture
    private InverseBindingListener switchModeandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch when the change happens. The value is dropped when there is no view
            // model or autoCapture is null, so a toggle made before setViewModel changes nothing.
            boolean switchModeChecked = switchMode.isChecked();
            CardCaptureViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelAutoCapture = viewModel.getAutoCapture();
                if (viewModelAutoCapture != null) {
                    // This write notifies the registered observer in slot 4. That sets bit 0x10,
                    // so lnCamera and mboundView4 re-evaluate their enabled state after every
                    // toggle.
                    viewModelAutoCapture.setValue(switchModeChecked);
                }
            }
        }
    };
    // bits 0x1-0x80: view model LiveData fields, 0x100: view model, 0x200: initial bind
    private long dirtyFlags = -1;

    public KycFragmentCardCaptureBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots: 0 to 10 for the bound views and 11 to 20 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private KycFragmentCardCaptureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData slots, matching localFieldId 0 to 7 in onFieldChange and the
        // indexes passed to updateLiveDataRegistration.
        super(bindingComponent, root, 8
                , (AutoFitSurfaceView) bindings[11]
                , (ConstraintLayout) bindings[17]
                , (FrameLayout) bindings[20]
                , (ConstraintLayout) bindings[12]
                , (AppCompatImageView) bindings[13]
                , (AppCompatImageView) bindings[18]
                , (AppCompatImageView) bindings[15]
                , (ConstraintLayout) bindings[3]
                , (LinearLayoutCompat) bindings[2]
                , (CardCameraOverlayView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (AppSwitch) bindings[6]
                , (CardStateTextView) bindings[9]
                , (AppThemeTextView) bindings[7]
                , (AppRegularTextView) bindings[16]
                , (AppBoldTextView) bindings[14]
                , (AppCompatTextView) bindings[10]
                , (View) bindings[19]
        );
        // The binding tags on the bound views in slots 0 to 10 are cleared here, now that
        // mapBindings has resolved them into the bindings array.
        this.lnCamera.setTag(null);
        this.lnFlash.setTag(null);
        this.mboundView4 = (AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (AppThemeTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.overlayView.setTag(null);
        this.parentView.setTag(null);
        this.switchMode.setTag(null);
        this.tvCameraGuide.setTag(null);
        this.tvCardGuide.setTag(null);
        this.tvValid.setTag(null);

        setRootTag(root);
        // Leaves 0x200 set, so the first executeBindings fills every bound view and installs the
        // switch listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 0x200 is part of every block mask
            // (for example 0x301 and 0x380), so every block runs on the next pass.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CardCaptureViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CardCaptureViewModel ViewModel) {
        // The model is stored before the flag is set. Because 0x100 is also in every block mask,
        // the next pass re-fetches all eight LiveData from the new model and moves the
        // registrations onto them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        // notifyPropertyChanged informs listeners on this binding that the viewModel variable
        // changed. requestRebind then schedules the executeBindings pass that applies it.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each slot maps to one
        // dirty bit, for example slot 5 (showCaptureButton) to 0x20. Returning true tells the base
        // class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayAcceptedCardTypes((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowAutoCapture((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsValidState((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDisplayCardSide((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelAutoCapture((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelShowCaptureButton((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelShowFlash((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelCardState((LiveData<CaptureState>) object, fieldId);
        }
        // Unknown slots change no flags and cause no rebind.
        return false;
    }
    private boolean onChangeViewModelDisplayAcceptedCardTypes(LiveData<String> ViewModelDisplayAcceptedCardTypes, int fieldId) {
        // Only the whole-value notification, BR._all, dirties the field. That is the id a LiveData
        // update delivers; any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAutoCapture(LiveData<Boolean> ViewModelShowAutoCapture, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsValidState(LiveData<Boolean> ViewModelIsValidState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayCardSide(LiveData<String> ViewModelDisplayCardSide, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAutoCapture(MutableLiveData<Boolean> ViewModelAutoCapture, int fieldId) {
        // This fires for outside changes and for the switch's own write-back alike, so bit 0x10
        // refreshes lnCamera, mboundView4 and switchMode together.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCaptureButton(LiveData<Boolean> ViewModelShowCaptureButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFlash(LiveData<Boolean> ViewModelShowFlash, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCardState(LiveData<CaptureState> ViewModelCardState, int fieldId) {
        // Bit 0x80 feeds both the overlay and tvCameraGuide, so the two always change in the same
        // pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a notification that arrives while views
            // are being written sets fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // mViewModel is read once, so every block in this pass uses the same model even if
        // setViewModel runs in the meantime.
        CardCaptureViewModel viewModel = mViewModel;
        // These are the defaults when the model or a LiveData is null: null text and false flags.
        // For example, a missing isValidState passes false to setVisible for tvValid.
        String viewModelDisplayAcceptedCardTypesGetValue = null;
        boolean viewModelShowAutoCaptureGetValue = false;
        boolean viewModelIsValidStateGetValue = false;
        String viewModelDisplayCardSideGetValue = null;
        boolean viewModelAutoCaptureGetValue = false;
        boolean viewModelAutoCaptureDisabled = false;
        boolean viewModelShowCaptureButtonHidden = false;
        boolean viewModelShowFlashGetValue = false;
        CaptureState viewModelCardStateGetValue = null;

        // 0x3ff is the union of all ten bits. With nothing dirty, the whole read phase is skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Each mask is the field's own bit plus 0x300. A new model or the initial bind
            // therefore re-reads every field, while a single LiveData change re-reads only its
            // own. For example, 0x4 alone enters only the isValidState block.
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData<String> viewModelDisplayAcceptedCardTypes = null;
                if (viewModel != null) {
                    viewModelDisplayAcceptedCardTypes = viewModel.getDisplayAcceptedCardTypes();
                }
                // Registering even when the value is null takes slot 0 off the previous model's
                // LiveData, so a replaced model stops dirtying this binding.
                updateLiveDataRegistration(0, viewModelDisplayAcceptedCardTypes);
                if (viewModelDisplayAcceptedCardTypes != null) {
                    viewModelDisplayAcceptedCardTypesGetValue = viewModelDisplayAcceptedCardTypes.getValue();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Boolean> viewModelShowAutoCapture = null;
                if (viewModel != null) {
                    viewModelShowAutoCapture = viewModel.getShowAutoCapture();
                }
                updateLiveDataRegistration(1, viewModelShowAutoCapture);
                // safeUnbox maps a null Boolean to false instead of throwing.
                viewModelShowAutoCaptureGetValue = ViewDataBinding.safeUnbox(viewModelShowAutoCapture != null ? viewModelShowAutoCapture.getValue() : null);
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<Boolean> viewModelIsValidState = null;
                if (viewModel != null) {
                    viewModelIsValidState = viewModel.isValidState();
                }
                updateLiveDataRegistration(2, viewModelIsValidState);
                viewModelIsValidStateGetValue = ViewDataBinding.safeUnbox(viewModelIsValidState != null ? viewModelIsValidState.getValue() : null);
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<String> viewModelDisplayCardSide = null;
                if (viewModel != null) {
                    viewModelDisplayCardSide = viewModel.getDisplayCardSide();
                }
                updateLiveDataRegistration(3, viewModelDisplayCardSide);
                if (viewModelDisplayCardSide != null) {
                    viewModelDisplayCardSideGetValue = viewModelDisplayCardSide.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                MutableLiveData<Boolean> viewModelAutoCapture = null;
                if (viewModel != null) {
                    viewModelAutoCapture = viewModel.getAutoCapture();
                }
                updateLiveDataRegistration(4, viewModelAutoCapture);
                viewModelAutoCaptureGetValue = ViewDataBinding.safeUnbox(viewModelAutoCapture != null ? viewModelAutoCapture.getValue() : null);
                // The camera controls are enabled only while auto capture is off. An autoCapture
                // value of true, for example, yields false here.
                viewModelAutoCaptureDisabled = !viewModelAutoCaptureGetValue;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<Boolean> viewModelShowCaptureButton = null;
                if (viewModel != null) {
                    viewModelShowCaptureButton = viewModel.getShowCaptureButton();
                }
                updateLiveDataRegistration(5, viewModelShowCaptureButton);
                // The value is negated: a showCaptureButton of false or null yields true, which
                // makes lnCamera invisible.
                viewModelShowCaptureButtonHidden = !ViewDataBinding.safeUnbox(viewModelShowCaptureButton != null ? viewModelShowCaptureButton.getValue() : null);
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Boolean> viewModelShowFlash = null;
                if (viewModel != null) {
                    viewModelShowFlash = viewModel.getShowFlash();
                }
                updateLiveDataRegistration(6, viewModelShowFlash);
                viewModelShowFlashGetValue = ViewDataBinding.safeUnbox(viewModelShowFlash != null ? viewModelShowFlash.getValue() : null);
            }
            if ((dirtyFlags & 0x380L) != 0) {
                LiveData<CaptureState> viewModelCardState = null;
                if (viewModel != null) {
                    viewModelCardState = viewModel.getCardState();
                }
                updateLiveDataRegistration(7, viewModelCardState);
                if (viewModelCardState != null) {
                    viewModelCardStateGetValue = viewModelCardState.getValue();
                }
            }
        }
        // The write phase runs outside the lock and only for dirty groups. lnCamera takes its
        // enabled state from bit 0x10 and its visibility from bit 0x20, in separate blocks.
        if ((dirtyFlags & 0x310L) != 0) {
            ViewBindingAdapters.setEnable(this.lnCamera, viewModelAutoCaptureDisabled);
            ViewBindingAdapters.setEnable(this.mboundView4, viewModelAutoCaptureDisabled);
            // Driven by the same bit that the switch's write-back sets, which keeps the switch and
            // autoCapture in step.
            CompoundButtonBindingAdapter.setChecked(this.switchMode, viewModelAutoCaptureGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ViewBindingAdapters.setInvisible(this.lnCamera, viewModelShowCaptureButtonHidden);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            ViewBindingAdapters.setVisible(this.lnFlash, viewModelShowFlashGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            ViewBindingAdapters.setVisible(this.mboundView5, viewModelShowAutoCaptureGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, viewModelDisplayAcceptedCardTypesGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            OverlayViewAdapters.setOverlay(this.overlayView, viewModelCardStateGetValue);
            FaceStateTextViewAdapters.setGuideState(this.tvCameraGuide, viewModelCardStateGetValue);
        }
        // The listener is installed only when 0x200 is set, not on later model changes. It reads
        // mViewModel when called, so it always targets the current model.
        if ((dirtyFlags & 0x200L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.switchMode, null, switchModeandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // tvCardGuide shows displayCardSide and mboundView8 shows displayAcceptedCardTypes;
            // both receive null when the model or its LiveData is absent.
            TextViewBindingAdapter.setText(this.tvCardGuide, viewModelDisplayCardSideGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            ViewBindingAdapters.setVisible(this.tvValid, viewModelIsValidStateGetValue);
        }
    }

}

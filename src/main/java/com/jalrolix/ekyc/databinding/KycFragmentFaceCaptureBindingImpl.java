/*
 * Binds a face-capture screen's views to a FaceCaptureViewModel. Eighteen observer slots over the
 * view model's LiveData values drive the visibility, enabled state, text, image selection and
 * overlay state of the views. One switch writes its checked state back into the view model's
 * autoCapture value. Setting the view model, or any observed LiveData changing, sets bits in a
 * shared dirty-flag word under a lock and requests a rebind. executeBindings then takes and clears
 * that word, re-reads and re-subscribes only the groups whose bits are set, and pushes the results
 * through binding adapters.
 */
package com.jalrolix.ekyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrolix.ekyc.BR;
import com.jalrolix.ekyc.R;

/**
 * Dirty-bit layout: bits 0–17 each belong to one observer slot, and that slot's number is the
 * localFieldId used in onFieldChange and updateLiveDataRegistration. Bit 18 marks a new view model
 * and bit 19 a full refresh. Bits 20–23 are only ever set on the local copy inside
 * executeBindings, so mDirtyFlags never carries them. Every recompute mask includes bits 18 and
 * 19, so either one refreshes everything.
 */
public class KycFragmentFaceCaptureBindingImpl extends KycFragmentFaceCaptureBinding  {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are found only by their id, not by a binding tag; each one gets a fixed slot in
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 29–39, after the tagged slots 0–28, which gives the 40 slots passed
        // to mapBindings; the slot numbers must match the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 29);
        sViewsWithIds.put(R.id.ivClose, 30);
        sViewsWithIds.put(R.id.clBottom, 31);
        sViewsWithIds.put(R.id.ivFlash, 32);
        sViewsWithIds.put(R.id.surfaceViewContainer, 33);
        sViewsWithIds.put(R.id.cameraView, 34);
        sViewsWithIds.put(R.id.tvFrameTime, 35);
        sViewsWithIds.put(R.id.tvPose, 36);
        sViewsWithIds.put(R.id.cameraContainer, 37);
        sViewsWithIds.put(R.id.lnAllStates, 38);
        sViewsWithIds.put(R.id.flashEmulator, 39);
    }
    // views
    @NonNull
    private final com.jalrolix.ekyc.ui.widget.AppThemeTextView tvAdvancedPercent;
    /**
     * Slot 14; in executeBindings it is shown only in advanced mode while the face state reports
     * the card outside the frame.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout clFaceFrame;
    /**
     * Slot 15; it receives the same face state value as the overlay and tvStateGuide1.
     */
    @NonNull
    private final com.jalrolix.ekyc.ui.widget.FaceAdvancedStateTextView tvAdvancedState;
    /**
     * Slot 16; its visibility follows the isShowAdvanced value read through observer slot 17.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat lnAdvanced;
    /**
     * Slot 17; drawn from firstFaceAdvancedProgressState, which may be null.
     */
    @NonNull
    private final android.view.View progressFirst;
    /**
     * Slot 18; drawn from secondFaceAdvancedProgressState, which may be null.
     */
    @NonNull
    private final android.view.View progressSecond;
    /**
     * Slot 21; visible only when currentBindingIndex is 0.
     */
    @NonNull
    private final android.widget.RelativeLayout rlFirstState;
    /**
     * Slot 23; visible once currentBindingIndex is above 0.
     */
    @NonNull
    private final android.view.View viewStateTwo;
    /**
     * Slot 24; it shares viewStateTwo's visibility rule.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivStateTwo;
    /**
     * Slot 25; visible only when currentBindingIndex is 1.
     */
    @NonNull
    private final android.widget.RelativeLayout rlStateOne;
    /**
     * Slot 27; visible once currentBindingIndex is above 1.
     */
    @NonNull
    private final android.view.View viewStateThree;
    /**
     * Slot 28; it shares viewStateThree's visibility rule.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivStateThree;
    /**
     * Slot 3; its text is remainingTime exactly as given, null included.
     */
    @NonNull
    private final com.jalrolix.ekyc.ui.widget.AppThemeTextView tvRemainingTime;
    /**
     * Slot 8; enabled only while autoCapture is false.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivCapture;
    /**
     * Slot 9; its visibility follows showAutoCapture.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat lnAutoCapture;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener switchModeListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch's checked state changes, once the listener has been installed by
        // the flag-19 pass of executeBindings.
        @Override
        public void onChange() {
            // writes the switch state back into viewModel.autoCapture
            boolean callbackArg_0 = switchMode.isChecked();
            // The view model is read once here, so a null view model makes the write a no-op and
            // the switch toggle is not recorded anywhere.
            com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAutoCapture = null;
            // Both the view model and its autoCapture LiveData are null-checked, because either
            // one may be missing when the switch fires.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelAutoCapture = viewModel.getAutoCapture();

                boolean viewModelAutoCaptureJavaLangObjectNull = false;
                viewModelAutoCaptureJavaLangObjectNull = (viewModelAutoCapture) != (null);
                if (viewModelAutoCaptureJavaLangObjectNull) {
                    // This write reaches the observer registered on slot 11, which sets bit 0x800
                    // and triggers a rebind. The rebind then calls setChecked with the same value,
                    // and the library's CompoundButtonBindingAdapter skips an unchanged state, so
                    // the toggle does not loop.
                    viewModelAutoCapture.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a 40-entry array: tagged views land at
     * their tag index, and id-only views land at the slots listed in sViewsWithIds.
     */
    public KycFragmentFaceCaptureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * The 18 passed to super is the number of observer slots, which matches onFieldChange cases
     * 0–17. The casts pick array slots by index, so the slot numbers must stay in step with the
     * layout's tags and sViewsWithIds.
     */
    private KycFragmentFaceCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 18
            , (android.view.View) bindings[37]
            , (com.jalrolix.ekyc.ui.widget.AutoFitSurfaceView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.jalrolix.ekyc.ui.widget.overlay.FaceCameraOverlayView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[33]
            , (com.jalrolix.ekyc.ui.widget.AppSwitch) bindings[10]
            , (com.jalrolix.ekyc.ui.widget.AppThemeBoldTextView) bindings[20]
            , (com.jalrolix.ekyc.ui.widget.AppRegularTextView) bindings[35]
            , (com.jalrolix.ekyc.ui.widget.AppRegularTextView) bindings[36]
            , (com.jalrolix.ekyc.ui.widget.FaceStateTextView) bindings[13]
            , (com.jalrolix.ekyc.ui.widget.AppBoldTextView) bindings[1]
            );
        // After mapBindings has found each captured view, that view's tag is reset to null.
        this.clAdvancedFaceState.setTag(null);
        this.clCamera.setTag(null);
        this.iv1.setTag(null);
        this.iv2.setTag(null);
        this.ivGuide.setTag(null);
        this.lnCamera.setTag(null);
        this.lnFlash.setTag(null);
        this.lnRecording.setTag(null);
        this.tvAdvancedPercent = (com.jalrolix.ekyc.ui.widget.AppThemeTextView) bindings[12];
        this.tvAdvancedPercent.setTag(null);
        this.clFaceFrame = (androidx.constraintlayout.widget.ConstraintLayout) bindings[14];
        this.clFaceFrame.setTag(null);
        this.tvAdvancedState = (com.jalrolix.ekyc.ui.widget.FaceAdvancedStateTextView) bindings[15];
        this.tvAdvancedState.setTag(null);
        this.lnAdvanced = (androidx.appcompat.widget.LinearLayoutCompat) bindings[16];
        this.lnAdvanced.setTag(null);
        this.progressFirst = (android.view.View) bindings[17];
        this.progressFirst.setTag(null);
        this.progressSecond = (android.view.View) bindings[18];
        this.progressSecond.setTag(null);
        this.rlFirstState = (android.widget.RelativeLayout) bindings[21];
        this.rlFirstState.setTag(null);
        this.viewStateTwo = (android.view.View) bindings[23];
        this.viewStateTwo.setTag(null);
        this.ivStateTwo = (androidx.appcompat.widget.AppCompatImageView) bindings[24];
        this.ivStateTwo.setTag(null);
        this.rlStateOne = (android.widget.RelativeLayout) bindings[25];
        this.rlStateOne.setTag(null);
        this.viewStateThree = (android.view.View) bindings[27];
        this.viewStateThree.setTag(null);
        this.ivStateThree = (androidx.appcompat.widget.AppCompatImageView) bindings[28];
        this.ivStateThree.setTag(null);
        this.tvRemainingTime = (com.jalrolix.ekyc.ui.widget.AppThemeTextView) bindings[3];
        this.tvRemainingTime.setTag(null);
        this.ivCapture = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.ivCapture.setTag(null);
        this.lnAutoCapture = (androidx.appcompat.widget.LinearLayoutCompat) bindings[9];
        this.lnAutoCapture.setTag(null);
        this.overlayView.setTag(null);
        this.parentView.setTag(null);
        this.switchMode.setTag(null);
        this.tvCurrentState.setTag(null);
        this.tvStateGuide1.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // root.
        setRootTag(root);
        // Sets bit 19 and requests the first pass, which computes every value and installs the
        // switch listener; until that pass runs, no view shows bound data.
        invalidateAll();
    }

    /**
     * Plain assignment is enough here: any bits it overwrites are covered, because bit 0x80000 is
     * part of every recompute mask. The all-ones initial value is replaced by this call in the
     * constructor.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setters and LiveData callbacks read and modify.
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the refresh bit from invalidateAll, counts as pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id leaves the binding untouched and returns false,
     * so a caller can tell the variable does not exist here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureViewModel ViewModel) {
        // Stored before the bit is set, so the next pass reads the new view model and moves every
        // observer slot onto its LiveData values; a null view model drops those subscriptions and
        // binds defaults.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 18 is in every recompute mask, so a new view model refreshes all views except
            // the switch listener, which depends on bit 19 alone.
            mDirtyFlags |= 0x40000L;
        }
        // Tells anyone observing this binding that the viewModel property changed, and then
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the slot passed to updateLiveDataRegistration in executeBindings.
        // Slots 8 and 17 both hold viewModel.isShowAdvanced(), so one change to that value reaches
        // both cases and sets both bits.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsAdvancedMode((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSecondAdvancedResourceId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelShowHelp((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCurrentBindingIndex((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelFirstFaceAdvancedProgressState((androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState>) object, fieldId);
            case 5 :
                return onChangeViewModelSecondFaceAdvancedProgressState((androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState>) object, fieldId);
            case 6 :
                return onChangeViewModelFirstAdvancedResourceId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelFaceState((androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.state.CaptureState>) object, fieldId);
            case 8 :
                return onChangeViewModelIsShowAdvanced((com.jalrolix.ekyc.utils.CombinedLiveData) object, fieldId);
            case 9 :
                return onChangeViewModelRemainingTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelAdvancedFacePercent((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelAutoCapture((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelShowFlash((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelCurrentAdvancedText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeViewModelDisplayAdvancedFacePercent((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelShowAutoCapture((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeViewModelShowCaptureButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeViewModelIsShowAdvanced1((com.jalrolix.ekyc.utils.CombinedLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all. Only that id sets bit 0x1 and returns true to
     * request a rebind; any other id is ignored. Every handler below follows this same pattern
     * with its own bit.
     */
    private boolean onChangeViewModelIsAdvancedMode(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsAdvancedMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 recomputes iv2's image, which also needs currentBindingIndex.
     */
    private boolean onChangeViewModelSecondAdvancedResourceId(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSecondAdvancedResourceId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives ivGuide's visibility only.
     */
    private boolean onChangeViewModelShowHelp(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowHelp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 recomputes all index comparisons, so both selector images, the step views and
     * tvCurrentState's visibility update.
     */
    private boolean onChangeViewModelCurrentBindingIndex(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCurrentBindingIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes progressFirst only.
     */
    private boolean onChangeViewModelFirstFaceAdvancedProgressState(androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState> ViewModelFirstFaceAdvancedProgressState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes progressSecond only.
     */
    private boolean onChangeViewModelSecondFaceAdvancedProgressState(androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState> ViewModelSecondFaceAdvancedProgressState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 recomputes iv1, together with the first-index comparisons it needs.
     */
    private boolean onChangeViewModelFirstAdvancedResourceId(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFirstAdvancedResourceId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes the guide texts and the overlay, and through the 0xc0081 mask it also
     * re-evaluates the face-frame visibility.
     */
    private boolean onChangeViewModelFaceState(androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.state.CaptureState> ViewModelFaceState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 of isShowAdvanced: bit 0x100 drives lnRecording and tvTitle.
     */
    private boolean onChangeViewModelIsShowAdvanced(com.jalrolix.ekyc.utils.CombinedLiveData ViewModelIsShowAdvanced, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes tvRemainingTime only.
     */
    private boolean onChangeViewModelRemainingTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelRemainingTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 is in the 0xe0400 overlay group, together with slot 17's bit.
     */
    private boolean onChangeViewModelAdvancedFacePercent(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelAdvancedFacePercent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 refreshes the switch's checked state and the enabled state of the capture
     * controls.
     */
    private boolean onChangeViewModelAutoCapture(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAutoCapture, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 drives lnFlash's visibility.
     */
    private boolean onChangeViewModelShowFlash(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFlash, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 updates tvCurrentState's text, not its visibility.
     */
    private boolean onChangeViewModelCurrentAdvancedText(androidx.lifecycle.LiveData<java.lang.String> ViewModelCurrentAdvancedText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 updates tvAdvancedPercent's text.
     */
    private boolean onChangeViewModelDisplayAdvancedFacePercent(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayAdvancedFacePercent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 drives lnAutoCapture's visibility.
     */
    private boolean onChangeViewModelShowAutoCapture(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowAutoCapture, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 drives whether lnCamera is hidden.
     */
    private boolean onChangeViewModelShowCaptureButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowCaptureButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 of the same isShowAdvanced value: bit 0x20000 drives the advanced overlay views and
     * the overlay's advanced state, apart from slot 8's group.
     */
    private boolean onChangeViewModelIsShowAdvanced1(com.jalrolix.ekyc.utils.CombinedLiveData ViewModelIsShowAdvanced1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during this
        // pass sets fresh bits and schedules another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses a single instance even if
        // setViewModel runs at the same time.
        com.jalrolix.ekyc.ui.face.face_capture.FaceCaptureViewModel viewModel = this.mViewModel;
        boolean advancedMode;
        boolean notAdvancedMode;
        int secondResourceId;
        boolean showHelp;
        boolean isFirstIndex;
        boolean beforeFirstIndex;
        boolean isSecondIndex;
        boolean beforeSecondIndex;
        boolean afterFirstIndex;
        boolean afterSecondIndex;
        com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState firstProgressState;
        com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState secondProgressState;
        int firstResourceId;
        androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.state.CaptureState> viewModelFaceState;
        com.jalrolix.ekyc.ui.state.CaptureState faceStateValue;
        boolean showAdvanced;
        boolean notShowAdvanced;
        java.lang.String remainingTime;
        boolean showAdvancedOverlay;
        int advancedFacePercent;
        boolean autoCapture;
        boolean notAutoCapture;
        boolean showFlash;
        java.lang.String currentAdvancedText;
        java.lang.String displayAdvancedFacePercent;
        boolean showAutoCapture;
        boolean hideCaptureButton;

        // Bits 0–19 are the only bits that can arrive from mDirtyFlags. When none is set, the else
        // branch gives every local a default, and no apply step below runs, because each apply
        // mask lies inside this range.
        if ((dirtyFlags & 0xfffffL) != 0) {
            // Mask 0xc0081 covers isAdvancedMode (bit 0), faceState (bit 7), a new view model and
            // a full refresh. faceState is included because the face-frame rule needs advancedMode
            // as well.
            long advancedModeFlags = dirtyFlags & 0xc0081L;
            if (advancedModeFlags != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsAdvancedMode = viewModel != null ? viewModel.isAdvancedMode() : null;
                // Registering on slot 0 subscribes to the current LiveData so its changes come
                // back through onFieldChange case 0; a null argument drops the previous
                // subscription.
                updateLiveDataRegistration(0, viewModelIsAdvancedMode);
                // safeUnbox turns a null view model, a null LiveData or a null value into false.
                advancedMode = safeUnbox(viewModelIsAdvancedMode != null ? viewModelIsAdvancedMode.getValue() : null);
                // Bit 23 or 22 is set on the local copy only; bit 23 is what allows the face-frame
                // step below to run in this pass.
                if (advancedMode) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
                // notAdvancedMode is needed only by clCamera and tvStateGuide1, whose apply mask
                // leaves out bit 7, so a faceState-only change skips it.
                if ((dirtyFlags & 0xc0001L) != 0) {
                    notAdvancedMode = !advancedMode;
                }
                else {
                    notAdvancedMode = false;
                }
            }
            else {
                notAdvancedMode = false;
                advancedMode = false;
            }
            // Mask 0xc000a includes currentBindingIndex (bit 3) because iv2's selection depends on
            // both the resource id and the index.
            long secondResourceFlags = dirtyFlags & 0xc000aL;
            if (secondResourceFlags != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelSecondAdvancedResourceId = viewModel != null ? viewModel.getSecondAdvancedResourceId() : null;
                updateLiveDataRegistration(1, viewModelSecondAdvancedResourceId);
                // A null resource id unboxes to 0 and is passed to setSelection as 0.
                secondResourceId = safeUnbox(viewModelSecondAdvancedResourceId != null ? viewModelSecondAdvancedResourceId.getValue() : null);
            }
            else {
                secondResourceId = 0;
            }
            if ((dirtyFlags & 0xc0004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowHelp = viewModel != null ? viewModel.getShowHelp() : null;
                updateLiveDataRegistration(2, viewModelShowHelp);
                showHelp = safeUnbox(viewModelShowHelp != null ? viewModelShowHelp.getValue() : null);
            }
            else {
                showHelp = false;
            }
            // currentBindingIndex is read whenever any consumer is dirty: iv2 (bit 1), the step
            // views (bit 3) or iv1 (bit 6). Each comparison is then computed only for the masks
            // that use it.
            if ((dirtyFlags & 0xc004aL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelCurrentBindingIndex = viewModel != null ? viewModel.getCurrentBindingIndex() : null;
                updateLiveDataRegistration(3, viewModelCurrentBindingIndex);
                int currentIndex = safeUnbox(viewModelCurrentBindingIndex != null ? viewModelCurrentBindingIndex.getValue() : null);
                if (secondResourceFlags != 0) {
                    // For example, an index of 1 gives isSecondIndex true and beforeSecondIndex
                    // false; an index of 0 gives false and true.
                    isSecondIndex = currentIndex == 1;
                    beforeSecondIndex = currentIndex < 1;
                }
                else {
                    isSecondIndex = false;
                    beforeSecondIndex = false;
                }
                long currentIndexFlags = dirtyFlags & 0xc0008L;
                if (currentIndexFlags != 0) {
                    // For example, an index of 2 makes both afterSecondIndex and afterFirstIndex
                    // true, so the markers for both later steps show.
                    afterSecondIndex = 1 < currentIndex;
                    afterFirstIndex = currentIndex > 0;
                }
                else {
                    afterSecondIndex = false;
                    afterFirstIndex = false;
                }
                if ((dirtyFlags & 0xc0048L) != 0) {
                    // A null index unboxes to 0, so with no value the first step counts as
                    // current.
                    isFirstIndex = currentIndex == 0;
                    beforeFirstIndex = currentIndex < 0;
                    if (currentIndexFlags != 0) {
                        dirtyFlags |= isFirstIndex ? 0x200000L : 0x100000L;
                    }
                }
                else {
                    beforeFirstIndex = false;
                    isFirstIndex = false;
                }
            }
            else {
                beforeFirstIndex = false;
                isSecondIndex = false;
                beforeSecondIndex = false;
                afterSecondIndex = false;
                afterFirstIndex = false;
                isFirstIndex = false;
            }
            // The progress state is not unboxed; a null value goes to setFaceProgressView as null.
            if ((dirtyFlags & 0xc0010L) != 0) {
                androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState> viewModelFirstFaceAdvancedProgressState = viewModel != null ? viewModel.getFirstFaceAdvancedProgressState() : null;
                updateLiveDataRegistration(4, viewModelFirstFaceAdvancedProgressState);
                firstProgressState = viewModelFirstFaceAdvancedProgressState != null ? viewModelFirstFaceAdvancedProgressState.getValue() : null;
            }
            else {
                firstProgressState = null;
            }
            if ((dirtyFlags & 0xc0020L) != 0) {
                androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.widget.binding.CurrentFaceProgressState> viewModelSecondFaceAdvancedProgressState = viewModel != null ? viewModel.getSecondFaceAdvancedProgressState() : null;
                updateLiveDataRegistration(5, viewModelSecondFaceAdvancedProgressState);
                secondProgressState = viewModelSecondFaceAdvancedProgressState != null ? viewModelSecondFaceAdvancedProgressState.getValue() : null;
            }
            else {
                secondProgressState = null;
            }
            if ((dirtyFlags & 0xc0048L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelFirstAdvancedResourceId = viewModel != null ? viewModel.getFirstAdvancedResourceId() : null;
                updateLiveDataRegistration(6, viewModelFirstAdvancedResourceId);
                firstResourceId = safeUnbox(viewModelFirstAdvancedResourceId != null ? viewModelFirstAdvancedResourceId.getValue() : null);
            }
            else {
                firstResourceId = 0;
            }
            if ((dirtyFlags & 0xc0080L) != 0) {
                // The LiveData reference is kept outside the block so the face-frame step can
                // reuse it when the view model is null.
                viewModelFaceState = viewModel != null ? viewModel.getFaceState() : null;
                updateLiveDataRegistration(7, viewModelFaceState);
                faceStateValue = viewModelFaceState != null ? viewModelFaceState.getValue() : null;
            }
            else {
                faceStateValue = null;
                viewModelFaceState = null;
            }
            if ((dirtyFlags & 0xc0100L) != 0) {
                // The combined value is registered as LiveData<?>, and its value is read as a
                // Boolean; null becomes false, which shows tvTitle and hides lnRecording.
                androidx.lifecycle.LiveData<?> viewModelIsShowAdvanced = viewModel != null ? viewModel.isShowAdvanced() : null;
                updateLiveDataRegistration(8, viewModelIsShowAdvanced);
                showAdvanced = safeUnbox(viewModelIsShowAdvanced != null ? (java.lang.Boolean) viewModelIsShowAdvanced.getValue() : null);
                notShowAdvanced = !showAdvanced;
            }
            else {
                showAdvanced = false;
                notShowAdvanced = false;
            }
            if ((dirtyFlags & 0xc0200L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelRemainingTime = viewModel != null ? viewModel.getRemainingTime() : null;
                updateLiveDataRegistration(9, viewModelRemainingTime);
                remainingTime = viewModelRemainingTime != null ? viewModelRemainingTime.getValue() : null;
            }
            else {
                remainingTime = null;
            }
            // Mask 0xe0400 covers advancedFacePercent (bit 10), isShowAdvanced on slot 17 (bit
            // 17), a new view model and a full refresh. Both values feed the overlay together, so
            // both are re-read and re-registered in this one block.
            if ((dirtyFlags & 0xe0400L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelAdvancedFacePercent;
                androidx.lifecycle.LiveData<?> viewModelIsShowAdvanced1;
                if (viewModel != null) {
                    viewModelAdvancedFacePercent = viewModel.getAdvancedFacePercent();
                    viewModelIsShowAdvanced1 = viewModel.isShowAdvanced();
                }
                else {
                    viewModelIsShowAdvanced1 = null;
                    viewModelAdvancedFacePercent = null;
                }
                updateLiveDataRegistration(10, viewModelAdvancedFacePercent);
                // Slot 17 holds the same LiveData as slot 8; the separate slot gives the overlay
                // group a bit of its own.
                updateLiveDataRegistration(17, viewModelIsShowAdvanced1);
                java.lang.Integer advancedFacePercentValue = viewModelAdvancedFacePercent != null ? viewModelAdvancedFacePercent.getValue() : null;
                java.lang.Boolean showAdvancedValue = viewModelIsShowAdvanced1 != null ? (java.lang.Boolean) viewModelIsShowAdvanced1.getValue() : null;
                advancedFacePercent = safeUnbox(advancedFacePercentValue);
                showAdvancedOverlay = safeUnbox(showAdvancedValue);
            }
            else {
                showAdvancedOverlay = false;
                advancedFacePercent = 0;
            }
            if ((dirtyFlags & 0xc0800L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAutoCapture = viewModel != null ? viewModel.getAutoCapture() : null;
                updateLiveDataRegistration(11, viewModelAutoCapture);
                // notAutoCapture is derived here for the enabled state of the capture controls,
                // while autoCapture itself goes to the switch.
                autoCapture = safeUnbox(viewModelAutoCapture != null ? viewModelAutoCapture.getValue() : null);
                notAutoCapture = !autoCapture;
            }
            else {
                autoCapture = false;
                notAutoCapture = false;
            }
            if ((dirtyFlags & 0xc1000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFlash = viewModel != null ? viewModel.getShowFlash() : null;
                updateLiveDataRegistration(12, viewModelShowFlash);
                showFlash = safeUnbox(viewModelShowFlash != null ? viewModelShowFlash.getValue() : null);
            }
            else {
                showFlash = false;
            }
            if ((dirtyFlags & 0xc2000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelCurrentAdvancedText = viewModel != null ? viewModel.getCurrentAdvancedText() : null;
                updateLiveDataRegistration(13, viewModelCurrentAdvancedText);
                currentAdvancedText = viewModelCurrentAdvancedText != null ? viewModelCurrentAdvancedText.getValue() : null;
            }
            else {
                currentAdvancedText = null;
            }
            if ((dirtyFlags & 0xc4000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayAdvancedFacePercent = viewModel != null ? viewModel.getDisplayAdvancedFacePercent() : null;
                updateLiveDataRegistration(14, viewModelDisplayAdvancedFacePercent);
                displayAdvancedFacePercent = viewModelDisplayAdvancedFacePercent != null ? viewModelDisplayAdvancedFacePercent.getValue() : null;
            }
            else {
                displayAdvancedFacePercent = null;
            }
            if ((dirtyFlags & 0xc8000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowAutoCapture = viewModel != null ? viewModel.getShowAutoCapture() : null;
                updateLiveDataRegistration(15, viewModelShowAutoCapture);
                showAutoCapture = safeUnbox(viewModelShowAutoCapture != null ? viewModelShowAutoCapture.getValue() : null);
            }
            else {
                showAutoCapture = false;
            }
            if ((dirtyFlags & 0xd0000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowCaptureButton = viewModel != null ? viewModel.getShowCaptureButton() : null;
                updateLiveDataRegistration(16, viewModelShowCaptureButton);
                // The value is negated here: a null or false showCaptureButton gives
                // hideCaptureButton true, so lnCamera is hidden until the view model says to show
                // it.
                hideCaptureButton = !safeUnbox(viewModelShowCaptureButton != null ? viewModelShowCaptureButton.getValue() : null);
            }
            else {
                hideCaptureButton = false;
            }
        }
        else {
            hideCaptureButton = false;
            showAdvancedOverlay = false;
            autoCapture = false;
            showFlash = false;
            isFirstIndex = false;
            firstResourceId = 0;
            beforeFirstIndex = false;
            showHelp = false;
            isSecondIndex = false;
            beforeSecondIndex = false;
            secondResourceId = 0;
            notAdvancedMode = false;
            notAutoCapture = false;
            currentAdvancedText = null;
            advancedFacePercent = 0;
            showAutoCapture = false;
            faceStateValue = null;
            remainingTime = null;
            firstProgressState = null;
            advancedMode = false;
            displayAdvancedFacePercent = null;
            viewModelFaceState = null;
            notShowAdvanced = false;
            showAdvanced = false;
            secondProgressState = null;
            afterSecondIndex = false;
            afterFirstIndex = false;
        }
        long currentIndexFlags = dirtyFlags & 0xc0008L;
        // Only evaluated when the index is dirty. An index of 0 or 1 gives true and an index of 2
        // gives false, so the step label shows only during the first two steps.
        boolean showCurrentState = currentIndexFlags != 0 ? (isFirstIndex ? true : isSecondIndex) : false;
        // in advanced mode the face frame stays visible while the card is not inside it
        boolean showFaceFrame;
        // Bit 23 is set above only when the advanced-mode group was recomputed and advancedMode is
        // true.
        if ((dirtyFlags & 0x800000L) != 0) {
            // The face state is fetched again, because bit 23 can be set on a pass where the
            // faceState block did not run, for example when only isAdvancedMode changed.
            androidx.lifecycle.LiveData<com.jalrolix.ekyc.ui.state.CaptureState> faceStateSource = viewModel != null ? viewModel.getFaceState() : viewModelFaceState;
            updateLiveDataRegistration(7, faceStateSource);
            if (faceStateSource != null) {
                faceStateValue = faceStateSource.getValue();
            }
            // A card inside the frame hides the frame. If the face state or its value is null, the
            // frame stays shown, because the fallback gives false and negating it gives true.
            showFaceFrame = !(faceStateValue != null ? faceStateValue.isCardInsideFrame() : false);
        }
        else {
            showFaceFrame = false;
        }
        long faceFrameFlags = dirtyFlags & 0xc0081L;
        // This forces the frame hidden outside advanced mode, and clears any value left over when
        // the advanced-mode group was not dirty.
        if (faceFrameFlags == 0 || !advancedMode) {
            showFaceFrame = false;
        }

        // The same flag shows or hides all three advanced overlay views at once.
        if ((dirtyFlags & 0xe0000L) != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.clAdvancedFaceState, showAdvancedOverlay);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.tvAdvancedPercent, showAdvancedOverlay);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.lnAdvanced, showAdvancedOverlay);
        }
        // Outside advanced mode the camera block and the first guide text are shown; in advanced
        // mode they are hidden.
        if ((dirtyFlags & 0xc0001L) != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.clCamera, notAdvancedMode);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.tvStateGuide1, notAdvancedMode);
        }
        if ((dirtyFlags & 0xc0048L) != 0) {
            // iv1 takes its image id together with whether step 0 is current or still ahead.
            com.jalrolix.ekyc.ui.widget.binding.ImageViewBindingAdapters.setSelection(this.iv1, firstResourceId, isFirstIndex, beforeFirstIndex);
        }
        if ((dirtyFlags & 0xc000aL) != 0) {
            // iv2 uses the same rule as iv1, with the second resource id and step 1.
            com.jalrolix.ekyc.ui.widget.binding.ImageViewBindingAdapters.setSelection(this.iv2, secondResourceId, isSecondIndex, beforeSecondIndex);
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.ivGuide, showHelp);
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
            // While autoCapture is on, both the camera row and the capture icon are disabled, so
            // manual capture is off while the switch is checked.
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setEnable(this.lnCamera, notAutoCapture);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setEnable(this.ivCapture, notAutoCapture);
            // The library setter skips an unchanged checked state, so pushing the view model's
            // value here does not re-trigger switchModeListener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchMode, autoCapture);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            // This is separate from the enabled rule above, so lnCamera can be enabled and still
            // be hidden when showCaptureButton is false.
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setInvisible(this.lnCamera, hideCaptureButton);
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.lnFlash, showFlash);
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
            // lnRecording and tvTitle always take opposite visibility from the one isShowAdvanced
            // value.
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.lnRecording, showAdvanced);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.tvTitle, notShowAdvanced);
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAdvancedPercent, displayAdvancedFacePercent);
        }
        // faceFrameFlags covers the same bits as the advanced-mode group, so the frame is updated
        // whenever advanced mode or the face state changes.
        if (faceFrameFlags != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.clFaceFrame, showFaceFrame);
        }
        if ((dirtyFlags & 0xc0080L) != 0) {
            // The one face state value is sent to both guide texts and to the overlay, so they
            // stay in step.
            com.jalrolix.ekyc.ui.widget.binding.FaceStateTextViewAdapters.setGuideState(this.tvAdvancedState, faceStateValue);
            com.jalrolix.ekyc.ui.widget.binding.OverlayViewAdapters.setFaceOverlayState(this.overlayView, faceStateValue);
            com.jalrolix.ekyc.ui.widget.binding.FaceStateTextViewAdapters.setGuideState(this.tvStateGuide1, faceStateValue);
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setFaceProgressView(this.progressFirst, firstProgressState);
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setFaceProgressView(this.progressSecond, secondProgressState);
        }
        // Index trace: 0 shows rlFirstState and tvCurrentState only. 1 shows viewStateTwo,
        // ivStateTwo, rlStateOne and tvCurrentState. 2 shows the step-two and step-three markers
        // and hides both state rows and tvCurrentState.
        if (currentIndexFlags != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.rlFirstState, isFirstIndex);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.viewStateTwo, afterFirstIndex);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.ivStateTwo, afterFirstIndex);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.rlStateOne, isSecondIndex);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.viewStateThree, afterSecondIndex);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.ivStateThree, afterSecondIndex);
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.tvCurrentState, showCurrentState);
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemainingTime, remainingTime);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.lnAutoCapture, showAutoCapture);
        }
        if ((dirtyFlags & 0xe0400L) != 0) {
            // The overlay receives the visibility flag and the percent together, and is updated
            // when either one changes.
            com.jalrolix.ekyc.ui.widget.binding.OverlayViewAdapters.setAdvancedFaceOverlayState(this.overlayView, showAdvancedOverlay, advancedFacePercent);
        }
        // The listener is installed only on a full refresh, not on every checked-state update;
        // passing null as the first argument leaves no separate checked-change callback.
        if ((dirtyFlags & 0x80000L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchMode, null, switchModeListener);
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
            // Only the text is set here; tvCurrentState's visibility comes from the index block
            // above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentState, currentAdvancedText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isAdvancedMode
        flag 1 (0x2L): viewModel.secondAdvancedResourceId
        flag 2 (0x4L): viewModel.showHelp
        flag 3 (0x8L): viewModel.currentBindingIndex
        flag 4 (0x10L): viewModel.firstFaceAdvancedProgressState
        flag 5 (0x20L): viewModel.secondFaceAdvancedProgressState
        flag 6 (0x40L): viewModel.firstAdvancedResourceId
        flag 7 (0x80L): viewModel.faceState
        flag 8 (0x100L): viewModel.isShowAdvanced
        flag 9 (0x200L): viewModel.remainingTime
        flag 10 (0x400L): viewModel.advancedFacePercent
        flag 11 (0x800L): viewModel.autoCapture
        flag 12 (0x1000L): viewModel.showFlash
        flag 13 (0x2000L): viewModel.currentAdvancedText
        flag 14 (0x4000L): viewModel.displayAdvancedFacePercent
        flag 15 (0x8000L): viewModel.showAutoCapture
        flag 16 (0x10000L): viewModel.showCaptureButton
        flag 17 (0x20000L): viewModel.isShowAdvanced
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): null
        flag 20 (0x100000L): currentBindingIndex != 0
        flag 21 (0x200000L): currentBindingIndex == 0
        flag 22 (0x400000L): !isAdvancedMode
        flag 23 (0x800000L): isAdvancedMode
      flag mapping end*/
}

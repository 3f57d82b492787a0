/*
 * Connects a FacePreviewViewModel to the face preview views using two observed slots: 0 for state
 * and 1 for showHelp. Their dirty bits are 0x1 and 0x2, with 0x4 for the model and 0x8 for a full
 * refresh. setViewModel and the LiveData callbacks only set bits and request a rebind.
 * executeBindings takes and clears the bits, re-reads and re-registers each LiveData whose mask
 * matches, then updates ivGuide's visibility and the loading container.
 */
package com.jalrolix.ekyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrolix.ekyc.BR;
import com.jalrolix.ekyc.R;

public class KycFragmentFacePreviewBindingImpl extends KycFragmentFacePreviewBinding {

    /**
     * No included layouts are declared for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without expressions sit at indices 3 to 12; indices 0 to 2 hold the root, ivGuide
        // and the loading container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivCard, 3);
        sViewsWithIds.put(R.id.overlayView, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.cameraContainer, 8);
        sViewsWithIds.put(R.id.lnPreview, 9);
        sViewsWithIds.put(R.id.btnRecapture, 10);
        sViewsWithIds.put(R.id.btnUseImage, 11);
        sViewsWithIds.put(R.id.bottomView, 12);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;

    /**
     * 13 slots cover indices 0 to 12, the highest being bottomView.
     */
    public KycFragmentFacePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private KycFragmentFacePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the LiveData slot count, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[12]
            , (com.jalrolix.ekyc.ui.widget.AppButton) bindings[10]
            , (com.jalrolix.ekyc.ui.widget.AppButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (com.jalrolix.ekyc.ui.widget.overlay.FaceCameraOverlayView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jalrolix.ekyc.ui.widget.AppBoldTextView) bindings[7]
            );
        this.ivGuide.setTag(null);
        // mboundView2 has an expression but no id, so only this class keeps it; it is the
        // container shown while loading.
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.previewLayout.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass fills both bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks (0xd and 0xe) and in the outer 0xf, so a plain assignment
                // re-reads both LiveData.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction on, since the field starts at all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and sets nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.jalrolix.ekyc.ui.face.face_preview.FacePreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalrolix.ekyc.ui.face.face_preview.FacePreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a model change re-reads state and showHelp and moves both
            // registrations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here must match those used with updateLiveDataRegistration: 0 for state and
        // 1 for showHelp.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<com.jalrolix.ekyc.base.ui.ViewState>) object, fieldId);
            case 1 :
                return onChangeViewModelShowHelp((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<com.jalrolix.ekyc.base.ui.ViewState> ViewModelState, int fieldId) {
        // Only BR._all marks bit 0x1; the showHelp handler below does the same for 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowHelp(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowHelp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change during this pass is kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelStateIsLoading = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowHelp = null;
        java.lang.Boolean viewModelShowHelpGetValue = null;
        boolean viewModelShowHelpGetValueBoolean = false;
        com.jalrolix.ekyc.base.ui.ViewState viewModelStateGetValue = null;
        androidx.lifecycle.LiveData<com.jalrolix.ekyc.base.ui.ViewState> viewModelState = null;
        com.jalrolix.ekyc.ui.face.face_preview.FacePreviewViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowHelpGetValueBooleanJavaLangObjectNull = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is state, model and full refresh; a showHelp-only change (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel != null ? viewModel.getState() : null
                    viewModelState = ((viewModel != null) ? viewModel.getState() : null);

                    updateLiveDataRegistration(0, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.state.getValue()
                        viewModelStateGetValue = viewModelState.getValue();
                    }


                    // A missing model, LiveData or value keeps loading false, which hides the
                    // container.
                    if (viewModelStateGetValue != null) {
                        // read viewModel.state.getValue().isLoading()
                        viewModelStateIsLoading = viewModelStateGetValue.isLoading();
                    }
            }
            // 0xe is showHelp, model and full refresh; a state-only change (0x1) skips this block.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel != null ? viewModel.getShowHelp() : null
                    viewModelShowHelp = ((viewModel != null) ? viewModel.getShowHelp() : null);

                    updateLiveDataRegistration(1, viewModelShowHelp);


                    // A null LiveData or a null value unboxes to false, so setInvisible receives true
                    // for ivGuide.
                    if (viewModelShowHelp != null) {
                        // read viewModel.showHelp.getValue()
                        viewModelShowHelpGetValue = viewModelShowHelp.getValue();
                    }


                    // read !viewModel.showHelp.getValue()
                    viewModelShowHelpGetValueBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowHelpGetValue);
                    // read !viewModel.showHelp.getValue()
                    viewModelShowHelpGetValueBooleanJavaLangObjectNull = (viewModelShowHelpGetValueBoolean);
                    // unbox !viewModel.showHelp.getValue()
                    viewModelShowHelpGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowHelpGetValueBooleanJavaLangObjectNull);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setInvisible(this.ivGuide, viewModelShowHelpGetValueBoolean);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The container is visible only while the state reports loading.
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.mboundView2, viewModelStateIsLoading);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel.showHelp
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

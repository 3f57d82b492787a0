/*
 * Connects a CardPreviewViewModel to the card preview views. setViewModel and the LiveData
 * listeners only OR bits into mDirtyFlags and ask for a rebind; executeBindings later takes those
 * bits and updates just the views they cover. Each executeBindings block that reads a LiveData
 * also passes it to updateLiveDataRegistration under a fixed slot, and later changes come back
 * through onFieldChange with that slot number. The constructor maps the inflated tree, hands
 * twelve views to the superclass and keeps two bound views here. It then calls invalidateAll so
 * the first pass fills every bound view.
 */
package com.jalrolix.ekyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrolix.ekyc.BR;
import com.jalrolix.ekyc.R;

/**
 * Binds a CardPreviewViewModel to the card preview layout. Four observed LiveData slots (0 accepted
 * card types, 1 showHelp, 2 card side, 3 state) each own one dirty bit, 0x1 to 0x8. Bit 4 (0x10)
 * stands for the view model itself and bit 5 (0x20) for a full refresh.
 */
public class KycFragmentCardPreviewBindingImpl extends KycFragmentCardPreviewBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to their index in the bindings
        // array. They take indices 5 to 13, which leaves 0 to 4 for the root and the views with
        // expressions, handled in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivCard, 5);
        sViewsWithIds.put(R.id.overlayView, 6);
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.ivClose, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.viewFrame, 10);
        sViewsWithIds.put(R.id.lnPreview, 11);
        sViewsWithIds.put(R.id.btnRecapture, 12);
        sViewsWithIds.put(R.id.btnUseImage, 13);
    }
    // views
    @NonNull
    private final com.jalrolix.ekyc.ui.widget.AppThemeTextView mboundView2;
    /**
     * Both private views have expressions but no id, so only this class can reach them.
     * mboundView2 shows the accepted card types text, and mboundView4 is shown or hidden by the
     * loading flag.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView4;

    /**
     * The 14 passed to mapBindings must cover the highest index in use, 13 for btnUseImage. The
     * resulting array feeds the private constructor.
     */
    public KycFragmentCardPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 tells the base class how many LiveData slots to track, matching cases 0 to 3 in
     * onFieldChange. The casts follow the index map: for example, bindings[0] is the root layout
     * and bindings[1] is ivGuide.
     */
    private KycFragmentCardPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.jalrolix.ekyc.ui.widget.AppButton) bindings[12]
            , (com.jalrolix.ekyc.ui.widget.AppButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (com.jalrolix.ekyc.ui.widget.overlay.CardPreviewOverlayView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jalrolix.ekyc.ui.widget.AppThemeTextView) bindings[3]
            , (com.jalrolix.ekyc.ui.widget.AppBoldTextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        // Clears the tag on each view that carries an expression once it has been captured into a
        // field.
        this.ivGuide.setTag(null);
        this.mboundView2 = (com.jalrolix.ekyc.ui.widget.AppThemeTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.previewLayout.setTag(null);
        this.tvCardGuide.setTag(null);
        // Ties the root view to this binding before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x20 is inside every mask
                // executeBindings tests (0x31, 0x32, 0x34, 0x38 and the outer 0x3f). A full
                // refresh therefore re-reads all four LiveData.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at all ones, so a fresh binding reports pending work until the
            // first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.jalrolix.ekyc.ui.card.card_preview.CardPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalrolix.ekyc.ui.card.card_preview.CardPreviewViewModel ViewModel) {
        // The field is written before the bit is set, so whichever pass sees 0x10 reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all four masks, so a new or null model re-reads each LiveData and moves
            // every slot registration to the new model's LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one given to updateLiveDataRegistration. Returning true marks
        // that slot dirty so the base class requests a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayAcceptedCardTypes((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowHelp((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplayCardSide((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<com.jalrolix.ekyc.base.ui.ViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDisplayAcceptedCardTypes(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayAcceptedCardTypes, int fieldId) {
        // Only a whole-value change (BR._all) marks slot 0; any other field id returns false and
        // leaves the flags alone. The three handlers below follow the same rule for bits 0x2, 0x4
        // and 0x8.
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
    private boolean onChangeViewModelDisplayCardSide(androidx.lifecycle.LiveData<java.lang.String> ViewModelDisplayCardSide, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<com.jalrolix.ekyc.base.ui.ViewState> ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // then sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDisplayAcceptedCardTypes = null;
        boolean viewModelStateIsLoading = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowHelp = null;
        java.lang.Boolean viewModelShowHelpGetValue = null;
        boolean viewModelShowHelpGetValueBoolean = false;
        com.jalrolix.ekyc.base.ui.ViewState viewModelStateGetValue = null;
        androidx.lifecycle.LiveData<com.jalrolix.ekyc.base.ui.ViewState> viewModelState = null;
        java.lang.Boolean viewModelShowHelpGetValueBooleanJavaLangObjectNull = null;
        com.jalrolix.ekyc.ui.card.card_preview.CardPreviewViewModel viewModel = mViewModel;
        java.lang.String viewModelDisplayCardSideGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayAcceptedCardTypes1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayCardSide = null;

        // 0x3f covers all six bits; with none set, no LiveData is read and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is slot 0 plus the model and full-refresh bits. For example, a showHelp change
            // alone (0x2) skips this block and leaves the accepted-types text as it was.
            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel != null ? viewModel.getDisplayAcceptedCardTypes() : null
                    viewModelDisplayAcceptedCardTypes1 = ((viewModel != null) ? viewModel.getDisplayAcceptedCardTypes() : null);

                    // Registration runs even when the LiveData is null, so slot 0 always follows
                    // the current model's LiveData.
                    updateLiveDataRegistration(0, viewModelDisplayAcceptedCardTypes1);


                    if (viewModelDisplayAcceptedCardTypes1 != null) {
                        // read viewModel.displayAcceptedCardTypes.getValue()
                        viewModelDisplayAcceptedCardTypes = viewModelDisplayAcceptedCardTypes1.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel != null ? viewModel.getShowHelp() : null
                    viewModelShowHelp = ((viewModel != null) ? viewModel.getShowHelp() : null);

                    // Slot 1 must match case 1 in onFieldChange, or showHelp changes would mark
                    // the wrong bit.
                    updateLiveDataRegistration(1, viewModelShowHelp);


                    // A null LiveData or a null value leaves viewModelShowHelpGetValue null. safeUnbox
                    // reads that as false, so the negated flag passed to setInvisible is true. The
                    // box and unbox after the negation leave the value unchanged.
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
            // 0x34 means the card side slot, the model or a full refresh changed.
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel != null ? viewModel.getDisplayCardSide() : null
                    viewModelDisplayCardSide = ((viewModel != null) ? viewModel.getDisplayCardSide() : null);

                    updateLiveDataRegistration(2, viewModelDisplayCardSide);


                    if (viewModelDisplayCardSide != null) {
                        // read viewModel.displayCardSide.getValue()
                        viewModelDisplayCardSideGetValue = viewModelDisplayCardSide.getValue();
                    }
            }
            // 0x38 means the state slot, the model or a full refresh changed.
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel != null ? viewModel.getState() : null
                    viewModelState = ((viewModel != null) ? viewModel.getState() : null);

                    updateLiveDataRegistration(3, viewModelState);


                    if (viewModelState != null) {
                        // read viewModel.state.getValue()
                        viewModelStateGetValue = viewModelState.getValue();
                    }


                    // A null model, LiveData or state value leaves the flag false, so the loading
                    // container is hidden.
                    if (viewModelStateGetValue != null) {
                        // read viewModel.state.getValue().isLoading()
                        viewModelStateIsLoading = viewModelStateGetValue.isLoading();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {
            // ivGuide takes the negated showHelp value; for example, showHelp true passes false to
            // setInvisible.
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setInvisible(this.ivGuide, viewModelShowHelpGetValueBoolean);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // A missing model or value passes null as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDisplayAcceptedCardTypes);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The container is shown only when the state reports loading.
            com.jalrolix.ekyc.ui.widget.binding.ViewBindingAdapters.setVisible(this.mboundView4, viewModelStateIsLoading);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The card side text goes to tvCardGuide, again null when there is no model or value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCardGuide, viewModelDisplayCardSideGetValue);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.displayAcceptedCardTypes
        flag 1 (0x2L): viewModel.showHelp
        flag 2 (0x4L): viewModel.displayCardSide
        flag 3 (0x8L): viewModel.state
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}

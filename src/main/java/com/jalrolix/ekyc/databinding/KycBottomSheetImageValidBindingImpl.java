/*
 * Ties the image-valid bottom sheet's two buttons and root layout to the fields declared in
 * KycBottomSheetImageValidBinding. mapBindings fills an array that the private constructor casts
 * slot by slot. With nothing to bind, the dirty flag only records whether a rebind is pending,
 * until executeBindings clears it.
 */
package com.jalrolix.ekyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.R;

public class KycBottomSheetImageValidBindingImpl extends KycBottomSheetImageValidBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // btnUseImage goes to slot 1 and btnRecapture to slot 2, because slot 0 is the root.
        sViewsWithIds.put(R.id.btnUseImage, 1);
        sViewsWithIds.put(R.id.btnRecapture, 2);
    }

    public KycBottomSheetImageValidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: one for the root plus one for each of the two buttons above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private KycBottomSheetImageValidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes btnRecapture before btnUseImage, which is why slot 2 is
        // passed first.
        super(bindingComponent, root, 0
            , (com.jalrolix.ekyc.ui.widget.AppButton) bindings[2]
            , (com.jalrolix.ekyc.ui.widget.AppButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.parentView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so a binding that is newly made reports
        // pending work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values depend on variables, so this step only resets the flag, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

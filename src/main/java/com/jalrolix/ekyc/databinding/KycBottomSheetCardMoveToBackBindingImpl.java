/*
 * Concrete binding for kyc_bottom_sheet_card_move_to_back: the constructor collects the root and
 * three id-mapped views into an array through mapBindings and hands each slot to the superclass
 * with its cast. A dirty flag tracks whether a rebind is pending, and with no variables
 * executeBindings only clears it.
 */
package com.jalrolix.ekyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrolix.ekyc.R;

public class KycBottomSheetCardMoveToBackBindingImpl extends KycBottomSheetCardMoveToBackBinding {

    /**
     * Each value is an index into the bindings array and must match the cast in the private
     * constructor; index 0 holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivMoveBack, 1);
        sViewsWithIds.put(R.id.tvCameraGuide, 2);
        sViewsWithIds.put(R.id.btnUnderstand, 3);
    }

    private long mDirtyFlags = -1L;

    public KycBottomSheetCardMoveToBackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers the root plus the three entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private KycBottomSheetCardMoveToBackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalrolix.ekyc.ui.widget.AppButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.jalrolix.ekyc.ui.widget.AppRegularTextView) bindings[2]
            );
        this.parentView.setTag(null);
        setRootTag(root);
        // Starts the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings clears the flag.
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
            mDirtyFlags = 0;
        }
    }
}

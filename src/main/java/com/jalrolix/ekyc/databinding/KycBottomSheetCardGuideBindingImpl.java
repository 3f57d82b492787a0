/*
 * Concrete binding for kyc_bottom_sheet_card_guide that finds its eight views once at construction
 * and tracks pending work in a single dirty flag. The static sViewsWithIds table maps each view id
 * to its slot in the array from mapBindings, and the private constructor casts each slot to its
 * field type. Since the class has no variables or expressions, executeBindings only clears the
 * flag.
 */
package com.jalrolix.ekyc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrolix.ekyc.R;

public class KycBottomSheetCardGuideBindingImpl extends KycBottomSheetCardGuideBinding {

    /**
     * Values 1 to 7 must match the bindings[] indexes cast in the private constructor; index 0 is
     * reserved for the root view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lnContent, 1);
        sViewsWithIds.put(R.id.ivSample, 2);
        sViewsWithIds.put(R.id.ivGuide1, 3);
        sViewsWithIds.put(R.id.ivGuide2, 4);
        sViewsWithIds.put(R.id.ivGuide3, 5);
        sViewsWithIds.put(R.id.ivGuide4, 6);
        sViewsWithIds.put(R.id.btnUnderstand, 7);
    }

    private long mDirtyFlags = -1L;

    public KycBottomSheetCardGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root at index 0 plus the seven mapped ids, so adding a mapped
        // view means raising this number too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private KycBottomSheetCardGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jalrolix.ekyc.ui.widget.AppButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the inflated root's tag, then setRootTag records this binding on the view so
        // later lookups can find it.
        this.parentView.setTag(null);
        setRootTag(root);
        // The binding starts dirty and a rebind is requested, so executeBindings runs once after
        // construction.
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

/*
 * Binds the advanced face-guide fragment layout. It locates fifteen views, the root plus fourteen
 * children with ids, through a static id-to-slot table and passes them to the superclass fields,
 * but it binds no expressions. The view model can be set through setViewModel or setVariable, yet
 * it is only stored. The dirty-flag bookkeeping exists so that invalidateAll, hasPendingBindings
 * and executeBindings still follow the usual mark, rebind and clear cycle.
 */
package com.jalrolix.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalrolix.ekyc.BR;
import com.jalrolix.ekyc.R;
import com.jalrolix.ekyc.ui.face.advanced_face_guide.AdvancedFaceGuideViewModel;
import com.jalrolix.ekyc.ui.widget.AppExtraBoldTextView;
import com.jalrolix.ekyc.ui.widget.AppPrimaryButton;
import com.jalrolix.ekyc.ui.widget.AppRegularTextView;

public class KycFragmentAdvancedFaceGuideBindingImpl extends KycFragmentAdvancedFaceGuideBinding {

    // view id -> index into the bindings array
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 14 are fixed here and slot 0 is left for the root. The size passed to
        // mapBindings must therefore stay one larger than the highest slot, 15 here.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.tvSubTitle, 3);
        sViewsWithIds.put(R.id.videoContainer, 4);
        sViewsWithIds.put(R.id.vdGuide, 5);
        sViewsWithIds.put(R.id.btnPlayVideo, 6);
        sViewsWithIds.put(R.id.tvNoteWhenRecording, 7);
        sViewsWithIds.put(R.id.btnStartRecording, 8);
        sViewsWithIds.put(R.id.ivNote1, 9);
        sViewsWithIds.put(R.id.tvTitleNote1, 10);
        sViewsWithIds.put(R.id.ivNote2, 11);
        sViewsWithIds.put(R.id.tvTitleNote2, 12);
        sViewsWithIds.put(R.id.ivNote3, 13);
        sViewsWithIds.put(R.id.tvTitleNote3, 14);
    }

    /**
     * Starts at -1 so every bit reads as pending until invalidateAll in the constructor replaces
     * it with 0x2.
     */
    private long dirtyFlags = -1;

    public KycFragmentAdvancedFaceGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root at index 0 plus the fourteen entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private KycFragmentAdvancedFaceGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order. For
        // example, slot 6, mapped from R.id.btnPlayVideo above, comes first. Reordering two casts
        // of the same type would wire the wrong view without any error.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[6]
                , (AppPrimaryButton) bindings[8]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[9]
                , (AppCompatImageView) bindings[11]
                , (AppCompatImageView) bindings[13]
                , (AppExtraBoldTextView) bindings[7]
                , (AppRegularTextView) bindings[3]
                , (AppExtraBoldTextView) bindings[1]
                , (AppExtraBoldTextView) bindings[10]
                , (AppExtraBoldTextView) bindings[12]
                , (AppExtraBoldTextView) bindings[14]
                , (VideoView) bindings[5]
                , (LinearLayoutCompat) bindings[4]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);

        // The root's tag is cleared just above. setRootTag then records this binding on the root
        // view so that a later bind on that view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind as soon as it is constructed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Any id other than viewModel returns false, so a caller setting variables generically can
        // tell that the value was ignored.
        if (BR.viewModel == variableId) {
            setViewModel((AdvancedFaceGuideViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AdvancedFaceGuideViewModel ViewModel) {
        // Only stores the model. Nothing is notified or rebound, because no expression in this
        // layout reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false. The local field count passed to the superclass is 0, so no observable is
        // ever registered that could dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because there are no view values to push.
            dirtyFlags = 0;
        }
    }

}

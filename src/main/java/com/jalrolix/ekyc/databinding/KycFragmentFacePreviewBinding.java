/*
 * Declares the typed binding for the face preview layout. It holds public final fields for each
 * view with an id, set once in the constructor, plus a @Bindable FacePreviewViewModel stored by
 * the subclass's setViewModel. Every inflate and bind factory targets
 * R.layout.kyc_fragment_face_preview, and the shorter overloads supply DataBindingUtil's default
 * component.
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
import com.jalrolix.ekyc.ui.face.face_preview.FacePreviewViewModel;

public abstract class KycFragmentFacePreviewBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Like the fields below, this is assigned once from the constructor argument of the same name,
     * so subclasses must pass views in parameter order.
     */
    @NonNull
    public final View bottomView;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AppButton btnRecapture;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AppButton btnUseImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cameraContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout header;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCard;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivClose;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivGuide;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat lnPreview;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.overlay.FaceCameraOverlayView overlayView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout previewLayout;
    @NonNull
    public final com.jalrolix.ekyc.ui.widget.AppBoldTextView tvTitle;
    /**
     * Null until setViewModel runs; getViewModel returns it as it is.
     */
    @Bindable
    protected FacePreviewViewModel mViewModel;

    /**
     * _localFieldCount, the subclass's number of observed LiveData slots, goes to the base class
     * unchanged.
     */
    protected KycFragmentFacePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bottomView, com.jalrolix.ekyc.ui.widget.AppButton btnRecapture
        , com.jalrolix.ekyc.ui.widget.AppButton btnUseImage, androidx.constraintlayout.widget.ConstraintLayout cameraContainer
        , androidx.constraintlayout.widget.ConstraintLayout header, androidx.appcompat.widget.AppCompatImageView ivCard
        , androidx.appcompat.widget.AppCompatImageView ivClose, androidx.appcompat.widget.AppCompatImageView ivGuide
        , androidx.appcompat.widget.LinearLayoutCompat lnPreview, com.jalrolix.ekyc.ui.widget.overlay.FaceCameraOverlayView overlayView
        , androidx.constraintlayout.widget.ConstraintLayout previewLayout, com.jalrolix.ekyc.ui.widget.AppBoldTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomView = bottomView;
        this.btnRecapture = btnRecapture;
        this.btnUseImage = btnUseImage;
        this.cameraContainer = cameraContainer;
        this.header = header;
        this.ivCard = ivCard;
        this.ivClose = ivClose;
        this.ivGuide = ivGuide;
        this.lnPreview = lnPreview;
        this.overlayView = overlayView;
        this.previewLayout = previewLayout;
        this.tvTitle = tvTitle;
    }

    /**
     * The subclass stores the model and requests a rebind.
     */
    public abstract void setViewModel(@Nullable FacePreviewViewModel viewModel);
    @Nullable
    public FacePreviewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static KycFragmentFacePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and without attaching the result.
     */
    @NonNull
    public static KycFragmentFacePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KycFragmentFacePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the inflated root does not get layout params from a parent.
        return (KycFragmentFacePreviewBinding)inflateInternal(inflater, R.layout.kyc_fragment_face_preview, null, false, component);
    }
    @NonNull
    @Deprecated
    public static KycFragmentFacePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (KycFragmentFacePreviewBinding)inflateInternal(inflater, R.layout.kyc_fragment_face_preview, root, attachToRoot, component);
    }
    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    @NonNull
    public static KycFragmentFacePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static KycFragmentFacePreviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (KycFragmentFacePreviewBinding)bind(component, view, R.layout.kyc_fragment_face_preview);
    }
}

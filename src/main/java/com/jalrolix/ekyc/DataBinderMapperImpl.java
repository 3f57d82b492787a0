/*
 * Maps the module's thirteen layout resource ids to their binding classes, so a binding object can
 * be created for an inflated view. A static SparseIntArray turns each R.layout id into a small
 * local code from 1 to 13. getDataBinder switches on that code, checks the root view's tag string
 * and constructs the matching binding. getLayoutId goes the other way, from a tag string back to
 * the R.layout id, through a HashMap. convertBrIdToString names binding variable ids, and
 * collectDependencies returns the base-adapters mapper as the single dependency.
 */
package com.jalrolix.ekyc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.ekyc.databinding.KycActivityMainBindingImpl;
import com.jalrolix.ekyc.databinding.KycBottomSheetCardGuideBindingImpl;
import com.jalrolix.ekyc.databinding.KycBottomSheetCardMoveToBackBindingImpl;
import com.jalrolix.ekyc.databinding.KycBottomSheetFaceGuideBindingImpl;
import com.jalrolix.ekyc.databinding.KycBottomSheetImageErrorBindingImpl;
import com.jalrolix.ekyc.databinding.KycBottomSheetImageValidBindingImpl;
import com.jalrolix.ekyc.databinding.KycFragmentAdvancedFaceGuideBindingImpl;
import com.jalrolix.ekyc.databinding.KycFragmentCardCaptureBindingImpl;
import com.jalrolix.ekyc.databinding.KycFragmentCardPreviewBindingImpl;
import com.jalrolix.ekyc.databinding.KycFragmentFaceCaptureBindingImpl;
import com.jalrolix.ekyc.databinding.KycFragmentFacePreviewBindingImpl;
import com.jalrolix.ekyc.databinding.KycFragmentScanQrcodeBindingImpl;
import com.jalrolix.ekyc.databinding.KycLayoutLoadingIndicatorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts" in getDataBinder.
   */
  private static final int LAYOUT_KYCACTIVITYMAIN = 1;

  private static final int LAYOUT_KYCBOTTOMSHEETCARDGUIDE = 2;

  private static final int LAYOUT_KYCBOTTOMSHEETCARDMOVETOBACK = 3;

  private static final int LAYOUT_KYCBOTTOMSHEETFACEGUIDE = 4;

  private static final int LAYOUT_KYCBOTTOMSHEETIMAGEERROR = 5;

  private static final int LAYOUT_KYCBOTTOMSHEETIMAGEVALID = 6;

  private static final int LAYOUT_KYCFRAGMENTADVANCEDFACEGUIDE = 7;

  private static final int LAYOUT_KYCFRAGMENTCARDCAPTURE = 8;

  private static final int LAYOUT_KYCFRAGMENTCARDPREVIEW = 9;

  private static final int LAYOUT_KYCFRAGMENTFACECAPTURE = 10;

  private static final int LAYOUT_KYCFRAGMENTFACEPREVIEW = 11;

  private static final int LAYOUT_KYCLAYOUTLOADINGINDICATOR = 12;

  private static final int LAYOUT_KYCFRAGMENTSCANQRCODE = 13;

  /**
   * Keys are R.layout ids and values are the local codes below; capacity 13 matches the thirteen
   * puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each resource id needs a distinct code that has a case in getDataBinder; an id mapped to a
    // code with no case falls through to the null return.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_activity_main, LAYOUT_KYCACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_card_guide, LAYOUT_KYCBOTTOMSHEETCARDGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_card_move_to_back, LAYOUT_KYCBOTTOMSHEETCARDMOVETOBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_face_guide, LAYOUT_KYCBOTTOMSHEETFACEGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_image_error, LAYOUT_KYCBOTTOMSHEETIMAGEERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_image_valid, LAYOUT_KYCBOTTOMSHEETIMAGEVALID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_fragment_advanced_face_guide, LAYOUT_KYCFRAGMENTADVANCEDFACEGUIDE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_fragment_card_capture, LAYOUT_KYCFRAGMENTCARDCAPTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_fragment_card_preview, LAYOUT_KYCFRAGMENTCARDPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_fragment_face_capture, LAYOUT_KYCFRAGMENTFACECAPTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_fragment_face_preview, LAYOUT_KYCFRAGMENTFACEPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_layout_loading_indicator, LAYOUT_KYCLAYOUTLOADINGINDICATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrolix.ekyc.R.layout.kyc_fragment_scan_qrcode, LAYOUT_KYCFRAGMENTSCANQRCODE);
  }

  /**
   * Returns null for any layoutId not in the table. A known layout needs a tag on the root view
   * equal to "layout/<name>_0", or it throws. For example, kyc_fragment_card_capture looks up to
   * code 8, case 8 finds the tag "layout/kyc_fragment_card_capture_0", and a
   * KycFragmentCardCaptureBindingImpl is built over the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Gives 0 for ids from other modules or non-binding layouts, which skips everything down to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, so the caller gets a RuntimeException
      // rather than a null binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_KYCACTIVITYMAIN: {
          // The literal's equals is called on the tag, so a tag that is not a String, or a
          // different string, fails the match and reaches the IllegalArgumentException below.
          if ("layout/kyc_activity_main_0".equals(tag)) {
            return new KycActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCBOTTOMSHEETCARDGUIDE: {
          if ("layout/kyc_bottom_sheet_card_guide_0".equals(tag)) {
            return new KycBottomSheetCardGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_bottom_sheet_card_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCBOTTOMSHEETCARDMOVETOBACK: {
          if ("layout/kyc_bottom_sheet_card_move_to_back_0".equals(tag)) {
            return new KycBottomSheetCardMoveToBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_bottom_sheet_card_move_to_back is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCBOTTOMSHEETFACEGUIDE: {
          if ("layout/kyc_bottom_sheet_face_guide_0".equals(tag)) {
            return new KycBottomSheetFaceGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_bottom_sheet_face_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCBOTTOMSHEETIMAGEERROR: {
          if ("layout/kyc_bottom_sheet_image_error_0".equals(tag)) {
            return new KycBottomSheetImageErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_bottom_sheet_image_error is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCBOTTOMSHEETIMAGEVALID: {
          if ("layout/kyc_bottom_sheet_image_valid_0".equals(tag)) {
            return new KycBottomSheetImageValidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_bottom_sheet_image_valid is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCFRAGMENTADVANCEDFACEGUIDE: {
          if ("layout/kyc_fragment_advanced_face_guide_0".equals(tag)) {
            return new KycFragmentAdvancedFaceGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_fragment_advanced_face_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCFRAGMENTCARDCAPTURE: {
          if ("layout/kyc_fragment_card_capture_0".equals(tag)) {
            return new KycFragmentCardCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_fragment_card_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCFRAGMENTCARDPREVIEW: {
          if ("layout/kyc_fragment_card_preview_0".equals(tag)) {
            return new KycFragmentCardPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_fragment_card_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCFRAGMENTFACECAPTURE: {
          if ("layout/kyc_fragment_face_capture_0".equals(tag)) {
            return new KycFragmentFaceCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_fragment_face_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCFRAGMENTFACEPREVIEW: {
          if ("layout/kyc_fragment_face_preview_0".equals(tag)) {
            return new KycFragmentFacePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_fragment_face_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCLAYOUTLOADINGINDICATOR: {
          if ("layout/kyc_layout_loading_indicator_0".equals(tag)) {
            return new KycLayoutLoadingIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_layout_loading_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_KYCFRAGMENTSCANQRCODE: {
          if ("layout/kyc_fragment_scan_qrcode_0".equals(tag)) {
            return new KycFragmentScanQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kyc_fragment_scan_qrcode is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown here; a known id either returns a binding or
    // throws above.
    return null;
  }

  /**
   * Multi-root form: a null or empty array gives null at once. For a known layout the first view
   * must carry a tag or it throws. No layout in this module has a case in this switch, so once the
   * tag exists the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other roots are not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the static table: maps a tag string to its R.layout id. A null tag or an unknown
   * tag gives 0, the same "not found" value that getDataBinder relies on. For example,
   * "layout/kyc_activity_main_0" returns R.layout.kyc_activity_main.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup yields a boxed Integer, and the null test avoids a NullPointerException when it
    // is unboxed for an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for any id other than 0 and 1, the only keys in InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Capacity 1 matches the single dependency added to the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names, with 0 for "_all" and 1 for "viewModel". As a nested
   * class, its static block runs only when sKeys is first read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, covering the same thirteen layouts. Each key must match
   * the tag literal that getDataBinder checks for that layout, or the two lookups disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/kyc_activity_main_0", com.jalrolix.ekyc.R.layout.kyc_activity_main);
      sKeys.put("layout/kyc_bottom_sheet_card_guide_0", com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_card_guide);
      sKeys.put("layout/kyc_bottom_sheet_card_move_to_back_0", com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_card_move_to_back);
      sKeys.put("layout/kyc_bottom_sheet_face_guide_0", com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_face_guide);
      sKeys.put("layout/kyc_bottom_sheet_image_error_0", com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_image_error);
      sKeys.put("layout/kyc_bottom_sheet_image_valid_0", com.jalrolix.ekyc.R.layout.kyc_bottom_sheet_image_valid);
      sKeys.put("layout/kyc_fragment_advanced_face_guide_0", com.jalrolix.ekyc.R.layout.kyc_fragment_advanced_face_guide);
      sKeys.put("layout/kyc_fragment_card_capture_0", com.jalrolix.ekyc.R.layout.kyc_fragment_card_capture);
      sKeys.put("layout/kyc_fragment_card_preview_0", com.jalrolix.ekyc.R.layout.kyc_fragment_card_preview);
      sKeys.put("layout/kyc_fragment_face_capture_0", com.jalrolix.ekyc.R.layout.kyc_fragment_face_capture);
      sKeys.put("layout/kyc_fragment_face_preview_0", com.jalrolix.ekyc.R.layout.kyc_fragment_face_preview);
      sKeys.put("layout/kyc_layout_loading_indicator_0", com.jalrolix.ekyc.R.layout.kyc_layout_loading_indicator);
      sKeys.put("layout/kyc_fragment_scan_qrcode_0", com.jalrolix.ekyc.R.layout.kyc_fragment_scan_qrcode);
    }
  }
}

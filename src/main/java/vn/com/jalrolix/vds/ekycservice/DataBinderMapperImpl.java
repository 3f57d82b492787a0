/*
 * Maps this module's layout resource ids to their data-binding classes and back. getDataBinder
 * turns a resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the expected "layout/<name>_0" string and builds the matching binding.
 * getLayoutId goes the other way, from a tag string to the resource id, while convertBrIdToString
 * turns the BR ids into their names. collectDependencies returns three further mappers; the lookup
 * tables are filled in static initialisers, so they are ready before any method runs.
 */
package vn.com.jalrolix.vds.ekycservice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.jalrolix.vds.ekycservice.databinding.VdoActivityEkycServiceBinding;
import vn.com.jalrolix.vds.ekycservice.databinding.VdoEkycSdkViewsAnnounceBinding;
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentModalCtaWithChecklistBinding;
import vn.com.jalrolix.vds.ekycservice.databinding.VdoFragmentWebviewBottomSheetBinding;
import vn.com.jalrolix.vds.ekycservice.databinding.VdoViewsDialogConfirmationEkycBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this module's five.
   */
  private static final int LAYOUT_ACTIVITYEKYCSERVICE = 1;

  private static final int LAYOUT_EKYCSDKVIEWSANNOUNCE = 2;

  private static final int LAYOUT_FRAGMENTMODALCTAWITHCHECKLIST = 3;

  private static final int LAYOUT_FRAGMENTWEBVIEWBOTTOMSHEET = 4;

  private static final int LAYOUT_VIEWSDIALOGCONFIRMATIONEKYC = 5;

  /**
   * Keyed by R.layout resource id, with one of the LAYOUT_ constants as value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.com.jalrolix.vds.ekycservice.R.layout.activity_ekyc_service, LAYOUT_ACTIVITYEKYCSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.com.jalrolix.vds.ekycservice.R.layout.ekyc_sdk_views_announce, LAYOUT_EKYCSDKVIEWSANNOUNCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.com.jalrolix.vds.ekycservice.R.layout.fragment_modal_cta_with_checklist, LAYOUT_FRAGMENTMODALCTAWITHCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.com.jalrolix.vds.ekycservice.R.layout.fragment_webview_bottom_sheet, LAYOUT_FRAGMENTWEBVIEWBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(vn.com.jalrolix.vds.ekycservice.R.layout.views_dialog_confirmation_ekyc, LAYOUT_VIEWSDIALOGCONFIRMATIONEKYC);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each of these mappers is a separate instance; this one only answers for the five layouts in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalrolix.ekyc.DataBinderMapperImpl());
    result.add(new viettel.ekyc.nfc.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // An id with no entry gives null, since SparseArray.get returns null for a missing key: 1
    // gives "viewModel", 2 gives null.
    return InnerBrLookup.sKeys.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, skipping the branch and ending in the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEKYCSERVICE: {
          // The tag must match exactly, including the "_0" suffix; any other tag throws
          // IllegalArgumentException instead of falling through to null.
          if ("layout/activity_ekyc_service_0".equals(tag)) {
            return new VdoActivityEkycServiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ekyc_service is invalid. Received: " + tag);
        }
        case  LAYOUT_EKYCSDKVIEWSANNOUNCE: {
          if ("layout/ekyc_sdk_views_announce_0".equals(tag)) {
            return new VdoEkycSdkViewsAnnounceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ekyc_sdk_views_announce is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODALCTAWITHCHECKLIST: {
          if ("layout/fragment_modal_cta_with_checklist_0".equals(tag)) {
            return new VdoFragmentModalCtaWithChecklistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_modal_cta_with_checklist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEWBOTTOMSHEET: {
          if ("layout/fragment_webview_bottom_sheet_0".equals(tag)) {
            return new VdoFragmentWebviewBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSDIALOGCONFIRMATIONEKYC: {
          if ("layout/views_dialog_confirmation_ekyc_0".equals(tag)) {
            return new VdoViewsDialogConfirmationEkycBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for views_dialog_confirmation_ekyc is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts that are not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing one throws; every
    // path that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag with no entry, so callers see a single value
    // for unknown.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed here, with a missing key mapped to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder, so the map is built on the first getLayoutId call that reaches it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_ekyc_service_0", vn.com.jalrolix.vds.ekycservice.R.layout.activity_ekyc_service);
      sKeys.put("layout/ekyc_sdk_views_announce_0", vn.com.jalrolix.vds.ekycservice.R.layout.ekyc_sdk_views_announce);
      sKeys.put("layout/fragment_modal_cta_with_checklist_0", vn.com.jalrolix.vds.ekycservice.R.layout.fragment_modal_cta_with_checklist);
      sKeys.put("layout/fragment_webview_bottom_sheet_0", vn.com.jalrolix.vds.ekycservice.R.layout.fragment_webview_bottom_sheet);
      sKeys.put("layout/views_dialog_confirmation_ekyc_0", vn.com.jalrolix.vds.ekycservice.R.layout.views_dialog_confirmation_ekyc);
    }
  }

  /**
   * Positions match the BR constants: 0 is "_all" and 1 is "viewModel".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }
}

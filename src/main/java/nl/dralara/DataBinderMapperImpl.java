/*
 * Maps layout resource ids to binding classes for three cell layouts. getDataBinder turns the
 * resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks that the root
 * view carries the expected "layout/<name>_0" tag, and builds the matching binding. getLayoutId
 * does the reverse, from tag to resource id. Both lookup tables are filled in static initializers,
 * so they are complete before any method can read them.
 */
package nl.dralara;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.CellHomeFeedbackRequestBindingImpl;
import databinding.CellHomePlannerBindingImpl;
import databinding.CellSettingSliderBindingImpl;

/**
 * Maps the app's three data-binding cell layouts to their binding implementations, in the form of
 * the rental module's mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands
   * for a layout not handled here.
   */
  private static final int LAYOUT_CELLHOMEFEEDBACKREQUEST = 1;

  private static final int LAYOUT_CELLHOMEPLANNER = 2;

  private static final int LAYOUT_CELLSETTINGSLIDER = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // For example, R.layout.cell_home_planner maps to 2, which the switch in getDataBinder turns
    // into a CellHomePlannerBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_home_feedback_request, LAYOUT_CELLHOMEFEEDBACKREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_home_planner, LAYOUT_CELLHOMEPLANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_setting_slider, LAYOUT_CELLSETTINGSLIDER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are chained behind this one, so the list is empty.
    return new ArrayList<DataBinderMapper>(0);
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for a missing key, so every id other than 0 has no name.
    return BrIdLookup.NAMES_BY_ID.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, fails the check below and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The layout is known at this point, so a view without a tag is an error rather than a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CELLHOMEFEEDBACKREQUEST: {
          // Only the "_0" tag is accepted for each layout; any other tag throws, and the message
          // names the layout and the tag received.
          if ("layout/cell_home_feedback_request_0".equals(tag)) {
            return new CellHomeFeedbackRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_home_feedback_request is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLHOMEPLANNER: {
          if ("layout/cell_home_planner_0".equals(tag)) {
            return new CellHomePlannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_home_planner is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSETTINGSLIDER: {
          if ("layout/cell_setting_slider_0".equals(tag)) {
            return new CellSettingSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_setting_slider is invalid. Received: " + tag);
        }
      }
    }
    // Returned both for unknown layouts and for a known id that matches no case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked. No case builds a binding from
    // several views, so once that check passes this method returns null.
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.LAYOUT_IDS_BY_TAG.get(tag);
    // The null check keeps an unknown tag from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A holder class, so this map is built on the first call to getLayoutId rather than with the
   * mapper.
   */
  private static class LayoutIds {
    static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(3);

    static {
      // These tags are the same strings that getDataBinder compares against.
      LAYOUT_IDS_BY_TAG.put("layout/cell_home_feedback_request_0", R.layout.cell_home_feedback_request);
      LAYOUT_IDS_BY_TAG.put("layout/cell_home_planner_0", R.layout.cell_home_planner);
      LAYOUT_IDS_BY_TAG.put("layout/cell_setting_slider_0", R.layout.cell_setting_slider);
    }
  }

  /**
   * The app's layouts declare no variables: only the "all" id has a name.
   */
  private static class BrIdLookup {
    /**
     * Only id 0 is ever stored, so a capacity of 1 holds all of it.
     */
    static final SparseArray<String> NAMES_BY_ID = new SparseArray<String>(1);

    static {
      NAMES_BY_ID.put(0, "_all");
    }
  }
}

/*
 * Resolves Android data-binding layouts to the generated binding classes for eleven cell layouts.
 * Two tables connect them: INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a local index
 * from 1 to 11, and LayoutIds turns a view's tag string back into a resource id. getDataBinder
 * uses the index to pick a case and then requires the root view's tag to equal that layout's
 * expected "layout/<name>_0" string before it builds the binding. BrIdLookup turns binding
 * variable ids into their names, and the mapper collects no other mappers as dependencies.
 */
package nl.dralara.rental;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.CellRentalFacilityAdditionalInformationBindingImpl;
import databinding.CellRentalFacilityAvailabilityBindingImpl;
import databinding.CellRentalFacilityDisturbanceBindingImpl;
import databinding.CellRentalFacilityLinkBindingImpl;
import databinding.CellRentalFacilityOpeningHoursBindingImpl;
import databinding.CellRentalFacilityOpeningSummaryBindingImpl;
import databinding.CellRentalFacilityPriceBindingImpl;
import databinding.CellRentalFacilitySelfServiceBindingImpl;
import databinding.CellRentalFacilitySingleRowBindingImpl;
import databinding.CellRentalFacilityTextBlockBindingImpl;
import databinding.CellRentalMapRentalFacilityBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that the layout is not one of these eleven.
   */
  private static final int LAYOUT_CELLRENTALFACILITYADDITIONALINFORMATION = 1;

  private static final int LAYOUT_CELLRENTALFACILITYAVAILABILITY = 2;

  private static final int LAYOUT_CELLRENTALFACILITYDISTURBANCE = 3;

  private static final int LAYOUT_CELLRENTALFACILITYLINK = 4;

  private static final int LAYOUT_CELLRENTALFACILITYOPENINGHOURS = 5;

  private static final int LAYOUT_CELLRENTALFACILITYOPENINGSUMMARY = 6;

  private static final int LAYOUT_CELLRENTALFACILITYPRICE = 7;

  private static final int LAYOUT_CELLRENTALFACILITYSELFSERVICE = 8;

  private static final int LAYOUT_CELLRENTALFACILITYSINGLEROW = 9;

  private static final int LAYOUT_CELLRENTALFACILITYTEXTBLOCK = 10;

  private static final int LAYOUT_CELLRENTALMAPRENTALFACILITY = 11;

  /**
   * Keys are R.layout resource ids and values are the local indexes above; the capacity of 11
   * gives one slot per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_additional_information, LAYOUT_CELLRENTALFACILITYADDITIONALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_availability, LAYOUT_CELLRENTALFACILITYAVAILABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_disturbance, LAYOUT_CELLRENTALFACILITYDISTURBANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_link, LAYOUT_CELLRENTALFACILITYLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_opening_hours, LAYOUT_CELLRENTALFACILITYOPENINGHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_opening_summary, LAYOUT_CELLRENTALFACILITYOPENINGSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_price, LAYOUT_CELLRENTALFACILITYPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_self_service, LAYOUT_CELLRENTALFACILITYSELFSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_single_row, LAYOUT_CELLRENTALFACILITYSINGLEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_facility_text_block, LAYOUT_CELLRENTALFACILITYTEXTBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nl.dralara.rental.R.layout.cell_rental_map_rental_facility, LAYOUT_CELLRENTALMAPRENTALFACILITY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An empty list with capacity 0, so no other mapper is consulted alongside this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id missing from the table; for example 7864324 yields
    // null, while 7864321 yields "item".
    return BrIdLookup.NAMES_BY_ID.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag through the string literal's equals, so a tag that is not a
      // String simply fails the match and lands in that case's IllegalArgumentException, with the
      // tag in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_CELLRENTALFACILITYADDITIONALINFORMATION: {
          // Example: layoutId R.layout.cell_rental_facility_price maps to 7, so the case for
          // LAYOUT_CELLRENTALFACILITYPRICE runs; a tag of "layout/cell_rental_facility_price_0"
          // returns CellRentalFacilityPriceBindingImpl, and any other tag throws.
          if ("layout/cell_rental_facility_additional_information_0".equals(tag)) {
            return new CellRentalFacilityAdditionalInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_additional_information is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYAVAILABILITY: {
          if ("layout/cell_rental_facility_availability_0".equals(tag)) {
            return new CellRentalFacilityAvailabilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_availability is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYDISTURBANCE: {
          if ("layout/cell_rental_facility_disturbance_0".equals(tag)) {
            return new CellRentalFacilityDisturbanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_disturbance is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYLINK: {
          if ("layout/cell_rental_facility_link_0".equals(tag)) {
            return new CellRentalFacilityLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_link is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYOPENINGHOURS: {
          if ("layout/cell_rental_facility_opening_hours_0".equals(tag)) {
            return new CellRentalFacilityOpeningHoursBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_opening_hours is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYOPENINGSUMMARY: {
          if ("layout/cell_rental_facility_opening_summary_0".equals(tag)) {
            return new CellRentalFacilityOpeningSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_opening_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYPRICE: {
          if ("layout/cell_rental_facility_price_0".equals(tag)) {
            return new CellRentalFacilityPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_price is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYSELFSERVICE: {
          if ("layout/cell_rental_facility_self_service_0".equals(tag)) {
            return new CellRentalFacilitySelfServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_self_service is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYSINGLEROW: {
          if ("layout/cell_rental_facility_single_row_0".equals(tag)) {
            return new CellRentalFacilitySingleRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_single_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRENTALFACILITYTEXTBLOCK: {
          if ("layout/cell_rental_facility_text_block_0".equals(tag)) {
            return new CellRentalFacilityTextBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_facility_text_block is invalid. Received: " + tag);
        }
        // Last of the eleven cases; because the switch covers every index stored in the table,
        // each known layout id either returns a binding or throws, and never falls through.
        case  LAYOUT_CELLRENTALMAPRENTALFACILITY: {
          if ("layout/cell_rental_map_rental_facility_0".equals(tag)) {
            return new CellRentalMapRentalFacilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_rental_map_rental_facility is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is absent from the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.LAYOUT_IDS_BY_TAG.get(tag);
    // 0 signals no layout here, matching the 0 that INTERNAL_LAYOUT_ID_LOOKUP returns for a
    // missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; no case here builds a binding from several root
      // views, so past this check the method returns null for every input.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The table lives in a nested class, so it is filled the first time getLayoutId reads it, not
   * when DataBinderMapperImpl itself is initialized.
   */
  private static class LayoutIds {
    /**
     * Keys are the same "_0" tag strings that getDataBinder checks, and each value is the resource
     * id that INTERNAL_LAYOUT_ID_LOOKUP accepts.
     */
    static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(11);

    static {
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_additional_information_0", nl.dralara.rental.R.layout.cell_rental_facility_additional_information);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_availability_0", nl.dralara.rental.R.layout.cell_rental_facility_availability);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_disturbance_0", nl.dralara.rental.R.layout.cell_rental_facility_disturbance);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_link_0", nl.dralara.rental.R.layout.cell_rental_facility_link);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_opening_hours_0", nl.dralara.rental.R.layout.cell_rental_facility_opening_hours);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_opening_summary_0", nl.dralara.rental.R.layout.cell_rental_facility_opening_summary);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_price_0", nl.dralara.rental.R.layout.cell_rental_facility_price);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_self_service_0", nl.dralara.rental.R.layout.cell_rental_facility_self_service);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_single_row_0", nl.dralara.rental.R.layout.cell_rental_facility_single_row);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_facility_text_block_0", nl.dralara.rental.R.layout.cell_rental_facility_text_block);
      LAYOUT_IDS_BY_TAG.put("layout/cell_rental_map_rental_facility_0", nl.dralara.rental.R.layout.cell_rental_map_rental_facility);
    }
  }

  /**
   * Held in a nested class like LayoutIds, so the names are filled on the first call to
   * convertBrIdToString.
   */
  private static class BrIdLookup {
    static final SparseArray<String> NAMES_BY_ID = new SparseArray<String>(5);

    static {
      // Id 0 is named "_all"; the other four ids are consecutive, from 7864320 up to 7864323.
      NAMES_BY_ID.put(0, "_all");
      NAMES_BY_ID.put(7864320, "icon");
      NAMES_BY_ID.put(7864321, "item");
      NAMES_BY_ID.put(7864322, "label");
      NAMES_BY_ID.put(7864323, "onClick");
    }
  }
}

/*
 * Gives typed access to the planner_map screen: toolbar, map container, modality buttons, and a
 * list sheet with its drag bar and Epoxy list. It also exposes two included layouts as their own
 * bindings. bind finds each view by ID in field order. For each include it finds the include's
 * root and hands it to that layout's own bind, so nested lookups stay within the included subtree.
 * A missing top-level view throws here, while a missing view inside an include throws from the
 * nested bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;

/**
 * Binding for the views that PlannerMapFragment (planner_map/ui) touches: the map, the modality buttons, the list and detail sheets.
 */
public final class PlannerMapBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final MaterialToolbar toolbar;
    public final FrameLayout mapContainer;
    public final LinearLayout modalityButtons;
    public final CardView listBottomSheet;
    public final View listBottomSheetDragBar;
    public final EpoxyRecyclerView plannerMapRecycler;
    /**
     * Nested binding for the included detail sheet; its fields point into views of this same
     * layout, not a separate inflation.
     */
    public final PlannerMapDetailBottomSheetBinding detailBottomSheet;
    public final PlannerMapNoResultsBinding noResults;

    private PlannerMapBinding(CoordinatorLayout rootView, MaterialToolbar toolbar, FrameLayout mapContainer, LinearLayout modalityButtons, CardView listBottomSheet, View listBottomSheetDragBar, EpoxyRecyclerView plannerMapRecycler, PlannerMapDetailBottomSheetBinding detailBottomSheet, PlannerMapNoResultsBinding noResults) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.mapContainer = mapContainer;
        this.modalityButtons = modalityButtons;
        this.listBottomSheet = listBottomSheet;
        this.listBottomSheetDragBar = listBottomSheetDragBar;
        this.plannerMapRecycler = plannerMapRecycler;
        this.detailBottomSheet = detailBottomSheet;
        this.noResults = noResults;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlannerMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlannerMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root must be a CoordinatorLayout; bind casts it only after every lookup and both
        // nested binds succeed.
        View root = inflater.inflate(R.layout.planner_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlannerMapBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.map_container;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.modality_buttons;
            LinearLayout modalityButtons = ViewBindings.findChildViewById(rootView, id);
            if (modalityButtons == null) {
                break missingId;
            }

            id = R.id.list_bottom_sheet;
            CardView listBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (listBottomSheet == null) {
                break missingId;
            }

            id = R.id.list_bottom_sheet_drag_bar;
            View listBottomSheetDragBar = ViewBindings.findChildViewById(rootView, id);
            if (listBottomSheetDragBar == null) {
                break missingId;
            }

            id = R.id.planner_map_recycler;
            EpoxyRecyclerView plannerMapRecycler = ViewBindings.findChildViewById(rootView, id);
            if (plannerMapRecycler == null) {
                break missingId;
            }

            id = R.id.detail_bottom_sheet;
            // Found as a plain View because only the include's root is needed here; its children
            // are resolved by the nested bind.
            View detailBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheet == null) {
                break missingId;
            }
            // Scoping the nested lookup to this subtree matters because both included layouts use
            // R.id.title, and a depth-first search from rootView would return only the first
            // title. If a view inside the sheet is missing, the nested bind throws its own
            // exception, which leaves this method without reaching the handler below.
            PlannerMapDetailBottomSheetBinding binding_detailBottomSheet = PlannerMapDetailBottomSheetBinding.bind(detailBottomSheet);

            id = R.id.no_results;
            View noResults = ViewBindings.findChildViewById(rootView, id);
            if (noResults == null) {
                break missingId;
            }
            // Bound after the detail sheet, so a missing no_results include is reported only when
            // the detail sheet and all its children are present.
            PlannerMapNoResultsBinding binding_noResults = PlannerMapNoResultsBinding.bind(noResults);

            return new PlannerMapBinding((CoordinatorLayout) rootView, toolbar, mapContainer, modalityButtons, listBottomSheet, listBottomSheetDragBar, plannerMapRecycler, binding_detailBottomSheet, binding_noResults);
        }
        // Names only top-level IDs, such as detail_bottom_sheet when that include itself is
        // absent; views missing inside an include are named by the nested binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

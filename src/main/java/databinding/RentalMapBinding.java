/*
 * Binds the rental_map screen: a CoordinatorLayout root holding the toolbar, refresh, content
 * state, map and list views, plus three sub-layouts that each have their own binding. bind first
 * resolves ten plain views. For each sub-layout, it then finds the sub-layout's root by ID and
 * passes it to that binding's bind, so the nested bindings are complete before this constructor
 * runs. A missing plain view or sub-layout root is reported here. A view missing inside a
 * sub-layout makes the nested bind throw, and no later lookup is made.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import nl.dralara.R;
import nl.dralara.ui.components.deprecated_view.ContentState;

/**
 * Binding for the views that RentalMapFragment (rental/ui/map) touches: the map, the modality buttons and the list, detail and settings sheets.
 */
public final class RentalMapBinding implements ViewBinding {
    /**
     * This is the view given to bind, cast to CoordinatorLayout only after every lookup and nested
     * bind has succeeded.
     */
    private final CoordinatorLayout rootView;

    public final MaterialToolbar rentalMapToolbar;
    public final SwipeRefreshLayout rentalMapRefresh;
    public final ContentState rentalMapContent;
    /**
     * This is a second CoordinatorLayout, found below the root. It is never the root itself,
     * because child lookups skip the root.
     */
    public final CoordinatorLayout rentalMapContentContainer;
    public final FrameLayout mapContainer;
    public final LinearLayout modalityButtons;
    public final FrameLayout settingsButtonWrapper;
    public final CardView listBottomSheet;
    /**
     * It is typed as a plain View, so any view class carrying list_bottom_sheet_drag_bar satisfies
     * the lookup.
     */
    public final View listBottomSheetDragBar;
    public final EpoxyRecyclerView rentalMapRecycler;
    /**
     * These three fields hold nested bindings, and each one's getRoot is the view that bind found
     * under the matching ID in this layout.
     */
    public final RentalMapDetailBottomSheetBinding detailBottomSheet;
    public final RentalMapSettingsBottomSheetBinding settingsBottomSheet;
    public final RentalMapNoResultsBinding noResults;

    private RentalMapBinding(CoordinatorLayout rootView, MaterialToolbar rentalMapToolbar, SwipeRefreshLayout rentalMapRefresh, ContentState rentalMapContent, CoordinatorLayout rentalMapContentContainer, FrameLayout mapContainer, LinearLayout modalityButtons, FrameLayout settingsButtonWrapper, CardView listBottomSheet, View listBottomSheetDragBar, EpoxyRecyclerView rentalMapRecycler, RentalMapDetailBottomSheetBinding detailBottomSheet, RentalMapSettingsBottomSheetBinding settingsBottomSheet, RentalMapNoResultsBinding noResults) {
        this.rootView = rootView;
        this.rentalMapToolbar = rentalMapToolbar;
        this.rentalMapRefresh = rentalMapRefresh;
        this.rentalMapContent = rentalMapContent;
        this.rentalMapContentContainer = rentalMapContentContainer;
        this.mapContainer = mapContainer;
        this.modalityButtons = modalityButtons;
        this.settingsButtonWrapper = settingsButtonWrapper;
        this.listBottomSheet = listBottomSheet;
        this.listBottomSheetDragBar = listBottomSheetDragBar;
        this.rentalMapRecycler = rentalMapRecycler;
        this.detailBottomSheet = detailBottomSheet;
        this.settingsBottomSheet = settingsBottomSheet;
        this.noResults = noResults;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RentalMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RentalMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root that bind expects. When
        // attachToParent is true, the view is added by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.rental_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RentalMapBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // There are thirteen lookups in field order. The first null breaks out with its ID, and
        // every later lookup and nested bind is skipped.
        missingId: {
            id = R.id.rental_map_toolbar;
            MaterialToolbar rentalMapToolbar = ViewBindings.findChildViewById(rootView, id);
            if (rentalMapToolbar == null) {
                break missingId;
            }

            id = R.id.rental_map_refresh;
            SwipeRefreshLayout rentalMapRefresh = ViewBindings.findChildViewById(rootView, id);
            if (rentalMapRefresh == null) {
                break missingId;
            }

            id = R.id.rental_map_content;
            ContentState rentalMapContent = ViewBindings.findChildViewById(rootView, id);
            if (rentalMapContent == null) {
                break missingId;
            }

            id = R.id.rental_map_content_container;
            // The declared type is enforced at assignment: an ID placed on a view of another class
            // throws ClassCastException rather than being reported as missing.
            CoordinatorLayout rentalMapContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (rentalMapContentContainer == null) {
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

            id = R.id.settings_button_wrapper;
            FrameLayout settingsButtonWrapper = ViewBindings.findChildViewById(rootView, id);
            if (settingsButtonWrapper == null) {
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

            id = R.id.rental_map_recycler;
            EpoxyRecyclerView rentalMapRecycler = ViewBindings.findChildViewById(rootView, id);
            if (rentalMapRecycler == null) {
                break missingId;
            }

            // The view found under detail_bottom_sheet is passed whole to the nested bind. That
            // bind looks up its own IDs below it and casts it to CardView, so this view has to be
            // a CardView.
            id = R.id.detail_bottom_sheet;
            View detailBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (detailBottomSheet == null) {
                break missingId;
            }
            // If a view is absent inside the detail sheet, the exception comes from the nested
            // bind and names its ID, such as detail_bottom_sheet_content rather than
            // detail_bottom_sheet. settings_bottom_sheet and no_results are then never looked up.
            RentalMapDetailBottomSheetBinding binding_detailBottomSheet = RentalMapDetailBottomSheetBinding.bind(detailBottomSheet);

            id = R.id.settings_bottom_sheet;
            View settingsBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (settingsBottomSheet == null) {
                break missingId;
            }
            // Any exception thrown by this nested bind passes straight out of this method and
            // never reaches the labelled block's exit.
            RentalMapSettingsBottomSheetBinding binding_settingsBottomSheet = RentalMapSettingsBottomSheetBinding.bind(settingsBottomSheet);

            id = R.id.no_results;
            View noResults = ViewBindings.findChildViewById(rootView, id);
            if (noResults == null) {
                break missingId;
            }
            // no_results is the last lookup, so it is checked only after both sheets have been
            // bound.
            RentalMapNoResultsBinding binding_noResults = RentalMapNoResultsBinding.bind(noResults);

            // The nested bindings, not their raw views, are stored. Callers reach sheet children
            // through fields such as detailBottomSheet.planJourneyButton.
            return new RentalMapBinding((CoordinatorLayout) rootView, rentalMapToolbar, rentalMapRefresh, rentalMapContent, rentalMapContentContainer, mapContainer, modalityButtons, settingsButtonWrapper, listBottomSheet, listBottomSheetDragBar, rentalMapRecycler, binding_detailBottomSheet, binding_settingsBottomSheet, binding_noResults);
        }
        // Only plain lookups and sub-layout-root lookups end here. id names the first of them that
        // came back null; for example, it is R.id.map_container when the map host is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the activity_maps layout, whose root is a CoordinatorLayout.
 * The inflate overloads create the tree and pass it to bind, which looks up eleven plain views and
 * eight included layouts by id in a fixed order. Each included layout is found as a bare View and
 * turned into its own nested binding before the next lookup. Only when all nineteen lookups
 * succeed does bind call the private constructor, so no field of a returned instance is null. The
 * first absent id ends the search with a NullPointerException that names it.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;
import weldero.zalsafen.utils.customviews.shadowview.ShadowLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * There is no public constructor; callers obtain instances from inflate or bind, and because the
 * fields are final a binding keeps the views it was built with.
 */
public final class ActivityMapsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout bottomSheetBackgroundLayout;

    /**
     * The value from findViewById is assigned to the CustomSnack type, so a view under this id of
     * any other class fails with ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final CustomSnack customSnack;

    @NonNull
    public final ShadowLayout elevationDragModeTextViewLayout;

    /**
     * Include fields such as this one hold the nested binding built from the included view, not
     * the included view itself.
     */
    @NonNull
    public final ElevationLayoutBinding elevationSheetInclude;

    @NonNull
    public final FollowMeLayoutBinding followMeInclude;

    @NonNull
    public final MapHeaderLayoutBinding headerInclude;

    @NonNull
    public final LinearLayout hideAllLayoutsBottomSheet;

    @NonNull
    public final LocationsListLayoutBinding locationsSheetInclude;

    @NonNull
    public final BottomSheetBinding mainBottomSheetInclude;

    /**
     * Holds the fragment container view only; any fragment placed in it is not reached through
     * this binding.
     */
    @NonNull
    public final FragmentContainerView map;

    @NonNull
    public final AppCompatTextView mapAttributionsTextView;

    @NonNull
    public final MapButtonLayoutBinding mapButtonsInclude;

    @NonNull
    public final LinearLayout mapMarkerPopUpLayout;

    /**
     * A RelativeLayout found inside the tree, separate from the CoordinatorLayout kept in rootView
     * and returned by getRoot.
     */
    @NonNull
    public final RelativeLayout mapsRootLayout;

    @NonNull
    public final NavigationHeaderLayoutBinding navigationInclude;

    @NonNull
    public final PointOfInterestTitleLayoutBinding poiInclude;

    @NonNull
    public final SmoothProgressBar smoothProgressBar;

    @NonNull
    public final LinearLayout snapshotAnimationLayout;

    @NonNull
    public final LinearLayout statusBarLayout;

    /**
     * Set from the view passed to bind, cast to CoordinatorLayout; a root of another class makes
     * bind throw ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Parameter order matches the argument list in bind; five of these are LinearLayout, so
     * swapping two of them would compile yet bind the wrong views.
     */
    private ActivityMapsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout bottomSheetBackgroundLayout, @NonNull CustomSnack customSnack,
            @NonNull ShadowLayout elevationDragModeTextViewLayout,
            @NonNull ElevationLayoutBinding elevationSheetInclude,
            @NonNull FollowMeLayoutBinding followMeInclude,
            @NonNull MapHeaderLayoutBinding headerInclude,
            @NonNull LinearLayout hideAllLayoutsBottomSheet,
            @NonNull LocationsListLayoutBinding locationsSheetInclude,
            @NonNull BottomSheetBinding mainBottomSheetInclude, @NonNull FragmentContainerView map,
            @NonNull AppCompatTextView mapAttributionsTextView,
            @NonNull MapButtonLayoutBinding mapButtonsInclude,
            @NonNull LinearLayout mapMarkerPopUpLayout, @NonNull RelativeLayout mapsRootLayout,
            @NonNull NavigationHeaderLayoutBinding navigationInclude,
            @NonNull PointOfInterestTitleLayoutBinding poiInclude,
            @NonNull SmoothProgressBar smoothProgressBar,
            @NonNull LinearLayout snapshotAnimationLayout, @NonNull LinearLayout statusBarLayout) {
        this.rootView = rootView;
        this.bottomSheetBackgroundLayout = bottomSheetBackgroundLayout;
        this.customSnack = customSnack;
        this.elevationDragModeTextViewLayout = elevationDragModeTextViewLayout;
        this.elevationSheetInclude = elevationSheetInclude;
        this.followMeInclude = followMeInclude;
        this.headerInclude = headerInclude;
        this.hideAllLayoutsBottomSheet = hideAllLayoutsBottomSheet;
        this.locationsSheetInclude = locationsSheetInclude;
        this.mainBottomSheetInclude = mainBottomSheetInclude;
        this.map = map;
        this.mapAttributionsTextView = mapAttributionsTextView;
        this.mapButtonsInclude = mapButtonsInclude;
        this.mapMarkerPopUpLayout = mapMarkerPopUpLayout;
        this.mapsRootLayout = mapsRootLayout;
        this.navigationInclude = navigationInclude;
        this.poiInclude = poiInclude;
        this.smoothProgressBar = smoothProgressBar;
        this.snapshotAnimationLayout = snapshotAnimationLayout;
        this.statusBarLayout = statusBarLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so the parent only contributes layout params, then adds the
     * root itself when attachToParent is set; that case needs a non-null parent because addView is
     * called on it.
     */
    @NonNull
    public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_maps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also wrap a tree inflated elsewhere, provided every id below exists in it; findViewById
     * checks the passed view itself as well as its descendants.
     */
    @NonNull
    public static ActivityMapsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Each failed lookup leaves the labelled block with id still holding the failing id. For
        // example, if headerInclude is absent, the three plain views and the elevation and
        // follow-me includes are bound, id becomes R.id.headerInclude, and the break skips every
        // later lookup and the constructor.
        missingId: {
            id = R.id.bottomSheetBackgroundLayout;
            LinearLayout bottomSheetBackgroundLayout = rootView.findViewById(id);
            if (bottomSheetBackgroundLayout == null) {
                break missingId;
            }

            id = R.id.customSnack;
            CustomSnack customSnack = rootView.findViewById(id);
            if (customSnack == null) {
                break missingId;
            }

            id = R.id.elevationDragModeTextViewLayout;
            ShadowLayout elevationDragModeTextViewLayout = rootView.findViewById(id);
            if (elevationDragModeTextViewLayout == null) {
                break missingId;
            }

            id = R.id.elevationSheetInclude;
            View elevationSheetInclude = rootView.findViewById(id);
            if (elevationSheetInclude == null) {
                break missingId;
            }
            // The nested bind runs only after the null check, so it is never handed null, and the
            // nested binding exists before the next lookup starts.
            ElevationLayoutBinding binding_elevationSheetInclude = ElevationLayoutBinding.bind(elevationSheetInclude);

            id = R.id.followMeInclude;
            View followMeInclude = rootView.findViewById(id);
            if (followMeInclude == null) {
                break missingId;
            }
            FollowMeLayoutBinding binding_followMeInclude = FollowMeLayoutBinding.bind(followMeInclude);

            id = R.id.headerInclude;
            View headerInclude = rootView.findViewById(id);
            if (headerInclude == null) {
                break missingId;
            }
            MapHeaderLayoutBinding binding_headerInclude = MapHeaderLayoutBinding.bind(headerInclude);

            id = R.id.hideAllLayoutsBottomSheet;
            LinearLayout hideAllLayoutsBottomSheet = rootView.findViewById(id);
            if (hideAllLayoutsBottomSheet == null) {
                break missingId;
            }

            id = R.id.locationsSheetInclude;
            View locationsSheetInclude = rootView.findViewById(id);
            if (locationsSheetInclude == null) {
                break missingId;
            }
            LocationsListLayoutBinding binding_locationsSheetInclude = LocationsListLayoutBinding.bind(locationsSheetInclude);

            id = R.id.mainBottomSheetInclude;
            View mainBottomSheetInclude = rootView.findViewById(id);
            if (mainBottomSheetInclude == null) {
                break missingId;
            }
            BottomSheetBinding binding_mainBottomSheetInclude = BottomSheetBinding.bind(mainBottomSheetInclude);

            id = R.id.map;
            FragmentContainerView map = rootView.findViewById(id);
            if (map == null) {
                break missingId;
            }

            id = R.id.mapAttributionsTextView;
            AppCompatTextView mapAttributionsTextView = rootView.findViewById(id);
            if (mapAttributionsTextView == null) {
                break missingId;
            }

            id = R.id.mapButtonsInclude;
            View mapButtonsInclude = rootView.findViewById(id);
            if (mapButtonsInclude == null) {
                break missingId;
            }
            MapButtonLayoutBinding binding_mapButtonsInclude = MapButtonLayoutBinding.bind(mapButtonsInclude);

            id = R.id.mapMarkerPopUpLayout;
            LinearLayout mapMarkerPopUpLayout = rootView.findViewById(id);
            if (mapMarkerPopUpLayout == null) {
                break missingId;
            }

            id = R.id.mapsRootLayout;
            RelativeLayout mapsRootLayout = rootView.findViewById(id);
            if (mapsRootLayout == null) {
                break missingId;
            }

            id = R.id.navigationInclude;
            View navigationInclude = rootView.findViewById(id);
            if (navigationInclude == null) {
                break missingId;
            }
            NavigationHeaderLayoutBinding binding_navigationInclude = NavigationHeaderLayoutBinding.bind(navigationInclude);

            id = R.id.poiInclude;
            View poiInclude = rootView.findViewById(id);
            if (poiInclude == null) {
                break missingId;
            }
            PointOfInterestTitleLayoutBinding binding_poiInclude = PointOfInterestTitleLayoutBinding.bind(poiInclude);

            id = R.id.smoothProgressBar;
            SmoothProgressBar smoothProgressBar = rootView.findViewById(id);
            if (smoothProgressBar == null) {
                break missingId;
            }

            id = R.id.snapshotAnimationLayout;
            LinearLayout snapshotAnimationLayout = rootView.findViewById(id);
            if (snapshotAnimationLayout == null) {
                break missingId;
            }

            // statusBarLayout is the last lookup; getting past it means all nineteen views were
            // found.
            id = R.id.statusBarLayout;
            LinearLayout statusBarLayout = rootView.findViewById(id);
            if (statusBarLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly, with each include passed
            // as its nested binding; the cast of rootView to CoordinatorLayout happens here, after
            // all lookups succeed.
            return new ActivityMapsBinding((CoordinatorLayout) rootView, bottomSheetBackgroundLayout,
                    customSnack, elevationDragModeTextViewLayout, binding_elevationSheetInclude,
                    binding_followMeInclude, binding_headerInclude, hideAllLayoutsBottomSheet,
                    binding_locationsSheetInclude, binding_mainBottomSheetInclude, map,
                    mapAttributionsTextView, binding_mapButtonsInclude, mapMarkerPopUpLayout,
                    mapsRootLayout, binding_navigationInclude, binding_poiInclude,
                    smoothProgressBar, snapshotAnimationLayout, statusBarLayout);
        }
        // Reached only by a break; getResourceName gives the full package:type/entry name, such as
        // weldero.zalsafen:id/headerInclude in the example above, and the exception is a
        // NullPointerException even though no null was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

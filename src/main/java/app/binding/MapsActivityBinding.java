/*
 * Binds the map screen's layout to typed fields: plain views, one custom snackbar view, and seven
 * nested bindings built from included layouts. inflate builds the layout and passes its root to
 * bind. bind looks up every required id in a fixed order and stops at the first one missing. It
 * binds each include the moment its view is found, so an error inside an include surfaces before
 * any later top-level id is checked. The constructor only stores what bind found, so every field
 * of a built instance is non-null.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class MapsActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootCoordinator;

  @NonNull
  public final LinearLayout bottomSheetBackgroundLayout;

  @NonNull
  public final DataBottomSheetBinding bottomSheetInclude;

  @NonNull
  public final CustomSnack customSnack;

  @NonNull
  public final MapToolbarBinding headerInclude;

  @NonNull
  public final DialogCloseSaveBinding helperTextInclude;

  @NonNull
  public final LinearLayout hideAllLayoutsBottomSheet;

  @NonNull
  public final BottomSheetBinding mainBottomSheetInclude;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final AppCompatTextView mapAttributionsTextView;

  @NonNull
  public final ConstraintLayout mapButtonContainerLayout;

  @NonNull
  public final MapButtonsBinding mapButtonsInclude;

  @NonNull
  public final LinearLayout mapMarkerPopUpLayout;

  @NonNull
  public final RelativeLayout mapsRootLayout;

  @NonNull
  public final AppCompatImageView midPointCloseButton;

  @NonNull
  public final LinearLayout midPointLayout;

  @NonNull
  public final AppCompatTextView midPointTextView;

  @NonNull
  public final NavigationBinding navigationInclude;

  @NonNull
  public final CardView optionsButton;

  @NonNull
  public final PoiPopupBinding poiInclude;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout routeDrawLayout;

  @NonNull
  public final SmoothProgressBar smoothProgressBar;

  @NonNull
  public final LinearLayout snapshotAnimationLayout;

  private MapsActivityBinding(@NonNull CoordinatorLayout rootCoordinator,
      @NonNull LinearLayout bottomSheetBackgroundLayout,
      @NonNull DataBottomSheetBinding bottomSheetInclude, @NonNull CustomSnack customSnack,
      @NonNull MapToolbarBinding headerInclude, @NonNull DialogCloseSaveBinding helperTextInclude,
      @NonNull LinearLayout hideAllLayoutsBottomSheet,
      @NonNull BottomSheetBinding mainBottomSheetInclude, @NonNull FragmentContainerView map,
      @NonNull AppCompatTextView mapAttributionsTextView,
      @NonNull ConstraintLayout mapButtonContainerLayout,
      @NonNull MapButtonsBinding mapButtonsInclude,
      @NonNull LinearLayout mapMarkerPopUpLayout, @NonNull RelativeLayout mapsRootLayout,
      @NonNull AppCompatImageView midPointCloseButton, @NonNull LinearLayout midPointLayout,
      @NonNull AppCompatTextView midPointTextView, @NonNull NavigationBinding navigationInclude,
      @NonNull CardView optionsButton, @NonNull PoiPopupBinding poiInclude,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout routeDrawLayout,
      @NonNull SmoothProgressBar smoothProgressBar,
      @NonNull LinearLayout snapshotAnimationLayout) {
    this.rootCoordinator = rootCoordinator;
    this.bottomSheetBackgroundLayout = bottomSheetBackgroundLayout;
    this.bottomSheetInclude = bottomSheetInclude;
    this.customSnack = customSnack;
    this.headerInclude = headerInclude;
    this.helperTextInclude = helperTextInclude;
    this.hideAllLayoutsBottomSheet = hideAllLayoutsBottomSheet;
    this.mainBottomSheetInclude = mainBottomSheetInclude;
    this.map = map;
    this.mapAttributionsTextView = mapAttributionsTextView;
    this.mapButtonContainerLayout = mapButtonContainerLayout;
    this.mapButtonsInclude = mapButtonsInclude;
    this.mapMarkerPopUpLayout = mapMarkerPopUpLayout;
    this.mapsRootLayout = mapsRootLayout;
    this.midPointCloseButton = midPointCloseButton;
    this.midPointLayout = midPointLayout;
    this.midPointTextView = midPointTextView;
    this.navigationInclude = navigationInclude;
    this.optionsButton = optionsButton;
    this.poiInclude = poiInclude;
    this.coordinatorLayout = coordinatorLayout;
    this.routeDrawLayout = routeDrawLayout;
    this.smoothProgressBar = smoothProgressBar;
    this.snapshotAnimationLayout = snapshotAnimationLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootCoordinator;
  }

  @NonNull
  public static MapsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind then casts to
    // CoordinatorLayout. A true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapsActivityBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that after a break it names the first missing view; the
    // message therefore depends on the order of the checks below.
    int id;
    missingId: {
      id = R.id.bottomSheetBackgroundLayout;
      LinearLayout bottomSheetBackgroundLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetInclude;
      // Include roots are kept as plain View, because their type is checked by the nested bind
      // call that follows rather than by a cast here.
      View bottomSheetInclude = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetInclude == null) {
        break missingId;
      }
      // Happens before customSnack is looked up. If the data bottom sheet's own bind fails, a
      // missing customSnack is never reached or reported.
      DataBottomSheetBinding binding_bottomSheetInclude = DataBottomSheetBinding.bind(bottomSheetInclude);

      id = R.id.customSnack;
      // A view with this id but of another class throws ClassCastException here rather than the
      // missing-view exception.
      CustomSnack customSnack = (CustomSnack) ViewBindings.findChildViewById(rootView, id);
      if (customSnack == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Each include is bound right after its null check, in the same pattern as the data bottom
      // sheet above.
      MapToolbarBinding binding_headerInclude = MapToolbarBinding.bind(headerInclude);

      id = R.id.helperTextInclude;
      View helperTextInclude = ViewBindings.findChildViewById(rootView, id);
      if (helperTextInclude == null) {
        break missingId;
      }
      DialogCloseSaveBinding binding_helperTextInclude = DialogCloseSaveBinding.bind(helperTextInclude);

      id = R.id.hideAllLayoutsBottomSheet;
      LinearLayout hideAllLayoutsBottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hideAllLayoutsBottomSheet == null) {
        break missingId;
      }

      id = R.id.mainBottomSheetInclude;
      View mainBottomSheetInclude = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomSheetInclude == null) {
        break missingId;
      }
      BottomSheetBinding binding_mainBottomSheetInclude = BottomSheetBinding.bind(mainBottomSheetInclude);

      id = R.id.map;
      // Holds the map container view; only its presence and type are checked here.
      FragmentContainerView map = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapAttributionsTextView;
      AppCompatTextView mapAttributionsTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mapAttributionsTextView == null) {
        break missingId;
      }

      id = R.id.mapButtonContainerLayout;
      ConstraintLayout mapButtonContainerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapButtonContainerLayout == null) {
        break missingId;
      }

      id = R.id.mapButtonsInclude;
      View mapButtonsInclude = ViewBindings.findChildViewById(rootView, id);
      if (mapButtonsInclude == null) {
        break missingId;
      }
      MapButtonsBinding binding_mapButtonsInclude = MapButtonsBinding.bind(mapButtonsInclude);

      id = R.id.mapMarkerPopUpLayout;
      LinearLayout mapMarkerPopUpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapMarkerPopUpLayout == null) {
        break missingId;
      }

      id = R.id.mapsRootLayout;
      RelativeLayout mapsRootLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapsRootLayout == null) {
        break missingId;
      }

      id = R.id.midPointCloseButton;
      AppCompatImageView midPointCloseButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (midPointCloseButton == null) {
        break missingId;
      }

      id = R.id.midPointLayout;
      LinearLayout midPointLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (midPointLayout == null) {
        break missingId;
      }

      id = R.id.midPointTextView;
      AppCompatTextView midPointTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (midPointTextView == null) {
        break missingId;
      }

      id = R.id.navigationInclude;
      // The included navigation layout; a missing child inside it is reported by
      // NavigationBinding.bind with that child's own resource name.
      View navigationInclude = ViewBindings.findChildViewById(rootView, id);
      if (navigationInclude == null) {
        break missingId;
      }
      NavigationBinding binding_navigationInclude = NavigationBinding.bind(navigationInclude);

      id = R.id.optionsButton;
      CardView optionsButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.poiInclude;
      View poiInclude = ViewBindings.findChildViewById(rootView, id);
      if (poiInclude == null) {
        break missingId;
      }
      PoiPopupBinding binding_poiInclude = PoiPopupBinding.bind(poiInclude);

      // Taken from the root with no null check, so a root that is not a CoordinatorLayout throws
      // ClassCastException here, before the remaining ids are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.routeDrawLayout;
      RelativeLayout routeDrawLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (routeDrawLayout == null) {
        break missingId;
      }

      id = R.id.smoothProgressBar;
      // The library progress bar class must match exactly, or the cast fails.
      SmoothProgressBar smoothProgressBar = (SmoothProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (smoothProgressBar == null) {
        break missingId;
      }

      id = R.id.snapshotAnimationLayout;
      LinearLayout snapshotAnimationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (snapshotAnimationLayout == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters one for one. Several share
      // a type, such as the LinearLayouts and the AppCompatTextViews, so a swap would still
      // compile.
      return new MapsActivityBinding((CoordinatorLayout) rootView, bottomSheetBackgroundLayout,
          binding_bottomSheetInclude, customSnack, binding_headerInclude, binding_helperTextInclude,
          hideAllLayoutsBottomSheet, binding_mainBottomSheetInclude, map, mapAttributionsTextView,
          mapButtonContainerLayout, binding_mapButtonsInclude, mapMarkerPopUpLayout, mapsRootLayout,
          midPointCloseButton, midPointLayout, midPointTextView, binding_navigationInclude,
          optionsButton, binding_poiInclude, coordinatorLayout, routeDrawLayout, smoothProgressBar,
          snapshotAnimationLayout);
    }
    // Only reachable through a break. The id left by the failed lookup is turned into its full
    // resource name and thrown in a NullPointerException, not in a binding-specific exception
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

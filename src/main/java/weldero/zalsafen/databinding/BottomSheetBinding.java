/*
 * Gives typed access to the bottom sheet layout: an icon row, a view pager with its tab strip, a
 * shadow wrapper and five image views. The inflate methods build the tree from the bottom_sheet
 * layout and pass its root to bind. bind checks each required view in a fixed order and stops at
 * the first missing one, throwing a NullPointerException that names it. All fields are final and
 * set once, so a binding refers only to the single tree it was built from.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomViewPager;
import weldero.zalsafen.utils.customviews.shadowview.ShadowLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetIconsLayout;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final AppCompatImageView bottomSheetMapOptions;

  @NonNull
  public final AppCompatImageView bottomSheetNavigation;

  @NonNull
  public final AppCompatImageView bottomSheetPointsOfInterest;

  @NonNull
  public final AppCompatImageView bottomSheetRouteOptions;

  @NonNull
  public final AppCompatImageView bottomSheetShare;

  @NonNull
  public final CustomViewPager bottomSheetViewPager;

  /**
   * bind fills this with the root view itself rather than with a lookup, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainBottomSheet;

  @NonNull
  public final ShadowLayout mainBottomSheetShadow;

  @NonNull
  public final TabLayout viewPagerTabLayout;

  private BottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomSheetIconsLayout, @NonNull LinearLayout bottomSheetLayout,
      @NonNull AppCompatImageView bottomSheetMapOptions,
      @NonNull AppCompatImageView bottomSheetNavigation,
      @NonNull AppCompatImageView bottomSheetPointsOfInterest,
      @NonNull AppCompatImageView bottomSheetRouteOptions, @NonNull AppCompatImageView bottomSheetShare,
      @NonNull CustomViewPager bottomSheetViewPager, @NonNull RelativeLayout mainBottomSheet,
      @NonNull ShadowLayout mainBottomSheetShadow, @NonNull TabLayout viewPagerTabLayout) {
    this.rootView = rootView;
    this.bottomSheetIconsLayout = bottomSheetIconsLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetMapOptions = bottomSheetMapOptions;
    this.bottomSheetNavigation = bottomSheetNavigation;
    this.bottomSheetPointsOfInterest = bottomSheetPointsOfInterest;
    this.bottomSheetRouteOptions = bottomSheetRouteOptions;
    this.bottomSheetShare = bottomSheetShare;
    this.bottomSheetViewPager = bottomSheetViewPager;
    this.mainBottomSheet = mainBottomSheet;
    this.mainBottomSheetShadow = mainBottomSheetShadow;
    this.viewPagerTabLayout = viewPagerTabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for, so the root's
    // layout attributes are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root. With true it would return the
    // parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    // Attaching happens here, after inflation, so bind still receives the layout root whether or
    // not it was added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block to the error path below. Because id is
    // reassigned before each lookup, it always holds the ID of the view that was not found. The
    // order of the checks decides which name is reported when several views are absent.
    missingId: {
      id = R.id.bottomSheetIconsLayout;
      LinearLayout bottomSheetIconsLayout = rootView.findViewById(id);
      if (bottomSheetIconsLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayout;
      LinearLayout bottomSheetLayout = rootView.findViewById(id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetMapOptions;
      AppCompatImageView bottomSheetMapOptions = rootView.findViewById(id);
      if (bottomSheetMapOptions == null) {
        break missingId;
      }

      id = R.id.bottomSheetNavigation;
      AppCompatImageView bottomSheetNavigation = rootView.findViewById(id);
      if (bottomSheetNavigation == null) {
        break missingId;
      }

      id = R.id.bottomSheetPointsOfInterest;
      AppCompatImageView bottomSheetPointsOfInterest = rootView.findViewById(id);
      if (bottomSheetPointsOfInterest == null) {
        break missingId;
      }

      id = R.id.bottomSheetRouteOptions;
      AppCompatImageView bottomSheetRouteOptions = rootView.findViewById(id);
      if (bottomSheetRouteOptions == null) {
        break missingId;
      }

      id = R.id.bottomSheetShare;
      AppCompatImageView bottomSheetShare = rootView.findViewById(id);
      if (bottomSheetShare == null) {
        break missingId;
      }

      id = R.id.bottomSheetViewPager;
      CustomViewPager bottomSheetViewPager = rootView.findViewById(id);
      if (bottomSheetViewPager == null) {
        break missingId;
      }

      // No lookup is needed here: the root is this view. The cast both fills the field and
      // requires the root to be a RelativeLayout.
      RelativeLayout mainBottomSheet = (RelativeLayout) rootView;

      id = R.id.mainBottomSheetShadow;
      ShadowLayout mainBottomSheetShadow = rootView.findViewById(id);
      if (mainBottomSheetShadow == null) {
        break missingId;
      }

      id = R.id.viewPagerTabLayout;
      TabLayout viewPagerTabLayout = rootView.findViewById(id);
      if (viewPagerTabLayout == null) {
        break missingId;
      }

      // The cast root and mainBottomSheet are passed as separate arguments but are the same
      // object, so rootView and mainBottomSheet end up equal.
      return new BottomSheetBinding((RelativeLayout) rootView, bottomSheetIconsLayout,
          bottomSheetLayout, bottomSheetMapOptions, bottomSheetNavigation,
          bottomSheetPointsOfInterest, bottomSheetRouteOptions, bottomSheetShare,
          bottomSheetViewPager, mainBottomSheet, mainBottomSheetShadow, viewPagerTabLayout);
    }
    // Reached only through a break, so this path runs only when a required view is missing. The
    // numeric ID becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

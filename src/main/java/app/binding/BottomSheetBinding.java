/*
 * Holds direct references to the views of a bottom sheet whose root is a RelativeLayout, so
 * callers reach them through fields instead of repeated lookups. The only way to get an instance
 * is bind. It resolves each child id under the given root in a fixed order, stops at the first one
 * it cannot find, and reports that one by resource name. The result keeps the root for getRoot and
 * exposes every other view as a final public field that is never reassigned after bind returns.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomViewPager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.taldetix.shadowlayout.ShadowLayout;

/**
 * Instances come only from bind, so holding one means every listed child was found under the root
 * when bind ran.
 */
public final class BottomSheetBinding implements ViewBinding {
  /**
   * This is the view passed to bind. It stays private and is handed out only through getRoot.
   * bottomSheetRoot refers to this same object.
   */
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
   * This view is not looked up by id. bind stores the root view itself here, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout bottomSheetRoot;

  @NonNull
  public final ShadowLayout mainBottomSheetShadow;

  @NonNull
  public final TabLayout viewPagerTabLayout;

  /**
   * Only bind calls this. Several parameters share a type, so a swapped argument in bind's return
   * statement would still compile and silently cross two fields.
   */
  private BottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomSheetIconsLayout, @NonNull LinearLayout bottomSheetLayout,
      @NonNull AppCompatImageView bottomSheetMapOptions,
      @NonNull AppCompatImageView bottomSheetNavigation,
      @NonNull AppCompatImageView bottomSheetPointsOfInterest,
      @NonNull AppCompatImageView bottomSheetRouteOptions,
      @NonNull AppCompatImageView bottomSheetShare, @NonNull CustomViewPager bottomSheetViewPager,
      @NonNull RelativeLayout bottomSheetRoot, @NonNull ShadowLayout mainBottomSheetShadow,
      @NonNull TabLayout viewPagerTabLayout) {
    this.rootView = rootView;
    this.bottomSheetIconsLayout = bottomSheetIconsLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetMapOptions = bottomSheetMapOptions;
    this.bottomSheetNavigation = bottomSheetNavigation;
    this.bottomSheetPointsOfInterest = bottomSheetPointsOfInterest;
    this.bottomSheetRouteOptions = bottomSheetRouteOptions;
    this.bottomSheetShare = bottomSheetShare;
    this.bottomSheetViewPager = bottomSheetViewPager;
    this.bottomSheetRoot = bottomSheetRoot;
    this.mainBottomSheetShadow = mainBottomSheetShadow;
    this.viewPagerTabLayout = viewPagerTabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. The code after the
    // block therefore runs only on failure, while id still holds the id that was not found.
    missingId: {
      id = R.id.bottomSheetIconsLayout;
      LinearLayout bottomSheetIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetIconsLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayout;
      LinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheetMapOptions;
      AppCompatImageView bottomSheetMapOptions = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMapOptions == null) {
        break missingId;
      }

      id = R.id.bottomSheetNavigation;
      AppCompatImageView bottomSheetNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetNavigation == null) {
        break missingId;
      }

      id = R.id.bottomSheetPointsOfInterest;
      AppCompatImageView bottomSheetPointsOfInterest = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPointsOfInterest == null) {
        break missingId;
      }

      id = R.id.bottomSheetRouteOptions;
      AppCompatImageView bottomSheetRouteOptions = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRouteOptions == null) {
        break missingId;
      }

      id = R.id.bottomSheetShare;
      AppCompatImageView bottomSheetShare = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetShare == null) {
        break missingId;
      }

      id = R.id.bottomSheetViewPager;
      CustomViewPager bottomSheetViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetViewPager == null) {
        break missingId;
      }

      // This cast sits between lookups. With a root that is not a RelativeLayout, the first eight
      // lookups still run before a ClassCastException is thrown here.
      RelativeLayout bottomSheetRoot = (RelativeLayout) rootView;

      id = R.id.mainBottomSheetShadow;
      ShadowLayout mainBottomSheetShadow = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomSheetShadow == null) {
        break missingId;
      }

      id = R.id.viewPagerTabLayout;
      TabLayout viewPagerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTabLayout == null) {
        break missingId;
      }

      return new BottomSheetBinding((RelativeLayout) rootView, bottomSheetIconsLayout,
          bottomSheetLayout, bottomSheetMapOptions, bottomSheetNavigation,
          bottomSheetPointsOfInterest, bottomSheetRouteOptions, bottomSheetShare,
          bottomSheetViewPager, bottomSheetRoot, mainBottomSheetShadow, viewPagerTabLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if the
    // tab layout is missing, the name ends in id/viewPagerTabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a caller never receives a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

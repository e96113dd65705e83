/*
 * Gives typed references to every child of a bottom-sheet layout, already found, so callers need
 * no repeated id lookups. An instance comes only from the static bind. It takes an
 * already-inflated root and finds each required child by id. It wraps the viewElevation and
 * viewLocations children in their own binding classes and passes everything to the private
 * constructor. If a lookup returns null, bind stops there and throws a NullPointerException naming
 * that id, so a returned instance has every field set. All fields are final, and the class holds
 * no other state.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.StaticViewPager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetix.shadowlayout.ShadowLayout;

public final class DataBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dataBottomSheetTopLayout;

  @NonNull
  public final View distanceLayoutBackgroundLayout;

  @NonNull
  public final RelativeLayout distanceTimeLayout;

  @NonNull
  public final AppCompatTextView elevationGainUnitTextView;

  @NonNull
  public final RelativeLayout elevationInfoLayout;

  @NonNull
  public final View elevationLayoutBackgroundLayout;

  @NonNull
  public final AppCompatTextView elevationLossTextView;

  @NonNull
  public final AppCompatTextView elevationLossUnitTextView;

  @NonNull
  public final ShadowLayout elevationShadow;

  /**
   * Not found by a lookup: bind fills it from the root itself, so rootLayout, rootView and
   * getRoot() all refer to one object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Declared here but looked up second in bind, right after dataBottomSheetTopLayout; lookup
   * order, not field order, decides which id an error names.
   */
  @NonNull
  public final StaticViewPager dataViewPager;

  @NonNull
  public final AppCompatTextView totalDistanceTextView;

  @NonNull
  public final AppCompatTextView totalDistanceUnitTextView;

  @NonNull
  public final AppCompatTextView totalElevationGainTextView;

  @NonNull
  public final AppCompatTextView totalTimeTextView;

  /**
   * Holds the result of ElevationChartBinding.bind on the child with id viewElevation, not that
   * child view itself; viewLocations below is built the same way by LocationsListBinding.
   */
  @NonNull
  public final ElevationChartBinding viewElevation;

  @NonNull
  public final LocationsListBinding viewLocations;

  private DataBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dataBottomSheetTopLayout,
      @NonNull View distanceLayoutBackgroundLayout, @NonNull RelativeLayout distanceTimeLayout,
      @NonNull AppCompatTextView elevationGainUnitTextView, @NonNull RelativeLayout elevationInfoLayout,
      @NonNull View elevationLayoutBackgroundLayout, @NonNull AppCompatTextView elevationLossTextView,
      @NonNull AppCompatTextView elevationLossUnitTextView, @NonNull ShadowLayout elevationShadow,
      @NonNull RelativeLayout rootLayout, @NonNull StaticViewPager dataViewPager,
      @NonNull AppCompatTextView totalDistanceTextView, @NonNull AppCompatTextView totalDistanceUnitTextView,
      @NonNull AppCompatTextView totalElevationGainTextView, @NonNull AppCompatTextView totalTimeTextView,
      @NonNull ElevationChartBinding viewElevation, @NonNull LocationsListBinding viewLocations) {
    this.rootView = rootView;
    this.dataBottomSheetTopLayout = dataBottomSheetTopLayout;
    this.distanceLayoutBackgroundLayout = distanceLayoutBackgroundLayout;
    this.distanceTimeLayout = distanceTimeLayout;
    this.elevationGainUnitTextView = elevationGainUnitTextView;
    this.elevationInfoLayout = elevationInfoLayout;
    this.elevationLayoutBackgroundLayout = elevationLayoutBackgroundLayout;
    this.elevationLossTextView = elevationLossTextView;
    this.elevationLossUnitTextView = elevationLossUnitTextView;
    this.elevationShadow = elevationShadow;
    this.rootLayout = rootLayout;
    this.dataViewPager = dataViewPager;
    this.totalDistanceTextView = totalDistanceTextView;
    this.totalDistanceUnitTextView = totalDistanceUnitTextView;
    this.totalElevationGainTextView = totalElevationGainTextView;
    this.totalTimeTextView = totalTimeTextView;
    this.viewElevation = viewElevation;
    this.viewLocations = viewLocations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout, because casting it is the first step, before any lookup, so
   * a root of another class fails with ClassCastException instead of the absent-id message.
   */
  @NonNull
  public static DataBottomSheetBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    // When several children are absent, only the first in this lookup order is reported, since the
    // first break leaves the block.
    missingId: {
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.dataBottomSheetTopLayout;
      // findChildViewById searches below the root and yields null on no match; its generic result
      // is cast to the local's type on assignment, so a view with this id but another class throws
      // ClassCastException here.
      LinearLayout dataBottomSheetTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataBottomSheetTopLayout == null) {
        break missingId;
      }

      id = R.id.dataViewPager;
      StaticViewPager dataViewPager = ViewBindings.findChildViewById(rootView, id);
      if (dataViewPager == null) {
        break missingId;
      }

      id = R.id.distanceLayoutBackgroundLayout;
      // Typed as plain View, so a view of any class carrying this id passes without a cast check;
      // elevationLayoutBackgroundLayout works the same.
      View distanceLayoutBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayoutBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.distanceTimeLayout;
      RelativeLayout distanceTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceTimeLayout == null) {
        break missingId;
      }

      id = R.id.elevationGainUnitTextView;
      AppCompatTextView elevationGainUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (elevationGainUnitTextView == null) {
        break missingId;
      }

      id = R.id.elevationInfoLayout;
      RelativeLayout elevationInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (elevationInfoLayout == null) {
        break missingId;
      }

      id = R.id.elevationLayoutBackgroundLayout;
      View elevationLayoutBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (elevationLayoutBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.elevationLossTextView;
      AppCompatTextView elevationLossTextView = ViewBindings.findChildViewById(rootView, id);
      if (elevationLossTextView == null) {
        break missingId;
      }

      id = R.id.elevationLossUnitTextView;
      AppCompatTextView elevationLossUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (elevationLossUnitTextView == null) {
        break missingId;
      }

      id = R.id.elevationShadow;
      ShadowLayout elevationShadow = ViewBindings.findChildViewById(rootView, id);
      if (elevationShadow == null) {
        break missingId;
      }

      id = R.id.totalDistanceTextView;
      AppCompatTextView totalDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceTextView == null) {
        break missingId;
      }

      id = R.id.totalDistanceUnitTextView;
      AppCompatTextView totalDistanceUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceUnitTextView == null) {
        break missingId;
      }

      id = R.id.totalElevationGainTextView;
      AppCompatTextView totalElevationGainTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalElevationGainTextView == null) {
        break missingId;
      }

      id = R.id.totalTimeTextView;
      AppCompatTextView totalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextView == null) {
        break missingId;
      }

      id = R.id.viewElevation;
      // Taken as a plain View so the null check runs before the nested bind; anything
      // ElevationChartBinding.bind throws leaves this method unchanged, not as the absent-id
      // message.
      View viewElevation = ViewBindings.findChildViewById(rootView, id);
      if (viewElevation == null) {
        break missingId;
      }
      ElevationChartBinding binding_viewElevation = ElevationChartBinding.bind(viewElevation);

      id = R.id.viewLocations;
      View viewLocations = ViewBindings.findChildViewById(rootView, id);
      if (viewLocations == null) {
        break missingId;
      }
      LocationsListBinding binding_viewLocations = LocationsListBinding.bind(viewLocations);

      // The root is cast again for the rootView slot; it is the same object already passed as
      // rootLayout.
      return new DataBottomSheetBinding((RelativeLayout) rootView,
          dataBottomSheetTopLayout, distanceLayoutBackgroundLayout, distanceTimeLayout,
          elevationGainUnitTextView, elevationInfoLayout, elevationLayoutBackgroundLayout,
          elevationLossTextView, elevationLossUnitTextView, elevationShadow, rootLayout,
          dataViewPager, totalDistanceTextView, totalDistanceUnitTextView,
          totalElevationGainTextView, totalTimeTextView, binding_viewElevation,
          binding_viewLocations);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns that int into a package:type/entry name, for example one ending in id/dataViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

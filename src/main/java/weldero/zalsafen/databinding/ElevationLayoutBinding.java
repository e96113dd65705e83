/*
 * Gives typed access to the views of the elevation_layout resource, so callers do not repeat id
 * lookups. Both inflate overloads inflate the layout without letting the inflater attach it, add
 * it to the parent themselves when asked, and hand the root to bind. bind finds each required view
 * by id and reuses the root itself as the bottom-sheet view. It passes the included block to
 * ElevationPointLayoutBinding.bind, so one call wires the whole tree. Instances hold only final
 * references set once by the private constructor. If any required view is absent, bind throws
 * instead of returning a partly filled binding.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.mpchart.LineChart1;
import weldero.zalsafen.utils.customviews.shadowview.ShadowLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ElevationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chartIndicatorLayout;

  @NonNull
  public final RelativeLayout distanceTimeLayout;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up an id, so changes
   * made through either field affect one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout elevationBottomSheet;

  @NonNull
  public final LinearLayout elevationChartBackgroundLayout;

  @NonNull
  public final AppCompatTextView elevationGainUnitTextView;

  @NonNull
  public final AppCompatTextView elevationLossTextView;

  @NonNull
  public final AppCompatTextView elevationLossUnitTextView;

  /**
   * A nested binding rather than a View. The view found under R.id.elevationPointInclude becomes
   * its root, and its own fields reach the views inside the include.
   */
  @NonNull
  public final ElevationPointLayoutBinding elevationPointInclude;

  @NonNull
  public final ShadowLayout elevationShadow;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LineChart1 mpLineChartView;

  @NonNull
  public final AppCompatImageView openElevationLayoutButton;

  @NonNull
  public final AppCompatTextView totalDistanceTextView;

  @NonNull
  public final AppCompatTextView totalDistanceUnitTextView;

  @NonNull
  public final AppCompatTextView totalElevationGainTextView;

  @NonNull
  public final AppCompatTextView totalTimeTextView;

  @NonNull
  public final LinearLayout xAxisLayout;

  @NonNull
  public final LinearLayout yAxisLayout;

  private ElevationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chartIndicatorLayout, @NonNull RelativeLayout distanceTimeLayout,
      @NonNull RelativeLayout elevationBottomSheet, @NonNull LinearLayout elevationChartBackgroundLayout,
      @NonNull AppCompatTextView elevationGainUnitTextView,
      @NonNull AppCompatTextView elevationLossTextView,
      @NonNull AppCompatTextView elevationLossUnitTextView,
      @NonNull ElevationPointLayoutBinding elevationPointInclude,
      @NonNull ShadowLayout elevationShadow, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LineChart1 mpLineChartView,
      @NonNull AppCompatImageView openElevationLayoutButton,
      @NonNull AppCompatTextView totalDistanceTextView,
      @NonNull AppCompatTextView totalDistanceUnitTextView,
      @NonNull AppCompatTextView totalElevationGainTextView,
      @NonNull AppCompatTextView totalTimeTextView, @NonNull LinearLayout xAxisLayout,
      @NonNull LinearLayout yAxisLayout) {
    this.rootView = rootView;
    this.chartIndicatorLayout = chartIndicatorLayout;
    this.distanceTimeLayout = distanceTimeLayout;
    this.elevationBottomSheet = elevationBottomSheet;
    this.elevationChartBackgroundLayout = elevationChartBackgroundLayout;
    this.elevationGainUnitTextView = elevationGainUnitTextView;
    this.elevationLossTextView = elevationLossTextView;
    this.elevationLossUnitTextView = elevationLossUnitTextView;
    this.elevationPointInclude = elevationPointInclude;
    this.elevationShadow = elevationShadow;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.mpLineChartView = mpLineChartView;
    this.openElevationLayoutButton = openElevationLayoutButton;
    this.totalDistanceTextView = totalDistanceTextView;
    this.totalDistanceUnitTextView = totalDistanceUnitTextView;
    this.totalElevationGainTextView = totalElevationGainTextView;
    this.totalTimeTextView = totalTimeTextView;
    this.xAxisLayout = xAxisLayout;
    this.yAxisLayout = yAxisLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElevationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached, and the inflater has no
    // container from which to build layout parameters for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElevationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root gets layout parameters built from
    // it. Attaching is left to the next step, so the returned view is always the layout root and
    // not the parent.
    View root = inflater.inflate(R.layout.elevation_layout, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElevationLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The success path returns from inside this block. The code after it therefore runs only after
    // a break, with id still holding the lookup that failed.
    missingId: {
      // Lookups follow the fields' alphabetical order, so when several views are missing only the
      // first in that order is named. Each assignment also casts the found view, so a view with
      // the right id but another type throws ClassCastException here rather than breaking out.
      id = R.id.chartIndicatorLayout;
      LinearLayout chartIndicatorLayout = rootView.findViewById(id);
      if (chartIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.distanceTimeLayout;
      RelativeLayout distanceTimeLayout = rootView.findViewById(id);
      if (distanceTimeLayout == null) {
        break missingId;
      }

      // No lookup here, because the root is the bottom sheet. The cast throws ClassCastException
      // if the layout root is not a RelativeLayout. Since it runs after the first two lookups, a
      // missing chartIndicatorLayout or distanceTimeLayout is reported before a wrong root type.
      RelativeLayout elevationBottomSheet = (RelativeLayout) rootView;

      id = R.id.elevationChartBackgroundLayout;
      LinearLayout elevationChartBackgroundLayout = rootView.findViewById(id);
      if (elevationChartBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.elevationGainUnitTextView;
      AppCompatTextView elevationGainUnitTextView = rootView.findViewById(id);
      if (elevationGainUnitTextView == null) {
        break missingId;
      }

      id = R.id.elevationLossTextView;
      AppCompatTextView elevationLossTextView = rootView.findViewById(id);
      if (elevationLossTextView == null) {
        break missingId;
      }

      id = R.id.elevationLossUnitTextView;
      AppCompatTextView elevationLossUnitTextView = rootView.findViewById(id);
      if (elevationLossUnitTextView == null) {
        break missingId;
      }

      id = R.id.elevationPointInclude;
      View elevationPointInclude = rootView.findViewById(id);
      if (elevationPointInclude == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the included tree and throws with the id missing
      // there. The error can therefore name a view that is not a field of this class.
      ElevationPointLayoutBinding binding_elevationPointInclude = ElevationPointLayoutBinding.bind(elevationPointInclude);

      id = R.id.elevationShadow;
      ShadowLayout elevationShadow = rootView.findViewById(id);
      if (elevationShadow == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.mpLineChartView;
      LineChart1 mpLineChartView = rootView.findViewById(id);
      if (mpLineChartView == null) {
        break missingId;
      }

      id = R.id.openElevationLayoutButton;
      AppCompatImageView openElevationLayoutButton = rootView.findViewById(id);
      if (openElevationLayoutButton == null) {
        break missingId;
      }

      id = R.id.totalDistanceTextView;
      AppCompatTextView totalDistanceTextView = rootView.findViewById(id);
      if (totalDistanceTextView == null) {
        break missingId;
      }

      id = R.id.totalDistanceUnitTextView;
      AppCompatTextView totalDistanceUnitTextView = rootView.findViewById(id);
      if (totalDistanceUnitTextView == null) {
        break missingId;
      }

      id = R.id.totalElevationGainTextView;
      AppCompatTextView totalElevationGainTextView = rootView.findViewById(id);
      if (totalElevationGainTextView == null) {
        break missingId;
      }

      id = R.id.totalTimeTextView;
      AppCompatTextView totalTimeTextView = rootView.findViewById(id);
      if (totalTimeTextView == null) {
        break missingId;
      }

      id = R.id.xAxisLayout;
      LinearLayout xAxisLayout = rootView.findViewById(id);
      if (xAxisLayout == null) {
        break missingId;
      }

      id = R.id.yAxisLayout;
      LinearLayout yAxisLayout = rootView.findViewById(id);
      if (yAxisLayout == null) {
        break missingId;
      }

      // rootView and elevationBottomSheet receive the same object, cast a second time here.
      return new ElevationLayoutBinding((RelativeLayout) rootView, chartIndicatorLayout,
          distanceTimeLayout, elevationBottomSheet, elevationChartBackgroundLayout,
          elevationGainUnitTextView, elevationLossTextView, elevationLossUnitTextView,
          binding_elevationPointInclude, elevationShadow, linearLayout, linearLayout2,
          mpLineChartView, openElevationLayoutButton, totalDistanceTextView,
          totalDistanceUnitTextView, totalElevationGainTextView, totalTimeTextView, xAxisLayout,
          yAxisLayout);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if only
    // totalTimeTextView is absent, every earlier lookup succeeds, the break leaves id at
    // R.id.totalTimeTextView, and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

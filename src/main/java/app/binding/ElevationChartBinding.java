/*
 * Exposes typed references to the views of an elevation chart: a LineChart1 chart plus indicator
 * layouts and text views, taken from an already inflated tree. Only bind creates instances. It
 * finds each required view among the root's descendants, and the first one absent makes it throw
 * with that view's name.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.mpchart.LineChart1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * This class has no inflate method; the caller must supply a view that already contains these IDs
 * among its descendants.
 */
public final class ElevationChartBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout chartIndicatorLayout;

  public final LinearLayoutCompat elevationIndicatorLayout;

  public final AppCompatTextView elevationIndicatorTextView;

  public final TextView gradientIndicatorTextView;

  public final LineChart1 mpLineChartView;

  private ElevationChartBinding(RelativeLayout rootView,
      LinearLayout chartIndicatorLayout,
      LinearLayoutCompat elevationIndicatorLayout,
      AppCompatTextView elevationIndicatorTextView,
      TextView gradientIndicatorTextView, LineChart1 mpLineChartView) {
    this.rootView = rootView;
    this.chartIndicatorLayout = chartIndicatorLayout;
    this.elevationIndicatorLayout = elevationIndicatorLayout;
    this.elevationIndicatorTextView = elevationIndicatorTextView;
    this.gradientIndicatorTextView = gradientIndicatorTextView;
    this.mpLineChartView = mpLineChartView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order. If gradientIndicatorTextView is missing, the two indicator layouts
   * and elevationIndicatorTextView are found, id becomes R.id.gradientIndicatorTextView and the
   * break fires, so mpLineChartView is never searched.
   */
  public static ElevationChartBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.chartIndicatorLayout;
      LinearLayout chartIndicatorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chartIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.elevationIndicatorLayout;
      LinearLayoutCompat elevationIndicatorLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (elevationIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.elevationIndicatorTextView;
      AppCompatTextView elevationIndicatorTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (elevationIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.gradientIndicatorTextView;
      TextView gradientIndicatorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gradientIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.mpLineChartView;
      LineChart1 mpLineChartView = (LineChart1) ViewBindings.findChildViewById(rootView, id);
      if (mpLineChartView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this cast runs only after all five descendants were
      // found, and any other root class throws ClassCastException here.
      return new ElevationChartBinding((RelativeLayout) rootView, chartIndicatorLayout,
          elevationIndicatorLayout, elevationIndicatorTextView, gradientIndicatorTextView,
          mpLineChartView);
    }
    // id still holds the ID of the failing lookup here, so the message names that view's resource
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a RelativeLayout-rooted chart area to its marker image and its LineChart1 chart view. bind
 * looks both up by id and throws, naming the id, if either is absent.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.mpchart.LineChart1;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavigationChartBinding implements ViewBinding {
  private final RelativeLayout root;

  public final ImageView currentLocationGraphMarker;

  /**
   * Cast to the app's LineChart1 class, so the layout must declare that class or a subclass.
   */
  public final LineChart1 navigationChartView;

  private NavigationChartBinding(RelativeLayout root, ImageView currentLocationGraphMarker,
      LineChart1 navigationChartView) {
    this.root = root;
    this.currentLocationGraphMarker = currentLocationGraphMarker;
    this.navigationChartView = navigationChartView;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static NavigationChartBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the return. The marker is checked first, so it is the one reported when both
    // are missing.
    missingId: {
      id = R.id.currentLocationGraphMarker;
      ImageView currentLocationGraphMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentLocationGraphMarker == null) {
        break missingId;
      }

      id = R.id.navigationChartView;
      LineChart1 navigationChartView = (LineChart1) ViewBindings.findChildViewById(rootView, id);
      if (navigationChartView == null) {
        break missingId;
      }

      return new NavigationChartBinding((RelativeLayout) rootView, currentLocationGraphMarker,
          navigationChartView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

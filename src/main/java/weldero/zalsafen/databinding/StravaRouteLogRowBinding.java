/*
 * Binds one list-row layout, rooted at a LinearLayout, to typed references for an import text
 * view, a Google Maps MapView, a premium icon image and four text views. inflate builds
 * R.layout.strava_route_log_row and passes its root to bind. bind looks up the seven children by
 * id in field order and returns a binding, or throws a NullPointerException naming the first id
 * not found. Instances hold only these final references.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;

public final class StravaRouteLogRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView importRouteButton;

  /**
   * Holds a MapView from the Maps SDK. This class only stores it, so the lifecycle calls a MapView
   * needs, such as onCreate and onResume, are left to whoever uses the row.
   */
  @NonNull
  public final MapView liteListrowMap;

  @NonNull
  public final AppCompatImageView stravaListPremiumIconImageView;

  @NonNull
  public final AppCompatTextView stravaRouteCreationTimeTextView;

  @NonNull
  public final AppCompatTextView stravaRouteDistanceTextView;

  @NonNull
  public final AppCompatTextView stravaRouteElevationGainTextView;

  @NonNull
  public final AppCompatTextView stravaRouteNameTextView;

  /**
   * Stores the references unchecked. Its parameter order must match bind's argument order, because
   * five parameters share the AppCompatTextView type.
   */
  private StravaRouteLogRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView importRouteButton, @NonNull MapView liteListrowMap,
      @NonNull AppCompatImageView stravaListPremiumIconImageView,
      @NonNull AppCompatTextView stravaRouteCreationTimeTextView,
      @NonNull AppCompatTextView stravaRouteDistanceTextView,
      @NonNull AppCompatTextView stravaRouteElevationGainTextView,
      @NonNull AppCompatTextView stravaRouteNameTextView) {
    this.rootView = rootView;
    this.importRouteButton = importRouteButton;
    this.liteListrowMap = liteListrowMap;
    this.stravaListPremiumIconImageView = stravaListPremiumIconImageView;
    this.stravaRouteCreationTimeTextView = stravaRouteCreationTimeTextView;
    this.stravaRouteDistanceTextView = stravaRouteDistanceTextView;
    this.stravaRouteElevationGainTextView = stravaRouteElevationGainTextView;
    this.stravaRouteNameTextView = stravaRouteNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StravaRouteLogRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StravaRouteLogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the row's own LinearLayout root is returned rather than
    // the parent.
    View root = inflater.inflate(R.layout.strava_route_log_row, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StravaRouteLogRowBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, and id then names the view that was not found.
    missingId: {
      id = R.id.importRouteButton;
      AppCompatTextView importRouteButton = rootView.findViewById(id);
      if (importRouteButton == null) {
        break missingId;
      }

      // The id resource is lite_listrow_map, while the field is liteListrowMap. Renaming the
      // layout id means changing this reference, not the field.
      id = R.id.lite_listrow_map;
      MapView liteListrowMap = rootView.findViewById(id);
      if (liteListrowMap == null) {
        break missingId;
      }

      id = R.id.stravaListPremiumIconImageView;
      AppCompatImageView stravaListPremiumIconImageView = rootView.findViewById(id);
      if (stravaListPremiumIconImageView == null) {
        break missingId;
      }

      id = R.id.stravaRouteCreationTimeTextView;
      AppCompatTextView stravaRouteCreationTimeTextView = rootView.findViewById(id);
      if (stravaRouteCreationTimeTextView == null) {
        break missingId;
      }

      id = R.id.stravaRouteDistanceTextView;
      AppCompatTextView stravaRouteDistanceTextView = rootView.findViewById(id);
      if (stravaRouteDistanceTextView == null) {
        break missingId;
      }

      id = R.id.stravaRouteElevationGainTextView;
      AppCompatTextView stravaRouteElevationGainTextView = rootView.findViewById(id);
      if (stravaRouteElevationGainTextView == null) {
        break missingId;
      }

      id = R.id.stravaRouteNameTextView;
      AppCompatTextView stravaRouteNameTextView = rootView.findViewById(id);
      if (stravaRouteNameTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here,
      // after every lookup has succeeded.
      return new StravaRouteLogRowBinding((LinearLayout) rootView, importRouteButton, liteListrowMap,
          stravaListPremiumIconImageView, stravaRouteCreationTimeTextView,
          stravaRouteDistanceTextView, stravaRouteElevationGainTextView, stravaRouteNameTextView);
    }
    // Example: if stravaListPremiumIconImageView were absent, the two lookups before it would
    // succeed and the exception would name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the loading placeholder layout, whose root is a shimmer container, to typed references for
 * that root and five text views. inflate builds R.layout.strava_route_loading_view and passes the
 * root to bind. bind casts the root, looks up each text view by id in field order, and either
 * returns the binding or throws, naming the first id it could not find.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class StravaRouteLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one cast root for both
   * constructor arguments.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final AppCompatTextView stravaRouteDistanceTextView;

  @NonNull
  public final AppCompatTextView textview1;

  @NonNull
  public final AppCompatTextView textview2;

  @NonNull
  public final AppCompatTextView textview3;

  @NonNull
  public final AppCompatTextView textview5;

  /**
   * The parameters that share the AppCompatTextView type must stay in the same order as bind's
   * arguments. A swap would compile but bind text views to the wrong fields.
   */
  private StravaRouteLoadingViewBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull AppCompatTextView stravaRouteDistanceTextView, @NonNull AppCompatTextView textview1,
      @NonNull AppCompatTextView textview2, @NonNull AppCompatTextView textview3,
      @NonNull AppCompatTextView textview5) {
    this.rootView = rootView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.stravaRouteDistanceTextView = stravaRouteDistanceTextView;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview5 = textview5;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StravaRouteLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StravaRouteLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root comes back. parent must be
    // non-null if attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.strava_route_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root before any id lookup. A root that is not a ShimmerFrameLayout therefore fails
   * with ClassCastException before any missing-view check runs.
   */
  @NonNull
  public static StravaRouteLoadingViewBinding bind(@NonNull View rootView) {
    // The root view itself is the shimmer container.
    ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

    int id;
    // Any failed lookup breaks out of this block, leaving id set to the id that was not found.
    missingId: {
      id = R.id.stravaRouteDistanceTextView;
      AppCompatTextView stravaRouteDistanceTextView = rootView.findViewById(id);
      if (stravaRouteDistanceTextView == null) {
        break missingId;
      }

      id = R.id.textview1;
      AppCompatTextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      AppCompatTextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview3;
      AppCompatTextView textview3 = rootView.findViewById(id);
      if (textview3 == null) {
        break missingId;
      }

      id = R.id.textview5;
      AppCompatTextView textview5 = rootView.findViewById(id);
      if (textview5 == null) {
        break missingId;
      }

      // rootView is cast again here, so both of the first two arguments are the same object.
      return new StravaRouteLoadingViewBinding((ShimmerFrameLayout) rootView, shimmerViewContainer,
          stravaRouteDistanceTextView, textview1, textview2, textview3, textview5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

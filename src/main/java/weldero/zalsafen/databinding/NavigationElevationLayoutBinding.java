/*
 * Binds navigation_elevation_layout, a ConstraintLayout root with four required text views:
 * currentAltitudeTextView, currentGradientTextView, tv2 and tv4. The inflate overloads build the
 * tree and delegate to bind. bind resolves the four views in that order and throws a
 * NullPointerException that names the first id it cannot find. The binding stores the root and the
 * four views in final fields, so callers reach them through those fields or through getRoot.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NavigationElevationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView currentAltitudeTextView;

  @NonNull
  public final AppCompatTextView currentGradientTextView;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv4;

  private NavigationElevationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView currentAltitudeTextView,
      @NonNull AppCompatTextView currentGradientTextView, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv4) {
    this.rootView = rootView;
    this.currentAltitudeTextView = currentAltitudeTextView;
    this.currentGradientTextView = currentGradientTextView;
    this.tv2 = tv2;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationElevationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached. The caller must add getRoot() to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationElevationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The view is
    // added below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_elevation_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationElevationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currentAltitudeTextView;
      AppCompatTextView currentAltitudeTextView = rootView.findViewById(id);
      if (currentAltitudeTextView == null) {
        break missingId;
      }

      id = R.id.currentGradientTextView;
      AppCompatTextView currentGradientTextView = rootView.findViewById(id);
      if (currentGradientTextView == null) {
        break missingId;
      }

      // tv2 and tv4 are required just like the named views. If either is missing, bind fails even
      // when both measurement views are present.
      id = R.id.tv2;
      AppCompatTextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root of the wrong type passes the id checks
      // and then throws ClassCastException.
      return new NavigationElevationLayoutBinding((ConstraintLayout) rootView,
          currentAltitudeTextView, currentGradientTextView, tv2, tv4);
    }
    // id is the first lookup that returned null. For example, if only tv2 is absent, id holds
    // R.id.tv2, the tv4 lookup is skipped, and the message names tv2's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

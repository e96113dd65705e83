/*
 * Binds four text views of the remaining-route layout, whose root must be a ConstraintLayout.
 * inflate loads the layout and passes its root to bind. bind looks up the four children in a fixed
 * order and builds the binding only when all are found; otherwise it throws, naming the first
 * missing one.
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

public final class NavigationRemainingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView routeDistanceRemainingTextView;

  @NonNull
  public final AppCompatTextView routePercentCompletedTextView;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv4;

  private NavigationRemainingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView routeDistanceRemainingTextView,
      @NonNull AppCompatTextView routePercentCompletedTextView, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tv4) {
    this.rootView = rootView;
    this.routeDistanceRemainingTextView = routeDistanceRemainingTextView;
    this.routePercentCompletedTextView = routePercentCompletedTextView;
    this.tv2 = tv2;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationRemainingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationRemainingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only supplies layout params; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.navigation_remaining_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationRemainingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If, say, routePercentCompletedTextView is absent, the first lookup succeeds, id is then set
    // to R.id.routePercentCompletedTextView, the null check breaks out, and the exception reports
    // that name; later ids are never tried.
    missingId: {
      id = R.id.routeDistanceRemainingTextView;
      AppCompatTextView routeDistanceRemainingTextView = rootView.findViewById(id);
      if (routeDistanceRemainingTextView == null) {
        break missingId;
      }

      id = R.id.routePercentCompletedTextView;
      AppCompatTextView routePercentCompletedTextView = rootView.findViewById(id);
      if (routePercentCompletedTextView == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // The search covers only this root and its descendants, so a tv4 elsewhere in an enclosing
      // layout is not matched unless it lies under this root.
      id = R.id.tv4;
      AppCompatTextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new NavigationRemainingLayoutBinding((ConstraintLayout) rootView,
          routeDistanceRemainingTextView, routePercentCompletedTextView, tv2, tv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

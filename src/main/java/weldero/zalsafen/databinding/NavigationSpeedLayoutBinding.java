/*
 * Binds the current-speed text view and the tv4 text view of the speed layout, whose root must be
 * a ConstraintLayout. inflate loads the layout and delegates to bind, which checks both children
 * in order and throws, naming the first absent id, if either is missing.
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

public final class NavigationSpeedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView currentSpeedTextView;

  @NonNull
  public final AppCompatTextView tv4;

  private NavigationSpeedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView currentSpeedTextView, @NonNull AppCompatTextView tv4) {
    this.rootView = rootView;
    this.currentSpeedTextView = currentSpeedTextView;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationSpeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only supplies layout params; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.navigation_speed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationSpeedLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which id is reported: with both children missing, only
    // currentSpeedTextView is named, because the first null check already leaves the block.
    missingId: {
      id = R.id.currentSpeedTextView;
      AppCompatTextView currentSpeedTextView = rootView.findViewById(id);
      if (currentSpeedTextView == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new NavigationSpeedLayoutBinding((ConstraintLayout) rootView, currentSpeedTextView,
          tv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated view rooted at a ConstraintLayout to its two text views,
 * currentSpeedTextView and tv4. bind looks up each id in turn and builds the binding only when
 * both exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView currentSpeedTextView;

  @NonNull
  public final AppCompatTextView tv4;

  private SpeedBinding(@NonNull ConstraintLayout rootView,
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
  public static SpeedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.currentSpeedTextView;
      // The implicit cast to AppCompatTextView means a view of a different class under this id
      // throws ClassCastException, not the missing-view error.
      AppCompatTextView currentSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentSpeedTextView == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root of another type fails here with
      // ClassCastException.
      return new SpeedBinding((ConstraintLayout) rootView, currentSpeedTextView, tv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

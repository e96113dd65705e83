/*
 * Holds typed references to four text views inside an already inflated view rooted at a
 * ConstraintLayout. bind checks the four ids in a fixed order and stops at the first with no
 * matching descendant. It then throws a NullPointerException carrying that id's resource name.
 * Otherwise it hands the root and the four views to the private constructor. No inflate method
 * exists, so callers bind a view they got elsewhere.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RouteStatsBinding implements ViewBinding {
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

  private RouteStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView routeDistanceRemainingTextView,
      @NonNull AppCompatTextView routePercentCompletedTextView,
      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv4) {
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
  public static RouteStatsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The order of the lookups decides which id is reported: if both tv2 and tv4 are absent, only
    // tv2 is named.
    missingId: {
      id = R.id.routeDistanceRemainingTextView;
      // findChildViewById is generic, and this assignment casts its result to AppCompatTextView. A
      // view of another class under this id throws ClassCastException instead of the missing-view
      // error.
      AppCompatTextView routeDistanceRemainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeDistanceRemainingTextView == null) {
        break missingId;
      }

      id = R.id.routePercentCompletedTextView;
      AppCompatTextView routePercentCompletedTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePercentCompletedTextView == null) {
        break missingId;
      }

      id = R.id.tv2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new RouteStatsBinding((ConstraintLayout) rootView, routeDistanceRemainingTextView,
          routePercentCompletedTextView, tv2, tv4);
    }
    // The exception type is NullPointerException, so a missing view surfaces as a null failure
    // carrying the resource name rather than as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

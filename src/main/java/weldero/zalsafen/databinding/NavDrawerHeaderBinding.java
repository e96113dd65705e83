/*
 * Binds nav_drawer_header, a LinearLayout root holding a version text view and a premium indicator
 * layout with its own text view. The inflate overloads build the tree and delegate to bind. bind
 * resolves the three children in order and throws a NullPointerException that names the first id
 * it cannot find. The binding keeps the root and the three children in final fields, so it always
 * refers to the views that existed when bind ran.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class NavDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView zalsafenVersionTextView;

  @NonNull
  public final LinearLayout premiumIndicatorLayout;

  @NonNull
  public final AppCompatTextView premiumIndicatorTextView;

  private NavDrawerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView zalsafenVersionTextView,
      @NonNull LinearLayout premiumIndicatorLayout,
      @NonNull AppCompatTextView premiumIndicatorTextView) {
    this.rootView = rootView;
    this.zalsafenVersionTextView = zalsafenVersionTextView;
    this.premiumIndicatorLayout = premiumIndicatorLayout;
    this.premiumIndicatorTextView = premiumIndicatorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached header. The caller must add getRoot() to a container before the header is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_header, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zalsafenVersionTextView;
      AppCompatTextView zalsafenVersionTextView = rootView.findViewById(id);
      if (zalsafenVersionTextView == null) {
        break missingId;
      }

      id = R.id.premiumIndicatorLayout;
      // This lookup is made from the root, not from inside any other child. The indicator layout
      // and its text view below are therefore each checked on their own.
      LinearLayout premiumIndicatorLayout = rootView.findViewById(id);
      if (premiumIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.premiumIndicatorTextView;
      AppCompatTextView premiumIndicatorTextView = rootView.findViewById(id);
      if (premiumIndicatorTextView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a LinearLayout
      // passes every id check and then fails with ClassCastException instead of the missing-view
      // exception.
      return new NavDrawerHeaderBinding((LinearLayout) rootView, zalsafenVersionTextView,
          premiumIndicatorLayout, premiumIndicatorTextView);
    }
    // Reached only through a break. id identifies the first view that was not found, and the
    // lookups after it were skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

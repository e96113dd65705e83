/*
 * Gives typed access to the activity_url_share layout, rooted at a LinearLayout, with two inner
 * layouts and a progress text view. The inflate overloads inflate that layout, optionally add it
 * to a parent, and then call bind. bind resolves the three children by id in a fixed order. It
 * passes them to the private constructor, or throws a NullPointerException naming the first id it
 * could not find.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UrlShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyPartLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final AppCompatTextView progressTextView;

  private UrlShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyPartLayout,
      @NonNull LinearLayout progressLayout, @NonNull AppCompatTextView progressTextView) {
    this.rootView = rootView;
    this.emptyPartLayout = emptyPartLayout;
    this.progressLayout = progressLayout;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrlShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrlShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that adding the root is governed only by attachToParent. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_url_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrlShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If emptyPartLayout is absent, progressLayout and progressTextView are never looked up, so
    // only the first gap is reported.
    missingId: {
      id = R.id.emptyPartLayout;
      LinearLayout emptyPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyPartLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      AppCompatTextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      // The root is cast after the three lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new UrlShareBinding((LinearLayout) rootView, emptyPartLayout, progressLayout,
          progressTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

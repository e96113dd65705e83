/*
 * Holds typed references to the views of the activity_url_share layout, so callers do not repeat
 * ID lookups. Either inflate method builds the view tree and passes its root to bind. bind
 * resolves each required child by ID and stops at the first one it cannot find, throwing a
 * NullPointerException that names it.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityUrlShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyPartLayout;

  @NonNull
  public final LinearLayout progressLayout;

  private ActivityUrlShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyPartLayout, @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.emptyPartLayout = emptyPartLayout;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrlShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrlShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can turn the root's layout attributes into layout
    // parameters. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_url_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrlShareBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. At that point id
    // still holds the ID that failed.
    missingId: {
      id = R.id.emptyPartLayout;
      LinearLayout emptyPartLayout = rootView.findViewById(id);
      if (emptyPartLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityUrlShareBinding((LinearLayout) rootView, emptyPartLayout, progressLayout);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

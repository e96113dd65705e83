/*
 * Wraps the changelog screen: a RecyclerView for the entries and a toolbar that comes from an
 * included layout with its own binding. bind finds both by ID and hands the toolbar view to
 * IncludesToolbarBinding.bind. If either ID is absent, it throws a NullPointerException naming the
 * first missing one.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ChangelogActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView changelogRecyclerView;

  /**
   * Nested binding for the included toolbar, built from the view found under the toolbarLayout ID
   * rather than kept as a raw View.
   */
  @NonNull
  public final IncludesToolbarBinding toolbarLayout;

  private ChangelogActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView changelogRecyclerView, @NonNull IncludesToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.changelogRecyclerView = changelogRecyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, so the returned view is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.changelog_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.changelogRecyclerView;
      RecyclerView changelogRecyclerView = rootView.findViewById(id);
      if (changelogRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Looked up as a plain View because its children are resolved by the nested binding. Any
      // exception from that nested bind is not caught and leaves this method unchanged.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludesToolbarBinding binding_toolbarLayout = IncludesToolbarBinding.bind(toolbarLayout);

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ChangelogActivityBinding((LinearLayout) rootView, changelogRecyclerView,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references for the changelog_activity layout: a LinearLayout root, its RecyclerView
 * and an included toolbar wrapped in its own ToolbarBinding. The inflate overloads build the tree
 * and pass the root to bind, which checks the two ids in order before building the holder.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangelogActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView changelogRecyclerView;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  private ChangelogActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView changelogRecyclerView, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.changelogRecyclerView = changelogRecyclerView;
    this.toolbarBinding = toolbarBinding;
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
    // parent only supplies layout params here; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.changelog_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.changelogRecyclerView;
      RecyclerView changelogRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (changelogRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View because only its presence is checked here; any requirements on its
      // own children are left to ToolbarBinding.bind.
      View toolbarLayout = (View) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarLayout);

      return new ChangelogActivityBinding((LinearLayout) rootView, changelogRecyclerView,
          toolbarBinding);
    }
    // id holds whichever lookup failed, for example R.id.toolbarLayout when the recycler view was
    // found but the toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

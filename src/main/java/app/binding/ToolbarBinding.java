/*
 * Wraps a view that is itself a Toolbar, with no child lookups.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  private final Toolbar root;

  public final Toolbar toolbar;

  private ToolbarBinding(Toolbar root, Toolbar toolbar) {
    this.root = root;

    this.toolbar = toolbar;
  }

  @Override
  public Toolbar getRoot() {
    return root;
  }

  public static ToolbarBinding bind(View view) {
    // Rejects null explicitly. A view that is not a Toolbar fails the cast with
    // ClassCastException. After the cast, root and toolbar hold the same object.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbar = (Toolbar) view;
    return new ToolbarBinding((Toolbar) view, toolbar);
  }
}

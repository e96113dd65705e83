/*
 * Binds the changelog_type_layout, a LinearLayout holding a text view for a change type and a
 * container for that type's change texts. inflate builds the tree and calls bind. bind resolves
 * the container first, then the text view, and throws a NullPointerException naming whichever ID
 * is absent first.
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

public final class ChangelogTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeTextsLayout;

  @NonNull
  public final AppCompatTextView changeTypeTextView;

  private ChangelogTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changeTextsLayout, @NonNull AppCompatTextView changeTypeTextView) {
    this.rootView = rootView;
    this.changeTextsLayout = changeTextsLayout;
    this.changeTypeTextView = changeTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done separately, so the returned
    // view is the layout root.
    View root = inflater.inflate(R.layout.changelog_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogTypeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found;
      // the container is checked first.
      id = R.id.changeTextsLayout;
      LinearLayout changeTextsLayout = rootView.findViewById(id);
      if (changeTextsLayout == null) {
        break missingId;
      }

      id = R.id.changeTypeTextView;
      AppCompatTextView changeTypeTextView = rootView.findViewById(id);
      if (changeTypeTextView == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ChangelogTypeLayoutBinding((LinearLayout) rootView, changeTextsLayout,
          changeTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

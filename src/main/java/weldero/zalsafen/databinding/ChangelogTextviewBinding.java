/*
 * Binds the changelog_textview layout, a LinearLayout root holding one text view for a single
 * change entry. It follows the inflate-then-bind path and throws a NullPointerException if that
 * text view is absent.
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

public final class ChangelogTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView changeTextView;

  private ChangelogTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView changeTextView) {
    this.rootView = rootView;
    this.changeTextView = changeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done afterwards so that bind still
    // receives the layout root.
    View root = inflater.inflate(R.layout.changelog_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogTextviewBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, the block has one exit: a null lookup breaks out with id set to
    // the text view's ID.
    missingId: {
      id = R.id.changeTextView;
      AppCompatTextView changeTextView = rootView.findViewById(id);
      if (changeTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ChangelogTextviewBinding((LinearLayout) rootView, changeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

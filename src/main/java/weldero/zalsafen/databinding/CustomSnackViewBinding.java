/*
 * Binds the custom_snack_view layout, which is inflated directly into a caller-supplied parent
 * instead of producing its own root. inflate requires that parent, adds the layout's views to it,
 * then binds the parent. As a result, getRoot returns the parent, and the two text views are
 * looked up beneath it.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class CustomSnackViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView customSnackActionTextView;

  @NonNull
  public final AppCompatTextView customSnackTextView;

  private CustomSnackViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView customSnackActionTextView,
      @NonNull AppCompatTextView customSnackTextView) {
    this.rootView = rootView;
    this.customSnackActionTextView = customSnackActionTextView;
    this.customSnackTextView = customSnackTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnackViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException whose message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout to parent, so its top-level views become
    // children of parent. The returned view is not needed because bind works from parent.
    inflater.inflate(R.layout.custom_snack_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomSnackViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A failed lookup breaks out with id still set, so the error below names the missing text
      // view.
      id = R.id.customSnackActionTextView;
      AppCompatTextView customSnackActionTextView = rootView.findViewById(id);
      if (customSnackActionTextView == null) {
        break missingId;
      }

      id = R.id.customSnackTextView;
      AppCompatTextView customSnackTextView = rootView.findViewById(id);
      if (customSnackTextView == null) {
        break missingId;
      }

      // No cast is made: the root may be any View, because here it is the caller's parent rather
      // than a view taken from the layout.
      return new CustomSnackViewBinding(rootView, customSnackActionTextView, customSnackTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the simple_urb_button content directly into a caller-supplied container and binds its
 * single checked text label, treating the container itself as the root.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SimpleUrbButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatCheckedTextView ultraRadioButtonLabel;

  private SimpleUrbButtonBinding(@NonNull View rootView,
      @NonNull AppCompatCheckedTextView ultraRadioButtonLabel) {
    this.rootView = rootView;
    this.ultraRadioButtonLabel = ultraRadioButtonLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleUrbButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, the two-argument inflate attaches the new content to parent.
    inflater.inflate(R.layout.simple_urb_button, parent);
    // Binds against parent, so getRoot returns the caller's container rather than the inflated
    // content.
    return bind(parent);
  }

  @NonNull
  public static SimpleUrbButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ultraRadioButtonLabel;
      // If parent already holds another view with this ID, findViewById returns the first match in
      // the parent's tree, which may not be the newly inflated label.
      AppCompatCheckedTextView ultraRadioButtonLabel = rootView.findViewById(id);
      if (ultraRadioButtonLabel == null) {
        break missingId;
      }

      return new SimpleUrbButtonBinding(rootView, ultraRadioButtonLabel);
    }
    // Reached only when no label exists anywhere under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the icon and checked label of map_radio_button_layout after the layout's content has been
 * inflated straight into a parent supplied by the caller. Unlike the other bindings, this one has
 * no detached inflate. The parent is required and becomes the binding's root, so getRoot returns
 * that container, not a view created from the layout.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import com.taldetix.ultraradiobutton.RoundedCheckableImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class MapRadioButtonLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller passed in, not a view
   * defined by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedCheckableImageView ultraRadioButtonIcon;

  @NonNull
  public final CheckedTextView ultraRadioButtonLabel;

  private MapRadioButtonLayoutBinding(@NonNull View rootView,
      @NonNull RoundedCheckableImageView ultraRadioButtonIcon,
      @NonNull CheckedTextView ultraRadioButtonLabel) {
    this.rootView = rootView;
    this.ultraRadioButtonIcon = ultraRadioButtonIcon;
    this.ultraRadioButtonLabel = ultraRadioButtonLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapRadioButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws NullPointerException with the message "parent" before anything is inflated, because
    // this path has no way to proceed without a container.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the new content to parent. That is why
    // bind is then given parent and not the view returned by this call.
    inflater.inflate(R.layout.map_radio_button_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MapRadioButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ultraRadioButtonIcon;
      RoundedCheckableImageView ultraRadioButtonIcon = rootView.findViewById(id);
      if (ultraRadioButtonIcon == null) {
        break missingId;
      }

      id = R.id.ultraRadioButtonLabel;
      CheckedTextView ultraRadioButtonLabel = rootView.findViewById(id);
      if (ultraRadioButtonLabel == null) {
        break missingId;
      }

      return new MapRadioButtonLayoutBinding(rootView, ultraRadioButtonIcon, ultraRadioButtonLabel);
    }
    // Names ultraRadioButtonIcon if the icon was missing, and otherwise ultraRadioButtonLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

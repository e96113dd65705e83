/*
 * Binds a layout whose views are placed straight into a caller-supplied parent rather than under a
 * root of their own. inflate adds the layout's contents to parent, then bind searches parent for
 * the icon and the label. The binding's root is therefore the parent itself.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import com.taldetix.ultraradiobutton.CheckableImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the {@link R.layout#indicator_button}
 */
public final class IndicatorButtonBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind; after inflate this is the parent, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckableImageView ultraRadioButtonIcon;

  @NonNull
  public final CheckedTextView ultraRadioButtonLabel;

  private IndicatorButtonBinding(@NonNull View rootView,
      @NonNull CheckableImageView ultraRadioButtonIcon,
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

  /**
   * There is no parent-less overload, because the layout's views have to be placed inside an
   * existing container.
   */
  @NonNull
  public static IndicatorButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent.
    inflater.inflate(R.layout.indicator_button, parent);
    // Binding parent means getRoot() returns the container the views were added to.
    return bind(parent);
  }

  @NonNull
  public static IndicatorButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // If both the icon and the label are missing, only the icon's id is reported, because it is
    // checked first.
    missingId: {
      id = R.id.ultraRadioButtonIcon;
      CheckableImageView ultraRadioButtonIcon = rootView.findViewById(id);
      if (ultraRadioButtonIcon == null) {
        break missingId;
      }

      id = R.id.ultraRadioButtonLabel;
      CheckedTextView ultraRadioButtonLabel = rootView.findViewById(id);
      if (ultraRadioButtonLabel == null) {
        break missingId;
      }

      return new IndicatorButtonBinding(rootView, ultraRadioButtonIcon,
          ultraRadioButtonLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

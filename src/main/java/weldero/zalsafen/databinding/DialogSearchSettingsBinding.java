/*
 * Collects the views of dialog_search_settings under a RelativeLayout root: four UltraRadioButton
 * views, one image view and two UltraRadioGroup containers, each resolved by ID once in bind.
 * inflate creates the tree detached from any parent, optionally adds it, and hands it to bind.
 * bind walks seven lookups in the order written and either returns an instance with every field
 * populated or throws naming the first missing ID.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioButton;
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class DialogSearchSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UltraRadioButton globalSearchRadioButton;

  @NonNull
  public final AppCompatImageView googleSearchPremiumStar;

  @NonNull
  public final UltraRadioButton googleSearchRadioButton;

  @NonNull
  public final UltraRadioButton localSearchRadioButton;

  @NonNull
  public final UltraRadioButton osmSearchRadioButton;

  @NonNull
  public final UltraRadioGroup searchModePreferenceRadioGroup;

  @NonNull
  public final UltraRadioGroup searchSourcePreferenceRadioGroup;

  /**
   * Only bind calls this, and only after each of the seven views has been found, so no public
   * field is ever null.
   */
  private DialogSearchSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull UltraRadioButton globalSearchRadioButton,
      @NonNull AppCompatImageView googleSearchPremiumStar,
      @NonNull UltraRadioButton googleSearchRadioButton,
      @NonNull UltraRadioButton localSearchRadioButton,
      @NonNull UltraRadioButton osmSearchRadioButton,
      @NonNull UltraRadioGroup searchModePreferenceRadioGroup,
      @NonNull UltraRadioGroup searchSourcePreferenceRadioGroup) {
    this.rootView = rootView;
    this.globalSearchRadioButton = globalSearchRadioButton;
    this.googleSearchPremiumStar = googleSearchPremiumStar;
    this.googleSearchRadioButton = googleSearchRadioButton;
    this.localSearchRadioButton = localSearchRadioButton;
    this.osmSearchRadioButton = osmSearchRadioButton;
    this.searchModePreferenceRadioGroup = searchModePreferenceRadioGroup;
    this.searchSourcePreferenceRadioGroup = searchSourcePreferenceRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachToRoot stays false so the view passed on
    // to bind is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.dialog_search_settings, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in field order, and a break skips every later lookup; if both groups are
    // missing, the mode group is reported because it is checked before the source group.
    missingId: {
      id = R.id.globalSearchRadioButton;
      UltraRadioButton globalSearchRadioButton = rootView.findViewById(id);
      if (globalSearchRadioButton == null) {
        break missingId;
      }

      id = R.id.googleSearchPremiumStar;
      // The image view is required like the buttons, so a layout variant that drops it makes bind
      // throw rather than leave the field null.
      AppCompatImageView googleSearchPremiumStar = rootView.findViewById(id);
      if (googleSearchPremiumStar == null) {
        break missingId;
      }

      id = R.id.googleSearchRadioButton;
      UltraRadioButton googleSearchRadioButton = rootView.findViewById(id);
      if (googleSearchRadioButton == null) {
        break missingId;
      }

      id = R.id.localSearchRadioButton;
      UltraRadioButton localSearchRadioButton = rootView.findViewById(id);
      if (localSearchRadioButton == null) {
        break missingId;
      }

      id = R.id.osmSearchRadioButton;
      UltraRadioButton osmSearchRadioButton = rootView.findViewById(id);
      if (osmSearchRadioButton == null) {
        break missingId;
      }

      id = R.id.searchModePreferenceRadioGroup;
      UltraRadioGroup searchModePreferenceRadioGroup = rootView.findViewById(id);
      if (searchModePreferenceRadioGroup == null) {
        break missingId;
      }

      id = R.id.searchSourcePreferenceRadioGroup;
      UltraRadioGroup searchSourcePreferenceRadioGroup = rootView.findViewById(id);
      if (searchSourcePreferenceRadioGroup == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException even when every child was found.
      return new DialogSearchSettingsBinding((RelativeLayout) rootView, globalSearchRadioButton,
          googleSearchPremiumStar, googleSearchRadioButton, localSearchRadioButton,
          osmSearchRadioButton, searchModePreferenceRadioGroup, searchSourcePreferenceRadioGroup);
    }
    // id holds the value of the check that broke out; for example, a missing osmSearchRadioButton
    // gives a message ending in a name of the form package:id/osmSearchRadioButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

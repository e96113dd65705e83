/*
 * Gives typed access to the views of one saved-location list row: name, area and coordinate text,
 * marker and more images, and the rename, delete and show-on-map controls. inflate creates the row
 * from saved_location_list_row and passes it to bind. bind finds every required view under the
 * root, or throws naming the first one absent; only then does the private constructor store the
 * references. Each inflation builds a new tree, so each row needs its own binding.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SavedLocationRowBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the row root to that class; if the layout's root
   * element changes type, bind throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final LinearLayout deleteSavedLocationButton;

  public final LinearLayout renameSavedLocationButton;

  public final AppCompatTextView savedLocationAreaName;

  public final LinearLayout savedLocationInfoLayout;

  public final ConstraintLayout savedLocationItemOptionsLayout;

  public final AppCompatTextView savedLocationLatLng;

  public final AppCompatImageView savedLocationMapMarkerImageView;

  public final AppCompatImageView savedLocationMoreButton;

  public final AppCompatTextView savedLocationName;

  public final AppCompatImageView showOnMapSavedLocationButton;

  /**
   * Private and called only from bind, after every argument has been checked for null. The
   * parameter order must stay in step with the argument list at the return in bind, because
   * neighbours sharing a type could be swapped and still compile.
   */
  private SavedLocationRowBinding(LinearLayout rootView,
      LinearLayout deleteSavedLocationButton,
      LinearLayout renameSavedLocationButton,
      AppCompatTextView savedLocationAreaName,
      LinearLayout savedLocationInfoLayout,
      ConstraintLayout savedLocationItemOptionsLayout,
      AppCompatTextView savedLocationLatLng,
      AppCompatImageView savedLocationMapMarkerImageView,
      AppCompatImageView savedLocationMoreButton,
      AppCompatTextView savedLocationName,
      AppCompatImageView showOnMapSavedLocationButton) {
    this.rootView = rootView;
    this.deleteSavedLocationButton = deleteSavedLocationButton;
    this.renameSavedLocationButton = renameSavedLocationButton;
    this.savedLocationAreaName = savedLocationAreaName;
    this.savedLocationInfoLayout = savedLocationInfoLayout;
    this.savedLocationItemOptionsLayout = savedLocationItemOptionsLayout;
    this.savedLocationLatLng = savedLocationLatLng;
    this.savedLocationMapMarkerImageView = savedLocationMapMarkerImageView;
    this.savedLocationMoreButton = savedLocationMoreButton;
    this.savedLocationName = savedLocationName;
    this.showOnMapSavedLocationButton = showOnMapSavedLocationButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With no parent, LayoutInflater builds
   * no layout params for the row's root from one.
   */
  public static SavedLocationRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SavedLocationRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the row root itself; attaching happens
    // in the next step when requested.
    View root = inflater.inflate(R.layout.saved_location_list_row, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the row IDs. Lookups run in field order, and the
   * first null breaks out with id still set to that view's ID. For example, if savedLocationLatLng
   * is absent, the five lookups before it succeed, the break fires and the last four views are
   * never searched.
   */
  public static SavedLocationRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.deleteSavedLocationButton;
      LinearLayout deleteSavedLocationButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteSavedLocationButton == null) {
        break missingId;
      }

      id = R.id.renameSavedLocationButton;
      LinearLayout renameSavedLocationButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (renameSavedLocationButton == null) {
        break missingId;
      }

      id = R.id.savedLocationAreaName;
      AppCompatTextView savedLocationAreaName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationAreaName == null) {
        break missingId;
      }

      id = R.id.savedLocationInfoLayout;
      LinearLayout savedLocationInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationInfoLayout == null) {
        break missingId;
      }

      id = R.id.savedLocationItemOptionsLayout;
      ConstraintLayout savedLocationItemOptionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationItemOptionsLayout == null) {
        break missingId;
      }

      id = R.id.savedLocationLatLng;
      AppCompatTextView savedLocationLatLng = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationLatLng == null) {
        break missingId;
      }

      id = R.id.savedLocationMapMarkerImageView;
      AppCompatImageView savedLocationMapMarkerImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationMapMarkerImageView == null) {
        break missingId;
      }

      id = R.id.savedLocationMoreButton;
      AppCompatImageView savedLocationMoreButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationMoreButton == null) {
        break missingId;
      }

      id = R.id.savedLocationName;
      AppCompatTextView savedLocationName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationName == null) {
        break missingId;
      }

      id = R.id.showOnMapSavedLocationButton;
      AppCompatImageView showOnMapSavedLocationButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (showOnMapSavedLocationButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten descendants were found.
      return new SavedLocationRowBinding((LinearLayout) rootView, deleteSavedLocationButton,
          renameSavedLocationButton, savedLocationAreaName, savedLocationInfoLayout,
          savedLocationItemOptionsLayout, savedLocationLatLng, savedLocationMapMarkerImageView,
          savedLocationMoreButton, savedLocationName, showOnMapSavedLocationButton);
    }
    // Converts the numeric ID into its resource name for the message, so the error names the
    // missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

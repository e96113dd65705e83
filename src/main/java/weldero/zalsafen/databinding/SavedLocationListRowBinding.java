/*
 * Holds typed references to the views of the saved-location list row so callers avoid repeated
 * lookups. Either inflate overload creates the layout and passes its root to bind. bind looks up
 * each of the ten child views by ID and calls the private constructor only when all of them were
 * found, so a binding never holds a null field. Otherwise bind throws, naming the first ID it
 * could not find. getRoot returns the row's outer LinearLayout.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SavedLocationListRowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed LinearLayout because bind casts the
   * supplied root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deleteSavedLocationButton;

  @NonNull
  public final LinearLayout renameSavedLocationButton;

  @NonNull
  public final AppCompatTextView savedLocationAreaName;

  @NonNull
  public final LinearLayout savedLocationInfoLayout;

  @NonNull
  public final ConstraintLayout savedLocationItemOptionsLayout;

  @NonNull
  public final AppCompatTextView savedLocationLatLng;

  @NonNull
  public final AppCompatImageView savedLocationMapMarkerImageView;

  @NonNull
  public final AppCompatImageView savedLocationMoreButton;

  @NonNull
  public final AppCompatTextView savedLocationName;

  @NonNull
  public final AppCompatImageView showOnMapSavedLocationButton;

  /**
   * Reachable only from bind, which checks every view for null before calling it.
   */
  private SavedLocationListRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deleteSavedLocationButton,
      @NonNull LinearLayout renameSavedLocationButton,
      @NonNull AppCompatTextView savedLocationAreaName,
      @NonNull LinearLayout savedLocationInfoLayout,
      @NonNull ConstraintLayout savedLocationItemOptionsLayout,
      @NonNull AppCompatTextView savedLocationLatLng,
      @NonNull AppCompatImageView savedLocationMapMarkerImageView,
      @NonNull AppCompatImageView savedLocationMoreButton,
      @NonNull AppCompatTextView savedLocationName,
      @NonNull AppCompatImageView showOnMapSavedLocationButton) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedLocationListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedLocationListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the row's own root rather than the parent, which is
    // the view bind must receive. A non-null parent still lets the inflater build matching layout
    // params. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.saved_location_list_row, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedLocationListRowBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it holds the ID of the first view that was not
    // found; later views are never searched.
    int id;
    // A full pass returns from inside this labeled block, so only a break reaches the exception
    // code after it.
    missingId: {
      id = R.id.deleteSavedLocationButton;
      // findViewById searches rootView and all its descendants, so a match anywhere in the row's
      // tree counts.
      LinearLayout deleteSavedLocationButton = rootView.findViewById(id);
      if (deleteSavedLocationButton == null) {
        break missingId;
      }

      id = R.id.renameSavedLocationButton;
      LinearLayout renameSavedLocationButton = rootView.findViewById(id);
      if (renameSavedLocationButton == null) {
        break missingId;
      }

      id = R.id.savedLocationAreaName;
      AppCompatTextView savedLocationAreaName = rootView.findViewById(id);
      if (savedLocationAreaName == null) {
        break missingId;
      }

      id = R.id.savedLocationInfoLayout;
      LinearLayout savedLocationInfoLayout = rootView.findViewById(id);
      if (savedLocationInfoLayout == null) {
        break missingId;
      }

      id = R.id.savedLocationItemOptionsLayout;
      ConstraintLayout savedLocationItemOptionsLayout = rootView.findViewById(id);
      if (savedLocationItemOptionsLayout == null) {
        break missingId;
      }

      id = R.id.savedLocationLatLng;
      AppCompatTextView savedLocationLatLng = rootView.findViewById(id);
      if (savedLocationLatLng == null) {
        break missingId;
      }

      id = R.id.savedLocationMapMarkerImageView;
      AppCompatImageView savedLocationMapMarkerImageView = rootView.findViewById(id);
      if (savedLocationMapMarkerImageView == null) {
        break missingId;
      }

      id = R.id.savedLocationMoreButton;
      AppCompatImageView savedLocationMoreButton = rootView.findViewById(id);
      if (savedLocationMoreButton == null) {
        break missingId;
      }

      id = R.id.savedLocationName;
      AppCompatTextView savedLocationName = rootView.findViewById(id);
      if (savedLocationName == null) {
        break missingId;
      }

      id = R.id.showOnMapSavedLocationButton;
      AppCompatImageView showOnMapSavedLocationButton = rootView.findViewById(id);
      if (showOnMapSavedLocationButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // supplied root is not a LinearLayout, even though every child was found.
      return new SavedLocationListRowBinding((LinearLayout) rootView, deleteSavedLocationButton,
          renameSavedLocationButton, savedLocationAreaName, savedLocationInfoLayout,
          savedLocationItemOptionsLayout, savedLocationLatLng, savedLocationMapMarkerImageView,
          savedLocationMoreButton, savedLocationName, showOnMapSavedLocationButton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // For example, a row lacking savedLocationLatLng gives a message ending in
    // id/savedLocationLatLng.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

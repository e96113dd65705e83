/*
 * Gives typed access to the root and four children of a row inflated from
 * R.layout.location_group_search_list_row. The inflate methods build the tree and hand its root to
 * bind. bind finds three children by ID, uses the root as the fourth, then looks up the last
 * child, and only then calls the private constructor. The first child it cannot find aborts
 * binding with a NullPointerException, so every field of a constructed binding is non-null.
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

public final class LocationGroupSearchListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView locationAlreadySavedTextView;

  @NonNull
  public final AppCompatImageView locationGroupMarkerIconImageView;

  @NonNull
  public final AppCompatTextView locationGroupNameTextView;

  /**
   * bind fills this with the root view itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout savedLocationItemRootLayout;

  @NonNull
  public final LinearLayout savedLocationTextLayout;

  /**
   * Called only from bind with already-checked views, in the same order as this parameter list.
   */
  private LocationGroupSearchListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView locationAlreadySavedTextView,
      @NonNull AppCompatImageView locationGroupMarkerIconImageView,
      @NonNull AppCompatTextView locationGroupNameTextView,
      @NonNull ConstraintLayout savedLocationItemRootLayout,
      @NonNull LinearLayout savedLocationTextLayout) {
    this.rootView = rootView;
    this.locationAlreadySavedTextView = locationAlreadySavedTextView;
    this.locationGroupMarkerIconImageView = locationGroupMarkerIconImageView;
    this.locationGroupNameTextView = locationGroupNameTextView;
    this.savedLocationItemRootLayout = savedLocationItemRootLayout;
    this.savedLocationTextLayout = savedLocationTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationGroupSearchListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationGroupSearchListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only shapes the root's layout parameters. It
    // must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.location_group_search_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationGroupSearchListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still set to the ID that failed, which the
    // code after the block turns into a resource name.
    missingId: {
      id = R.id.locationAlreadySavedTextView;
      AppCompatTextView locationAlreadySavedTextView = rootView.findViewById(id);
      if (locationAlreadySavedTextView == null) {
        break missingId;
      }

      id = R.id.locationGroupMarkerIconImageView;
      AppCompatImageView locationGroupMarkerIconImageView = rootView.findViewById(id);
      if (locationGroupMarkerIconImageView == null) {
        break missingId;
      }

      id = R.id.locationGroupNameTextView;
      AppCompatTextView locationGroupNameTextView = rootView.findViewById(id);
      if (locationGroupNameTextView == null) {
        break missingId;
      }

      // Not looked up by ID; the root is cast. After the three lookups above pass, a root element
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout savedLocationItemRootLayout = (ConstraintLayout) rootView;

      id = R.id.savedLocationTextLayout;
      LinearLayout savedLocationTextLayout = rootView.findViewById(id);
      if (savedLocationTextLayout == null) {
        break missingId;
      }

      return new LocationGroupSearchListRowBinding((ConstraintLayout) rootView,
          locationAlreadySavedTextView, locationGroupMarkerIconImageView,
          locationGroupNameTextView, savedLocationItemRootLayout, savedLocationTextLayout);
    }
    // Example: if only locationGroupNameTextView is missing, the two earlier checks pass, id holds
    // its ID when the break happens, and that ID's name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

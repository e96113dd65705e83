/*
 * Gives callers final, typed references to the views of R.layout.locations_list_layout, whose root
 * is a ShadowLayout. The inflate methods build the tree and pass its root to bind. bind finds ten
 * children by ID in a fixed order (image views, text views, a LinearLayout, a ConstraintLayout and
 * a RecyclerView), uses the root as an eleventh field, and only then builds the binding. If any ID
 * is not found, bind stops at that lookup and throws a NullPointerException naming it, so no
 * partly filled binding is ever returned.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.shadowview.ShadowLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once by the private constructor, so a binding always refers to the
 * views found when bind ran.
 */
public final class LocationsListLayoutBinding implements ViewBinding {
  /**
   * Typed as the project's ShadowLayout, so getRoot() returns that type and bind requires the
   * layout's root element to be one.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView clearMapToolbarButton;

  @NonNull
  public final AppCompatImageView closeLocationsRecyclerViewLayout;

  @NonNull
  public final AppCompatTextView closeTextView;

  @NonNull
  public final AppCompatTextView emptyLocationsListTextView;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Not found by ID: bind assigns the root view here, so this field and getRoot() are the same
   * object.
   */
  @NonNull
  public final ShadowLayout locationListBottomSheet;

  @NonNull
  public final ConstraintLayout locationListToolbar;

  @NonNull
  public final RecyclerView locationsRecyclerView;

  @NonNull
  public final AppCompatImageView saveRouteToolbarButton;

  @NonNull
  public final AppCompatTextView saveTextView;

  @NonNull
  public final AppCompatTextView toolbarTitleTextView;

  /**
   * Only bind calls this, after all ten lookups returned non-null. Several parameters share a
   * type, so the order must match the call in bind exactly.
   */
  private LocationsListLayoutBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageView clearMapToolbarButton,
      @NonNull AppCompatImageView closeLocationsRecyclerViewLayout,
      @NonNull AppCompatTextView closeTextView,
      @NonNull AppCompatTextView emptyLocationsListTextView,
      @NonNull LinearLayout linearLayout4, @NonNull ShadowLayout locationListBottomSheet,
      @NonNull ConstraintLayout locationListToolbar, @NonNull RecyclerView locationsRecyclerView,
      @NonNull AppCompatImageView saveRouteToolbarButton,
      @NonNull AppCompatTextView saveTextView, @NonNull AppCompatTextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.clearMapToolbarButton = clearMapToolbarButton;
    this.closeLocationsRecyclerViewLayout = closeLocationsRecyclerViewLayout;
    this.closeTextView = closeTextView;
    this.emptyLocationsListTextView = emptyLocationsListTextView;
    this.linearLayout4 = linearLayout4;
    this.locationListBottomSheet = locationListBottomSheet;
    this.locationListToolbar = locationListToolbar;
    this.locationsRecyclerView = locationsRecyclerView;
    this.saveRouteToolbarButton = saveRouteToolbarButton;
    this.saveTextView = saveTextView;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters declared on the root element are not applied, and
    // getRoot() is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies layout parameters. When
    // attachToParent is true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.locations_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view throws only after the root has already
    // joined the parent.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each required ID in order, stopping at the first one
   * that returns null. A rootView that is not a ShadowLayout throws ClassCastException once the
   * five lookups before the cast have passed.
   */
  @NonNull
  public static LocationsListLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clearMapToolbarButton;
      AppCompatImageView clearMapToolbarButton = rootView.findViewById(id);
      if (clearMapToolbarButton == null) {
        break missingId;
      }

      id = R.id.closeLocationsRecyclerViewLayout;
      AppCompatImageView closeLocationsRecyclerViewLayout = rootView.findViewById(id);
      if (closeLocationsRecyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.closeTextView;
      AppCompatTextView closeTextView = rootView.findViewById(id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.emptyLocationsListTextView;
      AppCompatTextView emptyLocationsListTextView = rootView.findViewById(id);
      if (emptyLocationsListTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // The root itself fills this field without a lookup; the cast is the only check on its type.
      ShadowLayout locationListBottomSheet = (ShadowLayout) rootView;

      id = R.id.locationListToolbar;
      ConstraintLayout locationListToolbar = rootView.findViewById(id);
      if (locationListToolbar == null) {
        break missingId;
      }

      id = R.id.locationsRecyclerView;
      // The result is cast to RecyclerView on assignment, so an element with this ID but another
      // view type throws ClassCastException instead of breaking out.
      RecyclerView locationsRecyclerView = rootView.findViewById(id);
      if (locationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveRouteToolbarButton;
      AppCompatImageView saveRouteToolbarButton = rootView.findViewById(id);
      if (saveRouteToolbarButton == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      AppCompatTextView saveTextView = rootView.findViewById(id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      AppCompatTextView toolbarTitleTextView = rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // Reached only when no lookup failed. rootView is cast again here and also passed as
      // locationListBottomSheet, so both fields name one object.
      return new LocationsListLayoutBinding((ShadowLayout) rootView, clearMapToolbarButton,
          closeLocationsRecyclerViewLayout, closeTextView, emptyLocationsListTextView, linearLayout4,
          locationListBottomSheet, locationListToolbar, locationsRecyclerView,
          saveRouteToolbarButton, saveTextView, toolbarTitleTextView);
    }
    // id still holds the ID of the failed lookup. For example, if only saveTextView is missing,
    // the eight checks before it pass and its ID is the one named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

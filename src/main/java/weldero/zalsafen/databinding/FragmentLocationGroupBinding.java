/*
 * Holds typed references to the location-group screen's views from
 * R.layout.fragment_location_group. inflate loads the layout, optionally adds it to a parent, and
 * passes the root to bind. bind looks up each child view by id in a fixed order and calls the
 * private constructor only once all of them are found; the constructor stores them in public final
 * fields. The first missing id stops the bind with a NullPointerException naming that resource, so
 * a returned binding holds no null views.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the root as RelativeLayout through getRoot. No instance can be made except through bind,
 * because the constructor is private.
 */
public final class FragmentLocationGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout changeMarkerColorLocationGroupLayout;

  @NonNull
  public final LinearLayout deleteLocationGroupLayout;

  @NonNull
  public final LinearLayout emptyListView;

  @NonNull
  public final AppCompatImageView locationGroupOptionsDeleteImageView;

  @NonNull
  public final AppCompatTextView locationGroupOptionsDeleteTextView;

  @NonNull
  public final AppCompatImageView locationGroupOptionsShowOnMapImageView;

  @NonNull
  public final AppCompatTextView locationGroupOptionsShowOnMapTextView;

  @NonNull
  public final AppCompatImageView premiumShowOnMapImageView;

  /**
   * Declared as LinearLayout, so the view carrying R.id.relativeLayout must be a LinearLayout, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final LinearLayout renameLocationGroupLayout;

  /**
   * Only looked up here; no adapter or layout manager is set. The caller must attach both before
   * the list can show any items.
   */
  @NonNull
  public final RecyclerView savedLocationsRecyclerView;

  @NonNull
  public final ConstraintLayout showOnMapLocationGroupLayout;

  /**
   * Parameters are stored positionally. Most share LinearLayout, image-view or text-view types, so
   * the argument order in bind must match this list, or fields would silently hold the wrong
   * views.
   */
  private FragmentLocationGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout changeMarkerColorLocationGroupLayout,
      @NonNull LinearLayout deleteLocationGroupLayout, @NonNull LinearLayout emptyListView,
      @NonNull AppCompatImageView locationGroupOptionsDeleteImageView,
      @NonNull AppCompatTextView locationGroupOptionsDeleteTextView,
      @NonNull AppCompatImageView locationGroupOptionsShowOnMapImageView,
      @NonNull AppCompatTextView locationGroupOptionsShowOnMapTextView,
      @NonNull AppCompatImageView premiumShowOnMapImageView, @NonNull LinearLayout relativeLayout,
      @NonNull LinearLayout renameLocationGroupLayout,
      @NonNull RecyclerView savedLocationsRecyclerView,
      @NonNull ConstraintLayout showOnMapLocationGroupLayout) {
    this.rootView = rootView;
    this.changeMarkerColorLocationGroupLayout = changeMarkerColorLocationGroupLayout;
    this.deleteLocationGroupLayout = deleteLocationGroupLayout;
    this.emptyListView = emptyListView;
    this.locationGroupOptionsDeleteImageView = locationGroupOptionsDeleteImageView;
    this.locationGroupOptionsDeleteTextView = locationGroupOptionsDeleteTextView;
    this.locationGroupOptionsShowOnMapImageView = locationGroupOptionsShowOnMapImageView;
    this.locationGroupOptionsShowOnMapTextView = locationGroupOptionsShowOnMapTextView;
    this.premiumShowOnMapImageView = premiumShowOnMapImageView;
    this.relativeLayout = relativeLayout;
    this.renameLocationGroupLayout = renameLocationGroupLayout;
    this.savedLocationsRecyclerView = savedLocationsRecyclerView;
    this.showOnMapLocationGroupLayout = showOnMapLocationGroupLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   * Inflating with attach set to false but a parent supplied still lets the root take layout
   * parameters from that parent.
   */
  @NonNull
  public static FragmentLocationGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains these ids. Each findViewById result is implicitly
   * cast to the declared local type, so a view with the right id but the wrong class throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentLocationGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Leaving this block by break skips the constructor call and reaches the throw, with id still
    // set to the lookup that failed. Example: if emptyListView is missing, the two earlier lookups
    // passed and the message names R.id.emptyListView.
    missingId: {
      id = R.id.changeMarkerColorLocationGroupLayout;
      LinearLayout changeMarkerColorLocationGroupLayout = rootView.findViewById(id);
      if (changeMarkerColorLocationGroupLayout == null) {
        break missingId;
      }

      id = R.id.deleteLocationGroupLayout;
      LinearLayout deleteLocationGroupLayout = rootView.findViewById(id);
      if (deleteLocationGroupLayout == null) {
        break missingId;
      }

      id = R.id.emptyListView;
      LinearLayout emptyListView = rootView.findViewById(id);
      if (emptyListView == null) {
        break missingId;
      }

      id = R.id.locationGroupOptionsDeleteImageView;
      AppCompatImageView locationGroupOptionsDeleteImageView = rootView.findViewById(id);
      if (locationGroupOptionsDeleteImageView == null) {
        break missingId;
      }

      id = R.id.locationGroupOptionsDeleteTextView;
      AppCompatTextView locationGroupOptionsDeleteTextView = rootView.findViewById(id);
      if (locationGroupOptionsDeleteTextView == null) {
        break missingId;
      }

      id = R.id.locationGroupOptionsShowOnMapImageView;
      AppCompatImageView locationGroupOptionsShowOnMapImageView = rootView.findViewById(id);
      if (locationGroupOptionsShowOnMapImageView == null) {
        break missingId;
      }

      id = R.id.locationGroupOptionsShowOnMapTextView;
      AppCompatTextView locationGroupOptionsShowOnMapTextView = rootView.findViewById(id);
      if (locationGroupOptionsShowOnMapTextView == null) {
        break missingId;
      }

      id = R.id.premiumShowOnMapImageView;
      AppCompatImageView premiumShowOnMapImageView = rootView.findViewById(id);
      if (premiumShowOnMapImageView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.renameLocationGroupLayout;
      LinearLayout renameLocationGroupLayout = rootView.findViewById(id);
      if (renameLocationGroupLayout == null) {
        break missingId;
      }

      id = R.id.savedLocationsRecyclerView;
      RecyclerView savedLocationsRecyclerView = rootView.findViewById(id);
      if (savedLocationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.showOnMapLocationGroupLayout;
      ConstraintLayout showOnMapLocationGroupLayout = rootView.findViewById(id);
      if (showOnMapLocationGroupLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root class throws
      // ClassCastException here.
      return new FragmentLocationGroupBinding((RelativeLayout) rootView,
          changeMarkerColorLocationGroupLayout, deleteLocationGroupLayout, emptyListView,
          locationGroupOptionsDeleteImageView, locationGroupOptionsDeleteTextView,
          locationGroupOptionsShowOnMapImageView, locationGroupOptionsShowOnMapTextView,
          premiumShowOnMapImageView, relativeLayout, renameLocationGroupLayout,
          savedLocationsRecyclerView, showOnMapLocationGroupLayout);
    }
    // Resolves the failed id to its full package:type/entry name for the message. An id absent
    // from the resource table would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

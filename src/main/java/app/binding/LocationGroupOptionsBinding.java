/*
 * Binds an options layout whose root is a RelativeLayout to 12 typed, non-null child view fields.
 * The only entry point is bind, which takes a view tree the caller has already inflated. bind
 * looks up each child by id in a fixed order and casts it to its field type. If all lookups
 * succeed, bind builds the binding through the private constructor. Otherwise it throws an
 * exception naming the first id it could not find.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind through the private constructor, so each public field holds a view that bind
 * found and checked for null. None of them can be reassigned.
 */
public final class LocationGroupOptionsBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as RelativeLayout.
   */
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
   * Cast to LinearLayout in bind, so the view carrying this id must be a LinearLayout or a
   * subclass, whatever the field's name suggests.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final LinearLayout renameLocationGroupLayout;

  /**
   * bind only finds and casts this list. Setting an adapter or layout manager is left to whoever
   * holds the binding.
   */
  @NonNull
  public final RecyclerView savedLocationsRecyclerView;

  @NonNull
  public final ConstraintLayout showOnMapLocationGroupLayout;

  /**
   * Stores each argument as given. It does no checking of its own and relies on bind having found
   * every view.
   */
  private LocationGroupOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout changeMarkerColorLocationGroupLayout,
      @NonNull LinearLayout deleteLocationGroupLayout, @NonNull LinearLayout emptyListView,
      @NonNull AppCompatImageView locationGroupOptionsDeleteImageView,
      @NonNull AppCompatTextView locationGroupOptionsDeleteTextView,
      @NonNull AppCompatImageView locationGroupOptionsShowOnMapImageView,
      @NonNull AppCompatTextView locationGroupOptionsShowOnMapTextView,
      @NonNull AppCompatImageView premiumShowOnMapImageView,
      @NonNull LinearLayout relativeLayout, @NonNull LinearLayout renameLocationGroupLayout,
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

  /**
   * The narrowed return type saves callers a cast when they need the RelativeLayout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView may be any view tree containing these ids. It is cast to RelativeLayout only after
   * all 12 child lookups have succeeded.
   */
  @NonNull
  public static LocationGroupOptionsBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // A break from any check jumps past the return to the error code below, with id still set to
    // the id just tried. For example, if the three views up to emptyListView are found but the
    // delete image view is not, the message names locationGroupOptionsDeleteImageView.
    missingId: {
      // Setting id before each lookup is what lets the error path report the right view.
      // Reordering these steps changes which id is reported when several are missing.
      id = R.id.changeMarkerColorLocationGroupLayout;
      LinearLayout changeMarkerColorLocationGroupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changeMarkerColorLocationGroupLayout == null) {
        break missingId;
      }

      id = R.id.deleteLocationGroupLayout;
      LinearLayout deleteLocationGroupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteLocationGroupLayout == null) {
        break missingId;
      }

      id = R.id.emptyListView;
      LinearLayout emptyListView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }

      id = R.id.locationGroupOptionsDeleteImageView;
      // A view found under this id but of a different class throws ClassCastException here, before
      // the null check runs.
      AppCompatImageView locationGroupOptionsDeleteImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationGroupOptionsDeleteImageView == null) {
        break missingId;
      }

      id = R.id.locationGroupOptionsDeleteTextView;
      AppCompatTextView locationGroupOptionsDeleteTextView =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationGroupOptionsDeleteTextView == null) {
        break missingId;
      }

      id = R.id.locationGroupOptionsShowOnMapImageView;
      AppCompatImageView locationGroupOptionsShowOnMapImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationGroupOptionsShowOnMapImageView == null) {
        break missingId;
      }

      id = R.id.locationGroupOptionsShowOnMapTextView;
      AppCompatTextView locationGroupOptionsShowOnMapTextView =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationGroupOptionsShowOnMapTextView == null) {
        break missingId;
      }

      id = R.id.premiumShowOnMapImageView;
      AppCompatImageView premiumShowOnMapImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumShowOnMapImageView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.renameLocationGroupLayout;
      LinearLayout renameLocationGroupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (renameLocationGroupLayout == null) {
        break missingId;
      }

      id = R.id.savedLocationsRecyclerView;
      RecyclerView savedLocationsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.showOnMapLocationGroupLayout;
      // This lookup is the last one. Once it succeeds, the block ends with a return and the error
      // path below is skipped.
      ConstraintLayout showOnMapLocationGroupLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (showOnMapLocationGroupLayout == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException even though every
      // child was found.
      return new LocationGroupOptionsBinding((RelativeLayout) rootView,
          changeMarkerColorLocationGroupLayout, deleteLocationGroupLayout, emptyListView,
          locationGroupOptionsDeleteImageView, locationGroupOptionsDeleteTextView,
          locationGroupOptionsShowOnMapImageView, locationGroupOptionsShowOnMapTextView,
          premiumShowOnMapImageView, relativeLayout, renameLocationGroupLayout,
          savedLocationsRecyclerView, showOnMapLocationGroupLayout);
    }
    // Converts the failed id to its package:type/entry name for the message. This only runs after
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the resource name of the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_customise_map_options layout to eleven typed fields: a map view, a back image,
 * three switches, four text views, an inner card and one nested binding. inflate builds the tree
 * and hands it to bind. bind checks each id in order, wraps the included button layout in its own
 * binding on the way, and constructs the object only when nothing is missing. getRoot returns the
 * CardView that holds all of them.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;

/**
 * Each instance points into exactly one inflated tree. Its fields are final, so rebinding means
 * calling bind or inflate again.
 */
public final class DialogCustomiseMapOptionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView2;

  /**
   * Stored as a plain reference only. Nothing here forwards lifecycle calls such as onCreate or
   * onResume to the MapView, so the owner of this binding has to do that.
   */
  @NonNull
  public final MapView customiseMapLiteMapView;

  /**
   * A second binding rather than a View. Children of the included button layout are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final MapButtonLayoutBinding mapButtonCustomiseLayout;

  @NonNull
  public final AppCompatImageView mapOptionsBackButton;

  @NonNull
  public final SwitchCompat mapOptionsCloseRouteSwitch;

  @NonNull
  public final SwitchCompat mapOptionsReverseRouteSwitch;

  @NonNull
  public final SwitchCompat mapOptionsUndoRouteSwitch;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  /**
   * Private, so bind is the only caller and each argument has already passed its null check.
   */
  private DialogCustomiseMapOptionsBinding(@NonNull CardView rootView, @NonNull CardView cardView2,
      @NonNull MapView customiseMapLiteMapView,
      @NonNull MapButtonLayoutBinding mapButtonCustomiseLayout,
      @NonNull AppCompatImageView mapOptionsBackButton,
      @NonNull SwitchCompat mapOptionsCloseRouteSwitch,
      @NonNull SwitchCompat mapOptionsReverseRouteSwitch,
      @NonNull SwitchCompat mapOptionsUndoRouteSwitch, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView4) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.customiseMapLiteMapView = customiseMapLiteMapView;
    this.mapButtonCustomiseLayout = mapButtonCustomiseLayout;
    this.mapOptionsBackButton = mapOptionsBackButton;
    this.mapOptionsCloseRouteSwitch = mapOptionsCloseRouteSwitch;
    this.mapOptionsReverseRouteSwitch = mapOptionsReverseRouteSwitch;
    this.mapOptionsUndoRouteSwitch = mapOptionsUndoRouteSwitch;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomiseMapOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and the caller must add getRoot somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomiseMapOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that attaching is done below, after layout params have
    // been built from parent when one is given.
    View root = inflater.inflate(R.layout.dialog_customise_map_options, parent, false);
    // Requires a non-null parent whenever this is true, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomiseMapOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Setting id before each lookup means that, on a break, it still names the view that failed.
    // The lookups after it are skipped.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.customiseMapLiteMapView;
      MapView customiseMapLiteMapView = rootView.findViewById(id);
      if (customiseMapLiteMapView == null) {
        break missingId;
      }

      id = R.id.mapButtonCustomiseLayout;
      // Looked up as a plain View, because its concrete type is handled by
      // MapButtonLayoutBinding.bind rather than here.
      View mapButtonCustomiseLayout = rootView.findViewById(id);
      if (mapButtonCustomiseLayout == null) {
        break missingId;
      }
      // Runs right after the null check and before the back button and switch lookups. Whatever
      // the nested bind does with a bad subtree happens before those later views are searched.
      MapButtonLayoutBinding binding_mapButtonCustomiseLayout = MapButtonLayoutBinding.bind(mapButtonCustomiseLayout);

      id = R.id.mapOptions_backButton;
      AppCompatImageView mapOptionsBackButton = rootView.findViewById(id);
      if (mapOptionsBackButton == null) {
        break missingId;
      }

      id = R.id.mapOptions_closeRouteSwitch;
      SwitchCompat mapOptionsCloseRouteSwitch = rootView.findViewById(id);
      if (mapOptionsCloseRouteSwitch == null) {
        break missingId;
      }

      id = R.id.mapOptions_reverseRouteSwitch;
      SwitchCompat mapOptionsReverseRouteSwitch = rootView.findViewById(id);
      if (mapOptionsReverseRouteSwitch == null) {
        break missingId;
      }

      id = R.id.mapOptions_undoRouteSwitch;
      SwitchCompat mapOptionsUndoRouteSwitch = rootView.findViewById(id);
      if (mapOptionsUndoRouteSwitch == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires a CardView at the layout's root. Any other root class throws
      // ClassCastException only after all eleven lookups succeed.
      return new DialogCustomiseMapOptionsBinding((CardView) rootView, cardView2,
          customiseMapLiteMapView, binding_mapButtonCustomiseLayout, mapOptionsBackButton,
          mapOptionsCloseRouteSwitch, mapOptionsReverseRouteSwitch, mapOptionsUndoRouteSwitch,
          textView, textView2, textView3, textView4);
    }
    // Converts the failed id to its package:type/entry name. For example, a missing back button
    // gives a name ending in id/mapOptions_backButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a binding with
    // empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

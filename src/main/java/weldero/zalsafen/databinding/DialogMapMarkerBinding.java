/*
 * Binds the dialog_map_marker layout, whose root is a LinearLayout rather than a card, to five
 * typed fields: a close image, three LinearLayout rows and a title text view. inflate creates the
 * tree and passes it to bind. bind finds each child by id in order and constructs the binding only
 * once all five are present. getRoot returns that LinearLayout root.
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
import androidx.viewbinding.ViewBinding;

/**
 * Holds references into a single inflated tree. The fields are final, so a fresh tree needs a
 * fresh binding.
 */
public final class DialogMapMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeMapMarkerDialogButton;

  /**
   * Typed as LinearLayout, so the layout's view with this id must be a LinearLayout or a subclass
   * for the assignment in bind to hold.
   */
  @NonNull
  public final LinearLayout mapMarkerDialogAddToRouteLayout;

  @NonNull
  public final LinearLayout mapMarkerDialogRemoveMarkerLayout;

  @NonNull
  public final LinearLayout mapMarkerDialogSaveLocationLayout;

  @NonNull
  public final AppCompatTextView mapMarkerDialogTitleTextView;

  /**
   * Private, so bind is the only caller and each argument has already been checked for null.
   */
  private DialogMapMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeMapMarkerDialogButton,
      @NonNull LinearLayout mapMarkerDialogAddToRouteLayout,
      @NonNull LinearLayout mapMarkerDialogRemoveMarkerLayout,
      @NonNull LinearLayout mapMarkerDialogSaveLocationLayout,
      @NonNull AppCompatTextView mapMarkerDialogTitleTextView) {
    this.rootView = rootView;
    this.closeMapMarkerDialogButton = closeMapMarkerDialogButton;
    this.mapMarkerDialogAddToRouteLayout = mapMarkerDialogAddToRouteLayout;
    this.mapMarkerDialogRemoveMarkerLayout = mapMarkerDialogRemoveMarkerLayout;
    this.mapMarkerDialogSaveLocationLayout = mapMarkerDialogSaveLocationLayout;
    this.mapMarkerDialogTitleTextView = mapMarkerDialogTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned unattached, and the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand below. A given parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.dialog_map_marker, parent, false);
    // parent must not be null here, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapMarkerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so a break leaves it holding the id that was not found,
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.closeMapMarkerDialogButton;
      AppCompatImageView closeMapMarkerDialogButton = rootView.findViewById(id);
      if (closeMapMarkerDialogButton == null) {
        break missingId;
      }

      id = R.id.mapMarkerDialogAddToRouteLayout;
      LinearLayout mapMarkerDialogAddToRouteLayout = rootView.findViewById(id);
      if (mapMarkerDialogAddToRouteLayout == null) {
        break missingId;
      }

      id = R.id.mapMarkerDialogRemoveMarkerLayout;
      LinearLayout mapMarkerDialogRemoveMarkerLayout = rootView.findViewById(id);
      if (mapMarkerDialogRemoveMarkerLayout == null) {
        break missingId;
      }

      id = R.id.mapMarkerDialogSaveLocationLayout;
      LinearLayout mapMarkerDialogSaveLocationLayout = rootView.findViewById(id);
      if (mapMarkerDialogSaveLocationLayout == null) {
        break missingId;
      }

      id = R.id.mapMarkerDialogTitleTextView;
      AppCompatTextView mapMarkerDialogTitleTextView = rootView.findViewById(id);
      if (mapMarkerDialogTitleTextView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout at the root. Any other root class throws ClassCastException
      // after all five lookups pass.
      return new DialogMapMarkerBinding((LinearLayout) rootView, closeMapMarkerDialogButton,
          mapMarkerDialogAddToRouteLayout, mapMarkerDialogRemoveMarkerLayout,
          mapMarkerDialogSaveLocationLayout, mapMarkerDialogTitleTextView);
    }
    // Resolves the failed id to its package:type/entry name for the message. For example, a
    // missing title gives a name ending in id/mapMarkerDialogTitleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps callers from ever holding a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

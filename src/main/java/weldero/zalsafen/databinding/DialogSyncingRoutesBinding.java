/*
 * Holds the dialog_syncing_routes tree: a CardView root with the progressStateTextView and
 * stopSyncButton text views. inflate creates the tree detached, optionally adds it to a parent,
 * then bind finds both views and builds the instance or throws with the missing ID's name.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogSyncingRoutesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView progressStateTextView;

  @NonNull
  public final AppCompatTextView stopSyncButton;

  private DialogSyncingRoutesBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView progressStateTextView,
      @NonNull AppCompatTextView stopSyncButton) {
    this.rootView = rootView;
    this.progressStateTextView = progressStateTextView;
    this.stopSyncButton = stopSyncButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncingRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncingRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root rather than the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_syncing_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncingRoutesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.progressStateTextView;
      AppCompatTextView progressStateTextView = rootView.findViewById(id);
      if (progressStateTextView == null) {
        break missingId;
      }

      id = R.id.stopSyncButton;
      AppCompatTextView stopSyncButton = rootView.findViewById(id);
      if (stopSyncButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a CardView.
      return new DialogSyncingRoutesBinding((CardView) rootView, progressStateTextView,
          stopSyncButton);
    }
    // If progressStateTextView is missing, stopSyncButton is never looked up and the message names
    // only progressStateTextView's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the device-selection dialog layout, whose root is a CardView, to typed fields for its
 * text-view buttons, error text, device RecyclerView, an inner CardView and two LinearLayouts.
 * inflate creates the layout and passes its root to bind. bind checks all eight views in order and
 * constructs the binding only when every one is found, so callers can use each field without null
 * checks.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SelectDeviceDialogLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot; this is the outer CardView, cast in bind, not the cardView1 field.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView cancelButton;

  /**
   * Found by ID within the root's subtree, separately from the root CardView returned by getRoot.
   */
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final RecyclerView devicesRecyclerView;

  @NonNull
  public final AppCompatTextView errorTextView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout updatingDeviceLayout;

  private SelectDeviceDialogLayoutBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView cancelButton,
      @NonNull CardView cardView1, @NonNull AppCompatTextView confirmButton,
      @NonNull RecyclerView devicesRecyclerView, @NonNull AppCompatTextView errorTextView,
      @NonNull LinearLayout layout, @NonNull LinearLayout updatingDeviceLayout) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.cancelButton = cancelButton;
    this.cardView1 = cardView1;
    this.confirmButton = confirmButton;
    this.devicesRecyclerView = devicesRecyclerView;
    this.errorTextView = errorTextView;
    this.layout = layout;
    this.updatingDeviceLayout = updatingDeviceLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDeviceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the dialog content gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDeviceDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the CardView root itself rather than the parent, which
    // bind relies on for its cast.
    View root = inflater.inflate(R.layout.select_device_dialog_layout, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDeviceDialogLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always names the view whose search just failed.
    int id;
    missingId: {
      // First check in the sequence; if the layout lacks this ID, the exception names it and the
      // other seven views are never searched.
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatTextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = rootView.findViewById(id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatTextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.devicesRecyclerView;
      RecyclerView devicesRecyclerView = rootView.findViewById(id);
      if (devicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      AppCompatTextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.updatingDeviceLayout;
      LinearLayout updatingDeviceLayout = rootView.findViewById(id);
      if (updatingDeviceLayout == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; a root that is not a CardView throws
      // ClassCastException here.
      return new SelectDeviceDialogLayoutBinding((CardView) rootView, appCompatTextView,
          cancelButton, cardView1, confirmButton, devicesRecyclerView, errorTextView, layout,
          updatingDeviceLayout);
    }
    // The message carries the resource entry name, for example one ending in id/errorTextView when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

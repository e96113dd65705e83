/*
 * Gives typed references to the views of the map_button_layout resource so callers avoid repeated
 * id lookups. Both inflate overloads build the view tree and pass it to bind, and bind can also be
 * called on a tree inflated elsewhere. bind finds each required child by id and hands all of them
 * to the private constructor. The root must be a LinearLayout, and it is exposed twice, through
 * getRoot and through mapButtonLayout. Every field is final and set once, so a binding holds the
 * views that existed when bind ran.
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
import androidx.viewbinding.ViewBinding;

public final class MapButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeRouteImageButton;

  @NonNull
  public final AppCompatImageView currentLocationImageButton;

  @NonNull
  public final RelativeLayout elevationDragMapButton;

  @NonNull
  public final AppCompatImageView elevationDragMapImageView;

  @NonNull
  public final AppCompatImageView elevationDragPremiumIconImageView;

  @NonNull
  public final AppCompatImageView hideAllLayoutsButton;

  /**
   * This is the same object as the root. bind takes it from the root itself instead of looking it
   * up by id.
   */
  @NonNull
  public final LinearLayout mapButtonLayout;

  @NonNull
  public final LinearLayout mapButtonsSubLayout;

  @NonNull
  public final AppCompatImageView reverseRouteImageButton;

  @NonNull
  public final AppCompatImageView showAllImageButton;

  @NonNull
  public final AppCompatImageView undoImageButton;

  /**
   * The constructor only stores its arguments. bind guarantees that each one is non-null before
   * the constructor is called.
   */
  private MapButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeRouteImageButton,
      @NonNull AppCompatImageView currentLocationImageButton,
      @NonNull RelativeLayout elevationDragMapButton,
      @NonNull AppCompatImageView elevationDragMapImageView,
      @NonNull AppCompatImageView elevationDragPremiumIconImageView,
      @NonNull AppCompatImageView hideAllLayoutsButton, @NonNull LinearLayout mapButtonLayout,
      @NonNull LinearLayout mapButtonsSubLayout,
      @NonNull AppCompatImageView reverseRouteImageButton,
      @NonNull AppCompatImageView showAllImageButton, @NonNull AppCompatImageView undoImageButton) {
    this.rootView = rootView;
    this.closeRouteImageButton = closeRouteImageButton;
    this.currentLocationImageButton = currentLocationImageButton;
    this.elevationDragMapButton = elevationDragMapButton;
    this.elevationDragMapImageView = elevationDragMapImageView;
    this.elevationDragPremiumIconImageView = elevationDragPremiumIconImageView;
    this.hideAllLayoutsButton = hideAllLayoutsButton;
    this.mapButtonLayout = mapButtonLayout;
    this.mapButtonsSubLayout = mapButtonsSubLayout;
    this.reverseRouteImageButton = reverseRouteImageButton;
    this.showAllImageButton = showAllImageButton;
    this.undoImageButton = undoImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching is always false, so the inflater can create layout
    // params for that parent's type without adding the view. Attaching happens only in the addView
    // step below.
    View root = inflater.inflate(R.layout.map_button_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapButtonLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup returns null, the labeled break leaves
    // this value pointing at the missing view, and the code after the block uses it to build the
    // error message.
    int id;
    missingId: {
      id = R.id.closeRouteImageButton;
      // findViewById searches the root and all of its descendants, so these views may sit at any
      // depth in the layout.
      AppCompatImageView closeRouteImageButton = rootView.findViewById(id);
      if (closeRouteImageButton == null) {
        break missingId;
      }

      id = R.id.currentLocationImageButton;
      AppCompatImageView currentLocationImageButton = rootView.findViewById(id);
      if (currentLocationImageButton == null) {
        break missingId;
      }

      id = R.id.elevationDragMapButton;
      RelativeLayout elevationDragMapButton = rootView.findViewById(id);
      if (elevationDragMapButton == null) {
        break missingId;
      }

      id = R.id.elevationDragMapImageView;
      AppCompatImageView elevationDragMapImageView = rootView.findViewById(id);
      if (elevationDragMapImageView == null) {
        break missingId;
      }

      id = R.id.elevationDragPremiumIconImageView;
      AppCompatImageView elevationDragPremiumIconImageView = rootView.findViewById(id);
      if (elevationDragPremiumIconImageView == null) {
        break missingId;
      }

      id = R.id.hideAllLayoutsButton;
      AppCompatImageView hideAllLayoutsButton = rootView.findViewById(id);
      if (hideAllLayoutsButton == null) {
        break missingId;
      }

      // This view is not looked up. The root is cast directly, so a root of another type fails
      // here with ClassCastException, not with the missing-view exception, and the remaining
      // lookups never run.
      LinearLayout mapButtonLayout = (LinearLayout) rootView;

      id = R.id.mapButtonsSubLayout;
      LinearLayout mapButtonsSubLayout = rootView.findViewById(id);
      if (mapButtonsSubLayout == null) {
        break missingId;
      }

      id = R.id.reverseRouteImageButton;
      AppCompatImageView reverseRouteImageButton = rootView.findViewById(id);
      if (reverseRouteImageButton == null) {
        break missingId;
      }

      id = R.id.showAllImageButton;
      AppCompatImageView showAllImageButton = rootView.findViewById(id);
      if (showAllImageButton == null) {
        break missingId;
      }

      id = R.id.undoImageButton;
      AppCompatImageView undoImageButton = rootView.findViewById(id);
      if (undoImageButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new MapButtonLayoutBinding((LinearLayout) rootView, closeRouteImageButton,
          currentLocationImageButton, elevationDragMapButton, elevationDragMapImageView,
          elevationDragPremiumIconImageView, hideAllLayoutsButton, mapButtonLayout,
          mapButtonsSubLayout, reverseRouteImageButton, showAllImageButton, undoImageButton);
    }
    // Reached only through a break. For example, if hideAllLayoutsButton is absent, id still holds
    // R.id.hideAllLayoutsButton, the four lookups after it are skipped, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

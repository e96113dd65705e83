/*
 * Collects the map's button strip into one object: a ShadowLayout root and thirteen child views.
 * These are ten image views, two RelativeLayouts and one LinearLayout. bind resolves each child by
 * resource id in declaration order, casts it to its field type and builds the binding only after
 * all succeed. The first missing id ends the search and is reported by name in a
 * NullPointerException, so a partly bound instance is never returned.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.taldetix.shadowlayout.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapButtonsBinding implements ViewBinding {
  /**
   * Same object as shadowLayout, and returned by getRoot.
   */
  private final ShadowLayout root;

  public final AppCompatImageView closeRouteImageButton;

  public final AppCompatImageView currentLocationImageButton;

  public final RelativeLayout drawRouteButton;

  public final AppCompatImageView drawRouteImageView;

  public final AppCompatImageView drawRoutePremiumIconImageView;

  public final RelativeLayout elevationDragMapButton;

  public final AppCompatImageView elevationDragMapImageView;

  public final AppCompatImageView elevationDragPremiumIconImageView;

  public final AppCompatImageView hideAllLayoutsButton;

  /**
   * Not a child lookup. bind stores the root view here, so this field and getRoot() return one
   * instance.
   */
  public final ShadowLayout shadowLayout;

  public final LinearLayout mapButtonsSubLayout;

  public final AppCompatImageView reverseRouteImageButton;

  public final AppCompatImageView showAllImageButton;

  public final AppCompatImageView undoImageButton;

  /**
   * Private, so instances come only from bind, with all fields non-null. With so many
   * AppCompatImageView parameters, a wrong positional order would still compile.
   */
  private MapButtonsBinding(ShadowLayout root, AppCompatImageView closeRouteImageButton,
      AppCompatImageView currentLocationImageButton, RelativeLayout drawRouteButton,
      AppCompatImageView drawRouteImageView, AppCompatImageView drawRoutePremiumIconImageView,
      RelativeLayout elevationDragMapButton, AppCompatImageView elevationDragMapImageView,
      AppCompatImageView elevationDragPremiumIconImageView, AppCompatImageView hideAllLayoutsButton,
      ShadowLayout shadowLayout, LinearLayout mapButtonsSubLayout,
      AppCompatImageView reverseRouteImageButton, AppCompatImageView showAllImageButton,
      AppCompatImageView undoImageButton) {
    this.root = root;
    this.closeRouteImageButton = closeRouteImageButton;
    this.currentLocationImageButton = currentLocationImageButton;
    this.drawRouteButton = drawRouteButton;
    this.drawRouteImageView = drawRouteImageView;
    this.drawRoutePremiumIconImageView = drawRoutePremiumIconImageView;
    this.elevationDragMapButton = elevationDragMapButton;
    this.elevationDragMapImageView = elevationDragMapImageView;
    this.elevationDragPremiumIconImageView = elevationDragPremiumIconImageView;
    this.hideAllLayoutsButton = hideAllLayoutsButton;
    this.shadowLayout = shadowLayout;
    this.mapButtonsSubLayout = mapButtonsSubLayout;
    this.reverseRouteImageButton = reverseRouteImageButton;
    this.showAllImageButton = showAllImageButton;
    this.undoImageButton = undoImageButton;
  }

  @Override
  public ShadowLayout getRoot() {
    return root;
  }

  /**
   * The root must be a ShadowLayout from the shadowlayout library, since it is cast for both root
   * and shadowLayout.
   */
  public static MapButtonsBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break leaves the block without reaching the return, so the lines after the block run only
    // when a lookup failed.
    missingId: {
      id = R.id.closeRouteImageButton;
      AppCompatImageView closeRouteImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeRouteImageButton == null) {
        break missingId;
      }

      id = R.id.currentLocationImageButton;
      AppCompatImageView currentLocationImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (currentLocationImageButton == null) {
        break missingId;
      }

      id = R.id.drawRouteButton;
      // drawRouteButton and elevationDragMapButton are RelativeLayouts. If the layout declares
      // another class, the cast fails with ClassCastException before the null check.
      RelativeLayout drawRouteButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawRouteButton == null) {
        break missingId;
      }

      id = R.id.drawRouteImageView;
      AppCompatImageView drawRouteImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawRouteImageView == null) {
        break missingId;
      }

      id = R.id.drawRoutePremiumIconImageView;
      AppCompatImageView drawRoutePremiumIconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawRoutePremiumIconImageView == null) {
        break missingId;
      }

      id = R.id.elevationDragMapButton;
      RelativeLayout elevationDragMapButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (elevationDragMapButton == null) {
        break missingId;
      }

      id = R.id.elevationDragMapImageView;
      AppCompatImageView elevationDragMapImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (elevationDragMapImageView == null) {
        break missingId;
      }

      id = R.id.elevationDragPremiumIconImageView;
      AppCompatImageView elevationDragPremiumIconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (elevationDragPremiumIconImageView == null) {
        break missingId;
      }

      id = R.id.hideAllLayoutsButton;
      AppCompatImageView hideAllLayoutsButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (hideAllLayoutsButton == null) {
        break missingId;
      }

      // The root is reused, not searched for. id keeps hideAllLayoutsButton's value until the next
      // assignment, so this step can never trigger the missing-id path.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = R.id.mapButtonsSubLayout;
      LinearLayout mapButtonsSubLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapButtonsSubLayout == null) {
        break missingId;
      }

      id = R.id.reverseRouteImageButton;
      AppCompatImageView reverseRouteImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (reverseRouteImageButton == null) {
        break missingId;
      }

      id = R.id.showAllImageButton;
      AppCompatImageView showAllImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (showAllImageButton == null) {
        break missingId;
      }

      id = R.id.undoImageButton;
      AppCompatImageView undoImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (undoImageButton == null) {
        break missingId;
      }

      // rootView reaches the constructor twice: directly as root and again through shadowLayout.
      return new MapButtonsBinding((ShadowLayout) rootView, closeRouteImageButton,
          currentLocationImageButton, drawRouteButton, drawRouteImageView,
          drawRoutePremiumIconImageView, elevationDragMapButton, elevationDragMapImageView,
          elevationDragPremiumIconImageView, hideAllLayoutsButton, shadowLayout, mapButtonsSubLayout,
          reverseRouteImageButton, showAllImageButton, undoImageButton);
    }
    // For example, if undoImageButton is absent, id still holds R.id.undoImageButton and the
    // message ends in id/undoImageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a RelativeLayout-rooted map toolbar. Its children are two card views, a RelativeLayout,
 * five image views, a title text view and one untyped view, and the root is exposed a second time
 * as rootLayout. bind looks up each child by id and casts it. It builds the binding only once all
 * lookups succeed. A missing child produces a NullPointerException that names its id.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapToolbarBinding implements ViewBinding {
  private final RelativeLayout root;

  /**
   * A plain View that bind does not cast, so any view class in the layout satisfies it.
   */
  public final View appUpdateIcon;

  public final AppCompatImageView clearMapToolbarButton;

  public final CardView closeSaveCardView;

  public final RelativeLayout closeSaveLayout;

  public final CardView headerCardView;

  /**
   * The root itself, not a separate child, so it is the same object as getRoot().
   */
  public final RelativeLayout rootLayout;

  public final AppCompatImageView navigationDrawerButton;

  public final AppCompatImageView saveRouteToolbarButton;

  public final AppCompatImageView savedConfirmImage;

  public final AppCompatImageView searchButton;

  public final AppCompatTextView toolbarTitleTextView;

  /**
   * Private. bind is the only caller and passes non-null values for every field.
   */
  private MapToolbarBinding(RelativeLayout root, View appUpdateIcon,
      AppCompatImageView clearMapToolbarButton, CardView closeSaveCardView,
      RelativeLayout closeSaveLayout, CardView headerCardView, RelativeLayout rootLayout,
      AppCompatImageView navigationDrawerButton, AppCompatImageView saveRouteToolbarButton,
      AppCompatImageView savedConfirmImage, AppCompatImageView searchButton,
      AppCompatTextView toolbarTitleTextView) {
    this.root = root;
    this.appUpdateIcon = appUpdateIcon;
    this.clearMapToolbarButton = clearMapToolbarButton;
    this.closeSaveCardView = closeSaveCardView;
    this.closeSaveLayout = closeSaveLayout;
    this.headerCardView = headerCardView;
    this.rootLayout = rootLayout;
    this.navigationDrawerButton = navigationDrawerButton;
    this.saveRouteToolbarButton = saveRouteToolbarButton;
    this.savedConfirmImage = savedConfirmImage;
    this.searchButton = searchButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static MapToolbarBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the return and lands on the throw. Checks stop at the first missing id in
    // field order.
    missingId: {
      id = R.id.appUpdateIcon;
      View appUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (appUpdateIcon == null) {
        break missingId;
      }

      id = R.id.clearMapToolbarButton;
      AppCompatImageView clearMapToolbarButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearMapToolbarButton == null) {
        break missingId;
      }

      id = R.id.closeSaveCardView;
      CardView closeSaveCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (closeSaveCardView == null) {
        break missingId;
      }

      id = R.id.closeSaveLayout;
      RelativeLayout closeSaveLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeSaveLayout == null) {
        break missingId;
      }

      id = R.id.headerCardView;
      CardView headerCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (headerCardView == null) {
        break missingId;
      }

      // Cast from the root, not looked up, so it cannot fail the null check. A root of another
      // class throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.navigationDrawerButton;
      AppCompatImageView navigationDrawerButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerButton == null) {
        break missingId;
      }

      id = R.id.saveRouteToolbarButton;
      AppCompatImageView saveRouteToolbarButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveRouteToolbarButton == null) {
        break missingId;
      }

      id = R.id.savedConfirmImage;
      AppCompatImageView savedConfirmImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (savedConfirmImage == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatImageView searchButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      AppCompatTextView toolbarTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      return new MapToolbarBinding((RelativeLayout) rootView, appUpdateIcon,
          clearMapToolbarButton, closeSaveCardView, closeSaveLayout, headerCardView, rootLayout,
          navigationDrawerButton, saveRouteToolbarButton, savedConfirmImage, searchButton,
          toolbarTitleTextView);
    }
    // Turns the numeric id into its resource name, for example an entry ending in id/searchButton
    // when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the navigation controls layout: the bottom bar, map style, recenter, stop and voice
 * buttons, and the image and text views inside them. It offers only bind, so it works on a view
 * inflated elsewhere; MapsActivityBinding calls it for its navigationInclude. bind checks eight
 * child ids in a fixed order, takes the root as both rootView and rootLayout, and builds the
 * instance only when all are found. A missing id ends in a NullPointerException that names it.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class NavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout navigationBottomLayout;

  @NonNull
  public final CardView navigationMapStyleButton;

  @NonNull
  public final AppCompatImageView navigationMapStyleModeImageView;

  @NonNull
  public final AppCompatTextView navigationMapStyleModeTextView;

  @NonNull
  public final CardView navigationRecenterButton;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CardView navigationStopButton;

  @NonNull
  public final CardView navigationVoiceButton;

  @NonNull
  public final AppCompatImageView navigationVoiceImageView;

  private NavigationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout navigationBottomLayout,
      @NonNull CardView navigationMapStyleButton,
      @NonNull AppCompatImageView navigationMapStyleModeImageView,
      @NonNull AppCompatTextView navigationMapStyleModeTextView,
      @NonNull CardView navigationRecenterButton, @NonNull LinearLayout rootLayout,
      @NonNull CardView navigationStopButton, @NonNull CardView navigationVoiceButton,
      @NonNull AppCompatImageView navigationVoiceImageView) {
    this.rootView = rootView;
    this.navigationBottomLayout = navigationBottomLayout;
    this.navigationMapStyleButton = navigationMapStyleButton;
    this.navigationMapStyleModeImageView = navigationMapStyleModeImageView;
    this.navigationMapStyleModeTextView = navigationMapStyleModeTextView;
    this.navigationRecenterButton = navigationRecenterButton;
    this.rootLayout = rootLayout;
    this.navigationStopButton = navigationStopButton;
    this.navigationVoiceButton = navigationVoiceButton;
    this.navigationVoiceImageView = navigationVoiceImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBinding bind(@NonNull View rootView) {
    // After a break, this still holds the id whose lookup returned null, which the message
    // reports.
    int id;
    missingId: {
      id = R.id.navigationBottomLayout;
      // A view under this id must be a RelativeLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      RelativeLayout navigationBottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationBottomLayout == null) {
        break missingId;
      }

      id = R.id.navigationMapStyleButton;
      CardView navigationMapStyleButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (navigationMapStyleButton == null) {
        break missingId;
      }

      id = R.id.navigationMapStyleModeImageView;
      AppCompatImageView navigationMapStyleModeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (navigationMapStyleModeImageView == null) {
        break missingId;
      }

      id = R.id.navigationMapStyleModeTextView;
      AppCompatTextView navigationMapStyleModeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationMapStyleModeTextView == null) {
        break missingId;
      }

      id = R.id.navigationRecenterButton;
      CardView navigationRecenterButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (navigationRecenterButton == null) {
        break missingId;
      }

      // Sits between the recenter and stop lookups. If the root is not a LinearLayout, this cast
      // throws before the stop and voice views are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.navigationStopButton;
      CardView navigationStopButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (navigationStopButton == null) {
        break missingId;
      }

      id = R.id.navigationVoiceButton;
      CardView navigationVoiceButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (navigationVoiceButton == null) {
        break missingId;
      }

      id = R.id.navigationVoiceImageView;
      AppCompatImageView navigationVoiceImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (navigationVoiceImageView == null) {
        break missingId;
      }

      // The root is cast again for rootView, so both fields hold one LinearLayout.
      return new NavigationBinding((LinearLayout) rootView, navigationBottomLayout,
          navigationMapStyleButton, navigationMapStyleModeImageView, navigationMapStyleModeTextView,
          navigationRecenterButton, rootLayout, navigationStopButton, navigationVoiceButton,
          navigationVoiceImageView);
    }
    // getResourceName yields the full resource name of the missing id. For example, a layout
    // without navigationStopButton fails here only once all the ids checked before it have been
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

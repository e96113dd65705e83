/*
 * Holds typed references to the children of an already inflated popup view whose root is a
 * CardView: a close button, a close label, an inner layout and a progress bar. bind is the only
 * factory. It looks each child up by id under the given root and passes the results to the private
 * constructor. If a child has no match, it throws a NullPointerException naming that id. Callers
 * therefore inflate the view themselves and hand it to bind.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class PoiPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView closePoiButton;

  @NonNull
  public final CardView poiCardView;

  @NonNull
  public final AppCompatTextView closePoiTextView;

  @NonNull
  public final RelativeLayout poiInternalLayout;

  @NonNull
  public final SmoothProgressBar pointOfInterestProgressBar;

  private PoiPopupBinding(@NonNull CardView rootView, @NonNull AppCompatImageView closePoiButton,
      @NonNull CardView poiCardView, @NonNull AppCompatTextView closePoiTextView,
      @NonNull RelativeLayout poiInternalLayout,
      @NonNull SmoothProgressBar pointOfInterestProgressBar) {
    this.rootView = rootView;
    this.closePoiButton = closePoiButton;
    this.poiCardView = poiCardView;
    this.closePoiTextView = closePoiTextView;
    this.poiInternalLayout = poiInternalLayout;
    this.pointOfInterestProgressBar = pointOfInterestProgressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView type itself, so callers get the card without a cast.
    return rootView;
  }

  @NonNull
  public static PoiPopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that was not
    // found. Java's definite-assignment rule is satisfied because every break follows an
    // assignment.
    missingId: {
      id = R.id.closePoiButton;
      AppCompatImageView closePoiButton = ViewBindings.findChildViewById(rootView, id);
      if (closePoiButton == null) {
        break missingId;
      }

      // The root itself serves as poiCardView. This cast runs right after the first lookup, so a
      // root that is not a CardView throws ClassCastException once closePoiButton is found, before
      // the other ids are checked.
      CardView poiCardView = (CardView) rootView;

      id = R.id.closePoiTextView;
      AppCompatTextView closePoiTextView = ViewBindings.findChildViewById(rootView, id);
      if (closePoiTextView == null) {
        break missingId;
      }

      id = R.id.poiInternalLayout;
      RelativeLayout poiInternalLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiInternalLayout == null) {
        break missingId;
      }

      id = R.id.pointOfInterestProgressBar;
      SmoothProgressBar pointOfInterestProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pointOfInterestProgressBar == null) {
        break missingId;
      }

      return new PoiPopupBinding((CardView) rootView, closePoiButton, poiCardView, closePoiTextView,
          poiInternalLayout, pointOfInterestProgressBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

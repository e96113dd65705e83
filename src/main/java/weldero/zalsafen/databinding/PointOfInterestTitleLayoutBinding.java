/*
 * Binds the point-of-interest title card: a close button image, a close text view, an inner
 * RelativeLayout and a SmoothProgressBar, plus the card root, which also serves as closePoiLayout.
 * inflate loads the layout and hands its root to bind. bind checks the children in order and
 * returns a fully set binding or throws, naming the first missing id.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class PointOfInterestTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView closePoiButton;

  /**
   * Same object as the private root, because bind casts the root once for each field.
   */
  @NonNull
  public final CardView closePoiLayout;

  @NonNull
  public final AppCompatTextView closePoiTextView;

  @NonNull
  public final RelativeLayout poiInternalLayout;

  @NonNull
  public final SmoothProgressBar pointOfInterestProgressBar;

  private PointOfInterestTitleLayoutBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView closePoiButton, @NonNull CardView closePoiLayout,
      @NonNull AppCompatTextView closePoiTextView, @NonNull RelativeLayout poiInternalLayout,
      @NonNull SmoothProgressBar pointOfInterestProgressBar) {
    this.rootView = rootView;
    this.closePoiButton = closePoiButton;
    this.closePoiLayout = closePoiLayout;
    this.closePoiTextView = closePoiTextView;
    this.poiInternalLayout = poiInternalLayout;
    this.pointOfInterestProgressBar = pointOfInterestProgressBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PointOfInterestTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointOfInterestTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only supplies layout params; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.point_of_interest_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointOfInterestTitleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, and the exception after the block reads it, so the reported
    // name is that of the lookup that returned null.
    missingId: {
      id = R.id.closePoiButton;
      AppCompatImageView closePoiButton = rootView.findViewById(id);
      if (closePoiButton == null) {
        break missingId;
      }

      // Not a lookup, so id still holds R.id.closePoiButton here; this step can only fail with
      // ClassCastException, which carries no resource name.
      CardView closePoiLayout = (CardView) rootView;

      id = R.id.closePoiTextView;
      AppCompatTextView closePoiTextView = rootView.findViewById(id);
      if (closePoiTextView == null) {
        break missingId;
      }

      id = R.id.poiInternalLayout;
      RelativeLayout poiInternalLayout = rootView.findViewById(id);
      if (poiInternalLayout == null) {
        break missingId;
      }

      id = R.id.pointOfInterestProgressBar;
      // The local's type is SmoothProgressBar, so the view at this id must be of that class or the
      // assignment fails with ClassCastException.
      SmoothProgressBar pointOfInterestProgressBar = rootView.findViewById(id);
      if (pointOfInterestProgressBar == null) {
        break missingId;
      }

      return new PointOfInterestTitleLayoutBinding((CardView) rootView, closePoiButton,
          closePoiLayout, closePoiTextView, poiInternalLayout, pointOfInterestProgressBar);
    }
    // For example, if poiInternalLayout is absent, closePoiButton and closePoiTextView are found
    // first, id becomes R.id.poiInternalLayout, and the message names that resource; the progress
    // bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

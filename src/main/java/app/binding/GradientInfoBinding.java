/*
 * Binds a view hierarchy rooted at a ConstraintLayout to four typed text views, so callers use
 * fields instead of repeated id lookups. The static bind looks up each child by id, casts it and
 * passes all of them to the private constructor. It throws instead of returning a partly filled
 * binding. Nothing is inflated here, so the caller must already hold the inflated root.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GradientInfoBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatTextView currentAltitudeTextView;

  public final AppCompatTextView currentGradientTextView;

  public final AppCompatTextView tv2TextView;

  public final AppCompatTextView tv4TextView;

  /**
   * Private, so each instance comes from bind, which has already rejected any null child.
   */
  private GradientInfoBinding(ConstraintLayout root, AppCompatTextView currentAltitudeTextView,
      AppCompatTextView currentGradientTextView, AppCompatTextView tv2TextView,
      AppCompatTextView tv4TextView) {
    this.root = root;
    this.currentAltitudeTextView = currentAltitudeTextView;
    this.currentGradientTextView = currentGradientTextView;
    this.tv2TextView = tv2TextView;
    this.tv4TextView = tv4TextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static GradientInfoBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the return and falls through to the throw below. Checks run in field order and
    // stop at the first missing view.
    missingId: {
      id = R.id.currentAltitudeTextView;
      AppCompatTextView currentAltitudeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (currentAltitudeTextView == null) {
        break missingId;
      }

      id = R.id.currentGradientTextView;
      AppCompatTextView currentGradientTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (currentGradientTextView == null) {
        break missingId;
      }

      // The ids here are R.id.tv2 and R.id.tv4, not names matching the fields, so a search by
      // field name will not find them in the layout.
      id = R.id.tv2;
      AppCompatTextView tv2TextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tv2TextView == null) {
        break missingId;
      }

      id = R.id.tv4;
      AppCompatTextView tv4TextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tv4TextView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class throws ClassCastException
      // here.
      return new GradientInfoBinding((ConstraintLayout) rootView, currentAltitudeTextView,
          currentGradientTextView, tv2TextView, tv4TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

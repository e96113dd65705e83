/*
 * Binds the dialog_premium_feature layout to four typed fields: a title, a description, an image
 * and a text view used as a plans button. inflate builds the tree and passes it to bind. bind
 * looks up the four ids in order and creates the binding only when every one is found, otherwise
 * it throws naming the first one missing. getRoot returns the enclosing CardView.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Its fields point into one inflated tree and are never reassigned after construction.
 */
public final class DialogPremiumFeatureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView featureTitleTextView;

  @NonNull
  public final AppCompatTextView premiumFeatureDescTextView;

  @NonNull
  public final AppCompatImageView premiumFeatureImageView;

  @NonNull
  public final AppCompatTextView showPlansButton;

  /**
   * Private, so bind is the only caller, after all four lookups have returned non-null.
   */
  private DialogPremiumFeatureBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView featureTitleTextView,
      @NonNull AppCompatTextView premiumFeatureDescTextView,
      @NonNull AppCompatImageView premiumFeatureImageView,
      @NonNull AppCompatTextView showPlansButton) {
    this.rootView = rootView;
    this.featureTitleTextView = featureTitleTextView;
    this.premiumFeatureDescTextView = premiumFeatureDescTextView;
    this.premiumFeatureImageView = premiumFeatureImageView;
    this.showPlansButton = showPlansButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns an unattached root, which the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. Attaching happens below, and parent only shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.dialog_premium_feature, parent, false);
    // A true flag needs a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumFeatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Storing id before each lookup leaves the failed id in place when a break jumps out, and
    // later lookups are skipped.
    missingId: {
      id = R.id.featureTitleTextView;
      AppCompatTextView featureTitleTextView = rootView.findViewById(id);
      if (featureTitleTextView == null) {
        break missingId;
      }

      id = R.id.premiumFeatureDescTextView;
      AppCompatTextView premiumFeatureDescTextView = rootView.findViewById(id);
      if (premiumFeatureDescTextView == null) {
        break missingId;
      }

      id = R.id.premiumFeatureImageView;
      AppCompatImageView premiumFeatureImageView = rootView.findViewById(id);
      if (premiumFeatureImageView == null) {
        break missingId;
      }

      id = R.id.showPlansButton;
      AppCompatTextView showPlansButton = rootView.findViewById(id);
      if (showPlansButton == null) {
        break missingId;
      }

      // The cast requires a CardView root, otherwise ClassCastException is thrown after all four
      // views are found.
      return new DialogPremiumFeatureBinding((CardView) rootView, featureTitleTextView,
          premiumFeatureDescTextView, premiumFeatureImageView, showPlansButton);
    }
    // getResourceName yields the package:type/entry form. A missing showPlansButton, for example,
    // gives a name ending in id/showPlansButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no partly bound object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

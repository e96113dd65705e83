/*
 * Holds direct references to the six child views of one premium_feature_list_row layout and to its
 * RelativeLayout root. Both inflate overloads funnel into bind, which looks each child up by id
 * once and throws if any is absent. Every public field is therefore non-null from construction on,
 * and callers reach the views without searching again.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class PremiumFeatureListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout featureDescLayout;

  @NonNull
  public final AppCompatTextView featureDescTextView;

  @NonNull
  public final AppCompatImageView featureExpandImageView;

  @NonNull
  public final AppCompatImageView featureImageView;

  @NonNull
  public final AppCompatTextView featureTitleTextView;

  @NonNull
  public final AppCompatImageView starImageView;

  /**
   * Private so that instances come only from bind, after every view has been found; the arguments
   * are stored exactly as passed.
   */
  private PremiumFeatureListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout featureDescLayout, @NonNull AppCompatTextView featureDescTextView,
      @NonNull AppCompatImageView featureExpandImageView,
      @NonNull AppCompatImageView featureImageView, @NonNull AppCompatTextView featureTitleTextView,
      @NonNull AppCompatImageView starImageView) {
    this.rootView = rootView;
    this.featureDescLayout = featureDescLayout;
    this.featureDescTextView = featureDescTextView;
    this.featureExpandImageView = featureExpandImageView;
    this.featureImageView = featureImageView;
    this.featureTitleTextView = featureTitleTextView;
    this.starImageView = starImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFeatureListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are dropped and the row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFeatureListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater uses parent only to build matching
    // LayoutParams. Attaching happens below, and only on request, which needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.premium_feature_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFeatureListRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out here at the first missing view, so the exception names only
    // that one even if several are absent.
    missingId: {
      id = R.id.featureDescLayout;
      LinearLayout featureDescLayout = rootView.findViewById(id);
      if (featureDescLayout == null) {
        break missingId;
      }

      id = R.id.featureDescTextView;
      AppCompatTextView featureDescTextView = rootView.findViewById(id);
      if (featureDescTextView == null) {
        break missingId;
      }

      id = R.id.featureExpandImageView;
      AppCompatImageView featureExpandImageView = rootView.findViewById(id);
      if (featureExpandImageView == null) {
        break missingId;
      }

      id = R.id.featureImageView;
      AppCompatImageView featureImageView = rootView.findViewById(id);
      if (featureImageView == null) {
        break missingId;
      }

      id = R.id.featureTitleTextView;
      AppCompatTextView featureTitleTextView = rootView.findViewById(id);
      if (featureTitleTextView == null) {
        break missingId;
      }

      id = R.id.starImageView;
      AppCompatImageView starImageView = rootView.findViewById(id);
      if (starImageView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other class throws ClassCastException here,
      // after all six lookups have passed.
      return new PremiumFeatureListRowBinding((RelativeLayout) rootView, featureDescLayout,
          featureDescTextView, featureExpandImageView, featureImageView, featureTitleTextView,
          starImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

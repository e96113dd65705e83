/*
 * Binds the views of the elevation_point_layout resource: a LinearLayout root holding eighteen
 * required child views, made up of ten text views, five image views and three ConstraintLayouts.
 * ElevationLayoutBinding.bind calls bind here on its included view, so these lookups run as part
 * of binding the outer layout. The inflate overloads serve standalone use by inflating, optionally
 * attaching, and then binding. bind checks each child in field order, breaks out at the first
 * missing id and throws. The root is cast last and stored twice, as rootView and as
 * elevationPointInfoLayout.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ElevationPointLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView elevationPointDistance;

  @NonNull
  public final AppCompatImageView elevationPointDistanceIcon;

  @NonNull
  public final AppCompatTextView elevationPointDistanceTitle;

  @NonNull
  public final AppCompatTextView elevationPointElevation;

  @NonNull
  public final AppCompatTextView elevationPointElevationGain;

  @NonNull
  public final AppCompatImageView elevationPointElevationGainIcon;

  /**
   * The three ConstraintLayout fields group other views. This class only stores them, so any
   * showing or hiding of a whole group is done by callers through these references.
   */
  @NonNull
  public final ConstraintLayout elevationPointElevationGainLayout;

  @NonNull
  public final AppCompatTextView elevationPointElevationGainTitle;

  @NonNull
  public final AppCompatImageView elevationPointElevationIcon;

  @NonNull
  public final ConstraintLayout elevationPointElevationLayout;

  @NonNull
  public final AppCompatTextView elevationPointElevationLoss;

  @NonNull
  public final AppCompatImageView elevationPointElevationLossIcon;

  @NonNull
  public final ConstraintLayout elevationPointElevationLossLayout;

  @NonNull
  public final AppCompatTextView elevationPointElevationLossTitle;

  @NonNull
  public final AppCompatTextView elevationPointElevationTitle;

  @NonNull
  public final AppCompatTextView elevationPointGradient;

  @NonNull
  public final AppCompatImageView elevationPointGradientIcon;

  @NonNull
  public final AppCompatTextView elevationPointGradientTitle;

  /**
   * Same object as rootView: bind casts the root instead of looking it up, so this field and
   * getRoot() return one LinearLayout.
   */
  @NonNull
  public final LinearLayout elevationPointInfoLayout;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all eighteen
   * lookups succeeded and the root was cast.
   */
  private ElevationPointLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView elevationPointDistance,
      @NonNull AppCompatImageView elevationPointDistanceIcon,
      @NonNull AppCompatTextView elevationPointDistanceTitle,
      @NonNull AppCompatTextView elevationPointElevation,
      @NonNull AppCompatTextView elevationPointElevationGain,
      @NonNull AppCompatImageView elevationPointElevationGainIcon,
      @NonNull ConstraintLayout elevationPointElevationGainLayout,
      @NonNull AppCompatTextView elevationPointElevationGainTitle,
      @NonNull AppCompatImageView elevationPointElevationIcon,
      @NonNull ConstraintLayout elevationPointElevationLayout,
      @NonNull AppCompatTextView elevationPointElevationLoss,
      @NonNull AppCompatImageView elevationPointElevationLossIcon,
      @NonNull ConstraintLayout elevationPointElevationLossLayout,
      @NonNull AppCompatTextView elevationPointElevationLossTitle,
      @NonNull AppCompatTextView elevationPointElevationTitle,
      @NonNull AppCompatTextView elevationPointGradient,
      @NonNull AppCompatImageView elevationPointGradientIcon,
      @NonNull AppCompatTextView elevationPointGradientTitle,
      @NonNull LinearLayout elevationPointInfoLayout) {
    this.rootView = rootView;
    this.elevationPointDistance = elevationPointDistance;
    this.elevationPointDistanceIcon = elevationPointDistanceIcon;
    this.elevationPointDistanceTitle = elevationPointDistanceTitle;
    this.elevationPointElevation = elevationPointElevation;
    this.elevationPointElevationGain = elevationPointElevationGain;
    this.elevationPointElevationGainIcon = elevationPointElevationGainIcon;
    this.elevationPointElevationGainLayout = elevationPointElevationGainLayout;
    this.elevationPointElevationGainTitle = elevationPointElevationGainTitle;
    this.elevationPointElevationIcon = elevationPointElevationIcon;
    this.elevationPointElevationLayout = elevationPointElevationLayout;
    this.elevationPointElevationLoss = elevationPointElevationLoss;
    this.elevationPointElevationLossIcon = elevationPointElevationLossIcon;
    this.elevationPointElevationLossLayout = elevationPointElevationLossLayout;
    this.elevationPointElevationLossTitle = elevationPointElevationLossTitle;
    this.elevationPointElevationTitle = elevationPointElevationTitle;
    this.elevationPointGradient = elevationPointGradient;
    this.elevationPointGradientIcon = elevationPointGradientIcon;
    this.elevationPointGradientTitle = elevationPointGradientTitle;
    this.elevationPointInfoLayout = elevationPointInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // When this binding was built by ElevationLayoutBinding, this is the same view found there
    // under R.id.elevationPointInclude.
    return rootView;
  }

  @NonNull
  public static ElevationPointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent, no layout parameters are generated for the root, and the
    // view sits in no hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElevationPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent while
    // the call still returns the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.elevation_point_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElevationPointLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every successful path returns inside this block, so falling out of it always means a break,
    // with id naming the failed lookup.
    missingId: {
      // findViewById's result is cast to the declared type on assignment. A view with this id but
      // another class throws ClassCastException instead of taking the missing-view path.
      id = R.id.elevationPointDistance;
      AppCompatTextView elevationPointDistance = rootView.findViewById(id);
      if (elevationPointDistance == null) {
        break missingId;
      }

      id = R.id.elevationPointDistanceIcon;
      AppCompatImageView elevationPointDistanceIcon = rootView.findViewById(id);
      if (elevationPointDistanceIcon == null) {
        break missingId;
      }

      id = R.id.elevationPointDistanceTitle;
      AppCompatTextView elevationPointDistanceTitle = rootView.findViewById(id);
      if (elevationPointDistanceTitle == null) {
        break missingId;
      }

      id = R.id.elevationPointElevation;
      AppCompatTextView elevationPointElevation = rootView.findViewById(id);
      if (elevationPointElevation == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationGain;
      AppCompatTextView elevationPointElevationGain = rootView.findViewById(id);
      if (elevationPointElevationGain == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationGainIcon;
      AppCompatImageView elevationPointElevationGainIcon = rootView.findViewById(id);
      if (elevationPointElevationGainIcon == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationGainLayout;
      ConstraintLayout elevationPointElevationGainLayout = rootView.findViewById(id);
      if (elevationPointElevationGainLayout == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationGainTitle;
      AppCompatTextView elevationPointElevationGainTitle = rootView.findViewById(id);
      if (elevationPointElevationGainTitle == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationIcon;
      AppCompatImageView elevationPointElevationIcon = rootView.findViewById(id);
      if (elevationPointElevationIcon == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationLayout;
      ConstraintLayout elevationPointElevationLayout = rootView.findViewById(id);
      if (elevationPointElevationLayout == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationLoss;
      AppCompatTextView elevationPointElevationLoss = rootView.findViewById(id);
      if (elevationPointElevationLoss == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationLossIcon;
      AppCompatImageView elevationPointElevationLossIcon = rootView.findViewById(id);
      if (elevationPointElevationLossIcon == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationLossLayout;
      ConstraintLayout elevationPointElevationLossLayout = rootView.findViewById(id);
      if (elevationPointElevationLossLayout == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationLossTitle;
      AppCompatTextView elevationPointElevationLossTitle = rootView.findViewById(id);
      if (elevationPointElevationLossTitle == null) {
        break missingId;
      }

      id = R.id.elevationPointElevationTitle;
      AppCompatTextView elevationPointElevationTitle = rootView.findViewById(id);
      if (elevationPointElevationTitle == null) {
        break missingId;
      }

      id = R.id.elevationPointGradient;
      AppCompatTextView elevationPointGradient = rootView.findViewById(id);
      if (elevationPointGradient == null) {
        break missingId;
      }

      id = R.id.elevationPointGradientIcon;
      AppCompatImageView elevationPointGradientIcon = rootView.findViewById(id);
      if (elevationPointGradientIcon == null) {
        break missingId;
      }

      id = R.id.elevationPointGradientTitle;
      AppCompatTextView elevationPointGradientTitle = rootView.findViewById(id);
      if (elevationPointGradientTitle == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups pass. A missing child is therefore
      // reported before a root of the wrong type, which fails here with ClassCastException rather
      // than the message below.
      LinearLayout elevationPointInfoLayout = (LinearLayout) rootView;

      // The already cast root is passed twice, once as rootView and once as
      // elevationPointInfoLayout.
      return new ElevationPointLayoutBinding((LinearLayout) rootView, elevationPointDistance,
          elevationPointDistanceIcon, elevationPointDistanceTitle, elevationPointElevation,
          elevationPointElevationGain, elevationPointElevationGainIcon,
          elevationPointElevationGainLayout, elevationPointElevationGainTitle,
          elevationPointElevationIcon, elevationPointElevationLayout, elevationPointElevationLoss,
          elevationPointElevationLossIcon, elevationPointElevationLossLayout,
          elevationPointElevationLossTitle, elevationPointElevationTitle, elevationPointGradient,
          elevationPointGradientIcon, elevationPointGradientTitle, elevationPointInfoLayout);
    }
    // For example, if elevationPointGradientIcon is absent, all earlier lookups succeed and id
    // holds R.id.elevationPointGradientIcon at the break. Its resource name ends the message, and
    // elevationPointGradientTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // When reached from ElevationLayoutBinding.bind, this exception passes out of that outer bind
    // unchanged, since the outer call does not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the splash and onboarding layout, whose root is a RelativeLayout, to 35 typed, non-null
 * view fields. Callers use one of two inflate overloads or call bind on an existing tree. Both
 * inflate overloads end in bind. bind finds 34 of the fields as children by id, in a fixed order.
 * It fills rootLayout from the root view itself, then passes everything to the private
 * constructor. The first child that cannot be found stops the binding with an exception naming its
 * id.
 */
package app.binding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.taldetix.shadowlayout.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Created only by bind through the private constructor. Every public field is final and holds a
 * view that bind either found or took from the root.
 */
public final class SplashScreenBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as RelativeLayout. rootLayout holds the same object
   * as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImageView1;

  @NonNull
  public final AppCompatImageView backgroundImageView2;

  @NonNull
  public final AppCompatImageView cycleImageView1;

  @NonNull
  public final AppCompatImageView cycleImageView2;

  @NonNull
  public final AppCompatImageView cycleImageView3;

  @NonNull
  public final AppCompatImageView cycleImageView4;

  /**
   * Typed with the ShadowLayout library class, so the view with this id in the layout must be that
   * class or a subclass for bind's cast to pass.
   */
  @NonNull
  public final ShadowLayout infoCardLayout;

  /**
   * Held as a Lottie LottieAnimationView. This class only stores it and does not load or start any
   * animation.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final LinearLayout obImperialUnitLayout;

  @NonNull
  public final AppCompatTextView obImperialUnitTextView1;

  @NonNull
  public final AppCompatTextView obImperialUnitTextView2;

  @NonNull
  public final LinearLayout obMetricUnitLayout;

  @NonNull
  public final AppCompatTextView obMetricUnitTextView1;

  @NonNull
  public final AppCompatTextView obMetricUnitTextView2;

  @NonNull
  public final AppCompatImageView obMountainBikeImageView;

  @NonNull
  public final LinearLayout obMountainBikeLayout;

  @NonNull
  public final AppCompatTextView obMountainTextView;

  @NonNull
  public final AppCompatImageView obRegularBikeImageView;

  @NonNull
  public final LinearLayout obRegularBikeLayout;

  @NonNull
  public final AppCompatTextView obRegularBikeTextView;

  @NonNull
  public final AppCompatImageView obRoadBikeImageView;

  @NonNull
  public final LinearLayout obRoadBikeLayout;

  @NonNull
  public final AppCompatTextView obRoadBikeTextView;

  @NonNull
  public final AppCompatTextView onBoardingCardMessageTextView;

  @NonNull
  public final AppCompatTextView onBoardingCardTitleTextView;

  /**
   * Despite the name, it is typed as an AppCompatTextView, so the layout must declare this id on
   * that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView onBoardingGetStartedButton;

  @NonNull
  public final RelativeLayout onBoardingInfoLayout;

  @NonNull
  public final RelativeLayout onBoardingLayout;

  @NonNull
  public final LinearLayout onBoardingPrefsLayout;

  @NonNull
  public final RelativeLayout progressBarLayout;

  /**
   * progressBarLayout, progressLayout and progressShowingLayout are three separate lookups. bind
   * does not check how they nest inside one another.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LinearLayout progressShowingLayout;

  /**
   * Always the same object as rootView and getRoot(). bind fills it from the root argument itself, not
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView splashAppNameTextView;

  @NonNull
  public final AppCompatImageView splashIconImageView;

  /**
   * bind passes the same root object as both rootView and rootLayout, so the two fields never
   * differ in a binding built by bind.
   */
  private SplashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backgroundImageView1,
      @NonNull AppCompatImageView backgroundImageView2,
      @NonNull AppCompatImageView cycleImageView1, @NonNull AppCompatImageView cycleImageView2,
      @NonNull AppCompatImageView cycleImageView3, @NonNull AppCompatImageView cycleImageView4,
      @NonNull ShadowLayout infoCardLayout, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LinearLayout obImperialUnitLayout,
      @NonNull AppCompatTextView obImperialUnitTextView1,
      @NonNull AppCompatTextView obImperialUnitTextView2,
      @NonNull LinearLayout obMetricUnitLayout, @NonNull AppCompatTextView obMetricUnitTextView1,
      @NonNull AppCompatTextView obMetricUnitTextView2,
      @NonNull AppCompatImageView obMountainBikeImageView,
      @NonNull LinearLayout obMountainBikeLayout, @NonNull AppCompatTextView obMountainTextView,
      @NonNull AppCompatImageView obRegularBikeImageView,
      @NonNull LinearLayout obRegularBikeLayout, @NonNull AppCompatTextView obRegularBikeTextView,
      @NonNull AppCompatImageView obRoadBikeImageView,
      @NonNull LinearLayout obRoadBikeLayout, @NonNull AppCompatTextView obRoadBikeTextView,
      @NonNull AppCompatTextView onBoardingCardMessageTextView,
      @NonNull AppCompatTextView onBoardingCardTitleTextView,
      @NonNull AppCompatTextView onBoardingGetStartedButton,
      @NonNull RelativeLayout onBoardingInfoLayout, @NonNull RelativeLayout onBoardingLayout,
      @NonNull LinearLayout onBoardingPrefsLayout, @NonNull RelativeLayout progressBarLayout,
      @NonNull LinearLayout progressLayout, @NonNull LinearLayout progressShowingLayout,
      @NonNull RelativeLayout rootLayout, @NonNull AppCompatTextView splashAppNameTextView,
      @NonNull AppCompatImageView splashIconImageView) {
    this.rootView = rootView;
    this.backgroundImageView1 = backgroundImageView1;
    this.backgroundImageView2 = backgroundImageView2;
    this.cycleImageView1 = cycleImageView1;
    this.cycleImageView2 = cycleImageView2;
    this.cycleImageView3 = cycleImageView3;
    this.cycleImageView4 = cycleImageView4;
    this.infoCardLayout = infoCardLayout;
    this.lottieAnimationView = lottieAnimationView;
    this.obImperialUnitLayout = obImperialUnitLayout;
    this.obImperialUnitTextView1 = obImperialUnitTextView1;
    this.obImperialUnitTextView2 = obImperialUnitTextView2;
    this.obMetricUnitLayout = obMetricUnitLayout;
    this.obMetricUnitTextView1 = obMetricUnitTextView1;
    this.obMetricUnitTextView2 = obMetricUnitTextView2;
    this.obMountainBikeImageView = obMountainBikeImageView;
    this.obMountainBikeLayout = obMountainBikeLayout;
    this.obMountainTextView = obMountainTextView;
    this.obRegularBikeImageView = obRegularBikeImageView;
    this.obRegularBikeLayout = obRegularBikeLayout;
    this.obRegularBikeTextView = obRegularBikeTextView;
    this.obRoadBikeImageView = obRoadBikeImageView;
    this.obRoadBikeLayout = obRoadBikeLayout;
    this.obRoadBikeTextView = obRoadBikeTextView;
    this.onBoardingCardMessageTextView = onBoardingCardMessageTextView;
    this.onBoardingCardTitleTextView = onBoardingCardTitleTextView;
    this.onBoardingGetStartedButton = onBoardingGetStartedButton;
    this.onBoardingInfoLayout = onBoardingInfoLayout;
    this.onBoardingLayout = onBoardingLayout;
    this.onBoardingPrefsLayout = onBoardingPrefsLayout;
    this.progressBarLayout = progressBarLayout;
    this.progressLayout = progressLayout;
    this.progressShowingLayout = progressShowingLayout;
    this.rootLayout = rootLayout;
    this.splashAppNameTextView = splashAppNameTextView;
    this.splashIconImageView = splashIconImageView;
  }

  /**
   * Returns the root cast once in bind, so callers get a RelativeLayout without casting again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root with no parent. It passes null and false, so no layout params come from a
   * parent and nothing is attached.
   */
  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. With the
   * one-argument overload, parent is null and attachToParent is false, so that call is never
   * reached.
   */
  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The inflater still uses parent to
    // build layout params, but returns the layout's own root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.splash_screen_activity, parent, false);
    // The attachment is done here by hand instead of inside inflate. This keeps root as the value
    // handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the exception leaves inflate, and root may already be a child of parent by
    // then.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or at least a RelativeLayout containing all 34 child
   * ids. A missing id gives the missing-view error, and a wrong class anywhere gives
   * ClassCastException.
   */
  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // Each failed null check breaks out of this labelled block and falls through to the error code
    // after it. That code reads id, which still holds the id of the lookup that failed. For
    // example, if the first six image views are found but infoCardLayout is not, the message names
    // infoCardLayout.
    missingId: {
      // Each step assigns id first and then looks it up. The fixed order means that when several
      // views are missing, the first one in this sequence is the one reported.
      id = R.id.backgroundImageView1;
      AppCompatImageView backgroundImageView1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView1 == null) {
        break missingId;
      }

      id = R.id.backgroundImageView2;
      AppCompatImageView backgroundImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView2 == null) {
        break missingId;
      }

      id = R.id.cycleImageView1;
      AppCompatImageView cycleImageView1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cycleImageView1 == null) {
        break missingId;
      }

      id = R.id.cycleImageView2;
      AppCompatImageView cycleImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cycleImageView2 == null) {
        break missingId;
      }

      id = R.id.cycleImageView3;
      AppCompatImageView cycleImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cycleImageView3 == null) {
        break missingId;
      }

      id = R.id.cycleImageView4;
      AppCompatImageView cycleImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cycleImageView4 == null) {
        break missingId;
      }

      id = R.id.infoCardLayout;
      ShadowLayout infoCardLayout = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoCardLayout == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      // The cast runs before the null check. A view with this id that is not a LottieAnimationView
      // fails here with ClassCastException rather than with the missing-view message.
      LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.obImperialUnitLayout;
      LinearLayout obImperialUnitLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (obImperialUnitLayout == null) {
        break missingId;
      }

      id = R.id.obImperialUnitTextView1;
      AppCompatTextView obImperialUnitTextView1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (obImperialUnitTextView1 == null) {
        break missingId;
      }

      id = R.id.obImperialUnitTextView2;
      AppCompatTextView obImperialUnitTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (obImperialUnitTextView2 == null) {
        break missingId;
      }

      id = R.id.obMetricUnitLayout;
      LinearLayout obMetricUnitLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (obMetricUnitLayout == null) {
        break missingId;
      }

      id = R.id.obMetricUnitTextView1;
      AppCompatTextView obMetricUnitTextView1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (obMetricUnitTextView1 == null) {
        break missingId;
      }

      id = R.id.obMetricUnitTextView2;
      AppCompatTextView obMetricUnitTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (obMetricUnitTextView2 == null) {
        break missingId;
      }

      id = R.id.obMountainBikeImageView;
      AppCompatImageView obMountainBikeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (obMountainBikeImageView == null) {
        break missingId;
      }

      id = R.id.obMountainBikeLayout;
      LinearLayout obMountainBikeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (obMountainBikeLayout == null) {
        break missingId;
      }

      id = R.id.obMountainTextView;
      AppCompatTextView obMountainTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (obMountainTextView == null) {
        break missingId;
      }

      id = R.id.obRegularBikeImageView;
      AppCompatImageView obRegularBikeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (obRegularBikeImageView == null) {
        break missingId;
      }

      id = R.id.obRegularBikeLayout;
      LinearLayout obRegularBikeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (obRegularBikeLayout == null) {
        break missingId;
      }

      id = R.id.obRegularBikeTextView;
      AppCompatTextView obRegularBikeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (obRegularBikeTextView == null) {
        break missingId;
      }

      id = R.id.obRoadBikeImageView;
      AppCompatImageView obRoadBikeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (obRoadBikeImageView == null) {
        break missingId;
      }

      id = R.id.obRoadBikeLayout;
      LinearLayout obRoadBikeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (obRoadBikeLayout == null) {
        break missingId;
      }

      id = R.id.obRoadBikeTextView;
      AppCompatTextView obRoadBikeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (obRoadBikeTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingCardMessageTextView;
      AppCompatTextView onBoardingCardMessageTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCardMessageTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingCardTitleTextView;
      AppCompatTextView onBoardingCardTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCardTitleTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingGetStartedButton;
      // Cast to AppCompatTextView to match the field type. A plain button class under this id
      // would fail the cast.
      AppCompatTextView onBoardingGetStartedButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (onBoardingGetStartedButton == null) {
        break missingId;
      }

      id = R.id.onBoardingInfoLayout;
      RelativeLayout onBoardingInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (onBoardingInfoLayout == null) {
        break missingId;
      }

      id = R.id.onBoardingLayout;
      RelativeLayout onBoardingLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (onBoardingLayout == null) {
        break missingId;
      }

      id = R.id.onBoardingPrefsLayout;
      LinearLayout onBoardingPrefsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onBoardingPrefsLayout == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      RelativeLayout progressBarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressShowingLayout;
      LinearLayout progressShowingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressShowingLayout == null) {
        break missingId;
      }

      // Taken from the root by a cast, with no lookup and no null check, so id is not updated
      // here. If rootView is not a RelativeLayout, this throws ClassCastException at once, before
      // the last two lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The two lookups after rootLayout follow the same pattern. Because rootLayout never breaks,
      // a failure here still reports the correct id.
      id = R.id.splashAppNameTextView;
      AppCompatTextView splashAppNameTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashAppNameTextView == null) {
        break missingId;
      }

      id = R.id.splashIconImageView;
      AppCompatImageView splashIconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashIconImageView == null) {
        break missingId;
      }

      // Casts rootView again for the rootView argument. It is the same object as rootLayout, so
      // this cast cannot fail once the earlier one has passed.
      return new SplashScreenBinding((RelativeLayout) rootView, backgroundImageView1,
          backgroundImageView2, cycleImageView1, cycleImageView2, cycleImageView3, cycleImageView4,
          infoCardLayout, lottieAnimationView, obImperialUnitLayout, obImperialUnitTextView1,
          obImperialUnitTextView2, obMetricUnitLayout, obMetricUnitTextView1, obMetricUnitTextView2,
          obMountainBikeImageView, obMountainBikeLayout, obMountainTextView, obRegularBikeImageView,
          obRegularBikeLayout, obRegularBikeTextView, obRoadBikeImageView, obRoadBikeLayout,
          obRoadBikeTextView, onBoardingCardMessageTextView, onBoardingCardTitleTextView,
          onBoardingGetStartedButton, onBoardingInfoLayout, onBoardingLayout,
          onBoardingPrefsLayout, progressBarLayout, progressLayout, progressShowingLayout,
          rootLayout, splashAppNameTextView, splashIconImageView);
    }
    // Only reached through a break. getResourceName gives the package:type/entry name of the id
    // that was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message includes the id's
    // resource name. Nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the splash screen layout in an object that holds typed, non-null references to its root
 * RelativeLayout and thirty-six named views. Callers get an instance in one of two ways. inflate
 * builds R.layout.splash_screen_activity and hands the root to bind, or a caller calls bind
 * directly on a tree that is already inflated. bind looks up every view by id in a fixed order and
 * passes them all to the private constructor, which only stores them. If any lookup fails, bind
 * throws instead, so a returned binding never has a null field, and its final fields never change
 * afterwards.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.shadowview.ShadowLayout;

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

import com.airbnb.lottie.LottieAnimationView;

/**
 * The constructor is private, so bind is the only way an instance comes into being, and both
 * inflate overloads go through it as well.
 */
public final class SplashScreenActivityBinding implements ViewBinding {
  /**
   * Holds the layout's top view, which callers reach through getRoot. bind takes it from the view
   * passed in and casts it, rather than looking it up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and set once by the constructor from a lookup in bind that
   * succeeded, so callers can use any of them without null checks.
   */
  @NonNull
  public final AppCompatImageView backgroundImageView1;

  @NonNull
  public final AppCompatImageView backgroundImageView2;

  @NonNull
  public final AppCompatImageView backgroundImageView3;

  @NonNull
  public final AppCompatImageView backgroundImageView4;

  /**
   * The cycleImageView views are looked up right after the four background views, in the same
   * order as their fields.
   */
  @NonNull
  public final AppCompatImageView cycleImageView1;

  @NonNull
  public final AppCompatImageView cycleImageView2;

  @NonNull
  public final AppCompatImageView cycleImageView3;

  @NonNull
  public final AppCompatImageView cycleImageView4;

  /**
   * Typed as the app's ShadowLayout. The view with this id in the layout must be of that class or
   * a subclass, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShadowLayout infoCardLayout;

  /**
   * Declared with Lottie's LottieAnimationView type. As with every field, the declared type must
   * match the view class in the layout for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * By type, the ob-prefixed views form two shapes of group. Each unit group is a LinearLayout
   * with two text views, and each bike group is a LinearLayout with an image view and a text view.
   * This class only stores them and attaches no listeners.
   */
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

  /**
   * Uses the id R.id.obMountainTextView, which lacks the Bike part that its sibling ids have.
   * Renaming the view in the layout means changing this lookup in bind too.
   */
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
   * Typed as AppCompatTextView, not a button class. Nothing in this class makes it clickable or
   * sets a listener; that is left to the code holding the binding.
   */
  @NonNull
  public final AppCompatTextView onBoardingGetStartedButton;

  @NonNull
  public final RelativeLayout onBoardingInfoLayout;

  @NonNull
  public final RelativeLayout onBoardingLayout;

  @NonNull
  public final LinearLayout onBoardingPrefsLayout;

  /**
   * The three progress views are two LinearLayouts and one RelativeLayout. The layout must keep
   * each of those exact classes, or bind fails on its cast.
   */
  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LinearLayout progressShowingLayout;

  @NonNull
  public final AppCompatTextView splashAppNameTextView;

  @NonNull
  public final AppCompatImageView splashIconImageView;

  private SplashScreenActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backgroundImageView1,
      @NonNull AppCompatImageView backgroundImageView2,
      @NonNull AppCompatImageView backgroundImageView3,
      @NonNull AppCompatImageView backgroundImageView4,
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
      @NonNull AppCompatImageView obRoadBikeImageView, @NonNull LinearLayout obRoadBikeLayout,
      @NonNull AppCompatTextView obRoadBikeTextView,
      @NonNull AppCompatTextView onBoardingCardMessageTextView,
      @NonNull AppCompatTextView onBoardingCardTitleTextView,
      @NonNull AppCompatTextView onBoardingGetStartedButton,
      @NonNull RelativeLayout onBoardingInfoLayout, @NonNull RelativeLayout onBoardingLayout,
      @NonNull LinearLayout onBoardingPrefsLayout, @NonNull RelativeLayout progressBarLayout,
      @NonNull LinearLayout progressLayout, @NonNull LinearLayout progressShowingLayout,
      @NonNull AppCompatTextView splashAppNameTextView,
      @NonNull AppCompatImageView splashIconImageView) {
    this.rootView = rootView;
    this.backgroundImageView1 = backgroundImageView1;
    this.backgroundImageView2 = backgroundImageView2;
    this.backgroundImageView3 = backgroundImageView3;
    this.backgroundImageView4 = backgroundImageView4;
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
    this.splashAppNameTextView = splashAppNameTextView;
    this.splashIconImageView = splashIconImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers get the root without
    // casting it.
    return rootView;
  }

  @NonNull
  public static SplashScreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout params from and the
    // root's layout_ attributes are not applied. Use the three-argument form when a parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the call returns the layout's own root
    // rather than the parent. When a parent is given, it still supplies the layout params for that
    // root.
    View root = inflater.inflate(R.layout.splash_screen_activity, parent, false);
    // Attaching is done by hand afterwards. parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so freshly inflated trees go through the same missing-view
    // checks as trees passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static SplashScreenActivityBinding bind(@NonNull View rootView) {
    // Always holds the resource id of the lookup in progress, so after a break it names the view
    // that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path after it. Only
    // a run in which every lookup succeeds reaches the return inside the block.
    missingId: {
      id = R.id.backgroundImageView1;
      // findViewById searches rootView and all its descendants and returns one match. If the
      // layout held two views with this id, only one would be bound.
      AppCompatImageView backgroundImageView1 = rootView.findViewById(id);
      // Example: if the layout lacked backgroundImageView3, the first two lookups succeed and id
      // is set to R.id.backgroundImageView3. This check then breaks out, the exception names that
      // view, and no later view is searched.
      if (backgroundImageView1 == null) {
        break missingId;
      }

      id = R.id.backgroundImageView2;
      AppCompatImageView backgroundImageView2 = rootView.findViewById(id);
      if (backgroundImageView2 == null) {
        break missingId;
      }

      id = R.id.backgroundImageView3;
      AppCompatImageView backgroundImageView3 = rootView.findViewById(id);
      if (backgroundImageView3 == null) {
        break missingId;
      }

      id = R.id.backgroundImageView4;
      AppCompatImageView backgroundImageView4 = rootView.findViewById(id);
      if (backgroundImageView4 == null) {
        break missingId;
      }

      id = R.id.cycleImageView1;
      AppCompatImageView cycleImageView1 = rootView.findViewById(id);
      if (cycleImageView1 == null) {
        break missingId;
      }

      id = R.id.cycleImageView2;
      AppCompatImageView cycleImageView2 = rootView.findViewById(id);
      if (cycleImageView2 == null) {
        break missingId;
      }

      id = R.id.cycleImageView3;
      AppCompatImageView cycleImageView3 = rootView.findViewById(id);
      if (cycleImageView3 == null) {
        break missingId;
      }

      id = R.id.cycleImageView4;
      AppCompatImageView cycleImageView4 = rootView.findViewById(id);
      if (cycleImageView4 == null) {
        break missingId;
      }

      id = R.id.infoCardLayout;
      // This assignment carries a cast to ShadowLayout. A view of another class under this id
      // throws ClassCastException here rather than the missing-view exception.
      ShadowLayout infoCardLayout = rootView.findViewById(id);
      if (infoCardLayout == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.obImperialUnitLayout;
      LinearLayout obImperialUnitLayout = rootView.findViewById(id);
      if (obImperialUnitLayout == null) {
        break missingId;
      }

      id = R.id.obImperialUnitTextView1;
      AppCompatTextView obImperialUnitTextView1 = rootView.findViewById(id);
      if (obImperialUnitTextView1 == null) {
        break missingId;
      }

      id = R.id.obImperialUnitTextView2;
      AppCompatTextView obImperialUnitTextView2 = rootView.findViewById(id);
      if (obImperialUnitTextView2 == null) {
        break missingId;
      }

      id = R.id.obMetricUnitLayout;
      LinearLayout obMetricUnitLayout = rootView.findViewById(id);
      if (obMetricUnitLayout == null) {
        break missingId;
      }

      id = R.id.obMetricUnitTextView1;
      AppCompatTextView obMetricUnitTextView1 = rootView.findViewById(id);
      if (obMetricUnitTextView1 == null) {
        break missingId;
      }

      id = R.id.obMetricUnitTextView2;
      AppCompatTextView obMetricUnitTextView2 = rootView.findViewById(id);
      if (obMetricUnitTextView2 == null) {
        break missingId;
      }

      id = R.id.obMountainBikeImageView;
      AppCompatImageView obMountainBikeImageView = rootView.findViewById(id);
      if (obMountainBikeImageView == null) {
        break missingId;
      }

      id = R.id.obMountainBikeLayout;
      LinearLayout obMountainBikeLayout = rootView.findViewById(id);
      if (obMountainBikeLayout == null) {
        break missingId;
      }

      id = R.id.obMountainTextView;
      AppCompatTextView obMountainTextView = rootView.findViewById(id);
      if (obMountainTextView == null) {
        break missingId;
      }

      id = R.id.obRegularBikeImageView;
      AppCompatImageView obRegularBikeImageView = rootView.findViewById(id);
      if (obRegularBikeImageView == null) {
        break missingId;
      }

      id = R.id.obRegularBikeLayout;
      LinearLayout obRegularBikeLayout = rootView.findViewById(id);
      if (obRegularBikeLayout == null) {
        break missingId;
      }

      id = R.id.obRegularBikeTextView;
      AppCompatTextView obRegularBikeTextView = rootView.findViewById(id);
      if (obRegularBikeTextView == null) {
        break missingId;
      }

      id = R.id.obRoadBikeImageView;
      AppCompatImageView obRoadBikeImageView = rootView.findViewById(id);
      if (obRoadBikeImageView == null) {
        break missingId;
      }

      id = R.id.obRoadBikeLayout;
      LinearLayout obRoadBikeLayout = rootView.findViewById(id);
      if (obRoadBikeLayout == null) {
        break missingId;
      }

      id = R.id.obRoadBikeTextView;
      AppCompatTextView obRoadBikeTextView = rootView.findViewById(id);
      if (obRoadBikeTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingCardMessageTextView;
      AppCompatTextView onBoardingCardMessageTextView = rootView.findViewById(id);
      if (onBoardingCardMessageTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingCardTitleTextView;
      AppCompatTextView onBoardingCardTitleTextView = rootView.findViewById(id);
      if (onBoardingCardTitleTextView == null) {
        break missingId;
      }

      id = R.id.onBoardingGetStartedButton;
      AppCompatTextView onBoardingGetStartedButton = rootView.findViewById(id);
      if (onBoardingGetStartedButton == null) {
        break missingId;
      }

      id = R.id.onBoardingInfoLayout;
      RelativeLayout onBoardingInfoLayout = rootView.findViewById(id);
      if (onBoardingInfoLayout == null) {
        break missingId;
      }

      id = R.id.onBoardingLayout;
      RelativeLayout onBoardingLayout = rootView.findViewById(id);
      if (onBoardingLayout == null) {
        break missingId;
      }

      id = R.id.onBoardingPrefsLayout;
      LinearLayout onBoardingPrefsLayout = rootView.findViewById(id);
      if (onBoardingPrefsLayout == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      RelativeLayout progressBarLayout = rootView.findViewById(id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressShowingLayout;
      LinearLayout progressShowingLayout = rootView.findViewById(id);
      if (progressShowingLayout == null) {
        break missingId;
      }

      id = R.id.splashAppNameTextView;
      AppCompatTextView splashAppNameTextView = rootView.findViewById(id);
      if (splashAppNameTextView == null) {
        break missingId;
      }

      id = R.id.splashIconImageView;
      AppCompatImageView splashIconImageView = rootView.findViewById(id);
      if (splashIconImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all the child lookups have already succeeded.
      return new SplashScreenActivityBinding((RelativeLayout) rootView, backgroundImageView1,
          backgroundImageView2, backgroundImageView3, backgroundImageView4, cycleImageView1,
          cycleImageView2, cycleImageView3, cycleImageView4, infoCardLayout, lottieAnimationView,
          obImperialUnitLayout, obImperialUnitTextView1, obImperialUnitTextView2,
          obMetricUnitLayout, obMetricUnitTextView1, obMetricUnitTextView2, obMountainBikeImageView,
          obMountainBikeLayout, obMountainTextView, obRegularBikeImageView, obRegularBikeLayout,
          obRegularBikeTextView, obRoadBikeImageView, obRoadBikeLayout, obRoadBikeTextView,
          onBoardingCardMessageTextView, onBoardingCardTitleTextView, onBoardingGetStartedButton,
          onBoardingInfoLayout, onBoardingLayout, onBoardingPrefsLayout, progressBarLayout,
          progressLayout, progressShowingLayout, splashAppNameTextView, splashIconImageView);
    }
    // Turns the numeric id into its full resource name, for example
    // weldero.zalsafen:id/backgroundImageView1, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException whichever view is missing, so only the message
    // tells callers which id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wires the fragment_display_options layout to typed view fields, so callers reach its switches,
 * radio groups, text views and image views without their own lookups. inflate builds the view tree
 * from the layout and hands its root to bind. bind also works on a tree inflated elsewhere: it
 * searches the root's descendants for every required ID in a fixed order and passes the results to
 * the private constructor. A binding exists only when all 36 lookups succeeded, so callers can use
 * any public field without a null check. The root is kept privately and returned through getRoot.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.taldetix.ultraradiobutton.UltraRadioButton;
import com.taldetix.ultraradiobutton.UltraRadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and points at a view inside the tree returned by getRoot. Writes through a
 * field change that tree directly, and a binding made for one inflation does not follow a later
 * re-inflation.
 */
public final class DisplayOptionsBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout because bind casts the root to that class; callers reach
   * it only through getRoot.
   */
  private final RelativeLayout rootView;

  public final LinearLayout categoryColorsLayout;

  public final LinearLayout categoryDifficultyTitleLayout;

  public final LinearLayout categoryIndicatorsLayout;

  public final AppCompatTextView changeTimeButton;

  public final CustomSnack customSnackDisplayOptions;

  public final AppCompatTextView displayOptionsTitleTextView;

  /**
   * The three star images are separate required fields looked up one after another, so a layout
   * that drops any of them makes bind throw rather than leave a field null.
   */
  public final AppCompatImageView doPremiumStar1;

  public final AppCompatImageView doPremiumStar2;

  public final AppCompatImageView doPremiumStar3;

  public final LinearLayout gradientColorsLayout;

  public final LinearLayout gradientLevelsLayout;

  public final CardView gradientOnRouteLayout;

  public final SwitchCompat gradientOnRouteSwitch;

  public final CardView hillsOnRouteLayout;

  public final SwitchCompat hillsOnRouteSwitch;

  public final AppCompatTextView hillsOnRouteTitleTextView;

  /**
   * The group and the four marker-mode buttons are held as independent fields. bind finds each one
   * by its own ID anywhere under the root and does not check that the buttons sit inside this
   * group.
   */
  public final UltraRadioGroup markerModeRadioGroup;

  public final AppCompatTextView markersTypeTitleTextView;

  public final TextView noHillsOnRouteTextView;

  public final UltraRadioButton noMarkersModeRadioButton;

  public final UltraRadioButton noNumbersMarkersModeRadioButton;

  public final UltraRadioButton numberedMarkersModeRadioButton;

  public final AppCompatTextView routeGradientTitleTextView;

  public final AppCompatImageView showHillsOnMapHelpButton;

  public final SwitchCompat showWeatherSwitch;

  public final UltraRadioButton startEndMarkersModeRadioButton;

  public final LinearLayout startTimeForWeatherLayout;

  public final UltraRadioButton startTimeLaterRadioButton;

  public final UltraRadioButton startTimeNowRadioButton;

  /**
   * Like the marker group, the start-time group and its now and later buttons are found
   * independently by ID, so their nesting in the layout is not verified here.
   */
  public final UltraRadioGroup startTimeRadioGroup;

  /**
   * Filled from the view with layout ID textView5, not an ID matching this field's name; renaming
   * that ID in the layout requires changing the lookup in bind.
   */
  public final AppCompatTextView timeTitleTextView;

  public final CardView weatherModeLayout;

  public final UltraRadioButton weatherPrecipitationRadioButton;

  /**
   * The weather group and its precipitation, temperature and wind buttons follow the same pattern:
   * separate required lookups, with no check of nesting.
   */
  public final UltraRadioGroup weatherRadioGroup;

  public final UltraRadioButton weatherTemperatureRadioButton;

  public final UltraRadioButton weatherWindRadioButton;

  /**
   * Private, so instances come only from bind, which passes each view only after confirming it is
   * non-null; the constructor itself only copies references and performs no checks. The parameter
   * order must match the argument order at the return in bind. Several neighbouring parameters
   * share a type, so swapping two of them would still compile while binding the wrong view.
   */
  private DisplayOptionsBinding(RelativeLayout rootView,
      LinearLayout categoryColorsLayout,
      LinearLayout categoryDifficultyTitleLayout,
      LinearLayout categoryIndicatorsLayout, AppCompatTextView changeTimeButton,
      CustomSnack customSnackDisplayOptions,
      AppCompatTextView displayOptionsTitleTextView,
      AppCompatImageView doPremiumStar1, AppCompatImageView doPremiumStar2,
      AppCompatImageView doPremiumStar3, LinearLayout gradientColorsLayout,
      LinearLayout gradientLevelsLayout, CardView gradientOnRouteLayout,
      SwitchCompat gradientOnRouteSwitch, CardView hillsOnRouteLayout,
      SwitchCompat hillsOnRouteSwitch,
      AppCompatTextView hillsOnRouteTitleTextView,
      UltraRadioGroup markerModeRadioGroup,
      AppCompatTextView markersTypeTitleTextView, TextView noHillsOnRouteTextView,
      UltraRadioButton noMarkersModeRadioButton,
      UltraRadioButton noNumbersMarkersModeRadioButton,
      UltraRadioButton numberedMarkersModeRadioButton,
      AppCompatTextView routeGradientTitleTextView,
      AppCompatImageView showHillsOnMapHelpButton,
      SwitchCompat showWeatherSwitch,
      UltraRadioButton startEndMarkersModeRadioButton,
      LinearLayout startTimeForWeatherLayout,
      UltraRadioButton startTimeLaterRadioButton,
      UltraRadioButton startTimeNowRadioButton,
      UltraRadioGroup startTimeRadioGroup, AppCompatTextView timeTitleTextView,
      CardView weatherModeLayout,
      UltraRadioButton weatherPrecipitationRadioButton,
      UltraRadioGroup weatherRadioGroup,
      UltraRadioButton weatherTemperatureRadioButton,
      UltraRadioButton weatherWindRadioButton) {
    this.rootView = rootView;
    this.categoryColorsLayout = categoryColorsLayout;
    this.categoryDifficultyTitleLayout = categoryDifficultyTitleLayout;
    this.categoryIndicatorsLayout = categoryIndicatorsLayout;
    this.changeTimeButton = changeTimeButton;
    this.customSnackDisplayOptions = customSnackDisplayOptions;
    this.displayOptionsTitleTextView = displayOptionsTitleTextView;
    this.doPremiumStar1 = doPremiumStar1;
    this.doPremiumStar2 = doPremiumStar2;
    this.doPremiumStar3 = doPremiumStar3;
    this.gradientColorsLayout = gradientColorsLayout;
    this.gradientLevelsLayout = gradientLevelsLayout;
    this.gradientOnRouteLayout = gradientOnRouteLayout;
    this.gradientOnRouteSwitch = gradientOnRouteSwitch;
    this.hillsOnRouteLayout = hillsOnRouteLayout;
    this.hillsOnRouteSwitch = hillsOnRouteSwitch;
    this.hillsOnRouteTitleTextView = hillsOnRouteTitleTextView;
    this.markerModeRadioGroup = markerModeRadioGroup;
    this.markersTypeTitleTextView = markersTypeTitleTextView;
    this.noHillsOnRouteTextView = noHillsOnRouteTextView;
    this.noMarkersModeRadioButton = noMarkersModeRadioButton;
    this.noNumbersMarkersModeRadioButton = noNumbersMarkersModeRadioButton;
    this.numberedMarkersModeRadioButton = numberedMarkersModeRadioButton;
    this.routeGradientTitleTextView = routeGradientTitleTextView;
    this.showHillsOnMapHelpButton = showHillsOnMapHelpButton;
    this.showWeatherSwitch = showWeatherSwitch;
    this.startEndMarkersModeRadioButton = startEndMarkersModeRadioButton;
    this.startTimeForWeatherLayout = startTimeForWeatherLayout;
    this.startTimeLaterRadioButton = startTimeLaterRadioButton;
    this.startTimeNowRadioButton = startTimeNowRadioButton;
    this.startTimeRadioGroup = startTimeRadioGroup;
    this.timeTitleTextView = timeTitleTextView;
    this.weatherModeLayout = weatherModeLayout;
    this.weatherPrecipitationRadioButton = weatherPrecipitationRadioButton;
    this.weatherRadioGroup = weatherRadioGroup;
    this.weatherTemperatureRadioButton = weatherTemperatureRadioButton;
    this.weatherWindRadioButton = weatherWindRadioButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the parent explicitly; it may be null only when attachToParent is false.
   */
  public static DisplayOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false. LayoutInflater therefore returns the
    // layout's own root rather than the parent, and when a parent is given it uses that parent to
    // build the root's layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_display_options, parent, false);
    // With attachToParent true the parent must be non-null, or addView is called on null and
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing view is reported only after the root may
    // already have been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the required IDs, whether it came from inflate or
   * from a tree built elsewhere. The root itself must be a RelativeLayout, or the final cast
   * throws ClassCastException.
   */
  public static DisplayOptionsBinding bind(View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed, which the error message below reports.
    int id;
    // Each lookup stores its ID in id and breaks out of this block on null. The block ends with a
    // return, so reaching the code after it always means a view was missing.
    missingId: {
      id = R.id.categoryColorsLayout;
      // findChildViewById searches the children of the root, not the root itself, and returns null
      // when no descendant has the ID. The cast throws ClassCastException if a view with that ID
      // exists but has another class.
      LinearLayout categoryColorsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first null, so only the earliest missing view in this order is
      // reported. For example, if weatherRadioGroup is absent, every lookup through
      // weatherPrecipitationRadioButton succeeds, id becomes R.id.weatherRadioGroup and the break
      // fires. The temperature and wind buttons are then never searched.
      if (categoryColorsLayout == null) {
        break missingId;
      }

      id = R.id.categoryDifficultyTitleLayout;
      LinearLayout categoryDifficultyTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryDifficultyTitleLayout == null) {
        break missingId;
      }

      id = R.id.categoryIndicatorsLayout;
      LinearLayout categoryIndicatorsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryIndicatorsLayout == null) {
        break missingId;
      }

      id = R.id.changeTimeButton;
      AppCompatTextView changeTimeButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (changeTimeButton == null) {
        break missingId;
      }

      id = R.id.customSnackDisplayOptions;
      CustomSnack customSnackDisplayOptions = (CustomSnack) ViewBindings.findChildViewById(rootView, id);
      if (customSnackDisplayOptions == null) {
        break missingId;
      }

      id = R.id.displayOptionsTitleTextView;
      AppCompatTextView displayOptionsTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (displayOptionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.doPremiumStar1;
      AppCompatImageView doPremiumStar1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (doPremiumStar1 == null) {
        break missingId;
      }

      id = R.id.doPremiumStar2;
      AppCompatImageView doPremiumStar2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (doPremiumStar2 == null) {
        break missingId;
      }

      id = R.id.doPremiumStar3;
      AppCompatImageView doPremiumStar3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (doPremiumStar3 == null) {
        break missingId;
      }

      id = R.id.gradientColorsLayout;
      LinearLayout gradientColorsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gradientColorsLayout == null) {
        break missingId;
      }

      id = R.id.gradientLevelsLayout;
      LinearLayout gradientLevelsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gradientLevelsLayout == null) {
        break missingId;
      }

      id = R.id.gradientOnRouteLayout;
      CardView gradientOnRouteLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (gradientOnRouteLayout == null) {
        break missingId;
      }

      id = R.id.gradientOnRouteSwitch;
      SwitchCompat gradientOnRouteSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (gradientOnRouteSwitch == null) {
        break missingId;
      }

      id = R.id.hillsOnRouteLayout;
      CardView hillsOnRouteLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (hillsOnRouteLayout == null) {
        break missingId;
      }

      id = R.id.hillsOnRouteSwitch;
      SwitchCompat hillsOnRouteSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (hillsOnRouteSwitch == null) {
        break missingId;
      }

      id = R.id.hillsOnRouteTitleTextView;
      AppCompatTextView hillsOnRouteTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hillsOnRouteTitleTextView == null) {
        break missingId;
      }

      id = R.id.markerModeRadioGroup;
      UltraRadioGroup markerModeRadioGroup = (UltraRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (markerModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.markersTypeTitleTextView;
      AppCompatTextView markersTypeTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (markersTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.noHillsOnRouteTextView;
      TextView noHillsOnRouteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noHillsOnRouteTextView == null) {
        break missingId;
      }

      id = R.id.noMarkersModeRadioButton;
      UltraRadioButton noMarkersModeRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (noMarkersModeRadioButton == null) {
        break missingId;
      }

      id = R.id.noNumbersMarkersModeRadioButton;
      UltraRadioButton noNumbersMarkersModeRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (noNumbersMarkersModeRadioButton == null) {
        break missingId;
      }

      id = R.id.numberedMarkersModeRadioButton;
      UltraRadioButton numberedMarkersModeRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (numberedMarkersModeRadioButton == null) {
        break missingId;
      }

      id = R.id.routeGradientTitleTextView;
      AppCompatTextView routeGradientTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (routeGradientTitleTextView == null) {
        break missingId;
      }

      id = R.id.showHillsOnMapHelpButton;
      AppCompatImageView showHillsOnMapHelpButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (showHillsOnMapHelpButton == null) {
        break missingId;
      }

      id = R.id.showWeatherSwitch;
      SwitchCompat showWeatherSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (showWeatherSwitch == null) {
        break missingId;
      }

      id = R.id.startEndMarkersModeRadioButton;
      UltraRadioButton startEndMarkersModeRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (startEndMarkersModeRadioButton == null) {
        break missingId;
      }

      id = R.id.startTimeForWeatherLayout;
      LinearLayout startTimeForWeatherLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startTimeForWeatherLayout == null) {
        break missingId;
      }

      id = R.id.startTimeLaterRadioButton;
      UltraRadioButton startTimeLaterRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (startTimeLaterRadioButton == null) {
        break missingId;
      }

      id = R.id.startTimeNowRadioButton;
      UltraRadioButton startTimeNowRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (startTimeNowRadioButton == null) {
        break missingId;
      }

      id = R.id.startTimeRadioGroup;
      UltraRadioGroup startTimeRadioGroup = (UltraRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (startTimeRadioGroup == null) {
        break missingId;
      }

      // This lookup uses R.id.textView5 while the variable and field are named timeTitleTextView,
      // so a missing-view error for this field names textView5.
      id = R.id.textView5;
      AppCompatTextView timeTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTextView == null) {
        break missingId;
      }

      id = R.id.weatherModeLayout;
      CardView weatherModeLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (weatherModeLayout == null) {
        break missingId;
      }

      id = R.id.weatherPrecipitationRadioButton;
      UltraRadioButton weatherPrecipitationRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (weatherPrecipitationRadioButton == null) {
        break missingId;
      }

      id = R.id.weatherRadioGroup;
      UltraRadioGroup weatherRadioGroup = (UltraRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (weatherRadioGroup == null) {
        break missingId;
      }

      id = R.id.weatherTemperatureRadioButton;
      UltraRadioButton weatherTemperatureRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (weatherTemperatureRadioButton == null) {
        break missingId;
      }

      id = R.id.weatherWindRadioButton;
      UltraRadioButton weatherWindRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (weatherWindRadioButton == null) {
        break missingId;
      }

      // The root is cast only after all descendants were found. A root that is not a
      // RelativeLayout but has every ID present therefore fails here with ClassCastException
      // instead of the missing-view exception.
      return new DisplayOptionsBinding((RelativeLayout) rootView, categoryColorsLayout,
          categoryDifficultyTitleLayout, categoryIndicatorsLayout, changeTimeButton,
          customSnackDisplayOptions, displayOptionsTitleTextView, doPremiumStar1, doPremiumStar2,
          doPremiumStar3, gradientColorsLayout, gradientLevelsLayout, gradientOnRouteLayout,
          gradientOnRouteSwitch, hillsOnRouteLayout, hillsOnRouteSwitch, hillsOnRouteTitleTextView,
          markerModeRadioGroup, markersTypeTitleTextView, noHillsOnRouteTextView,
          noMarkersModeRadioButton, noNumbersMarkersModeRadioButton, numberedMarkersModeRadioButton,
          routeGradientTitleTextView, showHillsOnMapHelpButton, showWeatherSwitch,
          startEndMarkersModeRadioButton, startTimeForWeatherLayout, startTimeLaterRadioButton,
          startTimeNowRadioButton, startTimeRadioGroup, timeTitleTextView, weatherModeLayout,
          weatherPrecipitationRadioButton, weatherRadioGroup, weatherTemperatureRadioButton,
          weatherWindRadioButton);
    }
    // getResourceName turns the numeric ID left in id into its full resource name, of the form
    // package:id/entry; in the example above it ends in id/weatherRadioGroup.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to catch it, and an incomplete
    // layout stops bind at this point unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

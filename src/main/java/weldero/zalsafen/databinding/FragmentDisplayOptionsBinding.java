/*
 * Builds typed references to the display-options screen's views. inflate loads
 * R.layout.fragment_display_options, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each child view by id in a fixed order. Only when every lookup succeeds does it
 * pass them all to the private constructor, which stores them in public final fields. The first
 * lookup that returns null aborts the bind with a NullPointerException naming that id, so a
 * returned binding never holds a null view, and getRoot gives back the same view that bind
 * received.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioButton;
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding and narrows getRoot to RelativeLayout. Instances come only from bind,
 * because the constructor is private, and both inflate overloads end in bind.
 */
public final class FragmentDisplayOptionsBinding implements ViewBinding {
  /**
   * Holds the view that bind was called with and is exposed only through getRoot. bind casts it to
   * RelativeLayout, so the layout's root must be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout categoryColorsLayout;

  @NonNull
  public final LinearLayout categoryDifficultyTitleLayout;

  @NonNull
  public final LinearLayout categoryIndicatorsLayout;

  @NonNull
  public final AppCompatTextView changeTimeButton;

  /**
   * Typed as the app's CustomSnack class, so the view carrying this id must be a CustomSnack or
   * subclass. Otherwise the assignment in bind fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final CustomSnack customSnackDisplayOptions;

  @NonNull
  public final AppCompatTextView displayOptionsTitleTextView;

  @NonNull
  public final AppCompatImageView doPremiumStar1;

  @NonNull
  public final AppCompatImageView doPremiumStar2;

  @NonNull
  public final CardView gradientPolylineLayout;

  /**
   * The SwitchCompat fields are plain references; this class neither reads nor sets their checked
   * state.
   */
  @NonNull
  public final SwitchCompat gradientsPolylineSwitch;

  @NonNull
  public final AppCompatTextView hillsOnRouteTitleTextView;

  /**
   * The UltraRadioGroup and UltraRadioButton fields are held separately. Nothing here links
   * buttons to groups or reads a checked state, so that wiring is up to the code using the
   * binding.
   */
  @NonNull
  public final UltraRadioGroup markerModeRadioGroup;

  @NonNull
  public final AppCompatTextView markersTypeTitleTextView;

  @NonNull
  public final TextView noHillsOnRouteTextView;

  @NonNull
  public final UltraRadioButton noMarkersModeRadioButton;

  @NonNull
  public final UltraRadioButton numberedMarkersModeRadioButton;

  @NonNull
  public final AppCompatTextView poweredByDarkSkyTextView;

  @NonNull
  public final AppCompatImageView showHillsOnMapHelpButton;

  @NonNull
  public final SwitchCompat showWeatherSwitch;

  @NonNull
  public final UltraRadioButton simpleMarkersModeRadioButton;

  @NonNull
  public final UltraRadioButton startEndMarkersModeRadioButton;

  @NonNull
  public final LinearLayout startTimeForWeatherLayout;

  @NonNull
  public final UltraRadioButton startTimeLaterRadioButton;

  @NonNull
  public final UltraRadioButton startTimeNowRadioButton;

  @NonNull
  public final UltraRadioGroup startTimeRadioGroup;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final CardView weatherModeLayout;

  @NonNull
  public final UltraRadioButton weatherPrecipitationRadioButton;

  @NonNull
  public final UltraRadioGroup weatherRadioGroup;

  @NonNull
  public final UltraRadioButton weatherTemperatureRadioButton;

  @NonNull
  public final UltraRadioButton weatherWindRadioButton;

  /**
   * Stores the already-verified views without further checks. The parameter order must match the
   * argument order in bind's return statement, because many parameters share a type and a swap
   * would still compile while silently putting views in the wrong fields.
   */
  private FragmentDisplayOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout categoryColorsLayout,
      @NonNull LinearLayout categoryDifficultyTitleLayout,
      @NonNull LinearLayout categoryIndicatorsLayout,
      @NonNull AppCompatTextView changeTimeButton,
      @NonNull CustomSnack customSnackDisplayOptions,
      @NonNull AppCompatTextView displayOptionsTitleTextView,
      @NonNull AppCompatImageView doPremiumStar1, @NonNull AppCompatImageView doPremiumStar2,
      @NonNull CardView gradientPolylineLayout, @NonNull SwitchCompat gradientsPolylineSwitch,
      @NonNull AppCompatTextView hillsOnRouteTitleTextView,
      @NonNull UltraRadioGroup markerModeRadioGroup,
      @NonNull AppCompatTextView markersTypeTitleTextView, @NonNull TextView noHillsOnRouteTextView,
      @NonNull UltraRadioButton noMarkersModeRadioButton,
      @NonNull UltraRadioButton numberedMarkersModeRadioButton,
      @NonNull AppCompatTextView poweredByDarkSkyTextView,
      @NonNull AppCompatImageView showHillsOnMapHelpButton,
      @NonNull SwitchCompat showWeatherSwitch,
      @NonNull UltraRadioButton simpleMarkersModeRadioButton,
      @NonNull UltraRadioButton startEndMarkersModeRadioButton,
      @NonNull LinearLayout startTimeForWeatherLayout,
      @NonNull UltraRadioButton startTimeLaterRadioButton,
      @NonNull UltraRadioButton startTimeNowRadioButton,
      @NonNull UltraRadioGroup startTimeRadioGroup, @NonNull AppCompatTextView textView5,
      @NonNull CardView weatherModeLayout,
      @NonNull UltraRadioButton weatherPrecipitationRadioButton,
      @NonNull UltraRadioGroup weatherRadioGroup,
      @NonNull UltraRadioButton weatherTemperatureRadioButton,
      @NonNull UltraRadioButton weatherWindRadioButton) {
    this.rootView = rootView;
    this.categoryColorsLayout = categoryColorsLayout;
    this.categoryDifficultyTitleLayout = categoryDifficultyTitleLayout;
    this.categoryIndicatorsLayout = categoryIndicatorsLayout;
    this.changeTimeButton = changeTimeButton;
    this.customSnackDisplayOptions = customSnackDisplayOptions;
    this.displayOptionsTitleTextView = displayOptionsTitleTextView;
    this.doPremiumStar1 = doPremiumStar1;
    this.doPremiumStar2 = doPremiumStar2;
    this.gradientPolylineLayout = gradientPolylineLayout;
    this.gradientsPolylineSwitch = gradientsPolylineSwitch;
    this.hillsOnRouteTitleTextView = hillsOnRouteTitleTextView;
    this.markerModeRadioGroup = markerModeRadioGroup;
    this.markersTypeTitleTextView = markersTypeTitleTextView;
    this.noHillsOnRouteTextView = noHillsOnRouteTextView;
    this.noMarkersModeRadioButton = noMarkersModeRadioButton;
    this.numberedMarkersModeRadioButton = numberedMarkersModeRadioButton;
    this.poweredByDarkSkyTextView = poweredByDarkSkyTextView;
    this.showHillsOnMapHelpButton = showHillsOnMapHelpButton;
    this.showWeatherSwitch = showWeatherSwitch;
    this.simpleMarkersModeRadioButton = simpleMarkersModeRadioButton;
    this.startEndMarkersModeRadioButton = startEndMarkersModeRadioButton;
    this.startTimeForWeatherLayout = startTimeForWeatherLayout;
    this.startTimeLaterRadioButton = startTimeLaterRadioButton;
    this.startTimeNowRadioButton = startTimeNowRadioButton;
    this.startTimeRadioGroup = startTimeRadioGroup;
    this.textView5 = textView5;
    this.weatherModeLayout = weatherModeLayout;
    this.weatherPrecipitationRadioButton = weatherPrecipitationRadioButton;
    this.weatherRadioGroup = weatherRadioGroup;
    this.weatherTemperatureRadioButton = weatherTemperatureRadioButton;
    this.weatherWindRadioButton = weatherWindRadioButton;
  }

  /**
   * Returns the stored field, the same object passed to bind, rather than doing a fresh lookup.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to resolve the root's layout_ attributes
   * against, so they are dropped. Use the three-argument overload when the view's container is
   * known.
   */
  @NonNull
  public static FragmentDisplayOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentDisplayOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself, yet still gives it parent so
    // the root gets layout parameters generated by that parent. Attaching is then done explicitly
    // below, which keeps the returned root the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_display_options, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the view is already inside parent.
      parent.addView(root);
    }
    // Any missing view surfaces here as the NullPointerException thrown by bind.
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere. findViewById searches rootView and its
   * descendants, so the ids may sit at any depth, and if an id repeats, the first match found
   * wins.
   */
  @NonNull
  public static FragmentDisplayOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: a break jumps past the return to the throw below. The method therefore either
    // returns a complete binding or throws, and never returns null.
    missingId: {
      id = R.id.categoryColorsLayout;
      // findViewById is generic, so the declared local type acts as an implicit cast. A view with
      // this id but another class throws ClassCastException here, not the missing-view error.
      LinearLayout categoryColorsLayout = rootView.findViewById(id);
      if (categoryColorsLayout == null) {
        break missingId;
      }

      // Views are checked strictly in this order, so when several are absent only the first in the
      // sequence is reported. Example: if categoryColorsLayout exists and
      // categoryDifficultyTitleLayout does not, id is left at R.id.categoryDifficultyTitleLayout
      // and the later lookups never run.
      id = R.id.categoryDifficultyTitleLayout;
      LinearLayout categoryDifficultyTitleLayout = rootView.findViewById(id);
      if (categoryDifficultyTitleLayout == null) {
        break missingId;
      }

      id = R.id.categoryIndicatorsLayout;
      LinearLayout categoryIndicatorsLayout = rootView.findViewById(id);
      if (categoryIndicatorsLayout == null) {
        break missingId;
      }

      id = R.id.changeTimeButton;
      AppCompatTextView changeTimeButton = rootView.findViewById(id);
      if (changeTimeButton == null) {
        break missingId;
      }

      id = R.id.customSnackDisplayOptions;
      CustomSnack customSnackDisplayOptions = rootView.findViewById(id);
      if (customSnackDisplayOptions == null) {
        break missingId;
      }

      id = R.id.displayOptionsTitleTextView;
      AppCompatTextView displayOptionsTitleTextView = rootView.findViewById(id);
      if (displayOptionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.doPremiumStar1;
      AppCompatImageView doPremiumStar1 = rootView.findViewById(id);
      if (doPremiumStar1 == null) {
        break missingId;
      }

      id = R.id.doPremiumStar2;
      AppCompatImageView doPremiumStar2 = rootView.findViewById(id);
      if (doPremiumStar2 == null) {
        break missingId;
      }

      id = R.id.gradientPolylineLayout;
      CardView gradientPolylineLayout = rootView.findViewById(id);
      if (gradientPolylineLayout == null) {
        break missingId;
      }

      id = R.id.gradientsPolylineSwitch;
      SwitchCompat gradientsPolylineSwitch = rootView.findViewById(id);
      if (gradientsPolylineSwitch == null) {
        break missingId;
      }

      id = R.id.hillsOnRouteTitleTextView;
      AppCompatTextView hillsOnRouteTitleTextView = rootView.findViewById(id);
      if (hillsOnRouteTitleTextView == null) {
        break missingId;
      }

      id = R.id.markerModeRadioGroup;
      UltraRadioGroup markerModeRadioGroup = rootView.findViewById(id);
      if (markerModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.markersTypeTitleTextView;
      AppCompatTextView markersTypeTitleTextView = rootView.findViewById(id);
      if (markersTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.noHillsOnRouteTextView;
      TextView noHillsOnRouteTextView = rootView.findViewById(id);
      if (noHillsOnRouteTextView == null) {
        break missingId;
      }

      id = R.id.noMarkersModeRadioButton;
      UltraRadioButton noMarkersModeRadioButton = rootView.findViewById(id);
      if (noMarkersModeRadioButton == null) {
        break missingId;
      }

      id = R.id.numberedMarkersModeRadioButton;
      UltraRadioButton numberedMarkersModeRadioButton = rootView.findViewById(id);
      if (numberedMarkersModeRadioButton == null) {
        break missingId;
      }

      id = R.id.poweredByDarkSkyTextView;
      AppCompatTextView poweredByDarkSkyTextView = rootView.findViewById(id);
      if (poweredByDarkSkyTextView == null) {
        break missingId;
      }

      id = R.id.showHillsOnMapHelpButton;
      AppCompatImageView showHillsOnMapHelpButton = rootView.findViewById(id);
      if (showHillsOnMapHelpButton == null) {
        break missingId;
      }

      id = R.id.showWeatherSwitch;
      SwitchCompat showWeatherSwitch = rootView.findViewById(id);
      if (showWeatherSwitch == null) {
        break missingId;
      }

      id = R.id.simpleMarkersModeRadioButton;
      UltraRadioButton simpleMarkersModeRadioButton = rootView.findViewById(id);
      if (simpleMarkersModeRadioButton == null) {
        break missingId;
      }

      id = R.id.startEndMarkersModeRadioButton;
      UltraRadioButton startEndMarkersModeRadioButton = rootView.findViewById(id);
      if (startEndMarkersModeRadioButton == null) {
        break missingId;
      }

      id = R.id.startTimeForWeatherLayout;
      LinearLayout startTimeForWeatherLayout = rootView.findViewById(id);
      if (startTimeForWeatherLayout == null) {
        break missingId;
      }

      id = R.id.startTimeLaterRadioButton;
      UltraRadioButton startTimeLaterRadioButton = rootView.findViewById(id);
      if (startTimeLaterRadioButton == null) {
        break missingId;
      }

      id = R.id.startTimeNowRadioButton;
      UltraRadioButton startTimeNowRadioButton = rootView.findViewById(id);
      if (startTimeNowRadioButton == null) {
        break missingId;
      }

      id = R.id.startTimeRadioGroup;
      UltraRadioGroup startTimeRadioGroup = rootView.findViewById(id);
      if (startTimeRadioGroup == null) {
        break missingId;
      }

      id = R.id.textView5;
      AppCompatTextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.weatherModeLayout;
      CardView weatherModeLayout = rootView.findViewById(id);
      if (weatherModeLayout == null) {
        break missingId;
      }

      id = R.id.weatherPrecipitationRadioButton;
      UltraRadioButton weatherPrecipitationRadioButton = rootView.findViewById(id);
      if (weatherPrecipitationRadioButton == null) {
        break missingId;
      }

      id = R.id.weatherRadioGroup;
      UltraRadioGroup weatherRadioGroup = rootView.findViewById(id);
      if (weatherRadioGroup == null) {
        break missingId;
      }

      id = R.id.weatherTemperatureRadioButton;
      UltraRadioButton weatherTemperatureRadioButton = rootView.findViewById(id);
      if (weatherTemperatureRadioButton == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every earlier check passed.
      id = R.id.weatherWindRadioButton;
      UltraRadioButton weatherWindRadioButton = rootView.findViewById(id);
      if (weatherWindRadioButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. A different root class would throw
      // ClassCastException here, even after all lookups succeeded.
      return new FragmentDisplayOptionsBinding((RelativeLayout) rootView, categoryColorsLayout,
          categoryDifficultyTitleLayout, categoryIndicatorsLayout, changeTimeButton,
          customSnackDisplayOptions, displayOptionsTitleTextView, doPremiumStar1, doPremiumStar2,
          gradientPolylineLayout, gradientsPolylineSwitch, hillsOnRouteTitleTextView,
          markerModeRadioGroup, markersTypeTitleTextView, noHillsOnRouteTextView,
          noMarkersModeRadioButton, numberedMarkersModeRadioButton, poweredByDarkSkyTextView,
          showHillsOnMapHelpButton, showWeatherSwitch, simpleMarkersModeRadioButton,
          startEndMarkersModeRadioButton, startTimeForWeatherLayout, startTimeLaterRadioButton,
          startTimeNowRadioButton, startTimeRadioGroup, textView5, weatherModeLayout,
          weatherPrecipitationRadioButton, weatherRadioGroup, weatherTemperatureRadioButton,
          weatherWindRadioButton);
    }
    // getResourceName yields the full package:type/entry form, so a missing
    // categoryDifficultyTitleLayout is reported with a name ending in
    // :id/categoryDifficultyTitleLayout. It throws Resources.NotFoundException if the id is not in
    // the resource table.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required id fail at bind time, rather than later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the preferences screen's view tree, rooted at a RelativeLayout, to named final fields.
 * These cover text inputs, radio buttons and radio groups, cards, a switch, animation views, a
 * progress bar, a snack view and a nested toolbar binding. Callers either inflate
 * preferences_activity through one of the inflate overloads, which hand the new tree to bind, or
 * call bind on a tree they already have. bind resolves each id in turn, stops at the first absent
 * view and throws with its resource name. On success the private constructor sets every field
 * once.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;
import weldero.zalsafen.utils.customviews.RecursiveRadioGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Instances exist only through bind, so holding one means every listed view was found in the tree
 * when bind ran.
 */
public final class PreferencesActivityBinding implements ViewBinding {
  /**
   * This is the root passed to bind and returned by getRoot. Unlike the public fields, it is not
   * looked up by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and non-null by construction. The constructor is reached
   * only after each lookup in bind returned a view.
   */
  @NonNull
  public final AppCompatEditText averageSpeedEditText;

  @NonNull
  public final RelativeLayout averageSpeedEditTextLayout;

  @NonNull
  public final LottieAnimationView averageSpeedSavedAnimationView;

  @NonNull
  public final AppCompatTextView averageSpeedUnitTextView;

  @NonNull
  public final LinearLayout dummyLayout;

  @NonNull
  public final SwitchCompat elevationGraphGridSwitch;

  @NonNull
  public final CardView elevationGridLayout;

  @NonNull
  public final CardView exportDataCard;

  @NonNull
  public final RelativeLayout exportDataLayout;

  @NonNull
  public final AppCompatImageView exportPremiumStar;

  @NonNull
  public final ProgressBar exportRouteProgressBar;

  @NonNull
  public final LottieAnimationView loggedOutRwgAnimationView;

  @NonNull
  public final LottieAnimationView loggedOutStravaAnimationView;

  @NonNull
  public final CardView logoutCard;

  @NonNull
  public final AppCompatTextView logoutRideWithGpsButton;

  @NonNull
  public final AppCompatTextView logoutStravaButton;

  @NonNull
  public final CustomSnack preferencesCustomSnack;

  @NonNull
  public final CardView routeSpeedLayout;

  @NonNull
  public final CardView routeUnitLayout;

  /**
   * This field holds a nested binding rather than a view. bind finds the toolbarLayout view and
   * wraps it, so the toolbar's children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final AppCompatTextView tv990;

  @NonNull
  public final AppCompatTextView ukUnitSubtitleTextView;

  @NonNull
  public final AppCompatTextView ukUnitTitleTextView;

  @NonNull
  public final RelativeLayout unitInternationalLayout;

  @NonNull
  public final RadioButton unitInternationalRadioButton;

  @NonNull
  public final AppCompatTextView unitInternationalSubtitleTextView;

  @NonNull
  public final AppCompatTextView unitInternationalTitleTextView;

  /**
   * This class only holds the group. bind looks up each unit radio button separately by id, so how
   * those buttons are grouped is left to RecursiveRadioGroup itself.
   */
  @NonNull
  public final RecursiveRadioGroup unitRadioGroup;

  @NonNull
  public final RelativeLayout unitUkLayout;

  @NonNull
  public final RadioButton unitUkRadioButton;

  @NonNull
  public final RelativeLayout unitUsaLayout;

  @NonNull
  public final RadioButton unitUsaRadioButton;

  @NonNull
  public final RadioButton unitWindSpeedBiggerUnitRadioButton;

  @NonNull
  public final RadioButton unitWindSpeedSmallerUnitRadioButton;

  @NonNull
  public final AppCompatTextView usaUnitSubtitleTextView;

  @NonNull
  public final AppCompatTextView usaUnitTitleTextView;

  @NonNull
  public final CardView windSpeedLayout;

  @NonNull
  public final RecursiveRadioGroup windSpeedUnitRadioGroup;

  /**
   * Called only from bind. Many parameters share a type, so the argument order in bind's return
   * must follow this list exactly. A swap would still compile and would silently cross fields.
   */
  private PreferencesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText averageSpeedEditText,
      @NonNull RelativeLayout averageSpeedEditTextLayout,
      @NonNull LottieAnimationView averageSpeedSavedAnimationView,
      @NonNull AppCompatTextView averageSpeedUnitTextView, @NonNull LinearLayout dummyLayout,
      @NonNull SwitchCompat elevationGraphGridSwitch, @NonNull CardView elevationGridLayout,
      @NonNull CardView exportDataCard, @NonNull RelativeLayout exportDataLayout,
      @NonNull AppCompatImageView exportPremiumStar,
      @NonNull ProgressBar exportRouteProgressBar,
      @NonNull LottieAnimationView loggedOutRwgAnimationView,
      @NonNull LottieAnimationView loggedOutStravaAnimationView, @NonNull CardView logoutCard,
      @NonNull AppCompatTextView logoutRideWithGpsButton,
      @NonNull AppCompatTextView logoutStravaButton, @NonNull CustomSnack preferencesCustomSnack,
      @NonNull CardView routeSpeedLayout, @NonNull CardView routeUnitLayout,
      @NonNull ToolbarBinding toolbarBinding, @NonNull AppCompatTextView tv990,
      @NonNull AppCompatTextView ukUnitSubtitleTextView,
      @NonNull AppCompatTextView ukUnitTitleTextView, @NonNull RelativeLayout unitInternationalLayout,
      @NonNull RadioButton unitInternationalRadioButton,
      @NonNull AppCompatTextView unitInternationalSubtitleTextView,
      @NonNull AppCompatTextView unitInternationalTitleTextView,
      @NonNull RecursiveRadioGroup unitRadioGroup, @NonNull RelativeLayout unitUkLayout,
      @NonNull RadioButton unitUkRadioButton, @NonNull RelativeLayout unitUsaLayout,
      @NonNull RadioButton unitUsaRadioButton,
      @NonNull RadioButton unitWindSpeedBiggerUnitRadioButton,
      @NonNull RadioButton unitWindSpeedSmallerUnitRadioButton,
      @NonNull AppCompatTextView usaUnitSubtitleTextView,
      @NonNull AppCompatTextView usaUnitTitleTextView, @NonNull CardView windSpeedLayout,
      @NonNull RecursiveRadioGroup windSpeedUnitRadioGroup) {
    this.rootView = rootView;
    this.averageSpeedEditText = averageSpeedEditText;
    this.averageSpeedEditTextLayout = averageSpeedEditTextLayout;
    this.averageSpeedSavedAnimationView = averageSpeedSavedAnimationView;
    this.averageSpeedUnitTextView = averageSpeedUnitTextView;
    this.dummyLayout = dummyLayout;
    this.elevationGraphGridSwitch = elevationGraphGridSwitch;
    this.elevationGridLayout = elevationGridLayout;
    this.exportDataCard = exportDataCard;
    this.exportDataLayout = exportDataLayout;
    this.exportPremiumStar = exportPremiumStar;
    this.exportRouteProgressBar = exportRouteProgressBar;
    this.loggedOutRwgAnimationView = loggedOutRwgAnimationView;
    this.loggedOutStravaAnimationView = loggedOutStravaAnimationView;
    this.logoutCard = logoutCard;
    this.logoutRideWithGpsButton = logoutRideWithGpsButton;
    this.logoutStravaButton = logoutStravaButton;
    this.preferencesCustomSnack = preferencesCustomSnack;
    this.routeSpeedLayout = routeSpeedLayout;
    this.routeUnitLayout = routeUnitLayout;
    this.toolbarBinding = toolbarBinding;
    this.tv990 = tv990;
    this.ukUnitSubtitleTextView = ukUnitSubtitleTextView;
    this.ukUnitTitleTextView = ukUnitTitleTextView;
    this.unitInternationalLayout = unitInternationalLayout;
    this.unitInternationalRadioButton = unitInternationalRadioButton;
    this.unitInternationalSubtitleTextView = unitInternationalSubtitleTextView;
    this.unitInternationalTitleTextView = unitInternationalTitleTextView;
    this.unitRadioGroup = unitRadioGroup;
    this.unitUkLayout = unitUkLayout;
    this.unitUkRadioButton = unitUkRadioButton;
    this.unitUsaLayout = unitUsaLayout;
    this.unitUsaRadioButton = unitUsaRadioButton;
    this.unitWindSpeedBiggerUnitRadioButton = unitWindSpeedBiggerUnitRadioButton;
    this.unitWindSpeedSmallerUnitRadioButton = unitWindSpeedSmallerUnitRadioButton;
    this.usaUnitSubtitleTextView = usaUnitSubtitleTextView;
    this.usaUnitTitleTextView = usaUnitTitleTextView;
    this.windSpeedLayout = windSpeedLayout;
    this.windSpeedUnitRadioGroup = windSpeedUnitRadioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater uses parent only to build the root's layout
    // params. Attaching happens explicitly below. This keeps root pointing at the inflated layout,
    // whereas passing true would make inflate return parent instead.
    View root = inflater.inflate(R.layout.preferences_activity, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static PreferencesActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. The statements
    // after the block run only on failure, with id left at the value that was not found.
    missingId: {
      id = R.id.averageSpeedEditText;
      // findChildViewById returns null, not an exception, when the id is absent under rootView.
      // Every null check in this block depends on that.
      AppCompatEditText averageSpeedEditText = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedEditText == null) {
        break missingId;
      }

      id = R.id.averageSpeedEditTextLayout;
      RelativeLayout averageSpeedEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedEditTextLayout == null) {
        break missingId;
      }

      id = R.id.averageSpeedSavedAnimationView;
      LottieAnimationView averageSpeedSavedAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedSavedAnimationView == null) {
        break missingId;
      }

      id = R.id.averageSpeedUnitTextView;
      AppCompatTextView averageSpeedUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeedUnitTextView == null) {
        break missingId;
      }

      // Lookups follow the order of the fields, so when several ids are missing only the first one
      // in this sequence is reported. For example, if both dummyLayout and logoutCard are absent,
      // the message names dummyLayout.
      id = R.id.dummyLayout;
      LinearLayout dummyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.elevationGraphGridSwitch;
      SwitchCompat elevationGraphGridSwitch = ViewBindings.findChildViewById(rootView, id);
      if (elevationGraphGridSwitch == null) {
        break missingId;
      }

      id = R.id.elevationGridLayout;
      CardView elevationGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (elevationGridLayout == null) {
        break missingId;
      }

      id = R.id.exportDataCard;
      CardView exportDataCard = ViewBindings.findChildViewById(rootView, id);
      if (exportDataCard == null) {
        break missingId;
      }

      id = R.id.exportDataLayout;
      RelativeLayout exportDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportDataLayout == null) {
        break missingId;
      }

      id = R.id.exportPremiumStar;
      AppCompatImageView exportPremiumStar = ViewBindings.findChildViewById(rootView, id);
      if (exportPremiumStar == null) {
        break missingId;
      }

      id = R.id.exportRouteProgressBar;
      ProgressBar exportRouteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (exportRouteProgressBar == null) {
        break missingId;
      }

      id = R.id.loggedOutRwgAnimationView;
      LottieAnimationView loggedOutRwgAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutRwgAnimationView == null) {
        break missingId;
      }

      id = R.id.loggedOutStravaAnimationView;
      LottieAnimationView loggedOutStravaAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutStravaAnimationView == null) {
        break missingId;
      }

      id = R.id.logoutCard;
      CardView logoutCard = ViewBindings.findChildViewById(rootView, id);
      if (logoutCard == null) {
        break missingId;
      }

      id = R.id.logoutRideWithGpsButton;
      AppCompatTextView logoutRideWithGpsButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutRideWithGpsButton == null) {
        break missingId;
      }

      id = R.id.logoutStravaButton;
      AppCompatTextView logoutStravaButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutStravaButton == null) {
        break missingId;
      }

      id = R.id.preferencesCustomSnack;
      CustomSnack preferencesCustomSnack = ViewBindings.findChildViewById(rootView, id);
      if (preferencesCustomSnack == null) {
        break missingId;
      }

      id = R.id.routeSpeedLayout;
      CardView routeSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeSpeedLayout == null) {
        break missingId;
      }

      id = R.id.routeUnitLayout;
      CardView routeUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeUnitLayout == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View because ToolbarBinding.bind takes the root of that
      // subtree. This null check covers only the toolbar root. Whatever ToolbarBinding.bind
      // requires of the toolbar's children is handled there, not here.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates straight out of this method, not through
      // the missingId path. Its type and message therefore come from that class.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarLayout);

      // id is set again before each lookup. After the toolbar step, a failure here names tv990
      // rather than toolbarLayout.
      id = R.id.tv990;
      AppCompatTextView tv990 = ViewBindings.findChildViewById(rootView, id);
      if (tv990 == null) {
        break missingId;
      }

      id = R.id.ukUnitSubtitleTextView;
      AppCompatTextView ukUnitSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ukUnitSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.ukUnitTitleTextView;
      AppCompatTextView ukUnitTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (ukUnitTitleTextView == null) {
        break missingId;
      }

      id = R.id.unitInternationalLayout;
      RelativeLayout unitInternationalLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitInternationalLayout == null) {
        break missingId;
      }

      id = R.id.unitInternationalRadioButton;
      RadioButton unitInternationalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unitInternationalRadioButton == null) {
        break missingId;
      }

      id = R.id.unitInternationalSubtitleTextView;
      AppCompatTextView unitInternationalSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitInternationalSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.unitInternationalTitleTextView;
      AppCompatTextView unitInternationalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitInternationalTitleTextView == null) {
        break missingId;
      }

      // The group and the radio buttons after it are separate lookups. Finding the group does not
      // guarantee the buttons exist, so each button is checked on its own.
      id = R.id.unitRadioGroup;
      RecursiveRadioGroup unitRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (unitRadioGroup == null) {
        break missingId;
      }

      id = R.id.unitUkLayout;
      RelativeLayout unitUkLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitUkLayout == null) {
        break missingId;
      }

      id = R.id.unitUkRadioButton;
      RadioButton unitUkRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unitUkRadioButton == null) {
        break missingId;
      }

      id = R.id.unitUsaLayout;
      RelativeLayout unitUsaLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitUsaLayout == null) {
        break missingId;
      }

      id = R.id.unitUsaRadioButton;
      RadioButton unitUsaRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unitUsaRadioButton == null) {
        break missingId;
      }

      id = R.id.unitWindSpeedBiggerUnitRadioButton;
      RadioButton unitWindSpeedBiggerUnitRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unitWindSpeedBiggerUnitRadioButton == null) {
        break missingId;
      }

      id = R.id.unitWindSpeedSmallerUnitRadioButton;
      RadioButton unitWindSpeedSmallerUnitRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unitWindSpeedSmallerUnitRadioButton == null) {
        break missingId;
      }

      id = R.id.usaUnitSubtitleTextView;
      AppCompatTextView usaUnitSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (usaUnitSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.usaUnitTitleTextView;
      AppCompatTextView usaUnitTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (usaUnitTitleTextView == null) {
        break missingId;
      }

      id = R.id.windSpeedLayout;
      CardView windSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedLayout == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, nothing further in bind can take the missingId
      // path.
      id = R.id.windSpeedUnitRadioGroup;
      RecursiveRadioGroup windSpeedUnitRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (windSpeedUnitRadioGroup == null) {
        break missingId;
      }

      // Here the cast of rootView to RelativeLayout happens only after every lookup succeeds. A
      // root of another class therefore passes all the lookups and then fails with a
      // ClassCastException, not with the missing-view message.
      return new PreferencesActivityBinding((RelativeLayout) rootView, averageSpeedEditText,
          averageSpeedEditTextLayout, averageSpeedSavedAnimationView, averageSpeedUnitTextView,
          dummyLayout, elevationGraphGridSwitch, elevationGridLayout, exportDataCard,
          exportDataLayout, exportPremiumStar, exportRouteProgressBar, loggedOutRwgAnimationView,
          loggedOutStravaAnimationView, logoutCard, logoutRideWithGpsButton, logoutStravaButton,
          preferencesCustomSnack, routeSpeedLayout, routeUnitLayout, toolbarBinding, tv990,
          ukUnitSubtitleTextView, ukUnitTitleTextView, unitInternationalLayout,
          unitInternationalRadioButton, unitInternationalSubtitleTextView,
          unitInternationalTitleTextView, unitRadioGroup, unitUkLayout, unitUkRadioButton,
          unitUsaLayout, unitUsaRadioButton, unitWindSpeedBiggerUnitRadioButton,
          unitWindSpeedSmallerUnitRadioButton, usaUnitSubtitleTextView, usaUnitTitleTextView,
          windSpeedLayout, windSpeedUnitRadioGroup);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing windSpeedUnitRadioGroup is reported with a name ending in
    // id/windSpeedUnitRadioGroup.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never hold a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

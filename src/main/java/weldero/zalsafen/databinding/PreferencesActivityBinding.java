/*
 * Gives typed access to the 28 views that the preferences_activity layout must contain, so callers
 * use fields instead of searching the view tree themselves. Either inflate overload builds the
 * tree from R.layout.preferences_activity and passes its root to bind. bind looks up each required
 * id under that root, stops at the first id it cannot find, and throws. If every id is found, bind
 * passes all the views to the private constructor. The toolbar region is stored as a nested
 * IncludesToolbarBinding rather than as a raw view. After construction an instance holds only
 * final fields, so it has no state to keep in step.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;
import weldero.zalsafen.utils.customviews.RecursiveRadioGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The constructor is private, so instances come only from bind, which checks every view first. The
 * shown paths therefore never produce a binding with a null field.
 */
public final class PreferencesActivityBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, exposed through getRoot. bind casts it to RelativeLayout,
   * so a layout whose top element is another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final LottieAnimationView loggedOutRwgAnimationView;

  @NonNull
  public final LottieAnimationView loggedOutStravaAnimationView;

  @NonNull
  public final CardView logoutFromStravaLayout;

  @NonNull
  public final AppCompatTextView logoutRideWithGpsButton;

  @NonNull
  public final AppCompatTextView logoutStravaButton;

  /**
   * The type is the project's CustomSnack, so the view declared under this id must be that class
   * or a subclass, or the lookup in bind throws a ClassCastException.
   */
  @NonNull
  public final CustomSnack preferencesCustomSnack;

  @NonNull
  public final CardView routeSpeedLayout;

  @NonNull
  public final CardView routeUnitLayout;

  /**
   * Unlike its neighbours this field is a binding, not a view. It wraps the view found under
   * R.id.toolbarLayout and is produced by IncludesToolbarBinding.bind during this class's bind.
   */
  @NonNull
  public final IncludesToolbarBinding toolbarLayout;

  @NonNull
  public final AppCompatTextView ukUnitTitleTextView;

  @NonNull
  public final RelativeLayout unitInternationalLayout;

  @NonNull
  public final RadioButton unitInternationalRadioButton;

  @NonNull
  public final AppCompatTextView unitInternationalTitleTextView;

  /**
   * The lookup is typed as RecursiveRadioGroup, so a plain RadioGroup under this id would fail the
   * cast in bind. The same holds for windSpeedUnitRadioGroup.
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
  public final AppCompatTextView usaUnitTitleTextView;

  @NonNull
  public final CardView windSpeedLayout;

  @NonNull
  public final RecursiveRadioGroup windSpeedUnitRadioGroup;

  /**
   * The constructor only stores references, because bind has already done every lookup and null
   * check. The argument order must match the call in bind exactly. Many parameters share a type,
   * for example ukUnitTitleTextView and usaUnitTitleTextView are both AppCompatTextView, so
   * swapping two of them would still compile but would bind the wrong views.
   */
  private PreferencesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText averageSpeedEditText,
      @NonNull RelativeLayout averageSpeedEditTextLayout,
      @NonNull LottieAnimationView averageSpeedSavedAnimationView,
      @NonNull AppCompatTextView averageSpeedUnitTextView, @NonNull LinearLayout dummyLayout,
      @NonNull LottieAnimationView loggedOutRwgAnimationView,
      @NonNull LottieAnimationView loggedOutStravaAnimationView,
      @NonNull CardView logoutFromStravaLayout,
      @NonNull AppCompatTextView logoutRideWithGpsButton,
      @NonNull AppCompatTextView logoutStravaButton, @NonNull CustomSnack preferencesCustomSnack,
      @NonNull CardView routeSpeedLayout, @NonNull CardView routeUnitLayout,
      @NonNull IncludesToolbarBinding toolbarLayout, @NonNull AppCompatTextView ukUnitTitleTextView,
      @NonNull RelativeLayout unitInternationalLayout,
      @NonNull RadioButton unitInternationalRadioButton,
      @NonNull AppCompatTextView unitInternationalTitleTextView,
      @NonNull RecursiveRadioGroup unitRadioGroup, @NonNull RelativeLayout unitUkLayout,
      @NonNull RadioButton unitUkRadioButton, @NonNull RelativeLayout unitUsaLayout,
      @NonNull RadioButton unitUsaRadioButton,
      @NonNull RadioButton unitWindSpeedBiggerUnitRadioButton,
      @NonNull RadioButton unitWindSpeedSmallerUnitRadioButton,
      @NonNull AppCompatTextView usaUnitTitleTextView, @NonNull CardView windSpeedLayout,
      @NonNull RecursiveRadioGroup windSpeedUnitRadioGroup) {
    this.rootView = rootView;
    this.averageSpeedEditText = averageSpeedEditText;
    this.averageSpeedEditTextLayout = averageSpeedEditTextLayout;
    this.averageSpeedSavedAnimationView = averageSpeedSavedAnimationView;
    this.averageSpeedUnitTextView = averageSpeedUnitTextView;
    this.dummyLayout = dummyLayout;
    this.loggedOutRwgAnimationView = loggedOutRwgAnimationView;
    this.loggedOutStravaAnimationView = loggedOutStravaAnimationView;
    this.logoutFromStravaLayout = logoutFromStravaLayout;
    this.logoutRideWithGpsButton = logoutRideWithGpsButton;
    this.logoutStravaButton = logoutStravaButton;
    this.preferencesCustomSnack = preferencesCustomSnack;
    this.routeSpeedLayout = routeSpeedLayout;
    this.routeUnitLayout = routeUnitLayout;
    this.toolbarLayout = toolbarLayout;
    this.ukUnitTitleTextView = ukUnitTitleTextView;
    this.unitInternationalLayout = unitInternationalLayout;
    this.unitInternationalRadioButton = unitInternationalRadioButton;
    this.unitInternationalTitleTextView = unitInternationalTitleTextView;
    this.unitRadioGroup = unitRadioGroup;
    this.unitUkLayout = unitUkLayout;
    this.unitUkRadioButton = unitUkRadioButton;
    this.unitUsaLayout = unitUsaLayout;
    this.unitUsaRadioButton = unitUsaRadioButton;
    this.unitWindSpeedBiggerUnitRadioButton = unitWindSpeedBiggerUnitRadioButton;
    this.unitWindSpeedSmallerUnitRadioButton = unitWindSpeedSmallerUnitRadioButton;
    this.usaUnitTitleTextView = usaUnitTitleTextView;
    this.windSpeedLayout = windSpeedLayout;
    this.windSpeedUnitRadioGroup = windSpeedUnitRadioGroup;
  }

  /**
   * ViewBinding declares a View return type, and this override narrows it to RelativeLayout, so
   * callers need no cast. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * parent, and the caller must place getRoot() itself.
   */
  @NonNull
  public static PreferencesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call, so LayoutInflater uses parent only to build
   * the root's layout params. The attach step is done by hand with addView, which needs a non-null
   * parent when attachToParent is true. For example, inflate(inflater, container, true) adds the
   * root as container's last child and then binds it.
   */
  @NonNull
  public static PreferencesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preferences_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView. If an id is missing, the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, not only a freshly inflated root, and
   * findViewById also matches the root itself. The lookups run in a fixed order, so when several
   * views are missing the error names the first one. With both routeUnitLayout and windSpeedLayout
   * absent, the break fires while id still holds R.id.routeUnitLayout.
   */
  @NonNull
  public static PreferencesActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.averageSpeedEditText;
      // findViewById is generic, so the cast to the local's type happens in this assignment. A
      // view that has this id but a different class throws a ClassCastException here and never
      // reaches the null check.
      AppCompatEditText averageSpeedEditText = rootView.findViewById(id);
      if (averageSpeedEditText == null) {
        break missingId;
      }

      id = R.id.averageSpeedEditTextLayout;
      RelativeLayout averageSpeedEditTextLayout = rootView.findViewById(id);
      if (averageSpeedEditTextLayout == null) {
        break missingId;
      }

      id = R.id.averageSpeedSavedAnimationView;
      LottieAnimationView averageSpeedSavedAnimationView = rootView.findViewById(id);
      if (averageSpeedSavedAnimationView == null) {
        break missingId;
      }

      id = R.id.averageSpeedUnitTextView;
      AppCompatTextView averageSpeedUnitTextView = rootView.findViewById(id);
      if (averageSpeedUnitTextView == null) {
        break missingId;
      }

      id = R.id.dummyLayout;
      LinearLayout dummyLayout = rootView.findViewById(id);
      if (dummyLayout == null) {
        break missingId;
      }

      id = R.id.loggedOutRwgAnimationView;
      LottieAnimationView loggedOutRwgAnimationView = rootView.findViewById(id);
      if (loggedOutRwgAnimationView == null) {
        break missingId;
      }

      id = R.id.loggedOutStravaAnimationView;
      LottieAnimationView loggedOutStravaAnimationView = rootView.findViewById(id);
      if (loggedOutStravaAnimationView == null) {
        break missingId;
      }

      id = R.id.logoutFromStravaLayout;
      CardView logoutFromStravaLayout = rootView.findViewById(id);
      if (logoutFromStravaLayout == null) {
        break missingId;
      }

      id = R.id.logoutRideWithGpsButton;
      AppCompatTextView logoutRideWithGpsButton = rootView.findViewById(id);
      if (logoutRideWithGpsButton == null) {
        break missingId;
      }

      id = R.id.logoutStravaButton;
      AppCompatTextView logoutStravaButton = rootView.findViewById(id);
      if (logoutStravaButton == null) {
        break missingId;
      }

      id = R.id.preferencesCustomSnack;
      CustomSnack preferencesCustomSnack = rootView.findViewById(id);
      if (preferencesCustomSnack == null) {
        break missingId;
      }

      id = R.id.routeSpeedLayout;
      CardView routeSpeedLayout = rootView.findViewById(id);
      if (routeSpeedLayout == null) {
        break missingId;
      }

      id = R.id.routeUnitLayout;
      CardView routeUnitLayout = rootView.findViewById(id);
      if (routeUnitLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Fetched as a plain View because only its presence is checked at this point. It is then
      // wrapped by IncludesToolbarBinding.bind, and that binding, not the view, is what gets
      // stored.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      IncludesToolbarBinding binding_toolbarLayout = IncludesToolbarBinding.bind(toolbarLayout);

      id = R.id.ukUnitTitleTextView;
      AppCompatTextView ukUnitTitleTextView = rootView.findViewById(id);
      if (ukUnitTitleTextView == null) {
        break missingId;
      }

      id = R.id.unitInternationalLayout;
      RelativeLayout unitInternationalLayout = rootView.findViewById(id);
      if (unitInternationalLayout == null) {
        break missingId;
      }

      id = R.id.unitInternationalRadioButton;
      RadioButton unitInternationalRadioButton = rootView.findViewById(id);
      if (unitInternationalRadioButton == null) {
        break missingId;
      }

      id = R.id.unitInternationalTitleTextView;
      AppCompatTextView unitInternationalTitleTextView = rootView.findViewById(id);
      if (unitInternationalTitleTextView == null) {
        break missingId;
      }

      id = R.id.unitRadioGroup;
      RecursiveRadioGroup unitRadioGroup = rootView.findViewById(id);
      if (unitRadioGroup == null) {
        break missingId;
      }

      id = R.id.unitUkLayout;
      RelativeLayout unitUkLayout = rootView.findViewById(id);
      if (unitUkLayout == null) {
        break missingId;
      }

      id = R.id.unitUkRadioButton;
      RadioButton unitUkRadioButton = rootView.findViewById(id);
      if (unitUkRadioButton == null) {
        break missingId;
      }

      id = R.id.unitUsaLayout;
      RelativeLayout unitUsaLayout = rootView.findViewById(id);
      if (unitUsaLayout == null) {
        break missingId;
      }

      id = R.id.unitUsaRadioButton;
      RadioButton unitUsaRadioButton = rootView.findViewById(id);
      if (unitUsaRadioButton == null) {
        break missingId;
      }

      id = R.id.unitWindSpeedBiggerUnitRadioButton;
      RadioButton unitWindSpeedBiggerUnitRadioButton = rootView.findViewById(id);
      if (unitWindSpeedBiggerUnitRadioButton == null) {
        break missingId;
      }

      id = R.id.unitWindSpeedSmallerUnitRadioButton;
      RadioButton unitWindSpeedSmallerUnitRadioButton = rootView.findViewById(id);
      if (unitWindSpeedSmallerUnitRadioButton == null) {
        break missingId;
      }

      id = R.id.usaUnitTitleTextView;
      AppCompatTextView usaUnitTitleTextView = rootView.findViewById(id);
      if (usaUnitTitleTextView == null) {
        break missingId;
      }

      id = R.id.windSpeedLayout;
      CardView windSpeedLayout = rootView.findViewById(id);
      if (windSpeedLayout == null) {
        break missingId;
      }

      id = R.id.windSpeedUnitRadioGroup;
      RecursiveRadioGroup windSpeedUnitRadioGroup = rootView.findViewById(id);
      if (windSpeedUnitRadioGroup == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast to RelativeLayout is the last
      // check, so a root of another class throws even though all the child views exist.
      return new PreferencesActivityBinding((RelativeLayout) rootView, averageSpeedEditText,
          averageSpeedEditTextLayout, averageSpeedSavedAnimationView, averageSpeedUnitTextView,
          dummyLayout, loggedOutRwgAnimationView, loggedOutStravaAnimationView,
          logoutFromStravaLayout, logoutRideWithGpsButton, logoutStravaButton,
          preferencesCustomSnack, routeSpeedLayout, routeUnitLayout, binding_toolbarLayout,
          ukUnitTitleTextView, unitInternationalLayout, unitInternationalRadioButton,
          unitInternationalTitleTextView, unitRadioGroup, unitUkLayout, unitUkRadioButton,
          unitUsaLayout, unitUsaRadioButton, unitWindSpeedBiggerUnitRadioButton,
          unitWindSpeedSmallerUnitRadioButton, usaUnitTitleTextView, windSpeedLayout,
          windSpeedUnitRadioGroup);
    }
    // getResourceName turns the int id into its full name in package:type/entry form. For example,
    // a missing windSpeedUnitRadioGroup produces a message ending in id/windSpeedUnitRadioGroup,
    // which is easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller can never hold a binding in which some fields
    // are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the map options layout so callers need not look each one
 * up by id. An instance comes from one of the inflate methods, which build the view tree and pass
 * its root to bind, or from calling bind on a tree that already exists. bind finds each required
 * child in a fixed order, throws on the first one that is absent, and otherwise hands them all to
 * the private constructor. After that the references are fixed, and getRoot returns the top scroll
 * container.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioButton;
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Every view reference is final and set once in the constructor, so a field always points at the
 * view object found during bind and is never looked up again.
 */
public final class FragmentMapOptionsBinding implements ViewBinding {
  /**
   * Private and typed as NestedScrollView because bind casts the view it receives to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout customiseGoogleMapsButton;

  @NonNull
  public final UltraRadioButton mapTypeDarkRadioButton;

  @NonNull
  public final UltraRadioButton mapTypeHybridRadioButton;

  @NonNull
  public final UltraRadioButton mapTypeNormalRadioButton;

  @NonNull
  public final UltraRadioGroup mapTypeRadioGroup;

  @NonNull
  public final UltraRadioButton mapTypeRetroRadioButton;

  @NonNull
  public final UltraRadioButton mapTypeSatelliteRadioButton;

  @NonNull
  public final UltraRadioButton mapTypeTerrainRadioButton;

  @NonNull
  public final AppCompatImageView moPremiumStar1;

  @NonNull
  public final AppCompatImageView moPremiumStar2;

  @NonNull
  public final AppCompatImageView moPremiumStar3;

  @NonNull
  public final UltraRadioButton osmCycleMapTypeRadioButton;

  @NonNull
  public final UltraRadioButton osmStandardMapTypeRadioButton;

  @NonNull
  public final CardView showTrafficLayout;

  @NonNull
  public final SwitchCompat showTrafficSwitch;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null;
   * the constructor itself just stores them.
   */
  private FragmentMapOptionsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout customiseGoogleMapsButton,
      @NonNull UltraRadioButton mapTypeDarkRadioButton,
      @NonNull UltraRadioButton mapTypeHybridRadioButton,
      @NonNull UltraRadioButton mapTypeNormalRadioButton,
      @NonNull UltraRadioGroup mapTypeRadioGroup,
      @NonNull UltraRadioButton mapTypeRetroRadioButton,
      @NonNull UltraRadioButton mapTypeSatelliteRadioButton,
      @NonNull UltraRadioButton mapTypeTerrainRadioButton,
      @NonNull AppCompatImageView moPremiumStar1, @NonNull AppCompatImageView moPremiumStar2,
      @NonNull AppCompatImageView moPremiumStar3,
      @NonNull UltraRadioButton osmCycleMapTypeRadioButton,
      @NonNull UltraRadioButton osmStandardMapTypeRadioButton,
      @NonNull CardView showTrafficLayout, @NonNull SwitchCompat showTrafficSwitch) {
    this.rootView = rootView;
    this.customiseGoogleMapsButton = customiseGoogleMapsButton;
    this.mapTypeDarkRadioButton = mapTypeDarkRadioButton;
    this.mapTypeHybridRadioButton = mapTypeHybridRadioButton;
    this.mapTypeNormalRadioButton = mapTypeNormalRadioButton;
    this.mapTypeRadioGroup = mapTypeRadioGroup;
    this.mapTypeRetroRadioButton = mapTypeRetroRadioButton;
    this.mapTypeSatelliteRadioButton = mapTypeSatelliteRadioButton;
    this.mapTypeTerrainRadioButton = mapTypeTerrainRadioButton;
    this.moPremiumStar1 = moPremiumStar1;
    this.moPremiumStar2 = moPremiumStar2;
    this.moPremiumStar3 = moPremiumStar3;
    this.osmCycleMapTypeRadioButton = osmCycleMapTypeRadioButton;
    this.osmStandardMapTypeRadioButton = osmStandardMapTypeRadioButton;
    this.showTrafficLayout = showTrafficLayout;
    this.showTrafficSwitch = showTrafficSwitch;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can use scrolling methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the inflated root detached and without layout params from
    // any parent; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, because with
    // false the inflater returns the layout's own root rather than the parent, and bind needs that
    // root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_map_options, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapOptionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // below, with id still holding the id that was just tried.
    missingId: {
      // Setting id before each lookup is what makes the error message name the right view: if only
      // mapTypeRadioGroup is absent, the first four lookups succeed, id is R.id.mapTypeRadioGroup
      // when the break runs, and the message names that entry.
      id = R.id.customiseGoogleMapsButton;
      // findViewById searches rootView and all its descendants, so a view may sit at any depth;
      // the result is cast to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException here.
      LinearLayout customiseGoogleMapsButton = rootView.findViewById(id);
      if (customiseGoogleMapsButton == null) {
        break missingId;
      }

      id = R.id.mapTypeDarkRadioButton;
      UltraRadioButton mapTypeDarkRadioButton = rootView.findViewById(id);
      if (mapTypeDarkRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeHybridRadioButton;
      UltraRadioButton mapTypeHybridRadioButton = rootView.findViewById(id);
      if (mapTypeHybridRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeNormalRadioButton;
      UltraRadioButton mapTypeNormalRadioButton = rootView.findViewById(id);
      if (mapTypeNormalRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeRadioGroup;
      UltraRadioGroup mapTypeRadioGroup = rootView.findViewById(id);
      if (mapTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.mapTypeRetroRadioButton;
      UltraRadioButton mapTypeRetroRadioButton = rootView.findViewById(id);
      if (mapTypeRetroRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeSatelliteRadioButton;
      UltraRadioButton mapTypeSatelliteRadioButton = rootView.findViewById(id);
      if (mapTypeSatelliteRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeTerrainRadioButton;
      UltraRadioButton mapTypeTerrainRadioButton = rootView.findViewById(id);
      if (mapTypeTerrainRadioButton == null) {
        break missingId;
      }

      id = R.id.moPremiumStar1;
      AppCompatImageView moPremiumStar1 = rootView.findViewById(id);
      if (moPremiumStar1 == null) {
        break missingId;
      }

      id = R.id.moPremiumStar2;
      AppCompatImageView moPremiumStar2 = rootView.findViewById(id);
      if (moPremiumStar2 == null) {
        break missingId;
      }

      id = R.id.moPremiumStar3;
      AppCompatImageView moPremiumStar3 = rootView.findViewById(id);
      if (moPremiumStar3 == null) {
        break missingId;
      }

      id = R.id.osmCycleMapTypeRadioButton;
      UltraRadioButton osmCycleMapTypeRadioButton = rootView.findViewById(id);
      if (osmCycleMapTypeRadioButton == null) {
        break missingId;
      }

      id = R.id.osmStandardMapTypeRadioButton;
      UltraRadioButton osmStandardMapTypeRadioButton = rootView.findViewById(id);
      if (osmStandardMapTypeRadioButton == null) {
        break missingId;
      }

      id = R.id.showTrafficLayout;
      CardView showTrafficLayout = rootView.findViewById(id);
      if (showTrafficLayout == null) {
        break missingId;
      }

      id = R.id.showTrafficSwitch;
      SwitchCompat showTrafficSwitch = rootView.findViewById(id);
      if (showTrafficSwitch == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast throws
      // ClassCastException if the view given to bind is not a NestedScrollView.
      return new FragmentMapOptionsBinding((NestedScrollView) rootView, customiseGoogleMapsButton,
          mapTypeDarkRadioButton, mapTypeHybridRadioButton, mapTypeNormalRadioButton,
          mapTypeRadioGroup, mapTypeRetroRadioButton, mapTypeSatelliteRadioButton,
          mapTypeTerrainRadioButton, moPremiumStar1, moPremiumStar2, moPremiumStar3,
          osmCycleMapTypeRadioButton, osmStandardMapTypeRadioButton, showTrafficLayout,
          showTrafficSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/showTrafficSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a returned binding never holds a null field; because lookups stop at the
    // first gap, only one missing view is reported even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the map options layout, whose root is a NestedScrollView, and hands out its 15 named child
 * views as typed, non-null fields. Callers either call inflate, which inflates the layout and may
 * attach it to a parent, or call bind on a view tree they already have. Both routes end in bind.
 * bind finds each child by id in a fixed order and casts it to its field type. If every lookup
 * succeeds, bind passes the views to the private constructor. The first lookup that fails ends the
 * binding with an exception naming that id.
 */
package app.binding;

import weldero.zalsafen.R;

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

import com.taldetix.ultraradiobutton.UltraRadioButton;
import com.taldetix.ultraradiobutton.UltraRadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, through the private constructor, so every public view field has
 * passed bind's null check and is final for the life of the binding.
 */
public final class FragmentMapOptionsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a NestedScrollView rather than a
   * plain View.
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

  /**
   * Found by its own id, the same way as the radio buttons. bind never checks whether those
   * buttons sit inside this group.
   */
  @NonNull
  public final UltraRadioGroup mapTypeRadioGroup;

  @NonNull
  public final UltraRadioButton mapTypeRetroRadioButton;

  @NonNull
  public final UltraRadioButton mapTypeSatelliteRadioButton;

  @NonNull
  public final UltraRadioButton mapTypeTerrainRadioButton;

  /**
   * The three star views are looked up and stored separately. Nothing in this class links them to
   * any particular radio button.
   */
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
   * Copies each argument into its field with no lookup or check. Only bind calls it, after every
   * view has been found and cast.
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
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get the NestedScrollView
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Pass false to attachToParent to get an unattached view tree. When attachToParent is true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentMapOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false lets the inflater build layout params from
    // parent without attaching the view. The call then returns the layout's own root rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_map_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind, such as a missing view, passes out of inflate unchanged, after the
    // root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMapOptionsBinding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // Each break leaves this labelled block early. The code after the block then builds an error
    // message from whatever id was last assigned. For example, if customiseGoogleMapsButton is
    // found but the dark button is not, id still holds R.id.mapTypeDarkRadioButton, and that is
    // the id reported.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names the view that was just
      // missing. The order of these steps decides which id gets reported when more than one view
      // is absent.
      id = R.id.customiseGoogleMapsButton;
      // The cast is checked when the view is found. A view with this id but of another class
      // throws ClassCastException instead of the missing-view error.
      LinearLayout customiseGoogleMapsButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customiseGoogleMapsButton == null) {
        break missingId;
      }

      id = R.id.mapTypeDarkRadioButton;
      UltraRadioButton mapTypeDarkRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapTypeDarkRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeHybridRadioButton;
      UltraRadioButton mapTypeHybridRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapTypeHybridRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeNormalRadioButton;
      UltraRadioButton mapTypeNormalRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapTypeNormalRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeRadioGroup;
      UltraRadioGroup mapTypeRadioGroup = (UltraRadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (mapTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.mapTypeRetroRadioButton;
      UltraRadioButton mapTypeRetroRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapTypeRetroRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeSatelliteRadioButton;
      UltraRadioButton mapTypeSatelliteRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapTypeSatelliteRadioButton == null) {
        break missingId;
      }

      id = R.id.mapTypeTerrainRadioButton;
      UltraRadioButton mapTypeTerrainRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (mapTypeTerrainRadioButton == null) {
        break missingId;
      }

      id = R.id.moPremiumStar1;
      AppCompatImageView moPremiumStar1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moPremiumStar1 == null) {
        break missingId;
      }

      id = R.id.moPremiumStar2;
      AppCompatImageView moPremiumStar2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moPremiumStar2 == null) {
        break missingId;
      }

      id = R.id.moPremiumStar3;
      AppCompatImageView moPremiumStar3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moPremiumStar3 == null) {
        break missingId;
      }

      id = R.id.osmCycleMapTypeRadioButton;
      UltraRadioButton osmCycleMapTypeRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (osmCycleMapTypeRadioButton == null) {
        break missingId;
      }

      id = R.id.osmStandardMapTypeRadioButton;
      UltraRadioButton osmStandardMapTypeRadioButton = (UltraRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (osmStandardMapTypeRadioButton == null) {
        break missingId;
      }

      id = R.id.showTrafficLayout;
      CardView showTrafficLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (showTrafficLayout == null) {
        break missingId;
      }

      id = R.id.showTrafficSwitch;
      SwitchCompat showTrafficSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (showTrafficSwitch == null) {
        break missingId;
      }

      // rootView is cast only here, after every child has been found. A root that is not a
      // NestedScrollView therefore fails with ClassCastException, not with the missing-view
      // message.
      return new FragmentMapOptionsBinding((NestedScrollView) rootView, customiseGoogleMapsButton,
          mapTypeDarkRadioButton, mapTypeHybridRadioButton, mapTypeNormalRadioButton,
          mapTypeRadioGroup, mapTypeRetroRadioButton, mapTypeSatelliteRadioButton,
          mapTypeTerrainRadioButton, moPremiumStar1, moPremiumStar2, moPremiumStar3,
          osmCycleMapTypeRadioButton, osmStandardMapTypeRadioButton, showTrafficLayout,
          showTrafficSwitch);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message shows
    // the id's layout name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the id name; nothing here catches
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

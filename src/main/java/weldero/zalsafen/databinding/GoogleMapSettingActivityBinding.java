/*
 * Binds the map-settings screen layout, resolving sixteen required child views by id: a back
 * button, five switches, a map fragment container, a card view and seven text views. Callers build
 * it through inflate or bind, and both paths check every view in bind before the private
 * constructor runs. Fields are final and public, so the references stay fixed for the binding's
 * lifetime. Any missing id stops binding with an exception that names that id.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the {@link R.layout#google_map_setting_activity}
 */
public final class GoogleMapSettingActivityBinding implements ViewBinding {
  /**
   * bind casts the incoming root to ConstraintLayout, so a layout whose top element is a different
   * type fails at the cast, not at a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final SwitchCompat localityNameSwitch;

  /**
   * Only the container view is bound; the fragment it hosts is not reached through this binding.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final CardView mapSettingsCardView;

  @NonNull
  public final SwitchCompat neighbourhoodNameSwitch;

  @NonNull
  public final SwitchCompat pointsOfInterestSwitch;

  @NonNull
  public final SwitchCompat roadLabelsSwitch;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textview10;

  @NonNull
  public final SwitchCompat transitStationsSwitch;

  /**
   * Takes views already checked by bind; nothing here validates them again.
   */
  private GoogleMapSettingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull SwitchCompat localityNameSwitch,
      @NonNull FragmentContainerView map, @NonNull CardView mapSettingsCardView,
      @NonNull SwitchCompat neighbourhoodNameSwitch, @NonNull SwitchCompat pointsOfInterestSwitch,
      @NonNull SwitchCompat roadLabelsSwitch, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView4, @NonNull AppCompatTextView textView6,
      @NonNull AppCompatTextView textView7, @NonNull AppCompatTextView textview10,
      @NonNull SwitchCompat transitStationsSwitch) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.localityNameSwitch = localityNameSwitch;
    this.map = map;
    this.mapSettingsCardView = mapSettingsCardView;
    this.neighbourhoodNameSwitch = neighbourhoodNameSwitch;
    this.pointsOfInterestSwitch = pointsOfInterestSwitch;
    this.roadLabelsSwitch = roadLabelsSwitch;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textview10 = textview10;
    this.transitStationsSwitch = transitStationsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleMapSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but with parent given still lets parent shape the root's layout
    // params.
    View root = inflater.inflate(R.layout.google_map_setting_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works both on a freshly inflated root and on an existing view, such as one an activity has
   * already set as its content.
   */
  @NonNull
  public static GoogleMapSettingActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      // Views are checked in the order their fields are declared; the first one absent decides the
      // reported id.
      id = R.id.backButton;
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.localityNameSwitch;
      SwitchCompat localityNameSwitch = rootView.findViewById(id);
      if (localityNameSwitch == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = rootView.findViewById(id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapSettingsCardView;
      CardView mapSettingsCardView = rootView.findViewById(id);
      if (mapSettingsCardView == null) {
        break missingId;
      }

      id = R.id.neighbourhoodNameSwitch;
      SwitchCompat neighbourhoodNameSwitch = rootView.findViewById(id);
      if (neighbourhoodNameSwitch == null) {
        break missingId;
      }

      id = R.id.pointsOfInterestSwitch;
      SwitchCompat pointsOfInterestSwitch = rootView.findViewById(id);
      if (pointsOfInterestSwitch == null) {
        break missingId;
      }

      id = R.id.roadLabelsSwitch;
      SwitchCompat roadLabelsSwitch = rootView.findViewById(id);
      if (roadLabelsSwitch == null) {
        break missingId;
      }

      // The text-view ids are looked up by their exact spelling, including the lower-case v in
      // textview10 further down, so renaming an id in the layout means renaming it here too.
      id = R.id.textView;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      AppCompatTextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      AppCompatTextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textview10;
      AppCompatTextView textview10 = rootView.findViewById(id);
      if (textview10 == null) {
        break missingId;
      }

      id = R.id.transitStationsSwitch;
      SwitchCompat transitStationsSwitch = rootView.findViewById(id);
      if (transitStationsSwitch == null) {
        break missingId;
      }

      // Every local here is non-null at this point; the ConstraintLayout cast is the only
      // remaining way for this call to fail.
      return new GoogleMapSettingActivityBinding((ConstraintLayout) rootView, backButton,
          localityNameSwitch, map, mapSettingsCardView, neighbourhoodNameSwitch,
          pointsOfInterestSwitch, roadLabelsSwitch, textView, textView2, textView3, textView4,
          textView6, textView7, textview10, transitStationsSwitch);
    }
    // For example, if localityNameSwitch is missing, id still holds R.id.localityNameSwitch and
    // the resource name reported ends in id/localityNameSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

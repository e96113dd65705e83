/*
 * Holds typed, final references to the views of the map settings layout, so callers can skip
 * repeated lookups. A caller gets an instance from inflate, which builds the layout and hands its
 * root to bind, or calls bind directly on a root it already has. bind resolves every required
 * child by ID in a fixed order and stops at the first one that is absent, reporting it by resource
 * name. Otherwise it passes all of them to the private constructor, and the fields never change
 * after that.
 */
package app.binding;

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
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Every field is final
 * and set once, so a binding stays tied to the one view tree it was built from.
 */
public final class GoogleMapSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final SwitchCompat localityNameSwitch;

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

  /**
   * Not a separate child: bind stores the root itself here, so contentLayout and getRoot() are the
   * same object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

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
  public final AppCompatTextView textView8;

  @NonNull
  public final AppCompatTextView textview10;

  @NonNull
  public final SwitchCompat transitLineSwitch;

  @NonNull
  public final SwitchCompat transitStationsSwitch;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself does no checks.
   */
  private GoogleMapSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull SwitchCompat localityNameSwitch,
      @NonNull FragmentContainerView map, @NonNull CardView mapSettingsCardView,
      @NonNull SwitchCompat neighbourhoodNameSwitch, @NonNull SwitchCompat pointsOfInterestSwitch,
      @NonNull SwitchCompat roadLabelsSwitch, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView textView, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView textView6, @NonNull AppCompatTextView textView7,
      @NonNull AppCompatTextView textView8, @NonNull AppCompatTextView textview10,
      @NonNull SwitchCompat transitLineSwitch, @NonNull SwitchCompat transitStationsSwitch) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.localityNameSwitch = localityNameSwitch;
    this.map = map;
    this.mapSettingsCardView = mapSettingsCardView;
    this.neighbourhoodNameSwitch = neighbourhoodNameSwitch;
    this.pointsOfInterestSwitch = pointsOfInterestSwitch;
    this.roadLabelsSwitch = roadLabelsSwitch;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textview10 = textview10;
    this.transitLineSwitch = transitLineSwitch;
    this.transitStationsSwitch = transitStationsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the null is never dereferenced and the
    // root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleMapSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so layout parameters can be derived from it. Attachment
    // is fixed at false and done below, so the returned view is the layout's own root, which bind
    // requires.
    View root = inflater.inflate(R.layout.google_map_setting_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException.
      // The root is added before bind runs, so if bind throws, the view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleMapSettingsBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved. When a lookup fails, the break leaves id holding that ID for
    // the error message after the block.
    int id;
    // The labeled block gives one exit for failure: any missing view breaks out and skips the
    // return inside.
    missingId: {
      id = R.id.backButton;
      // The generic result is assigned to the declared widget type, so a view of another class
      // under this ID fails with ClassCastException rather than yielding null.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.localityNameSwitch;
      SwitchCompat localityNameSwitch = ViewBindings.findChildViewById(rootView, id);
      if (localityNameSwitch == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapSettingsCardView;
      CardView mapSettingsCardView = ViewBindings.findChildViewById(rootView, id);
      if (mapSettingsCardView == null) {
        break missingId;
      }

      id = R.id.neighbourhoodNameSwitch;
      SwitchCompat neighbourhoodNameSwitch = ViewBindings.findChildViewById(rootView, id);
      if (neighbourhoodNameSwitch == null) {
        break missingId;
      }

      id = R.id.pointsOfInterestSwitch;
      SwitchCompat pointsOfInterestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pointsOfInterestSwitch == null) {
        break missingId;
      }

      id = R.id.roadLabelsSwitch;
      SwitchCompat roadLabelsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (roadLabelsSwitch == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, partway through the lookups. A root that is
      // not a ConstraintLayout throws ClassCastException at this point, before the text views
      // below are checked, so that error can hide a later missing ID.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      AppCompatTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      AppCompatTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textview10;
      AppCompatTextView textview10 = ViewBindings.findChildViewById(rootView, id);
      if (textview10 == null) {
        break missingId;
      }

      id = R.id.transitLineSwitch;
      SwitchCompat transitLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (transitLineSwitch == null) {
        break missingId;
      }

      id = R.id.transitStationsSwitch;
      SwitchCompat transitStationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (transitStationsSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast matches the one done for
      // contentLayout, so it cannot fail here.
      return new GoogleMapSettingsBinding((ConstraintLayout) rootView, backButton,
          localityNameSwitch, map, mapSettingsCardView, neighbourhoodNameSwitch,
          pointsOfInterestSwitch, roadLabelsSwitch, contentLayout, textView, textView2, textView3,
          textView4, textView6, textView7, textView8, textview10, transitLineSwitch,
          transitStationsSwitch);
    }
    // Turns the numeric ID left in id into its resource name. For example, if localityNameSwitch
    // and textView are both absent, only the localityNameSwitch ID is named, because the second
    // lookup breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, which keeps its @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

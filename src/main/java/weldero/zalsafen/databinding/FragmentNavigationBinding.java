/*
 * Gives typed access to the views of the navigation options layout, whose root is a
 * NestedScrollView holding a set of LinearLayout rows and four image views. The two inflate
 * methods create the layout and delegate to bind, which can also be called on an already built
 * tree. bind looks up each child by id in declaration order, throws with the resource name of the
 * first absent one, and only then builds the binding through the private constructor. The fields
 * are final, so the binding reflects the tree that bind saw.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Each public field is one row or icon from the layout, exposed directly so callers can attach
 * listeners or change visibility without calling findViewById again.
 */
public final class FragmentNavigationBinding implements ViewBinding {
  /**
   * Stays private and is exposed only through getRoot, which returns it as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout exportRouteGpxButton;

  @NonNull
  public final LinearLayout importGpxButton;

  @NonNull
  public final LinearLayout importRwgRouteButton;

  @NonNull
  public final LinearLayout importStravaRouteButton;

  @NonNull
  public final LinearLayout navigationFollowMeButton;

  @NonNull
  public final AppCompatImageView noPremiumStar1;

  @NonNull
  public final AppCompatImageView noPremiumStar2;

  @NonNull
  public final AppCompatImageView noPremiumStar3;

  @NonNull
  public final AppCompatImageView noPremiumStar4;

  @NonNull
  public final LinearLayout openRouteInGoogleMapsApp;

  @NonNull
  public final LinearLayout openRouteInOsmAndApp;

  @NonNull
  public final LinearLayout sendRouteToGarminButton;

  @NonNull
  public final LinearLayout sendRouteToWahooButton;

  @NonNull
  public final LinearLayout shareRouteGpxButton;

  @NonNull
  public final LinearLayout shareRoutePictureButton;

  private FragmentNavigationBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout exportRouteGpxButton, @NonNull LinearLayout importGpxButton,
      @NonNull LinearLayout importRwgRouteButton, @NonNull LinearLayout importStravaRouteButton,
      @NonNull LinearLayout navigationFollowMeButton, @NonNull AppCompatImageView noPremiumStar1,
      @NonNull AppCompatImageView noPremiumStar2, @NonNull AppCompatImageView noPremiumStar3,
      @NonNull AppCompatImageView noPremiumStar4,
      @NonNull LinearLayout openRouteInGoogleMapsApp,
      @NonNull LinearLayout openRouteInOsmAndApp, @NonNull LinearLayout sendRouteToGarminButton,
      @NonNull LinearLayout sendRouteToWahooButton, @NonNull LinearLayout shareRouteGpxButton,
      @NonNull LinearLayout shareRoutePictureButton) {
    this.rootView = rootView;
    this.exportRouteGpxButton = exportRouteGpxButton;
    this.importGpxButton = importGpxButton;
    this.importRwgRouteButton = importRwgRouteButton;
    this.importStravaRouteButton = importStravaRouteButton;
    this.navigationFollowMeButton = navigationFollowMeButton;
    this.noPremiumStar1 = noPremiumStar1;
    this.noPremiumStar2 = noPremiumStar2;
    this.noPremiumStar3 = noPremiumStar3;
    this.noPremiumStar4 = noPremiumStar4;
    this.openRouteInGoogleMapsApp = openRouteInGoogleMapsApp;
    this.openRouteInOsmAndApp = openRouteInOsmAndApp;
    this.sendRouteToGarminButton = sendRouteToGarminButton;
    this.sendRouteToWahooButton = sendRouteToWahooButton;
    this.shareRouteGpxButton = shareRouteGpxButton;
    this.shareRoutePictureButton = shareRoutePictureButton;
  }

  /**
   * Returns the same scroll view that bind received, not a copy or a fresh lookup.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller gets a detached root with default
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching keeps the return value equal to the layout root;
    // attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the error code,
    // with id set to the lookup that failed.
    missingId: {
      // The order of these lookups decides which id is reported: if noPremiumStar4 and
      // shareRouteGpxButton were both absent, the eight lookups before noPremiumStar4 succeed, the
      // break happens there, and only noPremiumStar4 is named.
      id = R.id.exportRouteGpxButton;
      // The found view is cast to LinearLayout on assignment, so a view with this id but a
      // different class fails with ClassCastException rather than reaching the null check.
      LinearLayout exportRouteGpxButton = rootView.findViewById(id);
      if (exportRouteGpxButton == null) {
        break missingId;
      }

      id = R.id.importGpxButton;
      LinearLayout importGpxButton = rootView.findViewById(id);
      if (importGpxButton == null) {
        break missingId;
      }

      id = R.id.importRwgRouteButton;
      LinearLayout importRwgRouteButton = rootView.findViewById(id);
      if (importRwgRouteButton == null) {
        break missingId;
      }

      id = R.id.importStravaRouteButton;
      LinearLayout importStravaRouteButton = rootView.findViewById(id);
      if (importStravaRouteButton == null) {
        break missingId;
      }

      id = R.id.navigationFollowMeButton;
      LinearLayout navigationFollowMeButton = rootView.findViewById(id);
      if (navigationFollowMeButton == null) {
        break missingId;
      }

      id = R.id.noPremiumStar1;
      AppCompatImageView noPremiumStar1 = rootView.findViewById(id);
      if (noPremiumStar1 == null) {
        break missingId;
      }

      id = R.id.noPremiumStar2;
      AppCompatImageView noPremiumStar2 = rootView.findViewById(id);
      if (noPremiumStar2 == null) {
        break missingId;
      }

      id = R.id.noPremiumStar3;
      AppCompatImageView noPremiumStar3 = rootView.findViewById(id);
      if (noPremiumStar3 == null) {
        break missingId;
      }

      id = R.id.noPremiumStar4;
      AppCompatImageView noPremiumStar4 = rootView.findViewById(id);
      if (noPremiumStar4 == null) {
        break missingId;
      }

      id = R.id.openRouteInGoogleMapsApp;
      LinearLayout openRouteInGoogleMapsApp = rootView.findViewById(id);
      if (openRouteInGoogleMapsApp == null) {
        break missingId;
      }

      id = R.id.openRouteInOsmAndApp;
      LinearLayout openRouteInOsmAndApp = rootView.findViewById(id);
      if (openRouteInOsmAndApp == null) {
        break missingId;
      }

      id = R.id.sendRouteToGarminButton;
      LinearLayout sendRouteToGarminButton = rootView.findViewById(id);
      if (sendRouteToGarminButton == null) {
        break missingId;
      }

      id = R.id.sendRouteToWahooButton;
      LinearLayout sendRouteToWahooButton = rootView.findViewById(id);
      if (sendRouteToWahooButton == null) {
        break missingId;
      }

      id = R.id.shareRouteGpxButton;
      LinearLayout shareRouteGpxButton = rootView.findViewById(id);
      if (shareRouteGpxButton == null) {
        break missingId;
      }

      id = R.id.shareRoutePictureButton;
      LinearLayout shareRoutePictureButton = rootView.findViewById(id);
      if (shareRoutePictureButton == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast throws ClassCastException if
      // bind was given anything other than a NestedScrollView.
      return new FragmentNavigationBinding((NestedScrollView) rootView, exportRouteGpxButton,
          importGpxButton, importRwgRouteButton, importStravaRouteButton, navigationFollowMeButton,
          noPremiumStar1, noPremiumStar2, noPremiumStar3, noPremiumStar4, openRouteInGoogleMapsApp,
          openRouteInOsmAndApp, sendRouteToGarminButton, sendRouteToWahooButton,
          shareRouteGpxButton, shareRoutePictureButton);
    }
    // Converts the failed numeric id into its readable package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising the error here ensures no binding is built with a null field; callers get a
    // NullPointerException at bind time instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

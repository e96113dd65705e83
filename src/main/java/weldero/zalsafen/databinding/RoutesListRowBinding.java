/*
 * Binds the routes_list_row layout, whose root is a CardView, and exposes eighteen required child
 * views as final fields. bind finds each child by id in a fixed order and stops at the first one
 * missing; otherwise it passes them all to the private constructor, while inflate only builds the
 * tree and routes it through bind. Every field is therefore non-null and fixed once an instance
 * exists, and getRoot returns the card itself.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class RoutesListRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * deleteRouteButton and the other fields named as buttons are typed LinearLayout, so
   * Button-specific methods are not available on them.
   */
  @NonNull
  public final LinearLayout deleteRouteButton;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final LinearLayout duplicateRouteListButton;

  @NonNull
  public final LinearLayout loadRouteToMapButton;

  /**
   * Typed as plain TextView, unlike the AppCompatTextView fields, so any TextView subclass under
   * this id satisfies bind.
   */
  @NonNull
  public final TextView loadedOnMapTextView;

  @NonNull
  public final LinearLayout lockRouteButton;

  @NonNull
  public final AppCompatTextView lockRouteButtonTextView;

  /**
   * If the CardView root carried this id, findViewById would return the card and the
   * RelativeLayout cast would throw, so the id must sit on a descendant.
   */
  @NonNull
  public final RelativeLayout mainRouteListItemLayout;

  @NonNull
  public final LinearLayout moreOptionsListButton;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout optionsLayout2;

  @NonNull
  public final AppCompatTextView pointsTextView;

  @NonNull
  public final LinearLayout renameRouteMapButton;

  @NonNull
  public final AppCompatImageView routeLockedImageView;

  /**
   * routeLockedImageView and routeLockedIndicatorImageView are separate required ids; bind never
   * falls back from one to the other.
   */
  @NonNull
  public final AppCompatImageView routeLockedIndicatorImageView;

  @NonNull
  public final AppCompatTextView routeNameTextView;

  @NonNull
  public final AppCompatTextView totalDistanceTextView;

  @NonNull
  public final AppCompatTextView totalDistanceUnitTextView;

  /**
   * Nine parameters are LinearLayout and five are AppCompatTextView, so type checking cannot catch
   * two of them swapped in bind's call; arguments must follow this exact order.
   */
  private RoutesListRowBinding(@NonNull CardView rootView,
      @NonNull LinearLayout deleteRouteButton, @NonNull LinearLayout distanceLayout,
      @NonNull LinearLayout duplicateRouteListButton, @NonNull LinearLayout loadRouteToMapButton,
      @NonNull TextView loadedOnMapTextView, @NonNull LinearLayout lockRouteButton,
      @NonNull AppCompatTextView lockRouteButtonTextView,
      @NonNull RelativeLayout mainRouteListItemLayout,
      @NonNull LinearLayout moreOptionsListButton, @NonNull LinearLayout optionsLayout,
      @NonNull LinearLayout optionsLayout2, @NonNull AppCompatTextView pointsTextView,
      @NonNull LinearLayout renameRouteMapButton, @NonNull AppCompatImageView routeLockedImageView,
      @NonNull AppCompatImageView routeLockedIndicatorImageView,
      @NonNull AppCompatTextView routeNameTextView,
      @NonNull AppCompatTextView totalDistanceTextView,
      @NonNull AppCompatTextView totalDistanceUnitTextView) {
    this.rootView = rootView;
    this.deleteRouteButton = deleteRouteButton;
    this.distanceLayout = distanceLayout;
    this.duplicateRouteListButton = duplicateRouteListButton;
    this.loadRouteToMapButton = loadRouteToMapButton;
    this.loadedOnMapTextView = loadedOnMapTextView;
    this.lockRouteButton = lockRouteButton;
    this.lockRouteButtonTextView = lockRouteButtonTextView;
    this.mainRouteListItemLayout = mainRouteListItemLayout;
    this.moreOptionsListButton = moreOptionsListButton;
    this.optionsLayout = optionsLayout;
    this.optionsLayout2 = optionsLayout2;
    this.pointsTextView = pointsTextView;
    this.renameRouteMapButton = renameRouteMapButton;
    this.routeLockedImageView = routeLockedImageView;
    this.routeLockedIndicatorImageView = routeLockedIndicatorImageView;
    this.routeNameTextView = routeNameTextView;
    this.totalDistanceTextView = totalDistanceTextView;
    this.totalDistanceUnitTextView = totalDistanceUnitTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutesListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached card whose root layout_ attributes are ignored, since there is no parent
    // to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutesListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says; the inflater uses parent only
    // for LayoutParams, and the explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.routes_list_row, parent, false);
    // Asking to attach with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutesListRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The eighteen lookups follow code-point order of id name, so loadRouteToMapButton precedes
    // loadedOnMapTextView because uppercase R sorts before lowercase e. The first null jumps past
    // the return to the exception.
    missingId: {
      id = R.id.deleteRouteButton;
      LinearLayout deleteRouteButton = rootView.findViewById(id);
      if (deleteRouteButton == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      LinearLayout distanceLayout = rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.duplicateRouteListButton;
      LinearLayout duplicateRouteListButton = rootView.findViewById(id);
      if (duplicateRouteListButton == null) {
        break missingId;
      }

      id = R.id.loadRouteToMapButton;
      LinearLayout loadRouteToMapButton = rootView.findViewById(id);
      if (loadRouteToMapButton == null) {
        break missingId;
      }

      id = R.id.loadedOnMapTextView;
      // findViewById is generic, so this assignment casts to TextView, and a non-TextView under
      // the id throws ClassCastException instead of breaking out.
      TextView loadedOnMapTextView = rootView.findViewById(id);
      if (loadedOnMapTextView == null) {
        break missingId;
      }

      id = R.id.lockRouteButton;
      LinearLayout lockRouteButton = rootView.findViewById(id);
      if (lockRouteButton == null) {
        break missingId;
      }

      id = R.id.lockRouteButtonTextView;
      AppCompatTextView lockRouteButtonTextView = rootView.findViewById(id);
      if (lockRouteButtonTextView == null) {
        break missingId;
      }

      id = R.id.mainRouteListItemLayout;
      RelativeLayout mainRouteListItemLayout = rootView.findViewById(id);
      if (mainRouteListItemLayout == null) {
        break missingId;
      }

      id = R.id.moreOptionsListButton;
      LinearLayout moreOptionsListButton = rootView.findViewById(id);
      if (moreOptionsListButton == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = rootView.findViewById(id);
      if (optionsLayout == null) {
        break missingId;
      }

      // optionsLayout and optionsLayout2 are distinct ids, each checked on its own, and both must
      // exist.
      id = R.id.optionsLayout2;
      LinearLayout optionsLayout2 = rootView.findViewById(id);
      if (optionsLayout2 == null) {
        break missingId;
      }

      id = R.id.pointsTextView;
      AppCompatTextView pointsTextView = rootView.findViewById(id);
      if (pointsTextView == null) {
        break missingId;
      }

      id = R.id.renameRouteMapButton;
      LinearLayout renameRouteMapButton = rootView.findViewById(id);
      if (renameRouteMapButton == null) {
        break missingId;
      }

      id = R.id.routeLockedImageView;
      AppCompatImageView routeLockedImageView = rootView.findViewById(id);
      if (routeLockedImageView == null) {
        break missingId;
      }

      id = R.id.routeLockedIndicatorImageView;
      AppCompatImageView routeLockedIndicatorImageView = rootView.findViewById(id);
      if (routeLockedIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.routeNameTextView;
      AppCompatTextView routeNameTextView = rootView.findViewById(id);
      if (routeNameTextView == null) {
        break missingId;
      }

      id = R.id.totalDistanceTextView;
      AppCompatTextView totalDistanceTextView = rootView.findViewById(id);
      if (totalDistanceTextView == null) {
        break missingId;
      }

      id = R.id.totalDistanceUnitTextView;
      AppCompatTextView totalDistanceUnitTextView = rootView.findViewById(id);
      if (totalDistanceUnitTextView == null) {
        break missingId;
      }

      // Casting to CardView requires the inflated root to be a CardView; a different root class
      // fails here only after every child was found.
      return new RoutesListRowBinding((CardView) rootView, deleteRouteButton, distanceLayout,
          duplicateRouteListButton, loadRouteToMapButton, loadedOnMapTextView, lockRouteButton,
          lockRouteButtonTextView, mainRouteListItemLayout, moreOptionsListButton, optionsLayout,
          optionsLayout2, pointsTextView, renameRouteMapButton, routeLockedImageView,
          routeLockedIndicatorImageView, routeNameTextView, totalDistanceTextView,
          totalDistanceUnitTextView);
    }
    // Only the first missing id is named; once that view is present, bind may still throw for a
    // later id in the order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

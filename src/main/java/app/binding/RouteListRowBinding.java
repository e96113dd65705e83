/*
 * Binds the views of one routes_list_row layout, whose root is a CardView. inflate builds the
 * layout and hands it to bind, or bind can be called directly on an existing row view. bind looks
 * up 29 children by id in field order and throws a NullPointerException naming the first id it
 * cannot find, so a returned instance has all 30 fields set. Many fields are named differently
 * from the ids they are found under, which matters when editing the layout or tracing an error
 * message back to a field.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RouteListRowBinding implements ViewBinding {
  /**
   * The row's root; bind casts the passed view to CardView only in the final constructor call,
   * after all 29 lookups have succeeded.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView deleteButtonIcon;

  /**
   * Found under id deleteButtonTextView; the TextView suffix is likewise dropped for
   * duplicateButtonText, elevationGainText, loadedOnMapText, lockButtonText, moreButtonText,
   * openButtonText, pointsText, renameButtonText, routeNameText, totalDistanceText and
   * totalDistanceUnitText.
   */
  @NonNull
  public final AppCompatTextView deleteButtonText;

  /**
   * Typed as plain View, so any view class under deleteRouteButton passes the lookup without a
   * cast check; the same holds for the five other button fields typed View.
   */
  @NonNull
  public final View deleteRouteButton;

  @NonNull
  public final AppCompatImageView duplicateButtonIcon;

  @NonNull
  public final AppCompatTextView duplicateButtonText;

  @NonNull
  public final View duplicateRouteListButton;

  /**
   * Found under id elevationGainImageView; likewise locationCountIcon comes from
   * locationCountImageView and routeLockedIndicator from routeLockedIndicatorImageView.
   */
  @NonNull
  public final AppCompatImageView elevationGainIcon;

  @NonNull
  public final AppCompatTextView elevationGainText;

  @NonNull
  public final View loadRouteToMapButton;

  /**
   * Declared as plain TextView rather than AppCompatTextView, so any TextView subclass under
   * loadedOnMapTextView passes the assignment cast in bind.
   */
  @NonNull
  public final TextView loadedOnMapText;

  @NonNull
  public final AppCompatImageView locationCountIcon;

  @NonNull
  public final AppCompatImageView lockButtonIcon;

  @NonNull
  public final AppCompatTextView lockButtonText;

  @NonNull
  public final View lockRouteButton;

  @NonNull
  public final ConstraintLayout mainRouteListItemLayout;

  @NonNull
  public final AppCompatImageView moreButtonIcon;

  @NonNull
  public final AppCompatTextView moreButtonText;

  @NonNull
  public final View moreOptionsListButton;

  @NonNull
  public final AppCompatImageView openButtonIcon;

  @NonNull
  public final AppCompatTextView openButtonText;

  /**
   * Found under id optionsLayout2; the field drops the trailing 2, so an error message naming
   * optionsLayout2 points to this field.
   */
  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final AppCompatTextView pointsText;

  @NonNull
  public final AppCompatImageView renameButtonIcon;

  @NonNull
  public final AppCompatTextView renameButtonText;

  @NonNull
  public final View renameRouteMapButton;

  @NonNull
  public final AppCompatImageView routeLockedIndicator;

  @NonNull
  public final AppCompatTextView routeNameText;

  /**
   * The same R.id.totalDistanceTextView is used by DataBottomSheetBinding; each lookup searches
   * only below its own root, so the two layouts do not pick up each other's view.
   */
  @NonNull
  public final AppCompatTextView totalDistanceText;

  @NonNull
  public final AppCompatTextView totalDistanceUnitText;

  /**
   * Private: bind is the sole caller, passing arguments in the same order as the fields, each
   * already null-checked.
   */
  private RouteListRowBinding(@NonNull CardView rootView, @NonNull AppCompatImageView deleteButtonIcon,
      @NonNull AppCompatTextView deleteButtonText, @NonNull View deleteRouteButton,
      @NonNull AppCompatImageView duplicateButtonIcon, @NonNull AppCompatTextView duplicateButtonText,
      @NonNull View duplicateRouteListButton, @NonNull AppCompatImageView elevationGainIcon,
      @NonNull AppCompatTextView elevationGainText, @NonNull View loadRouteToMapButton,
      @NonNull TextView loadedOnMapText, @NonNull AppCompatImageView locationCountIcon,
      @NonNull AppCompatImageView lockButtonIcon, @NonNull AppCompatTextView lockButtonText,
      @NonNull View lockRouteButton, @NonNull ConstraintLayout mainRouteListItemLayout,
      @NonNull AppCompatImageView moreButtonIcon, @NonNull AppCompatTextView moreButtonText,
      @NonNull View moreOptionsListButton, @NonNull AppCompatImageView openButtonIcon,
      @NonNull AppCompatTextView openButtonText, @NonNull ConstraintLayout optionsLayout,
      @NonNull AppCompatTextView pointsText, @NonNull AppCompatImageView renameButtonIcon,
      @NonNull AppCompatTextView renameButtonText, @NonNull View renameRouteMapButton,
      @NonNull AppCompatImageView routeLockedIndicator, @NonNull AppCompatTextView routeNameText,
      @NonNull AppCompatTextView totalDistanceText, @NonNull AppCompatTextView totalDistanceUnitText) {
    this.rootView = rootView;
    this.deleteButtonIcon = deleteButtonIcon;
    this.deleteButtonText = deleteButtonText;
    this.deleteRouteButton = deleteRouteButton;
    this.duplicateButtonIcon = duplicateButtonIcon;
    this.duplicateButtonText = duplicateButtonText;
    this.duplicateRouteListButton = duplicateRouteListButton;
    this.elevationGainIcon = elevationGainIcon;
    this.elevationGainText = elevationGainText;
    this.loadRouteToMapButton = loadRouteToMapButton;
    this.loadedOnMapText = loadedOnMapText;
    this.locationCountIcon = locationCountIcon;
    this.lockButtonIcon = lockButtonIcon;
    this.lockButtonText = lockButtonText;
    this.lockRouteButton = lockRouteButton;
    this.mainRouteListItemLayout = mainRouteListItemLayout;
    this.moreButtonIcon = moreButtonIcon;
    this.moreButtonText = moreButtonText;
    this.moreOptionsListButton = moreOptionsListButton;
    this.openButtonIcon = openButtonIcon;
    this.openButtonText = openButtonText;
    this.optionsLayout = optionsLayout;
    this.pointsText = pointsText;
    this.renameButtonIcon = renameButtonIcon;
    this.renameButtonText = renameButtonText;
    this.renameRouteMapButton = renameRouteMapButton;
    this.routeLockedIndicator = routeLockedIndicator;
    this.routeNameText = routeNameText;
    this.totalDistanceText = totalDistanceText;
    this.totalDistanceUnitText = totalDistanceUnitText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row's root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static RouteListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static RouteListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout params for it while attachToRoot stays
    // false, so inflate returns the row itself, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.routes_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a throw from bind leaves the row already added to parent.
    return bind(root);
  }

  /**
   * A view passed straight here must be a CardView, but that cast runs only after every lookup
   * succeeds, so an absent child is reported before a wrong root class.
   */
  @NonNull
  public static RouteListRowBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so with several children absent the message names whichever
    // comes first here; for example, deleteButtonIcon is named before routeNameTextView.
    missingId: {
      id = R.id.deleteButtonIcon;
      // The generic lookup result is cast to the local's type on assignment, so a view found under
      // this id but of another class throws ClassCastException instead of the absent-id
      // NullPointerException.
      AppCompatImageView deleteButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonIcon == null) {
        break missingId;
      }

      id = R.id.deleteButtonTextView;
      AppCompatTextView deleteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonText == null) {
        break missingId;
      }

      id = R.id.deleteRouteButton;
      View deleteRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteRouteButton == null) {
        break missingId;
      }

      id = R.id.duplicateButtonIcon;
      AppCompatImageView duplicateButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (duplicateButtonIcon == null) {
        break missingId;
      }

      id = R.id.duplicateButtonTextView;
      AppCompatTextView duplicateButtonText = ViewBindings.findChildViewById(rootView, id);
      if (duplicateButtonText == null) {
        break missingId;
      }

      id = R.id.duplicateRouteListButton;
      View duplicateRouteListButton = ViewBindings.findChildViewById(rootView, id);
      if (duplicateRouteListButton == null) {
        break missingId;
      }

      id = R.id.elevationGainImageView;
      AppCompatImageView elevationGainIcon = ViewBindings.findChildViewById(rootView, id);
      if (elevationGainIcon == null) {
        break missingId;
      }

      id = R.id.elevationGainTextView;
      AppCompatTextView elevationGainText = ViewBindings.findChildViewById(rootView, id);
      if (elevationGainText == null) {
        break missingId;
      }

      id = R.id.loadRouteToMapButton;
      View loadRouteToMapButton = ViewBindings.findChildViewById(rootView, id);
      if (loadRouteToMapButton == null) {
        break missingId;
      }

      id = R.id.loadedOnMapTextView;
      TextView loadedOnMapText = ViewBindings.findChildViewById(rootView, id);
      if (loadedOnMapText == null) {
        break missingId;
      }

      id = R.id.locationCountImageView;
      AppCompatImageView locationCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationCountIcon == null) {
        break missingId;
      }

      id = R.id.lockButtonIcon;
      AppCompatImageView lockButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockButtonIcon == null) {
        break missingId;
      }

      id = R.id.lockButtonTextView;
      AppCompatTextView lockButtonText = ViewBindings.findChildViewById(rootView, id);
      if (lockButtonText == null) {
        break missingId;
      }

      id = R.id.lockRouteButton;
      View lockRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (lockRouteButton == null) {
        break missingId;
      }

      id = R.id.mainRouteListItemLayout;
      ConstraintLayout mainRouteListItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteListItemLayout == null) {
        break missingId;
      }

      id = R.id.moreButtonIcon;
      AppCompatImageView moreButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonIcon == null) {
        break missingId;
      }

      id = R.id.moreButtonTextView;
      AppCompatTextView moreButtonText = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonText == null) {
        break missingId;
      }

      id = R.id.moreOptionsListButton;
      View moreOptionsListButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsListButton == null) {
        break missingId;
      }

      id = R.id.openButtonIcon;
      AppCompatImageView openButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (openButtonIcon == null) {
        break missingId;
      }

      id = R.id.openButtonTextView;
      AppCompatTextView openButtonText = ViewBindings.findChildViewById(rootView, id);
      if (openButtonText == null) {
        break missingId;
      }

      id = R.id.optionsLayout2;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.pointsTextView;
      AppCompatTextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.renameButtonIcon;
      AppCompatImageView renameButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (renameButtonIcon == null) {
        break missingId;
      }

      id = R.id.renameButtonTextView;
      AppCompatTextView renameButtonText = ViewBindings.findChildViewById(rootView, id);
      if (renameButtonText == null) {
        break missingId;
      }

      id = R.id.renameRouteMapButton;
      View renameRouteMapButton = ViewBindings.findChildViewById(rootView, id);
      if (renameRouteMapButton == null) {
        break missingId;
      }

      id = R.id.routeLockedIndicatorImageView;
      AppCompatImageView routeLockedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (routeLockedIndicator == null) {
        break missingId;
      }

      id = R.id.routeNameTextView;
      AppCompatTextView routeNameText = ViewBindings.findChildViewById(rootView, id);
      if (routeNameText == null) {
        break missingId;
      }

      id = R.id.totalDistanceTextView;
      AppCompatTextView totalDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceText == null) {
        break missingId;
      }

      id = R.id.totalDistanceUnitTextView;
      AppCompatTextView totalDistanceUnitText = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceUnitText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; neighbouring parameters often
      // share a type, such as the icon and label pairs, so swapping two of them would still
      // compile.
      return new RouteListRowBinding((CardView) rootView, deleteButtonIcon, deleteButtonText,
          deleteRouteButton, duplicateButtonIcon, duplicateButtonText, duplicateRouteListButton,
          elevationGainIcon, elevationGainText, loadRouteToMapButton, loadedOnMapText,
          locationCountIcon, lockButtonIcon, lockButtonText, lockRouteButton,
          mainRouteListItemLayout, moreButtonIcon, moreButtonText, moreOptionsListButton,
          openButtonIcon, openButtonText, optionsLayout, pointsText, renameButtonIcon,
          renameButtonText, renameRouteMapButton, routeLockedIndicator, routeNameText,
          totalDistanceText, totalDistanceUnitText);
    }
    // Only reached by a break; getResourceName turns id into a package:type/entry string, so the
    // message gives the layout's id name, for example one ending in id/optionsLayout2 for the
    // optionsLayout field.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so no partly bound row ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

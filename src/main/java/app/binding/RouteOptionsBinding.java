/*
 * Gives typed, final references to the views of the route options layout, whose root is a
 * RelativeLayout. Control enters through inflate, which builds the layout unattached and then
 * optionally adds it to the parent, or through bind with an existing root. bind resolves each
 * required ID in a fixed order and aborts with an exception naming the first one it cannot find.
 * Only after all lookups succeed does it cast the root and call the private constructor. There is
 * no single-argument inflate here, so callers always state a parent, which may be null, and
 * whether to attach.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetix.ultraradiobutton.UltraRadioButton;
import com.taldetix.ultraradiobutton.UltraRadioGroup;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;

/**
 * The class registers no listeners and keeps no widget state. It only holds references, so
 * selection handling and seek bar values are left to the caller.
 */
public final class RouteOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This action control, like customiseRouteActionsButton, reverseRouteButton and undoRouteButton,
   * is typed as LinearLayout rather than a button class. If the layout uses another view class for
   * this ID, bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout closeRouteLoopButton;

  @NonNull
  public final AppCompatTextView createRoundTripTextView;

  @NonNull
  public final LinearLayout customiseRouteActionsButton;

  /**
   * A plain image view bound like any other. The binding does not decide when it is shown.
   */
  @NonNull
  public final AppCompatImageView drawRoutingProfilePremiumImageView;

  @NonNull
  public final AppCompatTextView poweredByOpenRouteServiceTextView;

  /**
   * Bound straight from the root, not through routingTypeRadioGroup, so bind does not check which
   * group actually contains it.
   */
  @NonNull
  public final UltraRadioButton recommendedRoutingTypeRadioButton;

  @NonNull
  public final LinearLayout reverseRouteButton;

  @NonNull
  public final CardView roundTripLayout;

  @NonNull
  public final AppCompatImageView roundTripPremiumImageView;

  @NonNull
  public final AppCompatTextView roundTripTextView;

  @NonNull
  public final UltraRadioButton routeCarRadioButton;

  @NonNull
  public final UltraRadioButton routeCycleRadioButton;

  @NonNull
  public final UltraRadioButton routeDrawRadioButton;

  @NonNull
  public final AppCompatTextView routeFunctionsTextView;

  /**
   * The seek bar and its wrapper seekbarLayout are separate fields, and bind requires both to be
   * present.
   */
  @NonNull
  public final IndicatorSeekBar routeLengthSeekBar;

  @NonNull
  public final UltraRadioButton routeMtbRadioButton;

  /**
   * routeRadioGroup and routingTypeRadioGroup are two distinct groups. Each button field is
   * resolved independently of either group.
   */
  @NonNull
  public final UltraRadioGroup routeRadioGroup;

  @NonNull
  public final UltraRadioButton routeRoadCycleRadioButton;

  @NonNull
  public final UltraRadioButton routeStraightLineRadioButton;

  @NonNull
  public final UltraRadioButton routeWalkingRadioButton;

  @NonNull
  public final CardView routingModeLayout;

  @NonNull
  public final AppCompatTextView routingTitleTextView;

  @NonNull
  public final CardView routingTypeLayout;

  @NonNull
  public final UltraRadioGroup routingTypeRadioGroup;

  @NonNull
  public final AppCompatTextView routingTypeTextView;

  @NonNull
  public final IndicatorStayLayout seekbarLayout;

  /**
   * Like recommendedRoutingTypeRadioButton, this is found by its own ID anywhere under the root.
   */
  @NonNull
  public final UltraRadioButton shortestRoutingTypeRadioButton;

  @NonNull
  public final LinearLayout undoRouteButton;

  /**
   * Private, reached only through bind. The parameter order matches the field order and the
   * argument order in bind's return. Adding a view means changing the fields, these parameters,
   * the assignments and that call together, keeping the order aligned. Several parameters share a
   * type, so a swapped pair would still compile.
   */
  private RouteOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout closeRouteLoopButton, @NonNull AppCompatTextView createRoundTripTextView,
      @NonNull LinearLayout customiseRouteActionsButton,
      @NonNull AppCompatImageView drawRoutingProfilePremiumImageView,
      @NonNull AppCompatTextView poweredByOpenRouteServiceTextView,
      @NonNull UltraRadioButton recommendedRoutingTypeRadioButton,
      @NonNull LinearLayout reverseRouteButton, @NonNull CardView roundTripLayout,
      @NonNull AppCompatImageView roundTripPremiumImageView,
      @NonNull AppCompatTextView roundTripTextView, @NonNull UltraRadioButton routeCarRadioButton,
      @NonNull UltraRadioButton routeCycleRadioButton,
      @NonNull UltraRadioButton routeDrawRadioButton,
      @NonNull AppCompatTextView routeFunctionsTextView,
      @NonNull IndicatorSeekBar routeLengthSeekBar,
      @NonNull UltraRadioButton routeMtbRadioButton, @NonNull UltraRadioGroup routeRadioGroup,
      @NonNull UltraRadioButton routeRoadCycleRadioButton,
      @NonNull UltraRadioButton routeStraightLineRadioButton,
      @NonNull UltraRadioButton routeWalkingRadioButton, @NonNull CardView routingModeLayout,
      @NonNull AppCompatTextView routingTitleTextView, @NonNull CardView routingTypeLayout,
      @NonNull UltraRadioGroup routingTypeRadioGroup, @NonNull AppCompatTextView routingTypeTextView,
      @NonNull IndicatorStayLayout seekbarLayout,
      @NonNull UltraRadioButton shortestRoutingTypeRadioButton,
      @NonNull LinearLayout undoRouteButton) {
    this.rootView = rootView;
    this.closeRouteLoopButton = closeRouteLoopButton;
    this.createRoundTripTextView = createRoundTripTextView;
    this.customiseRouteActionsButton = customiseRouteActionsButton;
    this.drawRoutingProfilePremiumImageView = drawRoutingProfilePremiumImageView;
    this.poweredByOpenRouteServiceTextView = poweredByOpenRouteServiceTextView;
    this.recommendedRoutingTypeRadioButton = recommendedRoutingTypeRadioButton;
    this.reverseRouteButton = reverseRouteButton;
    this.roundTripLayout = roundTripLayout;
    this.roundTripPremiumImageView = roundTripPremiumImageView;
    this.roundTripTextView = roundTripTextView;
    this.routeCarRadioButton = routeCarRadioButton;
    this.routeCycleRadioButton = routeCycleRadioButton;
    this.routeDrawRadioButton = routeDrawRadioButton;
    this.routeFunctionsTextView = routeFunctionsTextView;
    this.routeLengthSeekBar = routeLengthSeekBar;
    this.routeMtbRadioButton = routeMtbRadioButton;
    this.routeRadioGroup = routeRadioGroup;
    this.routeRoadCycleRadioButton = routeRoadCycleRadioButton;
    this.routeStraightLineRadioButton = routeStraightLineRadioButton;
    this.routeWalkingRadioButton = routeWalkingRadioButton;
    this.routingModeLayout = routingModeLayout;
    this.routingTitleTextView = routingTitleTextView;
    this.routingTypeLayout = routingTypeLayout;
    this.routingTypeRadioGroup = routingTypeRadioGroup;
    this.routingTypeTextView = routingTypeTextView;
    this.seekbarLayout = seekbarLayout;
    this.shortestRoutingTypeRadioButton = shortestRoutingTypeRadioButton;
    this.undoRouteButton = undoRouteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always returns the same root instance that bind received.
    return rootView;
  }

  /**
   * The only inflate variant. A caller with no container passes null with attachToParent false,
   * and parent is then never used.
   */
  @NonNull
  public static RouteOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, which bind
    // then casts to RelativeLayout. A non-null parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_route_options, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, or it throws NullPointerException. Attachment happens before
      // bind, so a missing ID still throws after the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteOptionsBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved. After a failed lookup it names the view that caused the break,
    // and the code after the block reads it.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor call. A fully
    // resolved tree returns from inside.
    missingId: {
      id = R.id.closeRouteLoopButton;
      // findChildViewById yields null when no view under rootView has the ID. Each result is
      // checked at once, so once one lookup fails, no later ID is searched.
      LinearLayout closeRouteLoopButton = ViewBindings.findChildViewById(rootView, id);
      if (closeRouteLoopButton == null) {
        break missingId;
      }

      id = R.id.createRoundTripTextView;
      AppCompatTextView createRoundTripTextView = ViewBindings.findChildViewById(rootView, id);
      if (createRoundTripTextView == null) {
        break missingId;
      }

      id = R.id.customiseRouteActionsButton;
      LinearLayout customiseRouteActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (customiseRouteActionsButton == null) {
        break missingId;
      }

      id = R.id.drawRoutingProfilePremiumImageView;
      // A view found under this ID but of another class throws ClassCastException on assignment,
      // before the null check.
      AppCompatImageView drawRoutingProfilePremiumImageView = ViewBindings.findChildViewById(rootView, id);
      if (drawRoutingProfilePremiumImageView == null) {
        break missingId;
      }

      id = R.id.poweredByOpenRouteServiceTextView;
      AppCompatTextView poweredByOpenRouteServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (poweredByOpenRouteServiceTextView == null) {
        break missingId;
      }

      id = R.id.recommendedRoutingTypeRadioButton;
      // This and the other radio buttons are searched from the root. They are found even when
      // nested inside a radio group.
      UltraRadioButton recommendedRoutingTypeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedRoutingTypeRadioButton == null) {
        break missingId;
      }

      id = R.id.reverseRouteButton;
      LinearLayout reverseRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (reverseRouteButton == null) {
        break missingId;
      }

      id = R.id.roundTripLayout;
      CardView roundTripLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundTripLayout == null) {
        break missingId;
      }

      id = R.id.roundTripPremiumImageView;
      AppCompatImageView roundTripPremiumImageView = ViewBindings.findChildViewById(rootView, id);
      if (roundTripPremiumImageView == null) {
        break missingId;
      }

      id = R.id.roundTripTextView;
      AppCompatTextView roundTripTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundTripTextView == null) {
        break missingId;
      }

      id = R.id.routeCarRadioButton;
      UltraRadioButton routeCarRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (routeCarRadioButton == null) {
        break missingId;
      }

      id = R.id.routeCycleRadioButton;
      UltraRadioButton routeCycleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (routeCycleRadioButton == null) {
        break missingId;
      }

      id = R.id.routeDrawRadioButton;
      UltraRadioButton routeDrawRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (routeDrawRadioButton == null) {
        break missingId;
      }

      id = R.id.routeFunctionsTextView;
      AppCompatTextView routeFunctionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeFunctionsTextView == null) {
        break missingId;
      }

      id = R.id.routeLengthSeekBar;
      // Assigned as IndicatorSeekBar, so the layout must use that class for this ID.
      IndicatorSeekBar routeLengthSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (routeLengthSeekBar == null) {
        break missingId;
      }

      id = R.id.routeMtbRadioButton;
      UltraRadioButton routeMtbRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (routeMtbRadioButton == null) {
        break missingId;
      }

      id = R.id.routeRadioGroup;
      // The group is resolved after several of its buttons. The order of lookups only decides
      // which missing ID is reported first.
      UltraRadioGroup routeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (routeRadioGroup == null) {
        break missingId;
      }

      id = R.id.routeRoadCycleRadioButton;
      UltraRadioButton routeRoadCycleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (routeRoadCycleRadioButton == null) {
        break missingId;
      }

      id = R.id.routeStraightLineRadioButton;
      UltraRadioButton routeStraightLineRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (routeStraightLineRadioButton == null) {
        break missingId;
      }

      id = R.id.routeWalkingRadioButton;
      UltraRadioButton routeWalkingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (routeWalkingRadioButton == null) {
        break missingId;
      }

      id = R.id.routingModeLayout;
      CardView routingModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routingModeLayout == null) {
        break missingId;
      }

      id = R.id.routingTitleTextView;
      AppCompatTextView routingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (routingTitleTextView == null) {
        break missingId;
      }

      id = R.id.routingTypeLayout;
      CardView routingTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routingTypeLayout == null) {
        break missingId;
      }

      id = R.id.routingTypeRadioGroup;
      UltraRadioGroup routingTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (routingTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.routingTypeTextView;
      AppCompatTextView routingTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (routingTypeTextView == null) {
        break missingId;
      }

      id = R.id.seekbarLayout;
      // The wrapper comes after routeLengthSeekBar in the order, so if both are absent the error
      // names routeLengthSeekBar.
      IndicatorStayLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.shortestRoutingTypeRadioButton;
      UltraRadioButton shortestRoutingTypeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (shortestRoutingTypeRadioButton == null) {
        break missingId;
      }

      id = R.id.undoRouteButton;
      // The last lookup. If only this view is missing, every earlier lookup still runs before the
      // exception.
      LinearLayout undoRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (undoRouteButton == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only here, after every lookup has succeeded. A
      // root of another class therefore passes all ID checks and then fails with
      // ClassCastException instead of the missing-view error.
      return new RouteOptionsBinding((RelativeLayout) rootView, closeRouteLoopButton,
          createRoundTripTextView, customiseRouteActionsButton, drawRoutingProfilePremiumImageView,
          poweredByOpenRouteServiceTextView, recommendedRoutingTypeRadioButton, reverseRouteButton,
          roundTripLayout, roundTripPremiumImageView, roundTripTextView, routeCarRadioButton,
          routeCycleRadioButton, routeDrawRadioButton, routeFunctionsTextView, routeLengthSeekBar,
          routeMtbRadioButton, routeRadioGroup, routeRoadCycleRadioButton,
          routeStraightLineRadioButton, routeWalkingRadioButton, routingModeLayout,
          routingTitleTextView, routingTypeLayout, routingTypeRadioGroup, routingTypeTextView,
          seekbarLayout, shortestRoutingTypeRadioButton, undoRouteButton);
    }
    // Converts the failing numeric ID into its resource name for the message. For example, if
    // closeRouteLoopButton, the first lookup, is missing, no other ID is searched and the message
    // names closeRouteLoopButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports failure with an exception rather than a null result, matching bind's @NonNull
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

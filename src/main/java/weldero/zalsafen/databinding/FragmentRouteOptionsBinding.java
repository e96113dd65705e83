/*
 * Wraps the route-options layout: it inflates the layout or takes an existing root view, finds
 * each of its sixteen required child views by id, and keeps them in final fields so callers reach
 * them without searching again. Both inflate overloads end in bind, and bind is the only place
 * views are located and checked. The private constructor is reached only from bind, after every
 * lookup has succeeded. A binding is therefore either complete or never created, because bind
 * throws on the first id it cannot find.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioButton;
import weldero.zalsafen.utils.customviews.ultraradiobutton.UltraRadioGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the {@link R.layout#fragment_route_options}
 */
public final class FragmentRouteOptionsBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to RelativeLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout closeRouteLoopButton;

  @NonNull
  public final LinearLayout customiseRouteActionsButton;

  @NonNull
  public final AppCompatTextView poweredByOpenRouteServiceTextView;

  @NonNull
  public final UltraRadioButton recommendedRoutingTypeRadioButton;

  @NonNull
  public final LinearLayout reverseRouteButton;

  @NonNull
  public final UltraRadioButton routeCarRadioButton;

  @NonNull
  public final UltraRadioButton routeCycleRadioButton;

  @NonNull
  public final UltraRadioButton routeHikingRadioButton;

  @NonNull
  public final UltraRadioButton routeMtbRadioButton;

  @NonNull
  public final UltraRadioGroup routeRadioGroup;

  @NonNull
  public final UltraRadioButton routeRoadCycleRadioButton;

  @NonNull
  public final UltraRadioButton routeStraightLineRadioButton;

  @NonNull
  public final UltraRadioButton routeWalkingRadioButton;

  @NonNull
  public final UltraRadioGroup routingTypeRadioGroup;

  @NonNull
  public final UltraRadioButton shortestRoutingTypeRadioButton;

  @NonNull
  public final LinearLayout undoRouteButton;

  /**
   * Only stores references; bind has already confirmed that every argument is non-null before
   * calling here.
   */
  private FragmentRouteOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout closeRouteLoopButton,
      @NonNull LinearLayout customiseRouteActionsButton,
      @NonNull AppCompatTextView poweredByOpenRouteServiceTextView,
      @NonNull UltraRadioButton recommendedRoutingTypeRadioButton,
      @NonNull LinearLayout reverseRouteButton, @NonNull UltraRadioButton routeCarRadioButton,
      @NonNull UltraRadioButton routeCycleRadioButton,
      @NonNull UltraRadioButton routeHikingRadioButton,
      @NonNull UltraRadioButton routeMtbRadioButton, @NonNull UltraRadioGroup routeRadioGroup,
      @NonNull UltraRadioButton routeRoadCycleRadioButton,
      @NonNull UltraRadioButton routeStraightLineRadioButton,
      @NonNull UltraRadioButton routeWalkingRadioButton,
      @NonNull UltraRadioGroup routingTypeRadioGroup,
      @NonNull UltraRadioButton shortestRoutingTypeRadioButton,
      @NonNull LinearLayout undoRouteButton) {
    this.rootView = rootView;
    this.closeRouteLoopButton = closeRouteLoopButton;
    this.customiseRouteActionsButton = customiseRouteActionsButton;
    this.poweredByOpenRouteServiceTextView = poweredByOpenRouteServiceTextView;
    this.recommendedRoutingTypeRadioButton = recommendedRoutingTypeRadioButton;
    this.reverseRouteButton = reverseRouteButton;
    this.routeCarRadioButton = routeCarRadioButton;
    this.routeCycleRadioButton = routeCycleRadioButton;
    this.routeHikingRadioButton = routeHikingRadioButton;
    this.routeMtbRadioButton = routeMtbRadioButton;
    this.routeRadioGroup = routeRadioGroup;
    this.routeRoadCycleRadioButton = routeRoadCycleRadioButton;
    this.routeStraightLineRadioButton = routeStraightLineRadioButton;
    this.routeWalkingRadioButton = routeWalkingRadioButton;
    this.routingTypeRadioGroup = routingTypeRadioGroup;
    this.shortestRoutingTypeRadioButton = shortestRoutingTypeRadioButton;
    this.undoRouteButton = undoRouteButton;
  }

  /**
   * Returns exactly the view given to bind, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no container-specific layout
   * params; the caller adds getRoot() where it belongs.
   */
  @NonNull
  public static FragmentRouteOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent, while leaving the actual attaching to the step below.
    View root = inflater.inflate(R.layout.fragment_route_options, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the root is added as the last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the freshly inflated root, so the lookups search exactly the tree just created.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id; findViewById checks the view itself
   * and then its descendants.
   */
  @NonNull
  public static FragmentRouteOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error report while id still
    // holds the id that was just tried.
    missingId: {
      id = R.id.closeRouteLoopButton;
      LinearLayout closeRouteLoopButton = rootView.findViewById(id);
      // Lookups run in a fixed order, so only the earliest missing view is reported: if
      // closeRouteLoopButton and undoRouteButton are both absent, this break leaves id equal to
      // R.id.closeRouteLoopButton and the later checks never run.
      if (closeRouteLoopButton == null) {
        break missingId;
      }

      id = R.id.customiseRouteActionsButton;
      LinearLayout customiseRouteActionsButton = rootView.findViewById(id);
      if (customiseRouteActionsButton == null) {
        break missingId;
      }

      id = R.id.poweredByOpenRouteServiceTextView;
      AppCompatTextView poweredByOpenRouteServiceTextView = rootView.findViewById(id);
      if (poweredByOpenRouteServiceTextView == null) {
        break missingId;
      }

      id = R.id.recommendedRoutingTypeRadioButton;
      UltraRadioButton recommendedRoutingTypeRadioButton = rootView.findViewById(id);
      if (recommendedRoutingTypeRadioButton == null) {
        break missingId;
      }

      id = R.id.reverseRouteButton;
      LinearLayout reverseRouteButton = rootView.findViewById(id);
      if (reverseRouteButton == null) {
        break missingId;
      }

      id = R.id.routeCarRadioButton;
      UltraRadioButton routeCarRadioButton = rootView.findViewById(id);
      if (routeCarRadioButton == null) {
        break missingId;
      }

      id = R.id.routeCycleRadioButton;
      UltraRadioButton routeCycleRadioButton = rootView.findViewById(id);
      if (routeCycleRadioButton == null) {
        break missingId;
      }

      id = R.id.routeHikingRadioButton;
      UltraRadioButton routeHikingRadioButton = rootView.findViewById(id);
      if (routeHikingRadioButton == null) {
        break missingId;
      }

      id = R.id.routeMtbRadioButton;
      UltraRadioButton routeMtbRadioButton = rootView.findViewById(id);
      if (routeMtbRadioButton == null) {
        break missingId;
      }

      id = R.id.routeRadioGroup;
      UltraRadioGroup routeRadioGroup = rootView.findViewById(id);
      if (routeRadioGroup == null) {
        break missingId;
      }

      id = R.id.routeRoadCycleRadioButton;
      UltraRadioButton routeRoadCycleRadioButton = rootView.findViewById(id);
      if (routeRoadCycleRadioButton == null) {
        break missingId;
      }

      id = R.id.routeStraightLineRadioButton;
      UltraRadioButton routeStraightLineRadioButton = rootView.findViewById(id);
      if (routeStraightLineRadioButton == null) {
        break missingId;
      }

      id = R.id.routeWalkingRadioButton;
      UltraRadioButton routeWalkingRadioButton = rootView.findViewById(id);
      if (routeWalkingRadioButton == null) {
        break missingId;
      }

      id = R.id.routingTypeRadioGroup;
      UltraRadioGroup routingTypeRadioGroup = rootView.findViewById(id);
      if (routingTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.shortestRoutingTypeRadioButton;
      UltraRadioButton shortestRoutingTypeRadioButton = rootView.findViewById(id);
      if (shortestRoutingTypeRadioButton == null) {
        break missingId;
      }

      id = R.id.undoRouteButton;
      LinearLayout undoRouteButton = rootView.findViewById(id);
      if (undoRouteButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new FragmentRouteOptionsBinding((RelativeLayout) rootView, closeRouteLoopButton,
          customiseRouteActionsButton, poweredByOpenRouteServiceTextView,
          recommendedRoutingTypeRadioButton, reverseRouteButton, routeCarRadioButton,
          routeCycleRadioButton, routeHikingRadioButton, routeMtbRadioButton, routeRadioGroup,
          routeRoadCycleRadioButton, routeStraightLineRadioButton, routeWalkingRadioButton,
          routingTypeRadioGroup, shortestRoutingTypeRadioButton, undoRouteButton);
    }
    // Turns the numeric id into its resource name, so a missing reverse button gives a message
    // ending in id/reverseRouteButton rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull return contract, and no partly filled
    // binding is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

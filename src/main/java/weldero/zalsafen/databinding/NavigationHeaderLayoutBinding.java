/*
 * Binds the views of the navigation header layout to typed fields so callers avoid repeated
 * lookups. Either inflate overload loads the layout and hands its root to bind, or a caller passes
 * an already inflated root straight to bind. bind finds each required child by id and builds the
 * four nested bindings from their included sub-views. Only then does it call the private
 * constructor, so a returned object has every field set, and any missing child aborts the whole
 * bind with an exception naming that id.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.StaticViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class NavigationHeaderLayoutBinding implements ViewBinding {
  /**
   * Private and read through getRoot; bind passes the same root object here and as
   * navigationTopLayout, so both fields refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView navigationTabLeft;

  @NonNull
  public final AppCompatImageView navigationTabRight;

  @NonNull
  public final RelativeLayout navigationTopLayout;

  @NonNull
  public final StaticViewPager navigationViewPager;

  @NonNull
  public final AppCompatTextView turnInstructionDistanceTextView;

  @NonNull
  public final AppCompatImageView turnInstructionImageView;

  /**
   * Each of the four nested bindings is made by its own class's bind from the included view found
   * under this root, so each searches only that sub-view for its children.
   */
  @NonNull
  public final NavigationElevationLayoutBinding viewElevation;

  @NonNull
  public final NavigationInstructionLayoutBinding viewInstruction;

  @NonNull
  public final NavigationRemainingLayoutBinding viewRemaining;

  @NonNull
  public final NavigationSpeedLayoutBinding viewSpeed;

  /**
   * Private, so bind is the only way to build one, and bind calls it only after every lookup has
   * succeeded.
   */
  private NavigationHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView navigationTabLeft, @NonNull AppCompatImageView navigationTabRight,
      @NonNull RelativeLayout navigationTopLayout, @NonNull StaticViewPager navigationViewPager,
      @NonNull AppCompatTextView turnInstructionDistanceTextView,
      @NonNull AppCompatImageView turnInstructionImageView,
      @NonNull NavigationElevationLayoutBinding viewElevation,
      @NonNull NavigationInstructionLayoutBinding viewInstruction,
      @NonNull NavigationRemainingLayoutBinding viewRemaining,
      @NonNull NavigationSpeedLayoutBinding viewSpeed) {
    this.rootView = rootView;
    this.navigationTabLeft = navigationTabLeft;
    this.navigationTabRight = navigationTabRight;
    this.navigationTopLayout = navigationTopLayout;
    this.navigationViewPager = navigationViewPager;
    this.turnInstructionDistanceTextView = turnInstructionDistanceTextView;
    this.turnInstructionImageView = turnInstructionImageView;
    this.viewElevation = viewElevation;
    this.viewInstruction = viewInstruction;
    this.viewRemaining = viewRemaining;
    this.viewSpeed = viewSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still give the root the
    // parent's layout params, while attaching happens only below; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming the view
    // that failed; success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.navigationTabLeft;
      AppCompatImageView navigationTabLeft = rootView.findViewById(id);
      if (navigationTabLeft == null) {
        break missingId;
      }

      id = R.id.navigationTabRight;
      AppCompatImageView navigationTabRight = rootView.findViewById(id);
      if (navigationTabRight == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so id is left unchanged; a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout navigationTopLayout = (RelativeLayout) rootView;

      id = R.id.navigationViewPager;
      StaticViewPager navigationViewPager = rootView.findViewById(id);
      if (navigationViewPager == null) {
        break missingId;
      }

      id = R.id.turnInstructionDistanceTextView;
      AppCompatTextView turnInstructionDistanceTextView = rootView.findViewById(id);
      if (turnInstructionDistanceTextView == null) {
        break missingId;
      }

      id = R.id.turnInstructionImageView;
      AppCompatImageView turnInstructionImageView = rootView.findViewById(id);
      if (turnInstructionImageView == null) {
        break missingId;
      }

      id = R.id.viewElevation;
      View viewElevation = rootView.findViewById(id);
      if (viewElevation == null) {
        break missingId;
      }
      // The nested bind runs only after the included view is found, and it may throw its own
      // exception naming one of that layout's child ids.
      NavigationElevationLayoutBinding binding_viewElevation = NavigationElevationLayoutBinding.bind(viewElevation);

      id = R.id.viewInstruction;
      View viewInstruction = rootView.findViewById(id);
      if (viewInstruction == null) {
        break missingId;
      }
      NavigationInstructionLayoutBinding binding_viewInstruction = NavigationInstructionLayoutBinding.bind(viewInstruction);

      id = R.id.viewRemaining;
      View viewRemaining = rootView.findViewById(id);
      if (viewRemaining == null) {
        break missingId;
      }
      NavigationRemainingLayoutBinding binding_viewRemaining = NavigationRemainingLayoutBinding.bind(viewRemaining);

      id = R.id.viewSpeed;
      View viewSpeed = rootView.findViewById(id);
      if (viewSpeed == null) {
        break missingId;
      }
      NavigationSpeedLayoutBinding binding_viewSpeed = NavigationSpeedLayoutBinding.bind(viewSpeed);

      return new NavigationHeaderLayoutBinding((RelativeLayout) rootView, navigationTabLeft,
          navigationTabRight, navigationTopLayout, navigationViewPager,
          turnInstructionDistanceTextView, turnInstructionImageView, binding_viewElevation,
          binding_viewInstruction, binding_viewRemaining, binding_viewSpeed);
    }
    // For example, with navigationViewPager absent, id still holds R.id.navigationViewPager and
    // the message ends with its full resource name in package:id/navigationViewPager form;
    // throwing means callers never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

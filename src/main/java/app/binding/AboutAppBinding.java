/*
 * Binds the about screen's layout to typed fields, so callers reach its option rows, the route
 * speed card and the nested toolbar without their own lookups. Either inflate overload inflates
 * the layout and hands the root to bind. bind finds each required child by id in a fixed order and
 * wraps the toolbar view in its own ToolbarBinding. All fields are final and set once in the
 * private constructor, so an instance exists only when every view was found; otherwise bind throws
 * before any object is built.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

public final class AboutAppBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout onBoardingLayout;

  @NonNull
  public final LinearLayout changelogLayout;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final LinearLayout rateAppLayout;

  @NonNull
  public final CardView routeSpeedCard;

  @NonNull
  public final LinearLayout shareAppLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  private AboutAppBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout onBoardingLayout, @NonNull LinearLayout changelogLayout,
      @NonNull LinearLayout disclaimerLayout, @NonNull LinearLayout privacyPolicyLayout,
      @NonNull LinearLayout rateAppLayout, @NonNull CardView routeSpeedCard,
      @NonNull LinearLayout shareAppLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.onBoardingLayout = onBoardingLayout;
    this.changelogLayout = changelogLayout;
    this.disclaimerLayout = disclaimerLayout;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.rateAppLayout = rateAppLayout;
    this.routeSpeedCard = routeSpeedCard;
    this.shareAppLayout = shareAppLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root itself rather
    // than the parent; attaching is then done by hand. Passing true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.about_app_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutAppBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the first missing
    // view in check order.
    int id;
    missingId: {
      id = R.id.appOnBoardingLayout;
      LinearLayout onBoardingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onBoardingLayout == null) {
        break missingId;
      }

      id = R.id.changelogLayout;
      LinearLayout changelogLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changelogLayout == null) {
        break missingId;
      }

      id = R.id.disclaimerLayout;
      LinearLayout disclaimerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLayout;
      LinearLayout privacyPolicyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.rateAppLayout;
      LinearLayout rateAppLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateAppLayout == null) {
        break missingId;
      }

      id = R.id.routeSpeedLayout;
      CardView routeSpeedCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (routeSpeedCard == null) {
        break missingId;
      }

      id = R.id.shareAppLayout;
      LinearLayout shareAppLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareAppLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs as soon as the toolbar view is found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must be a NestedScrollView, or this cast throws ClassCastException even though
      // every child was found.
      return new AboutAppBinding((NestedScrollView) rootView, onBoardingLayout, changelogLayout,
          disclaimerLayout, privacyPolicyLayout, rateAppLayout, routeSpeedCard, shareAppLayout,
          binding_toolbar);
    }
    // Reached only through a break. getResourceName turns the last id tried into its full resource
    // name for the message. A view that exists under the right id but has another type fails
    // earlier, with a ClassCastException at its cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

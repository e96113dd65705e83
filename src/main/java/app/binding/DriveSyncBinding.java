/*
 * Gives typed access to the views of the drive_sync_activity layout, including a nested toolbar
 * wrapped by ToolbarBinding. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind on a view they already hold. bind finds each
 * required child by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException with that id's resource name. Otherwise it passes all views to the private
 * constructor, so every field of a returned instance is set and stays fixed.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DriveSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView accountEmailTextView;

  @NonNull
  public final AppCompatTextView connectedTextView;

  @NonNull
  public final CustomSnack customSnack;

  @NonNull
  public final AppCompatTextView disclaimerTextView;

  @NonNull
  public final LinearLayout howWorksButton;

  @NonNull
  public final AppCompatTextView lastSyncTimeTextView;

  @NonNull
  public final AppCompatTextView lastSyncTitleTextView;

  @NonNull
  public final AppCompatImageView showHillsOnMapHelpButton;

  @NonNull
  public final AppCompatTextView signInButton;

  @NonNull
  public final RelativeLayout signInLayout;

  @NonNull
  public final ProgressBar signInProgressBar;

  @NonNull
  public final AppCompatTextView signOutButton;

  @NonNull
  public final AppCompatTextView syncButton;

  @NonNull
  public final AppCompatImageView syncIconImageView;

  @NonNull
  public final RelativeLayout syncLayout;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Holds ToolbarBinding.bind's result for the child whose id is toolbarLayout; the field name
   * differs from the id, so search the layout for toolbarLayout, not toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private: instances come only from bind, which has null-checked every argument.
   */
  private DriveSyncBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView accountEmailTextView, @NonNull AppCompatTextView connectedTextView,
      @NonNull CustomSnack customSnack, @NonNull AppCompatTextView disclaimerTextView,
      @NonNull LinearLayout howWorksButton, @NonNull AppCompatTextView lastSyncTimeTextView,
      @NonNull AppCompatTextView lastSyncTitleTextView,
      @NonNull AppCompatImageView showHillsOnMapHelpButton,
      @NonNull AppCompatTextView signInButton, @NonNull RelativeLayout signInLayout,
      @NonNull ProgressBar signInProgressBar, @NonNull AppCompatTextView signOutButton,
      @NonNull AppCompatTextView syncButton, @NonNull AppCompatImageView syncIconImageView,
      @NonNull RelativeLayout syncLayout, @NonNull AppCompatTextView titleTextView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.accountEmailTextView = accountEmailTextView;
    this.connectedTextView = connectedTextView;
    this.customSnack = customSnack;
    this.disclaimerTextView = disclaimerTextView;
    this.howWorksButton = howWorksButton;
    this.lastSyncTimeTextView = lastSyncTimeTextView;
    this.lastSyncTitleTextView = lastSyncTitleTextView;
    this.showHillsOnMapHelpButton = showHillsOnMapHelpButton;
    this.signInButton = signInButton;
    this.signInLayout = signInLayout;
    this.signInProgressBar = signInProgressBar;
    this.signOutButton = signOutButton;
    this.syncButton = syncButton;
    this.syncIconImageView = syncIconImageView;
    this.syncLayout = syncLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere until the caller adds it.
   */
  @NonNull
  public static DriveSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static DriveSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because LayoutInflater returns
    // the parent rather than the inflated view when attaching, and bind needs the inflated root;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.drive_sync_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws, the inflated view is already a child of parent.
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only in the final constructor call, so a root of another
   * class passes every lookup and then fails with ClassCastException.
   */
  @NonNull
  public static DriveSyncBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    // Lookups follow field order, so when several children are absent the error names the earliest
    // one in this list.
    missingId: {
      id = R.id.accountEmailTextView;
      AppCompatTextView accountEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailTextView == null) {
        break missingId;
      }

      id = R.id.connectedTextView;
      AppCompatTextView connectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectedTextView == null) {
        break missingId;
      }

      id = R.id.customSnack;
      // Assigning to CustomSnack casts the found view, so a view with this id but another class
      // raises ClassCastException instead of the absent-id error.
      CustomSnack customSnack = ViewBindings.findChildViewById(rootView, id);
      if (customSnack == null) {
        break missingId;
      }

      id = R.id.disclaimerTextView;
      AppCompatTextView disclaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.howWorksButton;
      LinearLayout howWorksButton = ViewBindings.findChildViewById(rootView, id);
      if (howWorksButton == null) {
        break missingId;
      }

      id = R.id.lastSyncTimeTextView;
      AppCompatTextView lastSyncTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncTimeTextView == null) {
        break missingId;
      }

      id = R.id.lastSyncTitleTextView;
      AppCompatTextView lastSyncTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastSyncTitleTextView == null) {
        break missingId;
      }

      id = R.id.showHillsOnMapHelpButton;
      AppCompatImageView showHillsOnMapHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (showHillsOnMapHelpButton == null) {
        break missingId;
      }

      id = R.id.signInButton;
      AppCompatTextView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      RelativeLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.signInProgressBar;
      ProgressBar signInProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (signInProgressBar == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      AppCompatTextView signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.syncButton;
      AppCompatTextView syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.syncIconImageView;
      AppCompatImageView syncIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (syncIconImageView == null) {
        break missingId;
      }

      id = R.id.syncLayout;
      RelativeLayout syncLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View so the null check precedes ToolbarBinding.bind; any exception from
      // that nested bind passes through this method unchanged.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbarLayout);

      return new DriveSyncBinding((RelativeLayout) rootView, accountEmailTextView,
          connectedTextView, customSnack, disclaimerTextView, howWorksButton, lastSyncTimeTextView,
          lastSyncTitleTextView, showHillsOnMapHelpButton, signInButton, signInLayout,
          signInProgressBar, signOutButton, syncButton, syncIconImageView, syncLayout,
          titleTextView, binding_toolbar);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

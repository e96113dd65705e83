/*
 * Exposes the drive_sync_activity tree as fields: a RelativeLayout root, sixteen child views and a
 * nested binding for the included toolbar. inflate creates the tree detached, optionally adds it
 * to a parent, and passes it to bind. bind checks seventeen IDs in field order and stops at the
 * first one absent. The toolbar is not stored as a plain view: the view found for it is handed to
 * IncludesToolbarBinding.bind, and that result becomes the toolbarLayout field, so toolbar
 * children are reached through it. Only a fully resolved tree yields an instance; otherwise bind
 * throws naming the missing ID.
 */
package weldero.zalsafen.databinding;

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

public final class DriveSyncActivityBinding implements ViewBinding {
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

  /**
   * Typed as LinearLayout rather than a text view, so bind needs a LinearLayout at this ID; a
   * different widget type there fails the assignment with ClassCastException.
   */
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

  /**
   * signInLayout and syncLayout are separate RelativeLayout containers; both must exist in the
   * layout because bind requires every ID, and nothing here changes their visibility.
   */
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

  @NonNull
  public final IncludesToolbarBinding toolbarLayout;

  /**
   * Private and taking eighteen arguments in field order; bind is the only caller, so adding a
   * view means updating the field, this parameter list and the bind chain together.
   */
  private DriveSyncActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView accountEmailTextView,
      @NonNull AppCompatTextView connectedTextView, @NonNull CustomSnack customSnack,
      @NonNull AppCompatTextView disclaimerTextView, @NonNull LinearLayout howWorksButton,
      @NonNull AppCompatTextView lastSyncTimeTextView,
      @NonNull AppCompatTextView lastSyncTitleTextView,
      @NonNull AppCompatImageView showHillsOnMapHelpButton,
      @NonNull AppCompatTextView signInButton, @NonNull RelativeLayout signInLayout,
      @NonNull ProgressBar signInProgressBar, @NonNull AppCompatTextView signOutButton,
      @NonNull AppCompatTextView syncButton, @NonNull AppCompatImageView syncIconImageView,
      @NonNull RelativeLayout syncLayout, @NonNull AppCompatTextView titleTextView,
      @NonNull IncludesToolbarBinding toolbarLayout) {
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
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriveSyncActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriveSyncActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root even when a parent is given; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.drive_sync_activity, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveSyncActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.accountEmailTextView;
      AppCompatTextView accountEmailTextView = rootView.findViewById(id);
      if (accountEmailTextView == null) {
        break missingId;
      }

      id = R.id.connectedTextView;
      AppCompatTextView connectedTextView = rootView.findViewById(id);
      if (connectedTextView == null) {
        break missingId;
      }

      id = R.id.customSnack;
      // CustomSnack is looked up like any other view; if the layout holds a different type under
      // this ID, the assignment throws ClassCastException rather than breaking out.
      CustomSnack customSnack = rootView.findViewById(id);
      if (customSnack == null) {
        break missingId;
      }

      id = R.id.disclaimerTextView;
      AppCompatTextView disclaimerTextView = rootView.findViewById(id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.howWorksButton;
      LinearLayout howWorksButton = rootView.findViewById(id);
      if (howWorksButton == null) {
        break missingId;
      }

      id = R.id.lastSyncTimeTextView;
      AppCompatTextView lastSyncTimeTextView = rootView.findViewById(id);
      if (lastSyncTimeTextView == null) {
        break missingId;
      }

      id = R.id.lastSyncTitleTextView;
      AppCompatTextView lastSyncTitleTextView = rootView.findViewById(id);
      if (lastSyncTitleTextView == null) {
        break missingId;
      }

      id = R.id.showHillsOnMapHelpButton;
      AppCompatImageView showHillsOnMapHelpButton = rootView.findViewById(id);
      if (showHillsOnMapHelpButton == null) {
        break missingId;
      }

      id = R.id.signInButton;
      AppCompatTextView signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      RelativeLayout signInLayout = rootView.findViewById(id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.signInProgressBar;
      ProgressBar signInProgressBar = rootView.findViewById(id);
      if (signInProgressBar == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      AppCompatTextView signOutButton = rootView.findViewById(id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.syncButton;
      AppCompatTextView syncButton = rootView.findViewById(id);
      if (syncButton == null) {
        break missingId;
      }

      id = R.id.syncIconImageView;
      AppCompatImageView syncIconImageView = rootView.findViewById(id);
      if (syncIconImageView == null) {
        break missingId;
      }

      id = R.id.syncLayout;
      RelativeLayout syncLayout = rootView.findViewById(id);
      if (syncLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Fetched as a plain View because only its presence is checked here; its own children are
      // resolved by IncludesToolbarBinding.bind on the next line.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // This call sits after the last break, so anything it throws propagates directly to the
      // caller and never produces the message below.
      IncludesToolbarBinding binding_toolbarLayout = IncludesToolbarBinding.bind(toolbarLayout);

      // The root must be a RelativeLayout; any other type throws ClassCastException after all
      // lookups and the nested toolbar bind have run.
      return new DriveSyncActivityBinding((RelativeLayout) rootView, accountEmailTextView,
          connectedTextView, customSnack, disclaimerTextView, howWorksButton, lastSyncTimeTextView,
          lastSyncTitleTextView, showHillsOnMapHelpButton, signInButton, signInLayout,
          signInProgressBar, signOutButton, syncButton, syncIconImageView, syncLayout,
          titleTextView, binding_toolbarLayout);
    }
    // id still holds the last checked ID; for example, when accountEmailTextView is present but
    // connectedTextView is not, the message ends with a name of the form
    // package:id/connectedTextView, and later views such as customSnack are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

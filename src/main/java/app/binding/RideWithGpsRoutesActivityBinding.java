/*
 * Holds typed references for the ridewithgps_routes_activity layout: a RelativeLayout root and 14
 * children found by id. Among them are two MaterialEditText fields, two progress bars, a
 * RecyclerView and an appcompat Toolbar. Both inflate overloads build the tree and pass the root
 * to bind, which performs the lookups in order and builds the holder only if none returns null.
 * The first missing id is named in a NullPointerException, while a view of the wrong class under
 * an id fails its cast with ClassCastException.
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
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RideWithGpsRoutesActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomSnack customSnack;

  @NonNull
  public final LinearLayout emptyRwgRouteListViewLayout;

  @NonNull
  public final AppCompatImageView importRwgRouteToolbarButton;

  @NonNull
  public final AppCompatButton loginWithRwgButton;

  @NonNull
  public final ScrollView loginWithRwgLayout;

  /**
   * MaterialEditText comes from the com.rengwuxian.materialedittext library; the view with this id
   * must be of that class, or bind's cast throws.
   */
  @NonNull
  public final MaterialEditText rideWithGpsEmailFieldEditText;

  @NonNull
  public final ProgressBar rideWithGpsLoginProgressBar;

  @NonNull
  public final MaterialEditText rideWithGpsPasswordFieldEditText;

  @NonNull
  public final ProgressBar rwgRoutesProgressBar;

  @NonNull
  public final RecyclerView rwgRoutesRecyclerView;

  @NonNull
  public final AppCompatImageView showHidePasswordButton;

  /**
   * Bound from R.id.textview1, whose spelling differs from the field name; renaming the field
   * leaves both the lookup and the name in any error message unchanged.
   */
  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  /**
   * This is androidx.appcompat.widget.Toolbar; a framework android.widget.Toolbar under the
   * toolbar id would fail bind's cast.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in. Same-typed pairs, such as the two MaterialEditText or the
   * two ProgressBar parameters, would still compile if swapped, so bind's argument order must
   * track this one.
   */
  private RideWithGpsRoutesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomSnack customSnack, @NonNull LinearLayout emptyRwgRouteListViewLayout,
      @NonNull AppCompatImageView importRwgRouteToolbarButton,
      @NonNull AppCompatButton loginWithRwgButton, @NonNull ScrollView loginWithRwgLayout,
      @NonNull MaterialEditText rideWithGpsEmailFieldEditText,
      @NonNull ProgressBar rideWithGpsLoginProgressBar,
      @NonNull MaterialEditText rideWithGpsPasswordFieldEditText,
      @NonNull ProgressBar rwgRoutesProgressBar, @NonNull RecyclerView rwgRoutesRecyclerView,
      @NonNull AppCompatImageView showHidePasswordButton, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textView2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.customSnack = customSnack;
    this.emptyRwgRouteListViewLayout = emptyRwgRouteListViewLayout;
    this.importRwgRouteToolbarButton = importRwgRouteToolbarButton;
    this.loginWithRwgButton = loginWithRwgButton;
    this.loginWithRwgLayout = loginWithRwgLayout;
    this.rideWithGpsEmailFieldEditText = rideWithGpsEmailFieldEditText;
    this.rideWithGpsLoginProgressBar = rideWithGpsLoginProgressBar;
    this.rideWithGpsPasswordFieldEditText = rideWithGpsPasswordFieldEditText;
    this.rwgRoutesProgressBar = rwgRoutesProgressBar;
    this.rwgRoutesRecyclerView = rwgRoutesRecyclerView;
    this.showHidePasswordButton = showHidePasswordButton;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideWithGpsRoutesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no parent layout params and addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideWithGpsRoutesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the RelativeLayout root itself is returned for bind; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.ridewithgps_routes_activity, parent, false);
    // parent must be non-null when this is true. The root is added before bind runs, so a missing
    // id throws after the view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideWithGpsRoutesActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup jumps past the return to the throw. With both loginWithRwgButton and toolbar
    // missing, id is R.id.loginWithRwgButton at the break, and only that id is reported.
    missingId: {
      id = R.id.customSnack;
      CustomSnack customSnack = (CustomSnack) ViewBindings.findChildViewById(rootView, id);
      if (customSnack == null) {
        break missingId;
      }

      id = R.id.emptyRwgRouteListViewLayout;
      LinearLayout emptyRwgRouteListViewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyRwgRouteListViewLayout == null) {
        break missingId;
      }

      id = R.id.importRwgRouteToolbarButton;
      AppCompatImageView importRwgRouteToolbarButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (importRwgRouteToolbarButton == null) {
        break missingId;
      }

      id = R.id.loginWithRwgButton;
      AppCompatButton loginWithRwgButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (loginWithRwgButton == null) {
        break missingId;
      }

      id = R.id.loginWithRwgLayout;
      // loginWithRwgLayout must be a ScrollView; a different container class under this id fails
      // the cast with ClassCastException.
      ScrollView loginWithRwgLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (loginWithRwgLayout == null) {
        break missingId;
      }

      id = R.id.rideWithGpsEmailFieldEditText;
      MaterialEditText rideWithGpsEmailFieldEditText = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (rideWithGpsEmailFieldEditText == null) {
        break missingId;
      }

      id = R.id.rideWithGpsLoginProgressBar;
      ProgressBar rideWithGpsLoginProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (rideWithGpsLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.rideWithGpsPasswordFieldEditText;
      MaterialEditText rideWithGpsPasswordFieldEditText = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (rideWithGpsPasswordFieldEditText == null) {
        break missingId;
      }

      id = R.id.rwgRoutesProgressBar;
      ProgressBar rwgRoutesProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (rwgRoutesProgressBar == null) {
        break missingId;
      }

      id = R.id.rwgRoutesRecyclerView;
      RecyclerView rwgRoutesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rwgRoutesRecyclerView == null) {
        break missingId;
      }

      id = R.id.showHidePasswordButton;
      AppCompatImageView showHidePasswordButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (showHidePasswordButton == null) {
        break missingId;
      }

      id = R.id.textview1;
      AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      AppCompatTextView textView2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 14 lookups found a view; arguments are passed in the constructor's
      // parameter order.
      return new RideWithGpsRoutesActivityBinding((RelativeLayout) rootView, customSnack,
          emptyRwgRouteListViewLayout, importRwgRouteToolbarButton, loginWithRwgButton,
          loginWithRwgLayout, rideWithGpsEmailFieldEditText, rideWithGpsLoginProgressBar,
          rideWithGpsPasswordFieldEditText, rwgRoutesProgressBar, rwgRoutesRecyclerView,
          showHidePasswordButton, textView1, textView2, toolbar);
    }
    // For example, if only rwgRoutesRecyclerView is missing, the nine lookups before it succeed,
    // id is R.id.rwgRoutesRecyclerView at the break, and the message ends with
    // "<package>:id/rwgRoutesRecyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

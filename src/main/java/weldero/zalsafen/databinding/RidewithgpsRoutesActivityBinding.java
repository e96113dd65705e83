/*
 * Binds the ridewithgps_routes_activity layout, exposing fourteen required views under a
 * RelativeLayout root as final fields. Among them are two MaterialEditText fields from the
 * materialedittext library and a CustomSnack from the app's customviews package; bind treats these
 * like platform views, searching by id and requiring a match. inflate builds the view tree and
 * hands it to bind, and only bind calls the private constructor, so a live instance always has all
 * fourteen references.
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
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class RidewithgpsRoutesActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed by the app's CustomSnack class, so the layout must place a CustomSnack or subclass under
   * this id for bind to succeed.
   */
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

  @NonNull
  public final AppCompatTextView textview1;

  @NonNull
  public final AppCompatTextView textview2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters are positional and several share a type, such as the two ProgressBar and the two
   * MaterialEditText arguments. Swapping two of them in bind's call still type-checks and silently
   * wires the wrong field.
   */
  private RidewithgpsRoutesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomSnack customSnack, @NonNull LinearLayout emptyRwgRouteListViewLayout,
      @NonNull AppCompatImageView importRwgRouteToolbarButton,
      @NonNull AppCompatButton loginWithRwgButton, @NonNull ScrollView loginWithRwgLayout,
      @NonNull MaterialEditText rideWithGpsEmailFieldEditText,
      @NonNull ProgressBar rideWithGpsLoginProgressBar,
      @NonNull MaterialEditText rideWithGpsPasswordFieldEditText,
      @NonNull ProgressBar rwgRoutesProgressBar, @NonNull RecyclerView rwgRoutesRecyclerView,
      @NonNull AppCompatImageView showHidePasswordButton, @NonNull AppCompatTextView textview1,
      @NonNull AppCompatTextView textview2, @NonNull Toolbar toolbar) {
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
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidewithgpsRoutesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and carries
    // no container-specific LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidewithgpsRoutesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams. Attaching is left to
    // the branch below, which throws NullPointerException if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.ridewithgps_routes_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidewithgpsRoutesActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in code-point order of id name, the same order as the fields and constructor
    // parameters; adding a view in that order keeps the three lists easy to compare. The first
    // null leaves the block, so each failure reports exactly one id.
    missingId: {
      id = R.id.customSnack;
      CustomSnack customSnack = rootView.findViewById(id);
      if (customSnack == null) {
        break missingId;
      }

      id = R.id.emptyRwgRouteListViewLayout;
      LinearLayout emptyRwgRouteListViewLayout = rootView.findViewById(id);
      if (emptyRwgRouteListViewLayout == null) {
        break missingId;
      }

      id = R.id.importRwgRouteToolbarButton;
      AppCompatImageView importRwgRouteToolbarButton = rootView.findViewById(id);
      if (importRwgRouteToolbarButton == null) {
        break missingId;
      }

      id = R.id.loginWithRwgButton;
      AppCompatButton loginWithRwgButton = rootView.findViewById(id);
      if (loginWithRwgButton == null) {
        break missingId;
      }

      id = R.id.loginWithRwgLayout;
      ScrollView loginWithRwgLayout = rootView.findViewById(id);
      if (loginWithRwgLayout == null) {
        break missingId;
      }

      id = R.id.rideWithGpsEmailFieldEditText;
      // A view under this id must be a MaterialEditText or subclass; a plain EditText here throws
      // ClassCastException rather than taking the missing-view path.
      MaterialEditText rideWithGpsEmailFieldEditText = rootView.findViewById(id);
      if (rideWithGpsEmailFieldEditText == null) {
        break missingId;
      }

      id = R.id.rideWithGpsLoginProgressBar;
      ProgressBar rideWithGpsLoginProgressBar = rootView.findViewById(id);
      if (rideWithGpsLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.rideWithGpsPasswordFieldEditText;
      MaterialEditText rideWithGpsPasswordFieldEditText = rootView.findViewById(id);
      if (rideWithGpsPasswordFieldEditText == null) {
        break missingId;
      }

      id = R.id.rwgRoutesProgressBar;
      ProgressBar rwgRoutesProgressBar = rootView.findViewById(id);
      if (rwgRoutesProgressBar == null) {
        break missingId;
      }

      id = R.id.rwgRoutesRecyclerView;
      RecyclerView rwgRoutesRecyclerView = rootView.findViewById(id);
      if (rwgRoutesRecyclerView == null) {
        break missingId;
      }

      id = R.id.showHidePasswordButton;
      AppCompatImageView showHidePasswordButton = rootView.findViewById(id);
      if (showHidePasswordButton == null) {
        break missingId;
      }

      // textview1 and textview2 are required like every other view; removing either id from the
      // layout makes bind throw.
      id = R.id.textview1;
      AppCompatTextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      id = R.id.textview2;
      AppCompatTextView textview2 = rootView.findViewById(id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast then needs the root itself to be
      // a RelativeLayout.
      return new RidewithgpsRoutesActivityBinding((RelativeLayout) rootView, customSnack,
          emptyRwgRouteListViewLayout, importRwgRouteToolbarButton, loginWithRwgButton,
          loginWithRwgLayout, rideWithGpsEmailFieldEditText, rideWithGpsLoginProgressBar,
          rideWithGpsPasswordFieldEditText, rwgRoutesProgressBar, rwgRoutesRecyclerView,
          showHidePasswordButton, textview1, textview2, toolbar);
    }
    // id still holds the value set just before the failing lookup, and getResourceName renders it
    // as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

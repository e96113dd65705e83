/*
 * Gives typed access to the saved-places screen: a back image, a TabLayout, a ViewPager2, a
 * new-list button with its text, a toolbar layout and a CustomSnack view. inflate builds the tree
 * from saved_places_activity and hands the root to bind. bind requires all seven views and a
 * RelativeLayout root before the private constructor stores them. This class does not connect the
 * tab layout to the pager.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SavedPlacesBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView backImageView;

  public final TabLayout locationGroupTabLayout;

  public final ViewPager2 locationGroupViewPager;

  public final AppCompatTextView newListTextView;

  public final LinearLayout newLocationGroupListButton;

  public final CustomSnack savedLocationScreenCustomToast;

  public final LinearLayout toolbarLayout;

  private SavedPlacesBinding(RelativeLayout rootView,
      AppCompatImageView backImageView, TabLayout locationGroupTabLayout,
      ViewPager2 locationGroupViewPager, AppCompatTextView newListTextView,
      LinearLayout newLocationGroupListButton,
      CustomSnack savedLocationScreenCustomToast, LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.locationGroupTabLayout = locationGroupTabLayout;
    this.locationGroupViewPager = locationGroupViewPager;
    this.newListTextView = newListTextView;
    this.newLocationGroupListButton = newLocationGroupListButton;
    this.savedLocationScreenCustomToast = savedLocationScreenCustomToast;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params built from
   * a parent.
   */
  public static SavedPlacesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SavedPlacesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the screen's own root, whatever parent
    // is passed.
    View root = inflater.inflate(R.layout.saved_places_activity, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order and stop at the first absent view. If newListTextView is missing,
   * backImageView, locationGroupTabLayout and locationGroupViewPager are found, id becomes
   * R.id.newListTextView, and the remaining three views are never searched.
   */
  public static SavedPlacesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backImageView;
      AppCompatImageView backImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.locationGroupTabLayout;
      TabLayout locationGroupTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationGroupTabLayout == null) {
        break missingId;
      }

      id = R.id.locationGroupViewPager;
      ViewPager2 locationGroupViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (locationGroupViewPager == null) {
        break missingId;
      }

      id = R.id.newListTextView;
      AppCompatTextView newListTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (newListTextView == null) {
        break missingId;
      }

      id = R.id.newLocationGroupListButton;
      LinearLayout newLocationGroupListButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (newLocationGroupListButton == null) {
        break missingId;
      }

      id = R.id.savedLocationScreenCustomToast;
      // The cast succeeds only if the view with this ID is a CustomSnack or a subclass of it; any
      // other class throws ClassCastException.
      CustomSnack savedLocationScreenCustomToast = (CustomSnack) ViewBindings.findChildViewById(rootView, id);
      if (savedLocationScreenCustomToast == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast only after all seven descendants were found; a root of another class
      // throws ClassCastException here.
      return new SavedPlacesBinding((RelativeLayout) rootView, backImageView, locationGroupTabLayout,
          locationGroupViewPager, newListTextView, newLocationGroupListButton,
          savedLocationScreenCustomToast, toolbarLayout);
    }
    // id still names the failed lookup here, so the message carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

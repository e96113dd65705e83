/*
 * Binds the saved-places screen layout to typed fields: a RelativeLayout root holding a back
 * image, a TabLayout paired with a ViewPager2, a new-list button with its text, a CustomSnack view
 * and a toolbar layout. The inflate overloads create the layout and delegate to bind. bind
 * resolves the seven views in declaration order and builds the binding only after all are present.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class SavedPlacesActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as a RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final TabLayout locationGroupTabLayout;

  @NonNull
  public final ViewPager2 locationGroupViewPager;

  @NonNull
  public final AppCompatTextView newListTextView;

  @NonNull
  public final LinearLayout newLocationGroupListButton;

  /**
   * Typed as the app's CustomSnack view, so bind needs the view with this ID to be that class or a
   * subclass. Any other class fails with ClassCastException at the assignment from findViewById.
   */
  @NonNull
  public final CustomSnack savedLocationScreenCustomToast;

  @NonNull
  public final LinearLayout toolbarLayout;

  private SavedPlacesActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backImageView, @NonNull TabLayout locationGroupTabLayout,
      @NonNull ViewPager2 locationGroupViewPager, @NonNull AppCompatTextView newListTextView,
      @NonNull LinearLayout newLocationGroupListButton,
      @NonNull CustomSnack savedLocationScreenCustomToast, @NonNull LinearLayout toolbarLayout) {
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
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedPlacesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the screen detached from any container, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedPlacesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root even when a parent is given; the parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.saved_places_activity, parent, false);
    // When true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedPlacesActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched; after a break it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.backImageView;
      AppCompatImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.locationGroupTabLayout;
      TabLayout locationGroupTabLayout = rootView.findViewById(id);
      if (locationGroupTabLayout == null) {
        break missingId;
      }

      id = R.id.locationGroupViewPager;
      ViewPager2 locationGroupViewPager = rootView.findViewById(id);
      if (locationGroupViewPager == null) {
        break missingId;
      }

      id = R.id.newListTextView;
      AppCompatTextView newListTextView = rootView.findViewById(id);
      if (newListTextView == null) {
        break missingId;
      }

      id = R.id.newLocationGroupListButton;
      LinearLayout newLocationGroupListButton = rootView.findViewById(id);
      if (newLocationGroupListButton == null) {
        break missingId;
      }

      id = R.id.savedLocationScreenCustomToast;
      CustomSnack savedLocationScreenCustomToast = rootView.findViewById(id);
      if (savedLocationScreenCustomToast == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast fails if bind was handed some other root view, regardless of the
      // lookups.
      return new SavedPlacesActivityBinding((RelativeLayout) rootView, backImageView,
          locationGroupTabLayout, locationGroupViewPager, newListTextView,
          newLocationGroupListButton, savedLocationScreenCustomToast, toolbarLayout);
    }
    // Converts the ID to its resource entry name. For example, a layout lacking newListTextView
    // yields a message ending in id/newListTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

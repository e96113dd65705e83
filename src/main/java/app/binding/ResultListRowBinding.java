/*
 * Gives typed access to the views of one result_list_row. The inflate overloads build the row and
 * hand its root to bind. bind looks up the required ids in a fixed order and constructs the holder
 * when all are present; otherwise it throws a NullPointerException naming the first id that was
 * absent.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.result_list_row with four required children. The root lives only in the
 * private field and is returned by getRoot().
 */
public final class ResultListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView locationAreaTextView;

  @NonNull
  public final AppCompatTextView locationNameTextView;

  /**
   * Typed AppCompatImageView, so bind's cast requires the view with this id to be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView locationSavedImageButton;

  /**
   * Found by searching under the root, so this is a descendant RelativeLayout with its own id, a
   * different object from rootView.
   */
  @NonNull
  public final RelativeLayout searchListViewItemRootLayout;

  private ResultListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView locationAreaTextView,
      @NonNull AppCompatTextView locationNameTextView,
      @NonNull AppCompatImageView locationSavedImageButton,
      @NonNull RelativeLayout searchListViewItemRootLayout) {
    this.rootView = rootView;
    this.locationAreaTextView = locationAreaTextView;
    this.locationNameTextView = locationNameTextView;
    this.locationSavedImageButton = locationSavedImageButton;
    this.searchListViewItemRootLayout = searchListViewItemRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no parent layout params are applied and addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the row root itself comes back for bind; a non-null parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.result_list_row, parent, false);
    // Attaching happens before bind, so when an id is missing the row is already in parent when
    // the exception is thrown. parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultListRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null: if both locationNameTextView and
    // searchListViewItemRootLayout are missing, the exception names only locationNameTextView.
    missingId: {
      id = R.id.locationAreaTextView;
      AppCompatTextView locationAreaTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationAreaTextView == null) {
        break missingId;
      }

      id = R.id.locationNameTextView;
      AppCompatTextView locationNameTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextView == null) {
        break missingId;
      }

      id = R.id.locationSavedImageButton;
      AppCompatImageView locationSavedImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationSavedImageButton == null) {
        break missingId;
      }

      id = R.id.searchListViewItemRootLayout;
      RelativeLayout searchListViewItemRootLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchListViewItemRootLayout == null) {
        break missingId;
      }

      return new ResultListRowBinding((RelativeLayout) rootView, locationAreaTextView,
          locationNameTextView, locationSavedImageButton, searchListViewItemRootLayout);
    }
    // getResourceName gives package:id/name, for example "<package>:id/locationSavedImageButton"
    // when that image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

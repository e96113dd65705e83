/*
 * Binds the result_list_row layout, keeping its RelativeLayout root and four required child views
 * as final fields. Callers either inflate through an overload that ends in bind, or pass an
 * existing row view to bind directly; either way, all four ids are checked before any instance
 * exists.
 */
package weldero.zalsafen.databinding;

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

public final class ResultListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView locationLatlngTextView;

  @NonNull
  public final AppCompatTextView locationNameTextView;

  @NonNull
  public final AppCompatImageView locationSavedImageButton;

  @NonNull
  public final RelativeLayout searchListViewItemRootLayout;

  private ResultListRowBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView locationLatlngTextView,
      @NonNull AppCompatTextView locationNameTextView,
      @NonNull AppCompatImageView locationSavedImageButton,
      @NonNull RelativeLayout searchListViewItemRootLayout) {
    this.rootView = rootView;
    this.locationLatlngTextView = locationLatlngTextView;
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
    // Returns a detached row; use the three-argument form with a container when the root's layout_
    // attributes must be honoured.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams suited to that
    // container; addView below then attaches it only if asked.
    View root = inflater.inflate(R.layout.result_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultListRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.locationLatlngTextView;
      // findViewById is generic, so each assignment casts to the declared type. A view that exists
      // under the id but has another class throws ClassCastException instead of reaching the null
      // check.
      AppCompatTextView locationLatlngTextView = rootView.findViewById(id);
      if (locationLatlngTextView == null) {
        break missingId;
      }

      id = R.id.locationNameTextView;
      AppCompatTextView locationNameTextView = rootView.findViewById(id);
      if (locationNameTextView == null) {
        break missingId;
      }

      id = R.id.locationSavedImageButton;
      AppCompatImageView locationSavedImageButton = rootView.findViewById(id);
      if (locationSavedImageButton == null) {
        break missingId;
      }

      id = R.id.searchListViewItemRootLayout;
      // findViewById tests rootView itself before its children, so if the root carries this id,
      // this field and getRoot refer to the same view.
      RelativeLayout searchListViewItemRootLayout = rootView.findViewById(id);
      if (searchListViewItemRootLayout == null) {
        break missingId;
      }

      return new ResultListRowBinding((RelativeLayout) rootView, locationLatlngTextView,
          locationNameTextView, locationSavedImageButton, searchListViewItemRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

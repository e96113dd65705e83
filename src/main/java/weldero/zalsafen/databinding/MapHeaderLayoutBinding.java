/*
 * Wraps the map_header_layout tree with typed references to its drawer button and its search text
 * view. The root must be a RelativeLayout. The inflate overloads build the tree and delegate to
 * bind. bind checks both children and throws a NullPointerException that names the first missing
 * id.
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

public final class MapHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatImageView navigationDrawerButton;

  @NonNull
  public final AppCompatTextView searchButton;

  private MapHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull AppCompatImageView navigationDrawerButton,
      @NonNull AppCompatTextView searchButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.navigationDrawerButton = navigationDrawerButton;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the inflated header detached and without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_header_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as headerLayout, so it needs no id check. A root of any other type throws
      // ClassCastException here, before either lookup runs.
      RelativeLayout headerLayout = (RelativeLayout) rootView;

      id = R.id.navigationDrawerButton;
      AppCompatImageView navigationDrawerButton = rootView.findViewById(id);
      if (navigationDrawerButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatTextView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      return new MapHeaderLayoutBinding((RelativeLayout) rootView, headerLayout,
          navigationDrawerButton, searchButton);
    }
    // id still holds the id of the failed lookup. That is navigationDrawerButton if that view was
    // missing, and otherwise searchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

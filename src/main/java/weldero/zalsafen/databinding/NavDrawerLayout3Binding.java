/*
 * Binds nav_drawer_layout3, a RelativeLayout root holding one required divider view. The inflate
 * overloads create the tree and pass it to bind. bind throws a NullPointerException naming the
 * divider's id if that view is absent, and otherwise wraps the root and the divider.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class NavDrawerLayout3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View materialDrawerDivider;

  private NavDrawerLayout3Binding(@NonNull RelativeLayout rootView,
      @NonNull View materialDrawerDivider) {
    this.rootView = rootView;
    this.materialDrawerDivider = materialDrawerDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_layout3, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerLayout3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.material_drawer_divider;
      // Typed as plain View, so any widget that carries this id satisfies the lookup.
      View materialDrawerDivider = rootView.findViewById(id);
      if (materialDrawerDivider == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException only after the divider has been found.
      return new NavDrawerLayout3Binding((RelativeLayout) rootView, materialDrawerDivider);
    }
    // With only one lookup, id here is always the divider's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

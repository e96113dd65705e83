/*
 * Gives typed access to nav_drawer_layout2, a ConstraintLayout root with five required children: a
 * badge text view, the badge container, a description, an icon and a name. It looks up the same
 * five ids, with the same view types and in the same order, as NavDrawerLayoutBinding. The only
 * difference is the layout resource it inflates. inflate builds the tree, bind checks every child,
 * and the private constructor stores the results.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NavDrawerLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView materialDrawerBadge;

  @NonNull
  public final LinearLayout materialDrawerBadgeContainer;

  @NonNull
  public final AppCompatTextView materialDrawerDescription;

  @NonNull
  public final AppCompatImageView materialDrawerIcon;

  @NonNull
  public final AppCompatTextView materialDrawerName;

  private NavDrawerLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView materialDrawerBadge,
      @NonNull LinearLayout materialDrawerBadgeContainer,
      @NonNull AppCompatTextView materialDrawerDescription,
      @NonNull AppCompatImageView materialDrawerIcon,
      @NonNull AppCompatTextView materialDrawerName) {
    this.rootView = rootView;
    this.materialDrawerBadge = materialDrawerBadge;
    this.materialDrawerBadgeContainer = materialDrawerBadgeContainer;
    this.materialDrawerDescription = materialDrawerDescription;
    this.materialDrawerIcon = materialDrawerIcon;
    this.materialDrawerName = materialDrawerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params here. Attaching depends solely on
    // attachToParent in the next step.
    View root = inflater.inflate(R.layout.nav_drawer_layout2, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerLayout2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids use underscored names, while the fields use camel case. The link between
      // each id and its field exists only in these lookups.
      id = R.id.material_drawer_badge;
      AppCompatTextView materialDrawerBadge = rootView.findViewById(id);
      if (materialDrawerBadge == null) {
        break missingId;
      }

      // The container is found from the root, separately from the badge text above. If the badge
      // lay outside this container, both lookups would still succeed.
      id = R.id.material_drawer_badge_container;
      LinearLayout materialDrawerBadgeContainer = rootView.findViewById(id);
      if (materialDrawerBadgeContainer == null) {
        break missingId;
      }

      id = R.id.material_drawer_description;
      AppCompatTextView materialDrawerDescription = rootView.findViewById(id);
      if (materialDrawerDescription == null) {
        break missingId;
      }

      id = R.id.material_drawer_icon;
      AppCompatImageView materialDrawerIcon = rootView.findViewById(id);
      if (materialDrawerIcon == null) {
        break missingId;
      }

      id = R.id.material_drawer_name;
      AppCompatTextView materialDrawerName = rootView.findViewById(id);
      if (materialDrawerName == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, so a root of the wrong type gets past the lookups
      // and throws ClassCastException here.
      return new NavDrawerLayout2Binding((ConstraintLayout) rootView, materialDrawerBadge,
          materialDrawerBadgeContainer, materialDrawerDescription, materialDrawerIcon,
          materialDrawerName);
    }
    // id is the first lookup that returned null. For example, if only material_drawer_icon is
    // absent, the name lookup is skipped and the message names the icon's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a RelativeLayout-rooted list screen and exposes three children: the text view shown for an
 * empty list, the RecyclerView and a shadow view. bind looks the three up by id and casts them. It
 * builds the binding only when all are present, and otherwise throws with the missing id's name.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationsListBinding implements ViewBinding {
  private final RelativeLayout root;

  public final AppCompatTextView emptyLocationsListTextView;

  public final RecyclerView locationsRecyclerView;

  /**
   * A plain View that bind does not cast, so the layout may declare it as any view class.
   */
  public final View recyclerViewShadowLayout;

  private LocationsListBinding(RelativeLayout root,
      AppCompatTextView emptyLocationsListTextView, RecyclerView locationsRecyclerView,
      View recyclerViewShadowLayout) {
    this.root = root;
    this.emptyLocationsListTextView = emptyLocationsListTextView;
    this.locationsRecyclerView = locationsRecyclerView;
    this.recyclerViewShadowLayout = recyclerViewShadowLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static LocationsListBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any break here jumps past the return to the throw below. Checks stop at the first missing
    // id.
    missingId: {
      id = R.id.emptyLocationsListTextView;
      AppCompatTextView emptyLocationsListTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyLocationsListTextView == null) {
        break missingId;
      }

      id = R.id.locationsRecyclerView;
      RecyclerView locationsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (locationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewShadowLayout;
      View recyclerViewShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShadowLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class throws ClassCastException
      // here.
      return new LocationsListBinding((RelativeLayout) rootView, emptyLocationsListTextView,
          locationsRecyclerView, recyclerViewShadowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a category row shown as a card: an image view and a text view looked up by id, plus the
 * card root itself. inflate loads the row layout and hands its root to bind. bind throws, naming
 * the first missing child, or returns a binding with all three fields set.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class PoiListRow2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView poiCategoryImageView;

  @NonNull
  public final AppCompatTextView poiCategoryTextView;

  /**
   * Refers to the same CardView object as the private root; bind fills both from one cast.
   */
  @NonNull
  public final CardView routeModeLayout;

  private PoiListRow2Binding(@NonNull CardView rootView,
      @NonNull AppCompatImageView poiCategoryImageView,
      @NonNull AppCompatTextView poiCategoryTextView, @NonNull CardView routeModeLayout) {
    this.rootView = rootView;
    this.poiCategoryImageView = poiCategoryImageView;
    this.poiCategoryTextView = poiCategoryTextView;
    this.routeModeLayout = routeModeLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiListRow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiListRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only supplies layout params; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.poi_list_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiListRow2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.poiCategoryImageView;
      AppCompatImageView poiCategoryImageView = rootView.findViewById(id);
      if (poiCategoryImageView == null) {
        break missingId;
      }

      id = R.id.poiCategoryTextView;
      AppCompatTextView poiCategoryTextView = rootView.findViewById(id);
      if (poiCategoryTextView == null) {
        break missingId;
      }

      // Taken from the root, not searched, so it cannot be missing and id keeps the last looked-up
      // value; a root that is not a CardView throws ClassCastException here.
      CardView routeModeLayout = (CardView) rootView;

      return new PoiListRow2Binding((CardView) rootView, poiCategoryImageView, poiCategoryTextView,
          routeModeLayout);
    }
    // Reached only when a break leaves the labeled block; id then names the image or text view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

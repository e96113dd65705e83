/*
 * Gives callers typed, direct references to the views of R.layout.list_row, so code that fills in
 * a row reaches its text views, image views and container layouts without searching the tree each
 * time. Either inflate method creates the tree and passes its root to bind. bind looks up 28 child
 * views by ID in a fixed order, uses the root itself as the 29th, and only then calls the private
 * constructor. bind is public, so it can also wrap a tree that was inflated elsewhere. A binding
 * exists only when every lookup succeeded, which is why every field can be final and non-null.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.DividerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Immutable once built: each field is final and assigned once in the constructor, so a binding
 * keeps referring to the same view objects for its whole life.
 */
public final class ListRowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot() to satisfy ViewBinding; bind also passes this same
   * object as listRowRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addPointButtonLayout;

  @NonNull
  public final CardView addressLayout;

  @NonNull
  public final AppCompatTextView addressTextView;

  @NonNull
  public final ConstraintLayout con1;

  @NonNull
  public final ConstraintLayout con2;

  @NonNull
  public final AppCompatImageView deleteButtonLayout;

  @NonNull
  public final LinearLayout directionsLocationListButton;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final RelativeLayout distanceRelLayout;

  @NonNull
  public final AppCompatTextView distanceTextView;

  @NonNull
  public final AppCompatTextView distanceUnitTextView;

  /**
   * The type is a project view class, so the element with this ID in the layout must be a
   * DividerView for bind to succeed.
   */
  @NonNull
  public final DividerView dividerView;

  @NonNull
  public final LinearLayout hideLocationListButton;

  @NonNull
  public final AppCompatImageView hideLocationListImageView;

  @NonNull
  public final AppCompatTextView hideLocationListTextView;

  /**
   * Not found by ID: bind stores the root view itself here, so this field and getRoot() return one
   * object.
   */
  @NonNull
  public final ConstraintLayout listRowRootLayout;

  @NonNull
  public final AppCompatTextView localityTextView;

  @NonNull
  public final AppCompatImageView locationIndexMarkerImageView;

  @NonNull
  public final AppCompatImageView locationIndexMarkerTextViewBackgroundImageView;

  @NonNull
  public final AppCompatTextView locationIndexTextView;

  @NonNull
  public final LinearLayout locationListNameLayout;

  @NonNull
  public final ConstraintLayout locationListOptionsLayout;

  @NonNull
  public final AppCompatImageView moreButtonLayout;

  @NonNull
  public final RelativeLayout positionMarkerLayout;

  @NonNull
  public final LinearLayout renameLocationListButton;

  @NonNull
  public final LinearLayout saveLocationListButton;

  @NonNull
  public final LinearLayout spaceLayout;

  @NonNull
  public final AppCompatTextView timeTextView;

  @NonNull
  public final AppCompatTextView timeUnitTextView;

  private ListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addPointButtonLayout, @NonNull CardView addressLayout,
      @NonNull AppCompatTextView addressTextView, @NonNull ConstraintLayout con1,
      @NonNull ConstraintLayout con2, @NonNull AppCompatImageView deleteButtonLayout,
      @NonNull LinearLayout directionsLocationListButton, @NonNull LinearLayout distanceLayout,
      @NonNull RelativeLayout distanceRelLayout, @NonNull AppCompatTextView distanceTextView,
      @NonNull AppCompatTextView distanceUnitTextView, @NonNull DividerView dividerView,
      @NonNull LinearLayout hideLocationListButton,
      @NonNull AppCompatImageView hideLocationListImageView,
      @NonNull AppCompatTextView hideLocationListTextView,
      @NonNull ConstraintLayout listRowRootLayout, @NonNull AppCompatTextView localityTextView,
      @NonNull AppCompatImageView locationIndexMarkerImageView,
      @NonNull AppCompatImageView locationIndexMarkerTextViewBackgroundImageView,
      @NonNull AppCompatTextView locationIndexTextView,
      @NonNull LinearLayout locationListNameLayout,
      @NonNull ConstraintLayout locationListOptionsLayout,
      @NonNull AppCompatImageView moreButtonLayout,
      @NonNull RelativeLayout positionMarkerLayout,
      @NonNull LinearLayout renameLocationListButton,
      @NonNull LinearLayout saveLocationListButton, @NonNull LinearLayout spaceLayout,
      @NonNull AppCompatTextView timeTextView, @NonNull AppCompatTextView timeUnitTextView) {
    this.rootView = rootView;
    this.addPointButtonLayout = addPointButtonLayout;
    this.addressLayout = addressLayout;
    this.addressTextView = addressTextView;
    this.con1 = con1;
    this.con2 = con2;
    this.deleteButtonLayout = deleteButtonLayout;
    this.directionsLocationListButton = directionsLocationListButton;
    this.distanceLayout = distanceLayout;
    this.distanceRelLayout = distanceRelLayout;
    this.distanceTextView = distanceTextView;
    this.distanceUnitTextView = distanceUnitTextView;
    this.dividerView = dividerView;
    this.hideLocationListButton = hideLocationListButton;
    this.hideLocationListImageView = hideLocationListImageView;
    this.hideLocationListTextView = hideLocationListTextView;
    this.listRowRootLayout = listRowRootLayout;
    this.localityTextView = localityTextView;
    this.locationIndexMarkerImageView = locationIndexMarkerImageView;
    this.locationIndexMarkerTextViewBackgroundImageView = locationIndexMarkerTextViewBackgroundImageView;
    this.locationIndexTextView = locationIndexTextView;
    this.locationListNameLayout = locationListNameLayout;
    this.locationListOptionsLayout = locationListOptionsLayout;
    this.moreButtonLayout = moreButtonLayout;
    this.positionMarkerLayout = positionMarkerLayout;
    this.renameLocationListButton = renameLocationListButton;
    this.saveLocationListButton = saveLocationListButton;
    this.spaceLayout = spaceLayout;
    this.timeTextView = timeTextView;
    this.timeUnitTextView = timeUnitTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, not a copy or a fresh lookup.
    return rootView;
  }

  /**
   * Passes a null parent, so layout parameters declared on the layout's root element are not
   * applied by LayoutInflater, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only supplies layout
    // parameters for the new root. Any attaching happens below through addView.
    View root = inflater.inflate(R.layout.list_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown when the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Returns a binding only if every required ID is found under rootView. The first ID not found
   * ends the search with a NullPointerException. rootView must be a ConstraintLayout, or the cast
   * below throws ClassCastException.
   */
  @NonNull
  public static ListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID it searched
    // for, so the code after the block can name that view. Success leaves only through the return
    // inside the block.
    missingId: {
      // findViewById checks rootView itself and then its descendants, returning the first match.
      // Because the checks run in this order, when several views are missing only the earliest one
      // is reported.
      id = R.id.addPointButtonLayout;
      // The generic findViewById result is cast to the declared type on assignment, so an element
      // with this ID but a different view type throws ClassCastException rather than producing
      // null.
      RelativeLayout addPointButtonLayout = rootView.findViewById(id);
      if (addPointButtonLayout == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      CardView addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      AppCompatTextView addressTextView = rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.con1;
      ConstraintLayout con1 = rootView.findViewById(id);
      if (con1 == null) {
        break missingId;
      }

      id = R.id.con2;
      ConstraintLayout con2 = rootView.findViewById(id);
      if (con2 == null) {
        break missingId;
      }

      id = R.id.deleteButtonLayout;
      AppCompatImageView deleteButtonLayout = rootView.findViewById(id);
      if (deleteButtonLayout == null) {
        break missingId;
      }

      id = R.id.directionsLocationListButton;
      LinearLayout directionsLocationListButton = rootView.findViewById(id);
      if (directionsLocationListButton == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      LinearLayout distanceLayout = rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distanceRelLayout;
      RelativeLayout distanceRelLayout = rootView.findViewById(id);
      if (distanceRelLayout == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      AppCompatTextView distanceTextView = rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.distanceUnitTextView;
      AppCompatTextView distanceUnitTextView = rootView.findViewById(id);
      if (distanceUnitTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      DividerView dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.hideLocationListButton;
      LinearLayout hideLocationListButton = rootView.findViewById(id);
      if (hideLocationListButton == null) {
        break missingId;
      }

      id = R.id.hideLocationListImageView;
      AppCompatImageView hideLocationListImageView = rootView.findViewById(id);
      if (hideLocationListImageView == null) {
        break missingId;
      }

      id = R.id.hideLocationListTextView;
      AppCompatTextView hideLocationListTextView = rootView.findViewById(id);
      if (hideLocationListTextView == null) {
        break missingId;
      }

      // No lookup or null check is needed for the root. The cast runs only after the 15 lookups
      // above have passed, so on a root of another type those finds succeed first and the
      // ClassCastException comes from here.
      ConstraintLayout listRowRootLayout = (ConstraintLayout) rootView;

      // Example: if only this ID is absent, the 15 earlier checks pass, id becomes
      // R.id.localityTextView, and the break skips every later lookup. A second missing view, such
      // as timeTextView, stays unreported until this one exists.
      id = R.id.localityTextView;
      AppCompatTextView localityTextView = rootView.findViewById(id);
      if (localityTextView == null) {
        break missingId;
      }

      id = R.id.locationIndexMarkerImageView;
      AppCompatImageView locationIndexMarkerImageView = rootView.findViewById(id);
      if (locationIndexMarkerImageView == null) {
        break missingId;
      }

      id = R.id.locationIndexMarkerTextViewBackgroundImageView;
      AppCompatImageView locationIndexMarkerTextViewBackgroundImageView = rootView.findViewById(id);
      if (locationIndexMarkerTextViewBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.locationIndexTextView;
      AppCompatTextView locationIndexTextView = rootView.findViewById(id);
      if (locationIndexTextView == null) {
        break missingId;
      }

      id = R.id.locationListNameLayout;
      LinearLayout locationListNameLayout = rootView.findViewById(id);
      if (locationListNameLayout == null) {
        break missingId;
      }

      id = R.id.locationListOptionsLayout;
      ConstraintLayout locationListOptionsLayout = rootView.findViewById(id);
      if (locationListOptionsLayout == null) {
        break missingId;
      }

      id = R.id.moreButtonLayout;
      AppCompatImageView moreButtonLayout = rootView.findViewById(id);
      if (moreButtonLayout == null) {
        break missingId;
      }

      id = R.id.positionMarkerLayout;
      RelativeLayout positionMarkerLayout = rootView.findViewById(id);
      if (positionMarkerLayout == null) {
        break missingId;
      }

      id = R.id.renameLocationListButton;
      LinearLayout renameLocationListButton = rootView.findViewById(id);
      if (renameLocationListButton == null) {
        break missingId;
      }

      id = R.id.saveLocationListButton;
      LinearLayout saveLocationListButton = rootView.findViewById(id);
      if (saveLocationListButton == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      LinearLayout spaceLayout = rootView.findViewById(id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      AppCompatTextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.timeUnitTextView;
      AppCompatTextView timeUnitTextView = rootView.findViewById(id);
      if (timeUnitTextView == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. rootView is cast again for the root field and
      // also passed as listRowRootLayout, so both refer to the same object.
      return new ListRowBinding((ConstraintLayout) rootView, addPointButtonLayout, addressLayout,
          addressTextView, con1, con2, deleteButtonLayout, directionsLocationListButton,
          distanceLayout, distanceRelLayout, distanceTextView, distanceUnitTextView, dividerView,
          hideLocationListButton, hideLocationListImageView, hideLocationListTextView,
          listRowRootLayout, localityTextView, locationIndexMarkerImageView,
          locationIndexMarkerTextViewBackgroundImageView, locationIndexTextView,
          locationListNameLayout, locationListOptionsLayout, moreButtonLayout, positionMarkerLayout,
          renameLocationListButton, saveLocationListButton, spaceLayout, timeTextView,
          timeUnitTextView);
    }
    // Reached only through a break. The message names the first missing view in the
    // "package:type/entry" form, e.g. "weldero.zalsafen:id/con1".
    String missingId = rootView.getResources().getResourceName(id);
    // The type is NullPointerException even though nothing was dereferenced, so a caller that
    // wants to handle a missing view must catch that type. The message is the fixed prefix joined
    // directly to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

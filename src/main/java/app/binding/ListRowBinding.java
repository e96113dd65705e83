/*
 * Turns an inflated list_row layout into one object that holds its root and twenty-eight typed
 * child views, so list code can read and update a row without repeated id lookups. Callers either
 * use one of the two inflate overloads, which both lead to bind, or pass an already inflated view
 * straight to bind. bind resolves each child by id in a fixed order and casts it to the declared
 * widget type. It builds the binding only when every lookup succeeds. Otherwise it throws, naming
 * the first id it could not find.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.DividerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListRowBinding implements ViewBinding {
  /**
   * Same object as rootLayout. Kept private and exposed through getRoot, as the ViewBinding
   * interface requires.
   */
  private final ConstraintLayout root;

  public final RelativeLayout addPointButtonLayout;

  public final CardView addressLayout;

  public final AppCompatTextView addressTextView;

  public final ConstraintLayout con1;

  public final ConstraintLayout con2;

  public final AppCompatImageView deleteButtonLayout;

  public final LinearLayout directionsLocationListButton;

  public final LinearLayout distanceLayout;

  public final RelativeLayout distanceRelLayout;

  public final AppCompatTextView distanceTextView;

  public final AppCompatTextView distanceUnitTextView;

  /**
   * DividerView is the app's own widget class. bind casts the found view to it, so the layout must
   * declare that class or a subclass.
   */
  public final DividerView dividerView;

  public final LinearLayout hideLocationListButton;

  public final AppCompatImageView hideLocationListImageView;

  public final AppCompatTextView hideLocationListTextView;

  /**
   * Not a separate child. bind assigns the root view itself here, so it refers to the same object
   * as root and getRoot().
   */
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView localityTextView;

  public final AppCompatImageView locationIndexMarkerImageView;

  public final AppCompatImageView locationIndexMarkerTextViewBackgroundImageView;

  public final AppCompatTextView locationIndexTextView;

  public final LinearLayout locationListNameLayout;

  public final ConstraintLayout locationListOptionsLayout;

  public final AppCompatImageView moreButtonLayout;

  public final RelativeLayout positionMarkerLayout;

  public final LinearLayout renameLocationListButton;

  public final LinearLayout saveLocationListButton;

  public final LinearLayout spaceLayout;

  public final AppCompatTextView timeTextView;

  public final AppCompatTextView timeUnitTextView;

  /**
   * Private, so every instance is built by bind after all lookups have succeeded, and no public
   * field is null. Argument order must match the field list. Many parameters share a type, so a
   * swapped pair would still compile.
   */
  private ListRowBinding(ConstraintLayout root, RelativeLayout addPointButtonLayout,
      CardView addressLayout, AppCompatTextView addressTextView, ConstraintLayout con1,
      ConstraintLayout con2, AppCompatImageView deleteButtonLayout,
      LinearLayout directionsLocationListButton, LinearLayout distanceLayout,
      RelativeLayout distanceRelLayout, AppCompatTextView distanceTextView,
      AppCompatTextView distanceUnitTextView, DividerView dividerView,
      LinearLayout hideLocationListButton, AppCompatImageView hideLocationListImageView,
      AppCompatTextView hideLocationListTextView, ConstraintLayout rootLayout,
      AppCompatTextView localityTextView, AppCompatImageView locationIndexMarkerImageView,
      AppCompatImageView locationIndexMarkerTextViewBackgroundImageView,
      AppCompatTextView locationIndexTextView, LinearLayout locationListNameLayout,
      ConstraintLayout locationListOptionsLayout, AppCompatImageView moreButtonLayout,
      RelativeLayout positionMarkerLayout, LinearLayout renameLocationListButton,
      LinearLayout saveLocationListButton, LinearLayout spaceLayout, AppCompatTextView timeTextView,
      AppCompatTextView timeUnitTextView) {
    this.root = root;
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
    this.rootLayout = rootLayout;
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
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build the root's layout params from.
   * The caller must attach the view or set layout params itself.
   */
  public static ListRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the row root and not the
    // parent. Passing parent still lets the inflater create layout params that suit it.
    View root = inflater.inflate(R.layout.list_row, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must not be
    // null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy carries the ids below. The root must be a ConstraintLayout
   * because it is cast twice, once for rootLayout and once for the constructor.
   */
  public static ListRowBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so the code after the
    // block runs only on failure. Lookups go in declaration order. For example, if both con2 and
    // timeTextView are absent, the message names con2 and timeTextView is never checked.
    missingId: {
      id = R.id.addPointButtonLayout;
      // If a view exists under the id but has another class, this cast throws ClassCastException
      // instead of reaching the missing-id path.
      RelativeLayout addPointButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addPointButtonLayout == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      CardView addressLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      AppCompatTextView addressTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.con1;
      ConstraintLayout con1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (con1 == null) {
        break missingId;
      }

      id = R.id.con2;
      ConstraintLayout con2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (con2 == null) {
        break missingId;
      }

      id = R.id.deleteButtonLayout;
      AppCompatImageView deleteButtonLayout = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonLayout == null) {
        break missingId;
      }

      id = R.id.directionsLocationListButton;
      LinearLayout directionsLocationListButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (directionsLocationListButton == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      LinearLayout distanceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distanceRelLayout;
      RelativeLayout distanceRelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (distanceRelLayout == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      AppCompatTextView distanceTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.distanceUnitTextView;
      AppCompatTextView distanceUnitTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitTextView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      DividerView dividerView = (DividerView) ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.hideLocationListButton;
      LinearLayout hideLocationListButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hideLocationListButton == null) {
        break missingId;
      }

      id = R.id.hideLocationListImageView;
      AppCompatImageView hideLocationListImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (hideLocationListImageView == null) {
        break missingId;
      }

      id = R.id.hideLocationListTextView;
      AppCompatTextView hideLocationListTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (hideLocationListTextView == null) {
        break missingId;
      }

      // No lookup and no id update here, because the root cannot be missing. id still holds the
      // previous lookup's value, which is harmless because it is overwritten before the next
      // check.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.localityTextView;
      AppCompatTextView localityTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (localityTextView == null) {
        break missingId;
      }

      id = R.id.locationIndexMarkerImageView;
      AppCompatImageView locationIndexMarkerImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIndexMarkerImageView == null) {
        break missingId;
      }

      id = R.id.locationIndexMarkerTextViewBackgroundImageView;
      AppCompatImageView locationIndexMarkerTextViewBackgroundImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIndexMarkerTextViewBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.locationIndexTextView;
      AppCompatTextView locationIndexTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationIndexTextView == null) {
        break missingId;
      }

      id = R.id.locationListNameLayout;
      LinearLayout locationListNameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationListNameLayout == null) {
        break missingId;
      }

      id = R.id.locationListOptionsLayout;
      ConstraintLayout locationListOptionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationListOptionsLayout == null) {
        break missingId;
      }

      id = R.id.moreButtonLayout;
      AppCompatImageView moreButtonLayout = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButtonLayout == null) {
        break missingId;
      }

      id = R.id.positionMarkerLayout;
      RelativeLayout positionMarkerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (positionMarkerLayout == null) {
        break missingId;
      }

      id = R.id.renameLocationListButton;
      LinearLayout renameLocationListButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (renameLocationListButton == null) {
        break missingId;
      }

      id = R.id.saveLocationListButton;
      LinearLayout saveLocationListButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveLocationListButton == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      LinearLayout spaceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      AppCompatTextView timeTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.timeUnitTextView;
      AppCompatTextView timeUnitTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeUnitTextView == null) {
        break missingId;
      }

      // rootView is passed both as the first argument and as rootLayout, giving two fields that
      // refer to one object.
      return new ListRowBinding((ConstraintLayout) rootView, addPointButtonLayout, addressLayout,
          addressTextView, con1, con2, deleteButtonLayout, directionsLocationListButton,
          distanceLayout, distanceRelLayout, distanceTextView, distanceUnitTextView, dividerView,
          hideLocationListButton, hideLocationListImageView, hideLocationListTextView, rootLayout,
          localityTextView, locationIndexMarkerImageView, locationIndexMarkerTextViewBackgroundImageView, locationIndexTextView, locationListNameLayout,
          locationListOptionsLayout, moreButtonLayout, positionMarkerLayout,
          renameLocationListButton, saveLocationListButton, spaceLayout, timeTextView,
          timeUnitTextView);
    }
    // getResourceName returns the package:type/entry form, so the message reads like ...:id/con2
    // and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException although no null argument was passed. What is null is the
    // looked-up child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_location_group_list layout: a RecyclerView, a name field, a clear image, two
 * cards and five text views become final typed fields. Either inflate overload creates the tree
 * and calls bind. bind looks up all ten ids in a fixed order and builds the object only if each
 * one is found, otherwise it throws with the missing id's name. getRoot gives the CardView at the
 * top for the caller to place.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Fields are set once in the constructor and point into one specific tree. Inflating again needs a
 * new binding.
 */
public final class DialogLocationGroupListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final AppCompatImageView clearEditTextButton;

  @NonNull
  public final AppCompatTextView closeLocationSaveButton;

  /**
   * Only the reference is held. No adapter or layout manager is set here, so the caller must
   * supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView locationGroupRecyclerView;

  /**
   * A MaterialEditText from the com.rengwuxian library. It is a View like the others and is found
   * the same way.
   */
  @NonNull
  public final MaterialEditText locationNameEditText;

  @NonNull
  public final AppCompatTextView newLocationGroupButton;

  @NonNull
  public final AppCompatTextView saveLocationButton;

  @NonNull
  public final AppCompatTextView selectListTitleTextView;

  /**
   * Private, so instances come only from bind, after every lookup below has returned non-null.
   */
  private DialogLocationGroupListBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull CardView cardView,
      @NonNull CardView cardView1, @NonNull AppCompatImageView clearEditTextButton,
      @NonNull AppCompatTextView closeLocationSaveButton,
      @NonNull RecyclerView locationGroupRecyclerView,
      @NonNull MaterialEditText locationNameEditText,
      @NonNull AppCompatTextView newLocationGroupButton,
      @NonNull AppCompatTextView saveLocationButton,
      @NonNull AppCompatTextView selectListTitleTextView) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.clearEditTextButton = clearEditTextButton;
    this.closeLocationSaveButton = closeLocationSaveButton;
    this.locationGroupRecyclerView = locationGroupRecyclerView;
    this.locationNameEditText = locationNameEditText;
    this.newLocationGroupButton = newLocationGroupButton;
    this.saveLocationButton = saveLocationButton;
    this.selectListTitleTextView = selectListTitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, which returns a root that is not
    // attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached in all cases and attaches below. When parent is given, the inflater can
    // still build the root's layout params from the XML.
    View root = inflater.inflate(R.layout.dialog_location_group_list, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationGroupListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before searching, so after a break id holds the first id that was
    // not found. Later ids are never searched.
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      // cardView and cardView1 are separate ids and separate fields. Each must be present on its
      // own for bind to succeed.
      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = rootView.findViewById(id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.clearEditTextButton;
      AppCompatImageView clearEditTextButton = rootView.findViewById(id);
      if (clearEditTextButton == null) {
        break missingId;
      }

      id = R.id.closeLocationSaveButton;
      AppCompatTextView closeLocationSaveButton = rootView.findViewById(id);
      if (closeLocationSaveButton == null) {
        break missingId;
      }

      id = R.id.locationGroupRecyclerView;
      RecyclerView locationGroupRecyclerView = rootView.findViewById(id);
      if (locationGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.locationNameEditText;
      MaterialEditText locationNameEditText = rootView.findViewById(id);
      if (locationNameEditText == null) {
        break missingId;
      }

      id = R.id.newLocationGroupButton;
      AppCompatTextView newLocationGroupButton = rootView.findViewById(id);
      if (newLocationGroupButton == null) {
        break missingId;
      }

      id = R.id.saveLocationButton;
      AppCompatTextView saveLocationButton = rootView.findViewById(id);
      if (saveLocationButton == null) {
        break missingId;
      }

      id = R.id.selectListTitleTextView;
      AppCompatTextView selectListTitleTextView = rootView.findViewById(id);
      if (selectListTitleTextView == null) {
        break missingId;
      }

      // The root itself must be a CardView, or this cast throws ClassCastException once all ten
      // lookups have passed.
      return new DialogLocationGroupListBinding((CardView) rootView, appCompatTextView, cardView,
          cardView1, clearEditTextButton, closeLocationSaveButton, locationGroupRecyclerView,
          locationNameEditText, newLocationGroupButton, saveLocationButton, selectListTitleTextView
          );
    }
    // getResourceName gives the package:type/entry form of the failed id. If
    // locationGroupRecyclerView was absent, for example, the text ends in
    // id/locationGroupRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a partly bound object is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

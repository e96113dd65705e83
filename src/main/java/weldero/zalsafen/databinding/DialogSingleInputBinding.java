/*
 * Binds the dialog_single_input layout: a CardView root holding an image view, a MaterialEditText
 * and four text views. inflate builds the tree unattached, optionally adds it to a parent, then
 * calls bind. bind resolves six IDs in order and returns an instance only when all of them exist,
 * otherwise it throws with the first missing ID's name.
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

import com.rengwuxian.materialedittext.MaterialEditText;

public final class DialogSingleInputBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView clearSingleInputEditTextButton;

  /**
   * Bound from R.id.dialog_edit_text, an ID spelled differently from the field, so renaming the ID
   * in the layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final MaterialEditText dialogEditText;

  @NonNull
  public final AppCompatTextView singleInputDialogTitleTextView;

  @NonNull
  public final AppCompatTextView singleInputNegativeButton;

  @NonNull
  public final AppCompatTextView singleInputPositiveButton;

  @NonNull
  public final AppCompatTextView subtitleTextTextView;

  /**
   * Callers cannot construct this directly; bind is the only path, so every field has already
   * passed its null check.
   */
  private DialogSingleInputBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView clearSingleInputEditTextButton,
      @NonNull MaterialEditText dialogEditText,
      @NonNull AppCompatTextView singleInputDialogTitleTextView,
      @NonNull AppCompatTextView singleInputNegativeButton,
      @NonNull AppCompatTextView singleInputPositiveButton,
      @NonNull AppCompatTextView subtitleTextTextView) {
    this.rootView = rootView;
    this.clearSingleInputEditTextButton = clearSingleInputEditTextButton;
    this.dialogEditText = dialogEditText;
    this.singleInputDialogTitleTextView = singleInputDialogTitleTextView;
    this.singleInputNegativeButton = singleInputNegativeButton;
    this.singleInputPositiveButton = singleInputPositiveButton;
    this.subtitleTextTextView = subtitleTextTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it, so the returned view is the layout's own root for bind.
    View root = inflater.inflate(R.layout.dialog_single_input, parent, false);
    // When attaching, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleInputBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clearSingleInputEditTextButton;
      AppCompatImageView clearSingleInputEditTextButton = rootView.findViewById(id);
      if (clearSingleInputEditTextButton == null) {
        break missingId;
      }

      // Unlike the other IDs this one is in snake case; a missing edit text stops the chain here,
      // after the clear button checked before it has already been found.
      id = R.id.dialog_edit_text;
      MaterialEditText dialogEditText = rootView.findViewById(id);
      if (dialogEditText == null) {
        break missingId;
      }

      id = R.id.singleInputDialogTitleTextView;
      AppCompatTextView singleInputDialogTitleTextView = rootView.findViewById(id);
      if (singleInputDialogTitleTextView == null) {
        break missingId;
      }

      id = R.id.singleInputNegativeButton;
      AppCompatTextView singleInputNegativeButton = rootView.findViewById(id);
      if (singleInputNegativeButton == null) {
        break missingId;
      }

      id = R.id.singleInputPositiveButton;
      AppCompatTextView singleInputPositiveButton = rootView.findViewById(id);
      if (singleInputPositiveButton == null) {
        break missingId;
      }

      id = R.id.subtitleTextTextView;
      AppCompatTextView subtitleTextTextView = rootView.findViewById(id);
      if (subtitleTextTextView == null) {
        break missingId;
      }

      // Requires a CardView root; a layout whose root is another type throws ClassCastException at
      // this cast.
      return new DialogSingleInputBinding((CardView) rootView, clearSingleInputEditTextButton,
          dialogEditText, singleInputDialogTitleTextView, singleInputNegativeButton,
          singleInputPositiveButton, subtitleTextTextView);
    }
    // id is left at the failing lookup; for example, a missing subtitle view yields the fixed
    // prefix plus a name of the form package:id/subtitleTextTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the inflated dialog_regular_layout tree in an object that holds its CardView root and four
 * text views, each found once by ID so callers read fields instead of searching the tree. Both
 * inflate overloads end in bind, which looks the views up in a fixed order and either builds the
 * instance through the private constructor or throws naming the first absent ID. The one-argument
 * inflate passes no parent and no attach, so its root comes back detached.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogRegularLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView regularDialogMessageTextView;

  @NonNull
  public final AppCompatTextView regularDialogNegativeButton;

  @NonNull
  public final AppCompatTextView regularDialogPositiveButton;

  @NonNull
  public final AppCompatTextView regularDialogTitleTextView;

  private DialogRegularLayoutBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView regularDialogMessageTextView,
      @NonNull AppCompatTextView regularDialogNegativeButton,
      @NonNull AppCompatTextView regularDialogPositiveButton,
      @NonNull AppCompatTextView regularDialogTitleTextView) {
    this.rootView = rootView;
    this.regularDialogMessageTextView = regularDialogMessageTextView;
    this.regularDialogNegativeButton = regularDialogNegativeButton;
    this.regularDialogPositiveButton = regularDialogPositiveButton;
    this.regularDialogTitleTextView = regularDialogTitleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegularLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegularLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and the
    // result is the layout's own root; attaching here would return the parent instead, which bind
    // cannot use.
    View root = inflater.inflate(R.layout.dialog_regular_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegularLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.regularDialogMessageTextView;
      AppCompatTextView regularDialogMessageTextView = rootView.findViewById(id);
      if (regularDialogMessageTextView == null) {
        break missingId;
      }

      id = R.id.regularDialogNegativeButton;
      AppCompatTextView regularDialogNegativeButton = rootView.findViewById(id);
      if (regularDialogNegativeButton == null) {
        break missingId;
      }

      id = R.id.regularDialogPositiveButton;
      AppCompatTextView regularDialogPositiveButton = rootView.findViewById(id);
      if (regularDialogPositiveButton == null) {
        break missingId;
      }

      id = R.id.regularDialogTitleTextView;
      AppCompatTextView regularDialogTitleTextView = rootView.findViewById(id);
      if (regularDialogTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here, even after every lookup succeeded.
      return new DialogRegularLayoutBinding((CardView) rootView, regularDialogMessageTextView,
          regularDialogNegativeButton, regularDialogPositiveButton, regularDialogTitleTextView);
    }
    // id still holds the value assigned just before the break; for example, if only the positive
    // button is missing, the message ends with a name of the form
    // package:id/regularDialogPositiveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

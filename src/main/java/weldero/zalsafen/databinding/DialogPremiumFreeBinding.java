/*
 * Binds the dialog_premium_free layout to four typed fields: a Lottie animation view, title and
 * message text views, and a text view used as a positive button. inflate builds the tree and calls
 * bind. bind finds each id in turn and only constructs the binding when none is missing. getRoot
 * returns the enclosing CardView.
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

import com.airbnb.lottie.LottieAnimationView;

/**
 * One instance per inflated tree, with final fields set once by the constructor.
 */
public final class DialogPremiumFreeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Only held as a reference. Nothing here loads or starts an animation on it, so that is left to
   * the caller.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatTextView positiveDialogButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private DialogPremiumFreeBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull AppCompatTextView messageTextView,
      @NonNull AppCompatTextView positiveDialogButton,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
    this.messageTextView = messageTextView;
    this.positiveDialogButton = positiveDialogButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches manually below. A given parent is still used for the root's
    // layout params.
    View root = inflater.inflate(R.layout.dialog_premium_free, parent, false);
    // With the flag true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumFreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was not
    // found, and the rest are skipped.
    missingId: {
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      AppCompatTextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.positiveDialogButton;
      AppCompatTextView positiveDialogButton = rootView.findViewById(id);
      if (positiveDialogButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException at this cast, after all four
      // lookups pass.
      return new DialogPremiumFreeBinding((CardView) rootView, lottieAnimationView, messageTextView,
          positiveDialogButton, titleTextView);
    }
    // Turns the failed id into package:type/entry form. A missing lottieAnimationView, for
    // example, gives a name ending in id/lottieAnimationView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

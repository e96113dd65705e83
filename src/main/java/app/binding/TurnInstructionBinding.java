/*
 * Binds a layout holding a single turn instruction text view, given an already inflated root. bind
 * requires that child and a LinearLayout root. Without the child it throws a NullPointerException
 * that names the id.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class TurnInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView turnInstructionTextView;

  private TurnInstructionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView turnInstructionTextView) {
    this.rootView = rootView;
    this.turnInstructionTextView = turnInstructionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TurnInstructionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.turnInstructionTextView;
      AppCompatTextView turnInstructionTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (turnInstructionTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child was
      // found.
      return new TurnInstructionBinding((LinearLayout) rootView, turnInstructionTextView);
    }
    // Reached only when the text view lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class TurnInstructionBinding implements m2.a_2 {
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
  public LinearLayout a() {
    return rootView;
  }

  @NonNull
  public static TurnInstructionBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so a null lookup breaks out and the error below names that
    // ID.
    missingId: {
      id = R.id.turnInstructionTextView;
      AppCompatTextView turnInstructionTextView = (AppCompatTextView) m2.b_2.a(rootView, id);
      if (turnInstructionTextView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new TurnInstructionBinding((LinearLayout) rootView, turnInstructionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

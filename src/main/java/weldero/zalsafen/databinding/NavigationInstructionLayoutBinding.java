/*
 * Binds the single turn-instruction text view inside the instruction layout, whose root must be a
 * LinearLayout. inflate loads the layout and delegates to bind, which looks the text view up by id
 * and throws if it is absent.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class NavigationInstructionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView turnInstructionTextView;

  private NavigationInstructionLayoutBinding(@NonNull LinearLayout rootView,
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
  public static NavigationInstructionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationInstructionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only supplies layout params; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.navigation_instruction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationInstructionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup so that, if the text view is missing, the code after this block
    // can name it; a successful lookup returns from inside the block.
    missingId: {
      id = R.id.turnInstructionTextView;
      AppCompatTextView turnInstructionTextView = rootView.findViewById(id);
      if (turnInstructionTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new NavigationInstructionLayoutBinding((LinearLayout) rootView,
          turnInstructionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

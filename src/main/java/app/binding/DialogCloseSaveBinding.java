/*
 * Binds a small layout whose LinearLayout root carries two text views, found under closeTextView
 * and saveTextView; bind is the only way to build it and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCloseSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView closeTextView;

  /**
   * Not a child: bind sets it from the root, so buttonLayout and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatTextView saveTextView;

  private DialogCloseSaveBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView closeTextView, @NonNull LinearLayout buttonLayout,
      @NonNull AppCompatTextView saveTextView) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.buttonLayout = buttonLayout;
    this.saveTextView = saveTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseSaveBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.closeTextView;
      AppCompatTextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      // This cast runs after the closeTextView check, so an absent closeTextView is reported
      // before a root that is not a LinearLayout raises ClassCastException.
      LinearLayout buttonLayout = (LinearLayout) rootView;

      id = R.id.saveTextView;
      AppCompatTextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      return new DialogCloseSaveBinding((LinearLayout) rootView, closeTextView, buttonLayout,
          saveTextView);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

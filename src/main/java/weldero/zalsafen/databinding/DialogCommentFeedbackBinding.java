/*
 * Wraps the dialog_comment_feedback layout so callers reach its nine child views through typed
 * final fields instead of their own lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind finds every child by id in a fixed order and only then runs the private
 * constructor, so a binding exists only when all nine views were found. getRoot returns the
 * CardView at the top of the tree, which is what a caller shows or adds to a container.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * One instance belongs to one inflated tree: the fields point into that tree and are never
 * reassigned, so a newly inflated tree needs a new binding.
 */
public final class DialogCommentFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialEditText commentEditText;

  @NonNull
  public final ScrollView commentFeedbackDialogScrollView;

  @NonNull
  public final ProgressBar commentFeedbackProgressBar;

  @NonNull
  public final AppCompatTextView commentFeedbackTitleTextView;

  @NonNull
  public final MaterialEditText emailEditText;

  @NonNull
  public final AppCompatTextView errorTextView;

  @NonNull
  public final AppCompatTextView negativeButton;

  @NonNull
  public final AppCompatTextView neutralButton;

  @NonNull
  public final AppCompatTextView positiveButton;

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check
   * there.
   */
  private DialogCommentFeedbackBinding(@NonNull CardView rootView,
      @NonNull MaterialEditText commentEditText,
      @NonNull ScrollView commentFeedbackDialogScrollView,
      @NonNull ProgressBar commentFeedbackProgressBar,
      @NonNull AppCompatTextView commentFeedbackTitleTextView,
      @NonNull MaterialEditText emailEditText, @NonNull AppCompatTextView errorTextView,
      @NonNull AppCompatTextView negativeButton, @NonNull AppCompatTextView neutralButton,
      @NonNull AppCompatTextView positiveButton) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.commentFeedbackDialogScrollView = commentFeedbackDialogScrollView;
    this.commentFeedbackProgressBar = commentFeedbackProgressBar;
    this.commentFeedbackTitleTextView = commentFeedbackTitleTextView;
    this.emailEditText = emailEditText;
    this.errorTextView = errorTextView;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached, and the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below. Passing parent
    // still lets the inflater build layout params for the root from the XML. For example, true
    // with a FrameLayout parent gives a root added as that parent's last child, and the binding is
    // returned in both cases.
    View root = inflater.inflate(R.layout.dialog_comment_feedback, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. The views
    // after that one are not searched.
    missingId: {
      id = R.id.commentEditText;
      MaterialEditText commentEditText = rootView.findViewById(id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentFeedbackDialogScrollView;
      ScrollView commentFeedbackDialogScrollView = rootView.findViewById(id);
      if (commentFeedbackDialogScrollView == null) {
        break missingId;
      }

      id = R.id.commentFeedbackProgressBar;
      ProgressBar commentFeedbackProgressBar = rootView.findViewById(id);
      if (commentFeedbackProgressBar == null) {
        break missingId;
      }

      id = R.id.commentFeedbackTitleTextView;
      AppCompatTextView commentFeedbackTitleTextView = rootView.findViewById(id);
      if (commentFeedbackTitleTextView == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      MaterialEditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      AppCompatTextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      AppCompatTextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.neutralButton;
      AppCompatTextView neutralButton = rootView.findViewById(id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      AppCompatTextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView. A root view of another class passed
      // to bind throws ClassCastException here, after all nine lookups succeeded.
      return new DialogCommentFeedbackBinding((CardView) rootView, commentEditText,
          commentFeedbackDialogScrollView, commentFeedbackProgressBar, commentFeedbackTitleTextView,
          emailEditText, errorTextView, negativeButton, neutralButton, positiveButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view. If the emailEditText lookup failed, for example, the text ends in
    // id/emailEditText.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

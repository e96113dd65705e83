/*
 * Holds typed references to the views of the change_log_row layout, so callers reach them without
 * their own lookups. Both inflate overloads build the view tree and pass its root to bind, which
 * looks up six ids in a fixed order and constructs the holder only when every lookup succeeds. The
 * first id that comes back null ends the search and is named in a NullPointerException. The root
 * is kept twice: as the private rootView returned by getRoot and as the public rootCopy.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangeLogRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout blinkingAnimationLayout;

  /**
   * Same object as rootView; bind takes it by casting the root rather than by an id lookup, so it
   * can never be the missing view.
   */
  @NonNull
  public final RelativeLayout rootCopy;

  @NonNull
  public final LinearLayout changesLayout;

  @NonNull
  public final AppCompatTextView releaseDateTextView;

  @NonNull
  public final RelativeLayout tempChangeLogLayout;

  @NonNull
  public final AppCompatTextView versionNameTextView;

  @NonNull
  public final AppCompatTextView versionTextView;

  private ChangeLogRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout blinkingAnimationLayout, @NonNull RelativeLayout rootCopy,
      @NonNull LinearLayout changesLayout, @NonNull AppCompatTextView releaseDateTextView,
      @NonNull RelativeLayout tempChangeLogLayout, @NonNull AppCompatTextView versionNameTextView,
      @NonNull AppCompatTextView versionTextView) {
    this.rootView = rootView;
    this.blinkingAnimationLayout = blinkingAnimationLayout;
    this.rootCopy = rootCopy;
    this.changesLayout = changesLayout;
    this.releaseDateTextView = releaseDateTextView;
    this.tempChangeLogLayout = tempChangeLogLayout;
    this.versionNameTextView = versionNameTextView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeLogRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no parent to build layout params from,
    // and false keeps addView from being called on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row root itself for bind; a given
    // parent only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.change_log_row, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLogRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the throw after this block; only a run where all six views are found
    // reaches the return. Because lookups stop at the first miss, if both changesLayout and
    // versionTextView are absent, id still holds R.id.changesLayout at the break, and only that
    // one is reported.
    missingId: {
      id = R.id.blinkingAnimationLayout;
      LinearLayout blinkingAnimationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blinkingAnimationLayout == null) {
        break missingId;
      }

      RelativeLayout rootCopy = (RelativeLayout) rootView;

      id = R.id.changesLayout;
      LinearLayout changesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changesLayout == null) {
        break missingId;
      }

      id = R.id.releaseDateTextView;
      AppCompatTextView releaseDateTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (releaseDateTextView == null) {
        break missingId;
      }

      id = R.id.tempChangeLogLayout;
      RelativeLayout tempChangeLogLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tempChangeLogLayout == null) {
        break missingId;
      }

      id = R.id.versionNameTextView;
      AppCompatTextView versionNameTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (versionNameTextView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      AppCompatTextView versionTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      return new ChangeLogRowBinding((RelativeLayout) rootView, blinkingAnimationLayout, rootCopy,
          changesLayout, releaseDateTextView, tempChangeLogLayout, versionNameTextView,
          versionTextView);
    }
    // getResourceName turns the failed id into package:id/name form, so a missing
    // releaseDateTextView yields "Missing required view with ID:
    // <package>:id/releaseDateTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

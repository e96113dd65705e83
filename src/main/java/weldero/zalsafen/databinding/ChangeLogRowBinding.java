/*
 * Binds one changelog row built from change_log_row: text views for the version, version name and
 * release date, plus layouts for the change list, a blinking animation and a temporary wrapper.
 * Inflation produces the tree, and bind resolves each required child in order. bind throws a
 * NullPointerException naming the first absent ID, then the constructor stores the results in
 * final fields. The row's root doubles as changelogRootLayout, so that field needs no lookup.
 */
package weldero.zalsafen.databinding;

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

public final class ChangeLogRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout blinkingAnimationLayout;

  @NonNull
  public final RelativeLayout changelogRootLayout;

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
      @NonNull LinearLayout blinkingAnimationLayout, @NonNull RelativeLayout changelogRootLayout,
      @NonNull LinearLayout changesLayout, @NonNull AppCompatTextView releaseDateTextView,
      @NonNull RelativeLayout tempChangeLogLayout, @NonNull AppCompatTextView versionNameTextView,
      @NonNull AppCompatTextView versionTextView) {
    this.rootView = rootView;
    this.blinkingAnimationLayout = blinkingAnimationLayout;
    this.changelogRootLayout = changelogRootLayout;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeLogRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; it is not attached by the inflater.
    // This keeps the returned view the row root, so bind receives the right view.
    View root = inflater.inflate(R.layout.change_log_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLogRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to the missing view's ID. The error
    // path below needs that ID to name the view.
    missingId: {
      id = R.id.blinkingAnimationLayout;
      LinearLayout blinkingAnimationLayout = rootView.findViewById(id);
      if (blinkingAnimationLayout == null) {
        break missingId;
      }

      // The root itself serves as changelogRootLayout, so it is cast rather than looked up. The
      // cast fails with ClassCastException if the row root is not a RelativeLayout.
      RelativeLayout changelogRootLayout = (RelativeLayout) rootView;

      id = R.id.changesLayout;
      LinearLayout changesLayout = rootView.findViewById(id);
      if (changesLayout == null) {
        break missingId;
      }

      id = R.id.releaseDateTextView;
      AppCompatTextView releaseDateTextView = rootView.findViewById(id);
      if (releaseDateTextView == null) {
        break missingId;
      }

      id = R.id.tempChangeLogLayout;
      RelativeLayout tempChangeLogLayout = rootView.findViewById(id);
      if (tempChangeLogLayout == null) {
        break missingId;
      }

      id = R.id.versionNameTextView;
      AppCompatTextView versionNameTextView = rootView.findViewById(id);
      if (versionNameTextView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      AppCompatTextView versionTextView = rootView.findViewById(id);
      if (versionTextView == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as changelogRootLayout, so both fields refer to
      // the same view.
      return new ChangeLogRowBinding((RelativeLayout) rootView, blinkingAnimationLayout,
          changelogRootLayout, changesLayout, releaseDateTextView, tempChangeLogLayout,
          versionNameTextView, versionTextView);
    }
    // Only reached through a break; getResourceName converts the failing numeric ID into a
    // readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

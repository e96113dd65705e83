/*
 * Binds the follow_me_layout resource: a RelativeLayout root holding three CardView children plus
 * an image view and a text view. bind casts the root first, then looks up the five children in
 * field order and throws at the first missing id. inflate inflates detached, optionally adds the
 * root to the parent, and binds. The root is stored as both rootView and followMeLayout.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FollowMeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout followMeLayout;

  @NonNull
  public final CardView followMeMapStyleButton;

  @NonNull
  public final CardView followMeRecenterButton;

  @NonNull
  public final CardView followMeStopButton;

  @NonNull
  public final AppCompatImageView navigationMapStyleModeImageView;

  @NonNull
  public final AppCompatTextView navigationMapStyleModeTextView;

  private FollowMeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout followMeLayout, @NonNull CardView followMeMapStyleButton,
      @NonNull CardView followMeRecenterButton, @NonNull CardView followMeStopButton,
      @NonNull AppCompatImageView navigationMapStyleModeImageView,
      @NonNull AppCompatTextView navigationMapStyleModeTextView) {
    this.rootView = rootView;
    this.followMeLayout = followMeLayout;
    this.followMeMapStyleButton = followMeMapStyleButton;
    this.followMeRecenterButton = followMeRecenterButton;
    this.followMeStopButton = followMeStopButton;
    this.navigationMapStyleModeImageView = navigationMapStyleModeImageView;
    this.navigationMapStyleModeTextView = navigationMapStyleModeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent while
    // still returning the root itself.
    View root = inflater.inflate(R.layout.follow_me_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowMeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when children are also missing.
      RelativeLayout followMeLayout = (RelativeLayout) rootView;

      id = R.id.followMeMapStyleButton;
      CardView followMeMapStyleButton = rootView.findViewById(id);
      if (followMeMapStyleButton == null) {
        break missingId;
      }

      id = R.id.followMeRecenterButton;
      CardView followMeRecenterButton = rootView.findViewById(id);
      if (followMeRecenterButton == null) {
        break missingId;
      }

      id = R.id.followMeStopButton;
      CardView followMeStopButton = rootView.findViewById(id);
      if (followMeStopButton == null) {
        break missingId;
      }

      id = R.id.navigationMapStyleModeImageView;
      AppCompatImageView navigationMapStyleModeImageView = rootView.findViewById(id);
      if (navigationMapStyleModeImageView == null) {
        break missingId;
      }

      id = R.id.navigationMapStyleModeTextView;
      AppCompatTextView navigationMapStyleModeTextView = rootView.findViewById(id);
      if (navigationMapStyleModeTextView == null) {
        break missingId;
      }

      // The cast root is passed again as rootView, so followMeLayout and getRoot() refer to one
      // view.
      return new FollowMeLayoutBinding((RelativeLayout) rootView, followMeLayout,
          followMeMapStyleButton, followMeRecenterButton, followMeStopButton,
          navigationMapStyleModeImageView, navigationMapStyleModeTextView);
    }
    // Reached only through a break. For example, if only navigationMapStyleModeTextView is absent,
    // the four earlier lookups succeed and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

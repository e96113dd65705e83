/*
 * Gives typed, final references to the views of one tutorial list item layout, whose root is a
 * RelativeLayout. inflate builds the layout unattached, attaches it when asked, and delegates to
 * bind. bind looks up each child ID in a fixed order and throws on the first one that is absent.
 * When all are found, it casts the root and builds the binding through the private constructor.
 */
package app.binding;

import weldero.zalsafen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetix.shadowlayout.ShadowLayout;

/**
 * Only holds view references and adds no behaviour. Loading images, driving the progress bars and
 * handling taps on the touch layouts are left to the caller.
 */
public final class TutorialListItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It holds the root cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View darkTopView;

  @NonNull
  public final ShadowLayout descLayout;

  @NonNull
  public final AppCompatImageView gifBlurredImageView;

  @NonNull
  public final AppCompatImageView gifImageView;

  @NonNull
  public final ProgressBar gifLoadingProgressBar;

  @NonNull
  public final LinearLayout nextTouchLayout;

  @NonNull
  public final LinearLayout previousTouchLayout;

  /**
   * progressBar1 through progressBar5 are five fixed fields, each resolved by its own ID. A layout
   * with fewer than five of these IDs fails in bind.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final ProgressBar progressBar5;

  /**
   * The container of the numbered bars is bound separately. bind does not check that the bars sit
   * inside it.
   */
  @NonNull
  public final LinearLayout progressBarsLayout;

  @NonNull
  public final AppCompatTextView tutorialDescTextView;

  @NonNull
  public final RelativeLayout tutorialGifsLayout;

  @NonNull
  public final AppCompatImageView tutorialPlayButton;

  @NonNull
  public final LinearLayout tutorialTitleLayout;

  @NonNull
  public final AppCompatTextView tutorialTitleTextView;

  /**
   * Private, so instances exist only after bind has found every view. The parameter order must
   * stay aligned with the fields and with the argument list in bind, because many parameters share
   * a type and a swap would still compile.
   */
  private TutorialListItemBinding(@NonNull RelativeLayout rootView, @NonNull View darkTopView,
      @NonNull ShadowLayout descLayout, @NonNull AppCompatImageView gifBlurredImageView,
      @NonNull AppCompatImageView gifImageView, @NonNull ProgressBar gifLoadingProgressBar,
      @NonNull LinearLayout nextTouchLayout, @NonNull LinearLayout previousTouchLayout,
      @NonNull ProgressBar progressBar1, @NonNull ProgressBar progressBar2,
      @NonNull ProgressBar progressBar3, @NonNull ProgressBar progressBar4,
      @NonNull ProgressBar progressBar5, @NonNull LinearLayout progressBarsLayout,
      @NonNull AppCompatTextView tutorialDescTextView,
      @NonNull RelativeLayout tutorialGifsLayout,
      @NonNull AppCompatImageView tutorialPlayButton, @NonNull LinearLayout tutorialTitleLayout,
      @NonNull AppCompatTextView tutorialTitleTextView) {
    this.rootView = rootView;
    this.darkTopView = darkTopView;
    this.descLayout = descLayout;
    this.gifBlurredImageView = gifBlurredImageView;
    this.gifImageView = gifImageView;
    this.gifLoadingProgressBar = gifLoadingProgressBar;
    this.nextTouchLayout = nextTouchLayout;
    this.previousTouchLayout = previousTouchLayout;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.progressBar4 = progressBar4;
    this.progressBar5 = progressBar5;
    this.progressBarsLayout = progressBarsLayout;
    this.tutorialDescTextView = tutorialDescTextView;
    this.tutorialGifsLayout = tutorialGifsLayout;
    this.tutorialPlayButton = tutorialPlayButton;
    this.tutorialTitleLayout = tutorialTitleLayout;
    this.tutorialTitleTextView = tutorialTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the item's own root rather than the
    // parent. Attachment, when wanted, is done separately below.
    View root = inflater.inflate(R.layout.tutorial_list_item, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true and needs a non-null parent. The root is attached
      // before bind, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialListItemBinding bind(@NonNull View rootView) {
    // When a lookup fails, the break leaves this holding the failing ID, and the message after the
    // block reads it.
    int id;
    missingId: {
      // findChildViewById searches under rootView, not the root itself, so none of these IDs can
      // match the root view.
      id = R.id.darkTopView;
      View darkTopView = ViewBindings.findChildViewById(rootView, id);
      if (darkTopView == null) {
        break missingId;
      }

      id = R.id.descLayout;
      ShadowLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.gifBlurredImageView;
      AppCompatImageView gifBlurredImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifBlurredImageView == null) {
        break missingId;
      }

      id = R.id.gifImageView;
      AppCompatImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.gifLoadingProgressBar;
      ProgressBar gifLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gifLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.nextTouchLayout;
      LinearLayout nextTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextTouchLayout == null) {
        break missingId;
      }

      id = R.id.previousTouchLayout;
      LinearLayout previousTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousTouchLayout == null) {
        break missingId;
      }

      // The numbered bars are checked in order from 1 to 5. If progressBar2 and progressBar4 are
      // both missing, the message names progressBar2.
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.progressBar4;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.progressBar5;
      ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar5 == null) {
        break missingId;
      }

      id = R.id.progressBarsLayout;
      LinearLayout progressBarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarsLayout == null) {
        break missingId;
      }

      id = R.id.tutorialDescTextView;
      AppCompatTextView tutorialDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDescTextView == null) {
        break missingId;
      }

      id = R.id.tutorialGifsLayout;
      // Assigned as RelativeLayout, so this nested container must be of that class or the
      // assignment throws ClassCastException.
      RelativeLayout tutorialGifsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialGifsLayout == null) {
        break missingId;
      }

      id = R.id.tutorialPlayButton;
      AppCompatImageView tutorialPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPlayButton == null) {
        break missingId;
      }

      id = R.id.tutorialTitleLayout;
      LinearLayout tutorialTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTitleLayout == null) {
        break missingId;
      }

      id = R.id.tutorialTitleTextView;
      AppCompatTextView tutorialTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTitleTextView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new TutorialListItemBinding((RelativeLayout) rootView, darkTopView, descLayout,
          gifBlurredImageView, gifImageView, gifLoadingProgressBar, nextTouchLayout,
          previousTouchLayout, progressBar1, progressBar2, progressBar3, progressBar4, progressBar5,
          progressBarsLayout, tutorialDescTextView, tutorialGifsLayout, tutorialPlayButton,
          tutorialTitleLayout, tutorialTitleTextView);
    }
    // Maps the failing numeric ID to its resource name, so the message names the first absent view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_search layout, which is rooted at a
 * ConstraintLayout. Callers either use one of the two inflate overloads, which both end in bind,
 * or call bind on a view they already hold. bind resolves 26 child ids one after another and
 * reuses the root as searchLayout. It then passes 28 references by position to the private
 * constructor. The first id with no matching descendant aborts the whole bind with a
 * NullPointerException that names it.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView backImageView;

  @NonNull
  public final AppCompatImageView closeSearchImageView;

  @NonNull
  public final AppCompatTextView currentLocationButton;

  /**
   * Typed as the app's own CustomSnack class, so the layout must declare that class under this id
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final CustomSnack customSnack;

  @NonNull
  public final AppCompatTextView googleMapsLocationButton;

  @NonNull
  public final RecyclerView locationGroupListRecyclerView;

  @NonNull
  public final CardView locationOptionsCardView;

  @NonNull
  public final LinearLayoutCompat morePointsOfInterestButton;

  @NonNull
  public final LinearLayoutCompat moreSearchHistoryButton;

  @NonNull
  public final CardView pointsOfInterestCardView;

  @NonNull
  public final AppCompatImageView pointsOfInterestPremiumIconImageView;

  @NonNull
  public final RecyclerView pointsOfInterestRecyclerView;

  @NonNull
  public final CardView savedLocationsCardView;

  @NonNull
  public final CircularProgressView searchCircularProgressBar;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final RelativeLayout searchEditTextBackgroundLayout;

  @NonNull
  public final CardView searchHistoryCardView;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  @NonNull
  public final RecyclerView searchResultsRecyclerView;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final NestedScrollView searchScrollView;

  @NonNull
  public final AppCompatImageView settingsSearchImageView;

  @NonNull
  public final AppCompatTextView textView12;

  @NonNull
  public final AppCompatTextView textView18;

  @NonNull
  public final AppCompatTextView textView188;

  @NonNull
  public final AppCompatTextView textView8;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Parameters are positional, and many share a type: six AppCompatTextView, four RecyclerView,
   * four CardView, three AppCompatImageView. Swapping two arguments of the same type in bind still
   * compiles but wires a field to the wrong view, so keep parameter, field and call order aligned.
   */
  private SearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView backImageView,
      @NonNull AppCompatImageView closeSearchImageView,
      @NonNull AppCompatTextView currentLocationButton, @NonNull CustomSnack customSnack,
      @NonNull AppCompatTextView googleMapsLocationButton,
      @NonNull RecyclerView locationGroupListRecyclerView,
      @NonNull CardView locationOptionsCardView,
      @NonNull LinearLayoutCompat morePointsOfInterestButton,
      @NonNull LinearLayoutCompat moreSearchHistoryButton,
      @NonNull CardView pointsOfInterestCardView,
      @NonNull AppCompatImageView pointsOfInterestPremiumIconImageView,
      @NonNull RecyclerView pointsOfInterestRecyclerView, @NonNull CardView savedLocationsCardView,
      @NonNull CircularProgressView searchCircularProgressBar,
      @NonNull AppCompatEditText searchEditText,
      @NonNull RelativeLayout searchEditTextBackgroundLayout,
      @NonNull CardView searchHistoryCardView, @NonNull RecyclerView searchHistoryRecyclerView,
      @NonNull RecyclerView searchResultsRecyclerView, @NonNull ConstraintLayout searchLayout,
      @NonNull NestedScrollView searchScrollView,
      @NonNull AppCompatImageView settingsSearchImageView, @NonNull AppCompatTextView textView12,
      @NonNull AppCompatTextView textView18, @NonNull AppCompatTextView textView188,
      @NonNull AppCompatTextView textView8, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.closeSearchImageView = closeSearchImageView;
    this.currentLocationButton = currentLocationButton;
    this.customSnack = customSnack;
    this.googleMapsLocationButton = googleMapsLocationButton;
    this.locationGroupListRecyclerView = locationGroupListRecyclerView;
    this.locationOptionsCardView = locationOptionsCardView;
    this.morePointsOfInterestButton = morePointsOfInterestButton;
    this.moreSearchHistoryButton = moreSearchHistoryButton;
    this.pointsOfInterestCardView = pointsOfInterestCardView;
    this.pointsOfInterestPremiumIconImageView = pointsOfInterestPremiumIconImageView;
    this.pointsOfInterestRecyclerView = pointsOfInterestRecyclerView;
    this.savedLocationsCardView = savedLocationsCardView;
    this.searchCircularProgressBar = searchCircularProgressBar;
    this.searchEditText = searchEditText;
    this.searchEditTextBackgroundLayout = searchEditTextBackgroundLayout;
    this.searchHistoryCardView = searchHistoryCardView;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
    this.searchLayout = searchLayout;
    this.searchScrollView = searchScrollView;
    this.settingsSearchImageView = settingsSearchImageView;
    this.textView12 = textView12;
    this.textView18 = textView18;
    this.textView188 = textView188;
    this.textView8 = textView8;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type directly, so callers need no cast. It is the same object
    // as searchLayout.
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut: the root gets no layout params from a parent and is not added anywhere,
    // so the caller must place it in the view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets a given parent supply layout params for the root
    // without adding it. The returned value is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so the children are found from the inflated root either way.
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported when several are missing. If both customSnack
    // and toolbar are absent, only customSnack is named, because the block exits at the first
    // failure.
    missingId: {
      id = R.id.backImageView;
      // findChildViewById is generic, and this assignment casts its result to LottieAnimationView.
      // A view of another class under this id throws ClassCastException and never reaches the
      // missing-view path. The same holds for every lookup below.
      LottieAnimationView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.closeSearchImageView;
      AppCompatImageView closeSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchImageView == null) {
        break missingId;
      }

      id = R.id.currentLocationButton;
      AppCompatTextView currentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.customSnack;
      CustomSnack customSnack = ViewBindings.findChildViewById(rootView, id);
      if (customSnack == null) {
        break missingId;
      }

      id = R.id.googleMapsLocationButton;
      AppCompatTextView googleMapsLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsLocationButton == null) {
        break missingId;
      }

      id = R.id.locationGroupListRecyclerView;
      RecyclerView locationGroupListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationGroupListRecyclerView == null) {
        break missingId;
      }

      id = R.id.locationOptionsCardView;
      CardView locationOptionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (locationOptionsCardView == null) {
        break missingId;
      }

      id = R.id.morePointsOfInterestButton;
      LinearLayoutCompat morePointsOfInterestButton = ViewBindings.findChildViewById(rootView, id);
      if (morePointsOfInterestButton == null) {
        break missingId;
      }

      id = R.id.moreSearchHistoryButton;
      LinearLayoutCompat moreSearchHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (moreSearchHistoryButton == null) {
        break missingId;
      }

      id = R.id.pointsOfInterestCardView;
      CardView pointsOfInterestCardView = ViewBindings.findChildViewById(rootView, id);
      if (pointsOfInterestCardView == null) {
        break missingId;
      }

      id = R.id.pointsOfInterestPremiumIconImageView;
      // Like the other lookups, a null here skips every later check, so ids after this one are not
      // examined.
      AppCompatImageView pointsOfInterestPremiumIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (pointsOfInterestPremiumIconImageView == null) {
        break missingId;
      }

      id = R.id.pointsOfInterestRecyclerView;
      RecyclerView pointsOfInterestRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pointsOfInterestRecyclerView == null) {
        break missingId;
      }

      id = R.id.savedLocationsCardView;
      CardView savedLocationsCardView = ViewBindings.findChildViewById(rootView, id);
      if (savedLocationsCardView == null) {
        break missingId;
      }

      id = R.id.searchCircularProgressBar;
      CircularProgressView searchCircularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchCircularProgressBar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchEditTextBackgroundLayout;
      RelativeLayout searchEditTextBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEditTextBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.searchHistoryCardView;
      CardView searchHistoryCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryCardView == null) {
        break missingId;
      }

      id = R.id.searchHistoryRecyclerView;
      RecyclerView searchHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchResultsRecyclerView;
      RecyclerView searchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerView == null) {
        break missingId;
      }

      // searchLayout is the root itself, cast here between lookups. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before searchScrollView and the
      // later ids are checked, so those ids are never reported missing.
      ConstraintLayout searchLayout = (ConstraintLayout) rootView;

      id = R.id.searchScrollView;
      NestedScrollView searchScrollView = ViewBindings.findChildViewById(rootView, id);
      if (searchScrollView == null) {
        break missingId;
      }

      id = R.id.settingsSearchImageView;
      AppCompatImageView settingsSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsSearchImageView == null) {
        break missingId;
      }

      id = R.id.textView12;
      AppCompatTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView18;
      AppCompatTextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView188;
      AppCompatTextView textView188 = ViewBindings.findChildViewById(rootView, id);
      if (textView188 == null) {
        break missingId;
      }

      id = R.id.textView8;
      AppCompatTextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, and searchLayout fills its own slot. The
      // arguments must follow the constructor's parameter order exactly.
      return new SearchBinding((ConstraintLayout) rootView, backImageView, closeSearchImageView,
          currentLocationButton, customSnack, googleMapsLocationButton, locationGroupListRecyclerView,
          locationOptionsCardView, morePointsOfInterestButton, moreSearchHistoryButton,
          pointsOfInterestCardView, pointsOfInterestPremiumIconImageView,
          pointsOfInterestRecyclerView, savedLocationsCardView, searchCircularProgressBar,
          searchEditText, searchEditTextBackgroundLayout, searchHistoryCardView,
          searchHistoryRecyclerView, searchResultsRecyclerView, searchLayout, searchScrollView,
          settingsSearchImageView, textView12, textView18, textView188, textView8, toolbar);
    }
    // Resolves the stored id to its full resource name for the message. If id is not a known
    // resource, getResourceName itself throws instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

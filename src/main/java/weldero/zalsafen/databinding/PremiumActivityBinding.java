/*
 * Gives typed access to the 25 views that the premium_activity layout must contain. Callers get
 * those views through this binding's fields instead of calling findViewById themselves. Both
 * inflate overloads build the tree from R.layout.premium_activity and pass its root to bind. bind
 * checks each id in turn and either throws for the first id it cannot find or passes all the views
 * to the private constructor. An instance exposes only final fields and getRoot, so it carries no
 * state beyond the references.
 */
package weldero.zalsafen.databinding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field is
 * non-null once an instance exists.
 */
public final class PremiumActivityBinding implements ViewBinding {
  /**
   * bind casts this root to RelativeLayout, so the layout's top element must be that class or a
   * subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout contactLayout;

  /**
   * This field is declared as a plain View, so any view class under this id passes bind. Only the
   * absence of the id can fail. recyclerViewShadowLayout follows the same rule.
   */
  @NonNull
  public final View contactShadowLayout;

  @NonNull
  public final AppCompatTextView contactSupportButton;

  @NonNull
  public final CustomSnack customSnack;

  @NonNull
  public final AppCompatTextView giveFeedbackButton;

  @NonNull
  public final LinearLayout monthlyPlanLayout;

  @NonNull
  public final AppCompatTextView monthlyPlanPriceTextView;

  @NonNull
  public final AppCompatTextView monthlySubStatusTextView;

  @NonNull
  public final LinearLayout plansLayout;

  /**
   * Only the reference is held here, and nothing in this class sets an adapter or layout manager
   * on it. The owner must set both before the list shows any rows.
   */
  @NonNull
  public final RecyclerView premiumFeaturesRecyclerView;

  @NonNull
  public final ProgressBar premiumPlansProgressView;

  /**
   * This field is typed as TextView, so an AppCompatTextView under this id also passes the lookup,
   * because it is a subclass. The AppCompatTextView fields are stricter, and a plain TextView
   * there fails the cast in bind.
   */
  @NonNull
  public final TextView premiumTitle1;

  @NonNull
  public final TextView premiumTitle2;

  @NonNull
  public final CardView promoCodeCardView;

  @NonNull
  public final AppCompatTextView promoCodeDescriptionTextView;

  @NonNull
  public final AppCompatTextView promoCodeSubmittedTextView;

  @NonNull
  public final View recyclerViewShadowLayout;

  @NonNull
  public final AppCompatTextView subscriptionManageTextView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatTextView trialActiveTillTextView;

  @NonNull
  public final CardView trialPeriodCardView;

  @NonNull
  public final LinearLayout yearlyPlanLayout;

  @NonNull
  public final AppCompatTextView yearlyPlanPriceTextView;

  @NonNull
  public final AppCompatTextView yearlySubStatusTextView;

  /**
   * Assigns its 26 arguments to fields one to one, with no checks, because bind has already
   * rejected missing views. Many parameters are AppCompatTextView, so reordering them would still
   * compile but would swap views. For example, monthlyPlanPriceTextView could be bound to
   * yearlyPlanPriceTextView's view.
   */
  private PremiumActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull ConstraintLayout contactLayout,
      @NonNull View contactShadowLayout, @NonNull AppCompatTextView contactSupportButton,
      @NonNull CustomSnack customSnack, @NonNull AppCompatTextView giveFeedbackButton,
      @NonNull LinearLayout monthlyPlanLayout, @NonNull AppCompatTextView monthlyPlanPriceTextView,
      @NonNull AppCompatTextView monthlySubStatusTextView, @NonNull LinearLayout plansLayout,
      @NonNull RecyclerView premiumFeaturesRecyclerView,
      @NonNull ProgressBar premiumPlansProgressView, @NonNull TextView premiumTitle1,
      @NonNull TextView premiumTitle2, @NonNull CardView promoCodeCardView,
      @NonNull AppCompatTextView promoCodeDescriptionTextView,
      @NonNull AppCompatTextView promoCodeSubmittedTextView,
      @NonNull View recyclerViewShadowLayout, @NonNull AppCompatTextView subscriptionManageTextView,
      @NonNull LinearLayout titleLayout, @NonNull AppCompatTextView trialActiveTillTextView,
      @NonNull CardView trialPeriodCardView, @NonNull LinearLayout yearlyPlanLayout,
      @NonNull AppCompatTextView yearlyPlanPriceTextView,
      @NonNull AppCompatTextView yearlySubStatusTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contactLayout = contactLayout;
    this.contactShadowLayout = contactShadowLayout;
    this.contactSupportButton = contactSupportButton;
    this.customSnack = customSnack;
    this.giveFeedbackButton = giveFeedbackButton;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.monthlyPlanPriceTextView = monthlyPlanPriceTextView;
    this.monthlySubStatusTextView = monthlySubStatusTextView;
    this.plansLayout = plansLayout;
    this.premiumFeaturesRecyclerView = premiumFeaturesRecyclerView;
    this.premiumPlansProgressView = premiumPlansProgressView;
    this.premiumTitle1 = premiumTitle1;
    this.premiumTitle2 = premiumTitle2;
    this.promoCodeCardView = promoCodeCardView;
    this.promoCodeDescriptionTextView = promoCodeDescriptionTextView;
    this.promoCodeSubmittedTextView = promoCodeSubmittedTextView;
    this.recyclerViewShadowLayout = recyclerViewShadowLayout;
    this.subscriptionManageTextView = subscriptionManageTextView;
    this.titleLayout = titleLayout;
    this.trialActiveTillTextView = trialActiveTillTextView;
    this.trialPeriodCardView = trialPeriodCardView;
    this.yearlyPlanLayout = yearlyPlanLayout;
    this.yearlyPlanPriceTextView = yearlyPlanPriceTextView;
    this.yearlySubStatusTextView = yearlySubStatusTextView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root as a
   * RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root gets no parent-derived layout params and is not attached
   * anywhere until the caller adds it.
   */
  @NonNull
  public static PremiumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater uses parent only for layout params, because attachToRoot is always passed as
   * false here. The root is added afterwards by addView when attachToParent is true, and that step
   * needs a non-null parent.
   */
  @NonNull
  public static PremiumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.premium_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding. A missing id therefore throws after the view tree has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, and the root itself also counts as a match.
   * The checks run in a fixed order, so the error names the first view that is missing. With
   * premiumTitle2 and yearlyPlanLayout both absent, the break fires while id still holds
   * R.id.premiumTitle2.
   */
  @NonNull
  public static PremiumActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.backButton;
      // The generic findViewById casts to the local's type in this assignment. A view that has
      // this id but an incompatible class throws a ClassCastException here, not the missing-view
      // error below.
      AppCompatImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      ConstraintLayout contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.contactShadowLayout;
      View contactShadowLayout = rootView.findViewById(id);
      if (contactShadowLayout == null) {
        break missingId;
      }

      id = R.id.contactSupportButton;
      AppCompatTextView contactSupportButton = rootView.findViewById(id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.customSnack;
      CustomSnack customSnack = rootView.findViewById(id);
      if (customSnack == null) {
        break missingId;
      }

      id = R.id.giveFeedbackButton;
      AppCompatTextView giveFeedbackButton = rootView.findViewById(id);
      if (giveFeedbackButton == null) {
        break missingId;
      }

      id = R.id.monthlyPlanLayout;
      LinearLayout monthlyPlanLayout = rootView.findViewById(id);
      if (monthlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.monthlyPlanPriceTextView;
      AppCompatTextView monthlyPlanPriceTextView = rootView.findViewById(id);
      if (monthlyPlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.monthlySubStatusTextView;
      AppCompatTextView monthlySubStatusTextView = rootView.findViewById(id);
      if (monthlySubStatusTextView == null) {
        break missingId;
      }

      id = R.id.plansLayout;
      LinearLayout plansLayout = rootView.findViewById(id);
      if (plansLayout == null) {
        break missingId;
      }

      id = R.id.premiumFeaturesRecyclerView;
      RecyclerView premiumFeaturesRecyclerView = rootView.findViewById(id);
      if (premiumFeaturesRecyclerView == null) {
        break missingId;
      }

      id = R.id.premiumPlansProgressView;
      ProgressBar premiumPlansProgressView = rootView.findViewById(id);
      if (premiumPlansProgressView == null) {
        break missingId;
      }

      id = R.id.premiumTitle1;
      TextView premiumTitle1 = rootView.findViewById(id);
      if (premiumTitle1 == null) {
        break missingId;
      }

      id = R.id.premiumTitle2;
      TextView premiumTitle2 = rootView.findViewById(id);
      if (premiumTitle2 == null) {
        break missingId;
      }

      id = R.id.promoCodeCardView;
      CardView promoCodeCardView = rootView.findViewById(id);
      if (promoCodeCardView == null) {
        break missingId;
      }

      id = R.id.promoCodeDescriptionTextView;
      AppCompatTextView promoCodeDescriptionTextView = rootView.findViewById(id);
      if (promoCodeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.promoCodeSubmittedTextView;
      AppCompatTextView promoCodeSubmittedTextView = rootView.findViewById(id);
      if (promoCodeSubmittedTextView == null) {
        break missingId;
      }

      id = R.id.recyclerViewShadowLayout;
      View recyclerViewShadowLayout = rootView.findViewById(id);
      if (recyclerViewShadowLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionManageTextView;
      AppCompatTextView subscriptionManageTextView = rootView.findViewById(id);
      if (subscriptionManageTextView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.trialActiveTillTextView;
      AppCompatTextView trialActiveTillTextView = rootView.findViewById(id);
      if (trialActiveTillTextView == null) {
        break missingId;
      }

      id = R.id.trialPeriodCardView;
      CardView trialPeriodCardView = rootView.findViewById(id);
      if (trialPeriodCardView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanLayout;
      LinearLayout yearlyPlanLayout = rootView.findViewById(id);
      if (yearlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.yearlyPlanPriceTextView;
      AppCompatTextView yearlyPlanPriceTextView = rootView.findViewById(id);
      if (yearlyPlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.yearlySubStatusTextView;
      AppCompatTextView yearlySubStatusTextView = rootView.findViewById(id);
      if (yearlySubStatusTextView == null) {
        break missingId;
      }

      // Runs only after all 25 lookups succeed. The RelativeLayout cast on the root is the final
      // check.
      return new PremiumActivityBinding((RelativeLayout) rootView, backButton, contactLayout,
          contactShadowLayout, contactSupportButton, customSnack, giveFeedbackButton,
          monthlyPlanLayout, monthlyPlanPriceTextView, monthlySubStatusTextView, plansLayout,
          premiumFeaturesRecyclerView, premiumPlansProgressView, premiumTitle1, premiumTitle2,
          promoCodeCardView, promoCodeDescriptionTextView, promoCodeSubmittedTextView,
          recyclerViewShadowLayout, subscriptionManageTextView, titleLayout, trialActiveTillTextView,
          trialPeriodCardView, yearlyPlanLayout, yearlyPlanPriceTextView, yearlySubStatusTextView);
    }
    // Turns the int id into its package:type/entry resource name for the message. For example, a
    // missing backButton produces a message ending in id/backButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The method ends in this throw when any view is missing, so no partly filled binding ever
    // reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

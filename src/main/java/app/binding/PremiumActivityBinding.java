/*
 * Holds typed references for the premium_activity layout: its CoordinatorLayout root plus 28
 * children found by id. Both inflate overloads produce the view tree and hand the root to bind.
 * bind performs the 28 lookups strictly in order and builds the holder, whose fields are all
 * final, only after every one succeeds. The first null lookup stops the rest and is named in a
 * NullPointerException, while a view of the wrong class under a present id fails its cast with a
 * ClassCastException instead.
 */
package app.binding;

import weldero.zalsafen.R;
import weldero.zalsafen.utils.customviews.CustomSnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout contactLayout;

  /**
   * Typed as plain View, so the view carrying contactShadowLayout may be of any class; only its
   * absence can make bind fail.
   */
  @NonNull
  public final View contactShadowLayout;

  @NonNull
  public final AppCompatTextView contactSupportButton;

  /**
   * CustomSnack is a custom view from the customviews package; bind's cast requires the view with
   * this id to be a CustomSnack or a subclass of it.
   */
  @NonNull
  public final CustomSnack customSnack;

  @NonNull
  public final CardView freeTrialInfoCardView;

  @NonNull
  public final AppCompatTextView freeTrialInfoTitleTextView;

  @NonNull
  public final LinearLayout monthlyPlanLayout;

  @NonNull
  public final AppCompatTextView monthlyPlanPriceTextView;

  @NonNull
  public final AppCompatTextView monthlySubStatusTextView;

  @NonNull
  public final LinearLayout plansLayout;

  /**
   * The RecyclerView is only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView premiumFeaturesRecyclerView;

  @NonNull
  public final ProgressBar premiumPlansProgressView;

  /**
   * This is the same object as rootView. rootView is private and is exposed only through getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootCopy;

  /**
   * Declared as plain TextView rather than AppCompatTextView, so the cast in bind accepts any
   * TextView subclass under this id, AppCompatTextView included.
   */
  @NonNull
  public final TextView premiumTitle2;

  @NonNull
  public final AppCompatTextView privacyPolicyTextView;

  @NonNull
  public final AppCompatTextView purchasePlanButton;

  @NonNull
  public final LinearLayout purchasePlanLayout;

  /**
   * Typed as a LinearLayout despite its name, so the view with this id must be a LinearLayout or a
   * subclass for bind's cast to pass.
   */
  @NonNull
  public final LinearLayout startFreeTrialButton;

  @NonNull
  public final CardView startFreeTrialCardView;

  @NonNull
  public final AppCompatTextView startFreeTrialTextView;

  @NonNull
  public final AppCompatTextView subscriptionManageTextView;

  @NonNull
  public final AppCompatTextView termsConditionsTextView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatTextView trialActiveTillTextView;

  @NonNull
  public final AppCompatTextView yearlyPlanCostPerMonthTextView;

  @NonNull
  public final LinearLayout yearlyPlanLayout;

  @NonNull
  public final AppCompatTextView yearlyPlanPriceTextView;

  @NonNull
  public final AppCompatTextView yearlySubStatusTextView;

  /**
   * Private, so bind is the only way to obtain an instance. Many parameters share the type
   * AppCompatTextView or LinearLayout, so swapping two arguments in bind's call would still
   * compile and bind the wrong view to a field. The order here and the order there must stay
   * aligned.
   */
  private PremiumActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull ConstraintLayout contactLayout,
      @NonNull View contactShadowLayout, @NonNull AppCompatTextView contactSupportButton,
      @NonNull CustomSnack customSnack, @NonNull CardView freeTrialInfoCardView,
      @NonNull AppCompatTextView freeTrialInfoTitleTextView,
      @NonNull LinearLayout monthlyPlanLayout, @NonNull AppCompatTextView monthlyPlanPriceTextView,
      @NonNull AppCompatTextView monthlySubStatusTextView, @NonNull LinearLayout plansLayout,
      @NonNull RecyclerView premiumFeaturesRecyclerView,
      @NonNull ProgressBar premiumPlansProgressView, @NonNull CoordinatorLayout rootCopy,
      @NonNull TextView premiumTitle2, @NonNull AppCompatTextView privacyPolicyTextView,
      @NonNull AppCompatTextView purchasePlanButton, @NonNull LinearLayout purchasePlanLayout,
      @NonNull LinearLayout startFreeTrialButton, @NonNull CardView startFreeTrialCardView,
      @NonNull AppCompatTextView startFreeTrialTextView,
      @NonNull AppCompatTextView subscriptionManageTextView,
      @NonNull AppCompatTextView termsConditionsTextView, @NonNull LinearLayout titleLayout,
      @NonNull AppCompatTextView trialActiveTillTextView,
      @NonNull AppCompatTextView yearlyPlanCostPerMonthTextView,
      @NonNull LinearLayout yearlyPlanLayout, @NonNull AppCompatTextView yearlyPlanPriceTextView,
      @NonNull AppCompatTextView yearlySubStatusTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contactLayout = contactLayout;
    this.contactShadowLayout = contactShadowLayout;
    this.contactSupportButton = contactSupportButton;
    this.customSnack = customSnack;
    this.freeTrialInfoCardView = freeTrialInfoCardView;
    this.freeTrialInfoTitleTextView = freeTrialInfoTitleTextView;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.monthlyPlanPriceTextView = monthlyPlanPriceTextView;
    this.monthlySubStatusTextView = monthlySubStatusTextView;
    this.plansLayout = plansLayout;
    this.premiumFeaturesRecyclerView = premiumFeaturesRecyclerView;
    this.premiumPlansProgressView = premiumPlansProgressView;
    this.rootCopy = rootCopy;
    this.premiumTitle2 = premiumTitle2;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.purchasePlanButton = purchasePlanButton;
    this.purchasePlanLayout = purchasePlanLayout;
    this.startFreeTrialButton = startFreeTrialButton;
    this.startFreeTrialCardView = startFreeTrialCardView;
    this.startFreeTrialTextView = startFreeTrialTextView;
    this.subscriptionManageTextView = subscriptionManageTextView;
    this.termsConditionsTextView = termsConditionsTextView;
    this.titleLayout = titleLayout;
    this.trialActiveTillTextView = trialActiveTillTextView;
    this.yearlyPlanCostPerMonthTextView = yearlyPlanCostPerMonthTextView;
    this.yearlyPlanLayout = yearlyPlanLayout;
    this.yearlyPlanPriceTextView = yearlyPlanPriceTextView;
    this.yearlySubStatusTextView = yearlySubStatusTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no parent layout params and addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the CoordinatorLayout root itself,
    // which bind needs; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.premium_activity, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a required id throws only once the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PremiumActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each null result jumps straight to the throw below, so the order of these lookups decides
    // which id is reported when several are missing. With both backButton and yearlyPlanLayout
    // absent, only backButton is named.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      ConstraintLayout contactLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.contactShadowLayout;
      // The View cast cannot fail for a found view; this step fails only when the id is absent.
      View contactShadowLayout = (View) ViewBindings.findChildViewById(rootView, id);
      if (contactShadowLayout == null) {
        break missingId;
      }

      id = R.id.contactSupportButton;
      AppCompatTextView contactSupportButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.customSnack;
      // A view of another class under this id makes this cast throw ClassCastException, which
      // bypasses the missing-id message entirely.
      CustomSnack customSnack = (CustomSnack) ViewBindings.findChildViewById(rootView, id);
      if (customSnack == null) {
        break missingId;
      }

      id = R.id.freeTrialInfoCardView;
      CardView freeTrialInfoCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (freeTrialInfoCardView == null) {
        break missingId;
      }

      id = R.id.freeTrialInfoTitleTextView;
      AppCompatTextView freeTrialInfoTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (freeTrialInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.monthlyPlanLayout;
      LinearLayout monthlyPlanLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.monthlyPlanPriceTextView;
      AppCompatTextView monthlyPlanPriceTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.monthlySubStatusTextView;
      AppCompatTextView monthlySubStatusTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlySubStatusTextView == null) {
        break missingId;
      }

      id = R.id.plansLayout;
      LinearLayout plansLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (plansLayout == null) {
        break missingId;
      }

      id = R.id.premiumFeaturesRecyclerView;
      RecyclerView premiumFeaturesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (premiumFeaturesRecyclerView == null) {
        break missingId;
      }

      id = R.id.premiumPlansProgressView;
      ProgressBar premiumPlansProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (premiumPlansProgressView == null) {
        break missingId;
      }

      // rootCopy needs no lookup and cannot be missing. A root that is not a CoordinatorLayout
      // throws ClassCastException here, and the same cast is repeated for rootView at the return.
      CoordinatorLayout rootCopy = (CoordinatorLayout) rootView;

      id = R.id.premiumTitle2;
      TextView premiumTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle2 == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTextView;
      AppCompatTextView privacyPolicyTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.purchasePlanButton;
      AppCompatTextView purchasePlanButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (purchasePlanButton == null) {
        break missingId;
      }

      id = R.id.purchasePlanLayout;
      LinearLayout purchasePlanLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchasePlanLayout == null) {
        break missingId;
      }

      id = R.id.startFreeTrialButton;
      LinearLayout startFreeTrialButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrialButton == null) {
        break missingId;
      }

      id = R.id.startFreeTrialCardView;
      CardView startFreeTrialCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrialCardView == null) {
        break missingId;
      }

      id = R.id.startFreeTrialTextView;
      AppCompatTextView startFreeTrialTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (startFreeTrialTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionManageTextView;
      AppCompatTextView subscriptionManageTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionManageTextView == null) {
        break missingId;
      }

      id = R.id.termsConditionsTextView;
      AppCompatTextView termsConditionsTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsTextView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.trialActiveTillTextView;
      AppCompatTextView trialActiveTillTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (trialActiveTillTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanCostPerMonthTextView;
      AppCompatTextView yearlyPlanCostPerMonthTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanCostPerMonthTextView == null) {
        break missingId;
      }

      id = R.id.yearlyPlanLayout;
      LinearLayout yearlyPlanLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.yearlyPlanPriceTextView;
      AppCompatTextView yearlyPlanPriceTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.yearlySubStatusTextView;
      AppCompatTextView yearlySubStatusTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (yearlySubStatusTextView == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed. Arguments follow the constructor's parameter
      // order, with rootCopy between premiumPlansProgressView and premiumTitle2, matching where it
      // was taken above.
      return new PremiumActivityBinding((CoordinatorLayout) rootView, backButton, contactLayout,
          contactShadowLayout, contactSupportButton, customSnack, freeTrialInfoCardView,
          freeTrialInfoTitleTextView, monthlyPlanLayout, monthlyPlanPriceTextView,
          monthlySubStatusTextView, plansLayout, premiumFeaturesRecyclerView,
          premiumPlansProgressView, rootCopy, premiumTitle2, privacyPolicyTextView,
          purchasePlanButton, purchasePlanLayout, startFreeTrialButton, startFreeTrialCardView,
          startFreeTrialTextView, subscriptionManageTextView, termsConditionsTextView, titleLayout,
          trialActiveTillTextView, yearlyPlanCostPerMonthTextView, yearlyPlanLayout,
          yearlyPlanPriceTextView, yearlySubStatusTextView);
    }
    // id is the last value assigned before the break. For example, if only yearlySubStatusTextView
    // is missing, the 27 earlier lookups succeed, id ends as R.id.yearlySubStatusTextView, and the
    // message reads "Missing required view with ID: <package>:id/yearlySubStatusTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

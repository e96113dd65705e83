// Stand-in for Play Billing's ProductDetails (com.android.billingclient:billing): a product's name and subscription offers,
// as the stand-in store's catalogue (StandInStore) lists them.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private final String productId, productType, name, title, description;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /**
     * Unlike the library's ProductDetails, which parses the JSON that Play returns, this stub
     * takes its fields directly, and it has no getOneTimePurchaseOfferDetails, nor
     * getBillingCycleCount or getRecurrenceMode on a pricing phase.
     */
    ProductDetails(String productId, String productType, String name, String title, String description, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.productType = productType;
        this.name = name;
        this.title = title;
        this.description = description;
        subscriptionOfferDetails = offers;
    }

    public String getProductId() { return productId; }
    public String getProductType() { return productType; }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOfferDetails; }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId, offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String basePlanId, String offerToken, PricingPhases pricingPhases) {
            this.basePlanId = basePlanId;
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getBasePlanId() { return basePlanId; }
        public String getOfferToken() { return offerToken; }
        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> list) { pricingPhaseList = list; }

        public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
    }

    public static final class PricingPhase {
        private final String formattedPrice, priceCurrencyCode, billingPeriod;
        private final long priceAmountMicros;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() { return formattedPrice; }
        public long getPriceAmountMicros() { return priceAmountMicros; }
        public String getPriceCurrencyCode() { return priceCurrencyCode; }
        /** ISO 8601 period, e.g. P1M or P1Y. */
        public String getBillingPeriod() { return billingPeriod; }
    }
}

/* Stand-in for Google Play Billing Library (com.android.billingclient:billing, not served here): only the members the app calls. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

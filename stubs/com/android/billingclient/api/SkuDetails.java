/*
 * Stand-in for Google Play Billing Library (com.android.billingclient:billing, not served here): only the members the app calls.
 * No products are served, so the product lists the app reads these from are always empty.
 */
package com.android.billingclient.api;

public class SkuDetails {

    private String sku;
    private String price;

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}

// Stand-in under stubs/ for the store's billing service, which is not rebuilt here (see README).
package com.renlenix.duae.qunoot.inapp;

/**
 * Stand-in for a purchase that the billing service reports: its SKU and developer payload.
 */
public class Purchase {

    private final String sku, developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}

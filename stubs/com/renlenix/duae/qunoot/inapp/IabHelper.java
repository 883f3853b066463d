// Stand-in under stubs/ for the store's billing service, which is not rebuilt here (see README).
package com.renlenix.duae.qunoot.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the helper that talks to the store's billing service, which is not rebuilt here.
 * It answers unpaid: setup succeeds, the inventory holds no purchase and a purchase fails. Only a
 * test's own call to setOwned makes a SKU owned; then the inventory holds it and buying it succeeds.
 */
public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static Purchase owned;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the SKU that counts as bought, with its payload; a null SKU owns nothing. */
    static void setOwned(String sku, String developerPayload) {
        owned = sku == null ? null : new Purchase(sku, developerPayload);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
    }

    /**
     * The listener is called at once on the caller's thread, unlike the real helper, which queries
     * on a background thread and posts the result back.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        if (owned != null) {
            inventory.addPurchase(owned);
        }
        listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String developerPayload) {
        if (owned != null && owned.getSku().equals(sku)) {
            listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success."), owned);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabResult.NOT_PAID, "Purchase not paid."), null);
        }
    }

    /**
     * Always false, unlike the real helper, which handles results carrying its own request code;
     * here the purchase flow has already called its listener.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

// Stand-in under stubs/ for the store's billing service, which is not rebuilt here (see README).
package com.renlenix.duae.qunoot.inapp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing service's inventory: the purchases owned, by SKU.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}

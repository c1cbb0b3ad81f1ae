/* Stand-in for the in-app billing helper's inventory: the purchases owned, by SKU. */
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase purchase) {
		mPurchaseMap.put(purchase.getSku(), purchase);
	}

	boolean erasePurchase(String sku) {
		return mPurchaseMap.remove(sku) != null;
	}
}

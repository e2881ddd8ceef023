/*
 * Holds purchases keyed by sku in insertion order; adding a second purchase with the same sku
 * replaces the first one but keeps its original place in the order.
 */
package com.norsator.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The owned purchases found by a query, by sku.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new LinkedHashMap<String, Purchase>();

	void addPurchase(Purchase p) { mPurchaseMap.put(p.getSku(), p); }
	public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }
	/**
	 * A new list each call, so changing it does not change the map.
	 */
	public List<Purchase> getAllPurchases() { return new ArrayList<Purchase>(mPurchaseMap.values()); }
}

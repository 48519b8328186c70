/*
 * Stand-in for the store's billing service; the real store is not rebuilt. Billing is
 * supported, a purchase request answers unpaid, and a restore answers the items this instance
 * holds as bought, which are none until a test calls markBought.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class MarketBillingService extends Service {
	private static final int PURCHASED = 0;
	private static final int CANCELED = 1;

	private final ArrayList<String> bought = new ArrayList<String>();

	private final IMarketBillingService.Stub binder = new IMarketBillingService.Stub() {
		public Bundle sendBillingRequest(Bundle request) {
			Bundle response = new Bundle();
			response.putInt("RESPONSE_CODE", 0);
			String method = request.getString("BILLING_REQUEST");
			if ("REQUEST_PURCHASE".equals(method)) {
				boolean paid = bought.contains(request.getString("ITEM_ID"));
				response.putInt("PURCHASE_STATE", paid ? PURCHASED : CANCELED);
			} else if ("RESTORE_TRANSACTIONS".equals(method)) {
				response.putLong("NONCE", request.getLong("NONCE"));
				response.putStringArrayList("PURCHASED_ITEMS", new ArrayList<String>(bought));
			}
			return response;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Only a test calls this: the store then holds the item as bought. */
	public void markBought(String productId) {
		bought.add(productId);
	}
}

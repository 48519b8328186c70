package lv.vellarex.posingapp.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;

/**
 * Talks to the store's billing service. Each transaction the store reports becomes
 * latestPurchase, and the completed handler is told.
 */
public class BillingHelper {
	private static final String TAG = "BillingHelper";
	private static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	private static final String STORE_PACKAGE = "com.android.vending";

	private static IMarketBillingService mService;
	private static Handler mCompletedHandler;

	public static Purchase latestPurchase;

	private static final ServiceConnection CONNECTION = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IMarketBillingService.Stub.asInterface(service);
		}

		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	static void bindStore(Context context) {
		Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
		if (!context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE)) {
			Log.i(TAG, "Could not bind to the store's billing service");
		}
	}

	static void unbindStore(Context context) {
		context.unbindService(CONNECTION);
		mService = null;
	}

	public static void setCompletedHandler(Handler handler) {
		mCompletedHandler = handler;
	}

	public static boolean isBillingSupported() {
		Bundle response = sendRequest("CHECK_BILLING_SUPPORTED", new Bundle());
		return response != null && response.getInt("RESPONSE_CODE", -1) == 0;
	}

	public static void requestPurchase(Context activityContext, String itemId) {
		Bundle request = new Bundle();
		request.putString("ITEM_ID", itemId);
		Bundle response = sendRequest("REQUEST_PURCHASE", request);
		if (response != null && response.containsKey("PURCHASE_STATE")) {
			report(new Purchase(itemId, response.getInt("PURCHASE_STATE")));
		}
	}

	/**
	 * Asks the store for the items already bought. Its answer counts only if it carries a nonce
	 * that was sent and not used before.
	 */
	public static void restoreTransactionInformation(long nonce) {
		Bundle request = new Bundle();
		request.putLong("NONCE", nonce);
		Bundle response = sendRequest("RESTORE_TRANSACTIONS", request);
		if (response == null) return;
		if (!BillingSecurity.consumeNonce(response.getLong("NONCE"))) {
			Log.w(TAG, "Restore answer with an unknown nonce ignored");
			return;
		}
		ArrayList<String> items = response.getStringArrayList("PURCHASED_ITEMS");
		if (items == null) return;
		for (String item : items) {
			report(new Purchase(item, Purchase.PURCHASED));
		}
	}

	private static Bundle sendRequest(String method, Bundle request) {
		if (mService == null) {
			Log.i(TAG, "The store's billing service is not bound; " + method + " not sent");
			return null;
		}
		request.putString("BILLING_REQUEST", method);
		try {
			return mService.sendBillingRequest(request);
		} catch (RemoteException e) {
			Log.e(TAG, method + " failed", e);
			return null;
		}
	}

	private static void report(Purchase purchase) {
		latestPurchase = purchase;
		if (mCompletedHandler != null) {
			mCompletedHandler.sendEmptyMessage(0);
		}
	}
}

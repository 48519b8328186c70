package lv.vellarex.posingapp.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the connection to the store's billing service while the app runs.
 */
public class BillingService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		BillingHelper.bindStore(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		BillingHelper.unbindStore(this);
		super.onDestroy();
	}
}

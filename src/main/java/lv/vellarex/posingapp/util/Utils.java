package lv.vellarex.posingapp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class Utils {

	/** The heap size, in megabytes, that the platform gives this app. */
	public static int getMemoryClass(Context context) {
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	}

	/** HTTP connection reuse was buggy before Froyo, so keep-alive is turned off there. */
	public static void disableConnectionReuseIfNecessary() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}
}

/*
 * Builds PosingAppActivity through setup(), links the billing bind intent to
 * MarketBillingService's binder, creates the BillingService from the intent the activity started,
 * and drains the main looper so the billing exchange finishes. It then draws the decor view into
 * an ARGB bitmap, writes it as PNG and walks the view tree to print what is visible. The phone
 * test keeps the default configuration; the tablet test overrides the qualifiers.
 */
package lv.vellarex.posingapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import lv.vellarex.posingapp.billing.BillingService;

/**
 * Starts the app as a phone and as a tablet, with Robolectric doing the device's part, saves a
 * screenshot of each start screen to target/ and prints what it shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void phone() throws Exception {
		start("phone");
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-large-land")
	public void tablet() throws Exception {
		start("tablet");
	}

	private void start(String name) throws Exception {
		PosingAppActivity activity = Robolectric.buildActivity(PosingAppActivity.class).setup().get();

		// The device's part: create the BillingService the activity started, and let its bind
		// reach the store stand-in.
		Intent bind = new Intent("com.android.vending.billing.MarketBillingService.BIND")
				.setPackage("com.android.vending");
		MarketBillingService store = Robolectric.setupService(MarketBillingService.class);
		// The bind is matched on this action and package, so the service's bind receives this
		// store's binder.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", MarketBillingService.class.getName()),
				store.onBind(bind));
		// getNextStartedService yields the intent the activity passed to startService; the service
		// is created with that intent.
		Robolectric.buildService(BillingService.class, shadowOf(activity).getNextStartedService()).create();
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out: createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target/ must exist; the stream closes
		// even if writing throws.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(name + " (" + root.getWidth() + "x" + root.getHeight() + ") shows:");
		print(root);
		System.out.println("screenshot: target/" + name + ".png");
	}

	private void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof ImageView) {
			Drawable d = ((ImageView) view).getDrawable();
			// A resource id of 0 means the drawable was not made from a resource, and such images
			// are not printed.
			if (d != null && shadowOf(d).getCreatedFromResId() > 0) {
				System.out.println("  image " + view.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId()));
			}
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println("  text " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}

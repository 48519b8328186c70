package lv.vellarex.posingapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import lv.vellarex.posingapp.billing.BillingHelper;
import lv.vellarex.posingapp.billing.BillingService;

/**
 * Shared set-up: the app's static state is reset before each test, and the device's part of
 * billing (creating BillingService and answering its bind with the store stand-in) is here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String TABLET = "w1280dp-h800dp-large-land";

	MarketBillingService store;
	private ServiceController<BillingService> billing;

	@Before
	public void resetSharedState() {
		PosingAppActivity.isTab = false;
		PosingAppActivity.glamPurchased = false;
		PosingAppActivity.fl = null;
		BillingHelper.latestPurchase = null;
	}

	@After
	public void unbindStore() {
		if (billing != null) billing.destroy();
	}

	void bindStore() {
		Intent bind = new Intent("com.android.vending.billing.MarketBillingService.BIND")
				.setPackage("com.android.vending");
		store = Robolectric.setupService(MarketBillingService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", MarketBillingService.class.getName()),
				store.onBind(bind));
		billing = Robolectric.buildService(BillingService.class).create();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Builds the activity that from started last, which must be of the expected type. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static String drawableName(View view) {
		Drawable d = ((ImageView) view).getDrawable();
		return view.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
	}

	private static long timerThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getName().startsWith("Timer-")).count();
	}

	/** A tap lights the no-favorites button, and a timer puts it back and then ends. */
	static void assertFlashes(View button) throws InterruptedException {
		long timers = timerThreads();
		button.performClick();
		assertEquals("but_fav_on", drawableName(button));
		Thread.sleep(700);
		idle();
		assertEquals("but_fav", drawableName(button));
		assertEquals(timers, timerThreads());
	}

	/** Every text shown in the tree under root. */
	static List<String> texts(View root) {
		List<String> found = new ArrayList<String>();
		if (root instanceof TextView) found.add(((TextView) root).getText().toString());
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}

	/** The poses that Poses1.xml lists for a category, each as {name, description}. */
	static List<String[]> poses(String category) throws Exception {
		NodeList records = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/assets/Poses1.xml")).getElementsByTagName("categories");
		List<String[]> found = new ArrayList<String[]>();
		String current = "";
		for (int i = 0; i < records.getLength(); i++) {
			Element record = (Element) records.item(i);
			if (record.getElementsByTagName("Title").getLength() > 0) {
				current = record.getElementsByTagName("Title").item(0).getTextContent();
			}
			if (current.equals(category)) {
				found.add(new String[] {record.getElementsByTagName("Name").item(0).getTextContent(),
						record.getElementsByTagName("Desc").item(0).getTextContent()});
			}
		}
		return found;
	}
}

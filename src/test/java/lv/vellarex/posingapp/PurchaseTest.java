/*
 * Drives the Glamour flow on a phone, from the launcher's poses button to the purchase screen,
 * with the bound store answering unpaid until markBought lists the product. Results are read from
 * BillingHelper.latestPurchase, the static PosingAppActivity.glamPurchased flag, the "Purchased"
 * preference and the category button's drawable. The last test calls BillingHelper directly to
 * check which restore answers it accepts.
 */
package lv.vellarex.posingapp;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import lv.vellarex.posingapp.billing.BillingHelper;
import lv.vellarex.posingapp.billing.BillingSecurity;

/** The Glamour purchase on a phone, and the billing rules it rests on. */
public class PurchaseTest extends AppTest {
	/**
	 * Store item id; markBought and latestPurchase.productId use the same string.
	 */
	private static final String GLAMOUR = "posingapp_glamour";

	/**
	 * The "Glamour" preferences, where a paid purchase is saved as the string "true" under
	 * "Purchased".
	 */
	private final SharedPreferences prefs =
			RuntimeEnvironment.getApplication().getSharedPreferences("Glamour", Context.MODE_PRIVATE);

	private CategoriesButtonActivity openButtons() {
		PosingAppActivity main = launch(PosingAppActivity.class);
		main.findViewById(R.id.posesimg).performClick();
		return follow(main, CategoriesButtonActivity.class);
	}

	/** The purchase screen gives Buy the id 1 when it lays it out. */
	private PurchaseActivity buyGlamour(CategoriesButtonActivity buttons) {
		buttons.findViewById(R.id.glamourimg).performClick();
		PurchaseActivity purchase = follow(buttons, PurchaseActivity.class);
		purchase.findViewById(1).performClick();
		// Runs pending main-looper work so the store's answer is handled before the caller
		// asserts.
		idle();
		return purchase;
	}

	@Test
	public void glamourStaysLockedWhileTheStoreAnswersUnpaid() {
		// The store holds nothing as bought, so the purchase request answers PURCHASE_STATE 1
		// (canceled).
		bindStore();
		CategoriesButtonActivity buttons = openButtons();
		PurchaseActivity purchase = buyGlamour(buttons);
		assertEquals(GLAMOUR, BillingHelper.latestPurchase.productId);
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertFalse(PosingAppActivity.glamPurchased);
		assertFalse(prefs.contains("Purchased"));
		assertEquals("glamourselectoroff", drawableName(buttons.findViewById(R.id.glamourimg)));
		purchase.findViewById(R.id.posescancel).performClick();
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void paidGlamourUnlocksOpensItsGridAndIsRestoredAtAFreshStart() throws Exception {
		bindStore();
		CategoriesButtonActivity buttons = openButtons();
		store.markBought(GLAMOUR);
		buyGlamour(buttons);
		assertTrue(PosingAppActivity.glamPurchased);
		assertEquals("true", prefs.getString("Purchased", null));
		assertEquals("glamourselector", drawableName(buttons.findViewById(R.id.glamourimg)));
		buttons.findViewById(R.id.glamourimg).performClick();
		GridView grid = follow(buttons, ImageGridActivity.class).findViewById(R.id.pickitemslayout);
		assertEquals(poses("Glamour").size(), grid.getAdapter().getCount());

		// A fresh install on the same account: the store restores the purchase.
		prefs.edit().clear().commit();
		// The static flag outlives the cleared preferences, so it is reset; otherwise the check
		// below would pass without any restore.
		PosingAppActivity.glamPurchased = false;
		launch(PosingAppActivity.class);
		idle();
		assertTrue(PosingAppActivity.glamPurchased);
		assertEquals("true", prefs.getString("Purchased", null));
	}

	@Test
	public void billingWithoutAStoreOrWithAnUnsentNonceChangesNothing() {
		buyGlamour(openButtons());
		assertNull(BillingHelper.latestPurchase);
		assertFalse(BillingHelper.isBillingSupported());

		bindStore();
		store.markBought(GLAMOUR);
		// 42 was never produced by generateNonce; the store echoes it back, yet no purchase is
		// recorded.
		BillingHelper.restoreTransactionInformation(42L);
		assertNull(BillingHelper.latestPurchase);

		long nonce = BillingSecurity.generateNonce();
		BillingHelper.restoreTransactionInformation(nonce);
		assertTrue(BillingHelper.latestPurchase.isPurchased());
		// Clearing it shows whether a second restore with the same nonce records anything; it does
		// not, so a nonce counts once.
		BillingHelper.latestPurchase = null;
		BillingHelper.restoreTransactionInformation(nonce);
		assertNull(BillingHelper.latestPurchase);
	}
}

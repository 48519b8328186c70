/*
 * Opens the tablet screens under the TABLET qualifier and drives them by ListView row index: the
 * launcher menu, the paid and unpaid Glamour rows, the favorites path and side menus switched to
 * tips. The grid test loads a thumbnail through ImageCache, opens it in the slider, toggles it as
 * a favorite in favorites.dat and follows the zoom and close buttons. Static state such as
 * PosingAppActivity.isTab and TipsAndTricksActivity.timgList is read straight after the taps that
 * set it.
 */
package lv.vellarex.posingapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import lv.vellarex.posingapp.billing.BillingHelper;
import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.util.ImageCache;
import lv.vellarex.posingapp.util.SerializationUtils;

/** The tablet screens, on a large landscape screen, from the launcher activity. */
@Config(qualifiers = AppTest.TABLET)
public class TabletTest extends AppTest {
	/**
	 * Parallel to DIGITS and indexed by row minus 3 in checkTipsMenu: row 3 expects "Basics" with
	 * tips under "TipsAndTricks/t1", row 9 "Equipment" with "t8".
	 */
	private static final String[] SECTIONS = {"Basics", "Head", "Hands", "Legs", "Body", "Composition", "Equipment"};
	private static final String[] DIGITS = {"1", "3", "4", "5", "6", "7", "8"};

	/**
	 * Clicks with no row view, passing the row as both position and id, so the list's listener
	 * reacts to the index alone.
	 */
	private static void tap(Activity activity, int listId, int row) {
		((ListView) activity.findViewById(listId)).performItemClick(null, row, row);
	}

	@Test
	public void menuListOpensCategoriesTipsFavoritesAndGlamour() {
		PosingAppActivity main = launch(PosingAppActivity.class);
		assertTrue(PosingAppActivity.isTab);
		ListView menu = main.findViewById(R.id.mainRelLayout);
		tap(main, R.id.mainRelLayout, 2);
		assertEquals("Women", follow(main, SliderAndGridActivity.class).getIntent().getStringExtra("currCategory"));
		tap(main, R.id.mainRelLayout, 7);
		follow(main, GlamPurchaseActivity.class);
		tap(main, R.id.mainRelLayout, 9);
		follow(follow(main, FavoritesActivity.class), FavoritesActivityTab.class);

		// Row 8 turns the menu into the tips list, seen by item 2 becoming "tt1"; row 0 turns it
		// back to the categories.
		tap(main, R.id.mainRelLayout, 8);
		assertEquals("tt1", menu.getAdapter().getItem(2));
		tap(main, R.id.mainRelLayout, 0);
		assertEquals("nav_children1", menu.getAdapter().getItem(1));
		// The first tap switches to tips again and the second opens its row 8, the Equipment
		// section, whose two pages all come from t8.
		tap(main, R.id.mainRelLayout, 8);
		tap(main, R.id.mainRelLayout, 8);
		SliderAndGridActivity tips = follow(main, SliderAndGridActivity.class);
		assertEquals("Equipment", tips.getIntent().getStringExtra("title"));
		assertEquals(2, ((ViewPager) tips.findViewById(R.id.imgpager)).getAdapter().getCount());
		for (String tip : TipsAndTricksActivity.timgList) assertTrue(tip.startsWith("TipsAndTricks/t8"));
	}

	@Test
	public void paidGlamourRowOpensItsGrid() throws Exception {
		bindStore();
		// With the product bought, the launch's restore unlocks Glamour, so row 7 opens the grid
		// instead of the purchase screen.
		store.markBought("posingapp_glamour");
		PosingAppActivity main = launch(PosingAppActivity.class);
		idle();
		tap(main, R.id.mainRelLayout, 7);
		GridView grid = follow(main, SliderAndGridActivity.class).findViewById(R.id.pickitemslayout);
		assertEquals(poses("Glamour").size(), grid.getAdapter().getCount());
	}

	/**
	 * Assumes the cell's image is a BitmapDrawable; any other drawable throws ClassCastException.
	 */
	private static Bitmap shown(View cell) {
		return ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.griditemimg)).getDrawable()).getBitmap();
	}

	/**
	 * Depth first, returns the first ImageView in child order whose drawable has the given name,
	 * or null.
	 */
	private static View withImage(View root, String drawable) {
		if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
				&& drawable.equals(drawableName(root))) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withImage(((ViewGroup) root).getChildAt(i), drawable);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void gridLoadsThumbnailsThroughTheCacheAndDrivesTheSlider() throws Exception {
		PosingAppActivity main = launch(PosingAppActivity.class);
		tap(main, R.id.mainRelLayout, 1);
		SliderAndGridActivity screen = follow(main, SliderAndGridActivity.class);
		GridView grid = screen.findViewById(R.id.pickitemslayout);
		assertEquals(poses("Children").size(), grid.getAdapter().getCount());

		// The assertSame below holds only if the grid fills this same "thumbs" cache.
		ImageCache cache = ImageCache.findOrCreateCache(screen, new ImageCache.ImageCacheParams("thumbs"));
		View cell = grid.getAdapter().getView(1, null, grid);
		// Polls up to 100 times 20 ms apart, about two seconds, until the loaded 145-pixel-wide
		// thumbnail replaces the first image; idle runs the main-thread part of each step.
		for (int i = 0; i < 100 && shown(cell).getWidth() != 145; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(145, shown(cell).getWidth());
		Bitmap thumb = cache.getBitmapFromMemCache("Children/ch2s.gif");
		// A fresh view for position 1 shows the same bitmap object held in the memory cache.
		assertSame(thumb, shown(grid.getAdapter().getView(1, null, grid)));

		cell.findViewById(R.id.griditemimg).performClick();
		idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.slidercont).getVisibility());
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.imgpager)).getCurrentItem());

		// The favorite button toggles: the first click saves the thumbnail path, the second
		// removes it, leaving an empty list.
		screen.findViewById(R.id.imgfav).performClick();
		assertEquals("Children/ch2s.gif", SerializationUtils.deserializeObject("favorites.dat", screen).get(0).getPath());
		screen.findViewById(R.id.imgfav).performClick();
		assertTrue(SerializationUtils.deserializeObject("favorites.dat", screen).isEmpty());

		withImage(screen.findViewById(R.id.imgpager), "ico_zoom").performClick();
		// Zoom passes the full image path, "Children/ch2.gif" for the thumbnail
		// "Children/ch2s.gif".
		assertEquals("Children/ch2.gif", follow(screen, FullImageActivity.class).getIntent().getStringExtra("path"));

		withImage(screen.findViewById(R.id.imgpager), "ico_close").performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.slidercont).getVisibility());
	}

	@Test
	public void savedFavoriteWhoseImageIsMissingStillOpensInTheSlider() {
		ArrayList<Favorite> saved = new ArrayList<Favorite>();
		// Written before launch, so the favorites screen starts with this single entry.
		saved.add(new Favorite("Men/ma9s.gif", "Men", "Its image is missing"));
		SerializationUtils.serializeObject(saved, RuntimeEnvironment.getApplication(), "favorites.dat");
		PosingAppActivity main = launch(PosingAppActivity.class);
		tap(main, R.id.mainRelLayout, 9);
		SliderAndGridActivity screen = follow(follow(main, FavoritesActivity.class), SliderAndGridActivity.class);
		GridView grid = screen.findViewById(R.id.pickitemslayout);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.griditemimg).performClick();
		idle();
		// The slider still shows the favorite's saved text though its image is missing.
		assertTrue(texts(screen.findViewById(R.id.imgpager)).contains("Its image is missing"));
	}

	@Test
	public void turningTheTabletLaysTheSliderOutAgain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderAndGridActivity.class)
				.putExtra("currCategory", "Men").putExtra("title", "Men");
		ActivityController<SliderAndGridActivity> controller =
				Robolectric.buildActivity(SliderAndGridActivity.class, intent).setup();
		// Portrait at 800 dp sets the grid to 800 - 120 = 680; back in landscape at 1280 it
		// becomes 1280 - 150 = 1130, so the width is recomputed on each configuration change.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-large-port");
		controller.configurationChange();
		GridView grid = controller.get().findViewById(R.id.pickitemslayout);
		assertEquals(800 - 120, grid.getLayoutParams().width);
		RuntimeEnvironment.setQualifiers(TABLET);
		controller.configurationChange();
		assertEquals(1280 - 150, grid.getLayoutParams().width);
	}

	/** From a side menu switched to tips, every section row opens the slider on that section. */
	private static void checkTipsMenu(Activity screen, int menuId) {
		// Row 5, for example, expects "Hands" and tips starting "TipsAndTricks/t4".
		tap(screen, menuId, 9);
		for (int row = 3; row <= 9; row++) {
			tap(screen, menuId, row);
			// Each call takes the intent off the started list, so every row is checked against its
			// own start.
			Intent intent = shadowOf(screen).getNextStartedActivity();
			assertEquals(SliderAndGridActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(SECTIONS[row - 3], intent.getStringExtra("title"));
			for (String tip : TipsAndTricksActivity.timgList) {
				assertTrue(tip.startsWith("TipsAndTricks/t" + DIGITS[row - 3]));
			}
			// Only the last intent, Equipment, is built into a slider to check that it sets up.
			if (row == 9) Robolectric.buildActivity(SliderAndGridActivity.class, intent).setup();
		}
	}

	@Test
	public void glamourPurchaseBuysThroughTheStoreAndItsMenuOpensEveryTipsSection() {
		bindStore();
		PosingAppActivity main = launch(PosingAppActivity.class);
		tap(main, R.id.mainRelLayout, 7);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<GlamPurchaseActivity> controller =
				Robolectric.buildActivity(GlamPurchaseActivity.class, intent).setup();
		GlamPurchaseActivity purchase = controller.get();
		// Buy has id 2 on this screen; with nothing bought the store answers unpaid and Glamour
		// stays locked.
		purchase.findViewById(2).performClick();
		idle();
		assertFalse(BillingHelper.latestPurchase.isPurchased());
		assertFalse(PosingAppActivity.glamPurchased);
		// The side menu is checked in landscape and again after turning to portrait.
		checkTipsMenu(purchase, R.id.menuList);
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-large-port");
		controller.configurationChange();
		checkTipsMenu(purchase, R.id.menuList);
		purchase.findViewById(R.id.posescancel).performClick();
		assertTrue(purchase.isFinishing());
	}

	@Test
	public void noFavoritesScreenFlashesAndItsMenuOpensEveryTipsSection() throws Exception {
		PosingAppActivity main = launch(PosingAppActivity.class);
		// With no favorites saved by this test, FavoritesActivity starts FavoritesActivityTab,
		// which is then built from that intent.
		tap(main, R.id.mainRelLayout, 9);
		Intent intent = shadowOf(follow(main, FavoritesActivity.class)).getNextStartedActivity();
		ActivityController<FavoritesActivityTab> controller =
				Robolectric.buildActivity(FavoritesActivityTab.class, intent).setup();
		FavoritesActivityTab none = controller.get();
		assertFlashes(none.findViewById(R.id.imgnofav));
		checkTipsMenu(none, R.id.menuList);
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-large-port");
		controller.configurationChange();
		checkTipsMenu(none, R.id.menuList);
	}
}

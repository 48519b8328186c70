package lv.vellarex.posingapp;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** The category and tips lists, started directly. */
public class ListsTest extends AppTest {

	@Test
	public void categoryListShowsTheCategoriesWithGlamourLocked() throws Exception {
		CategoriesActivity categories = launch(CategoriesActivity.class);
		ListView list = categories.getListView();
		String[] names = {"Children", "Women", "Men", "Couples", "Groups", "Weddings", "Glamour"};
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.itemtxt)).getText().toString());
			assertEquals(i == 6 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.itemdel).getVisibility());
		}
		list.performItemClick(null, 3, 3);
		GridView grid = follow(categories, ImageGridActivity.class).findViewById(R.id.pickitemslayout);
		assertEquals(poses("Couples").size(), grid.getAdapter().getCount());
		list.performItemClick(null, 6, 6);
		follow(categories, PurchaseActivity.class);
	}

	@Test
	public void tipsListOpensTheSliderWithThatSectionsTips() {
		launch(TipsAndTricksActivity.class);
		TipsAndTricksActivity tips = launch(TipsAndTricksActivity.class);
		ListView list = tips.getListView();
		assertEquals(7, list.getAdapter().getCount());
		assertEquals(7, TipsAndTricksActivity.drawables.size());
		list.performItemClick(null, 2, 2);
		SlidingDescImageActivity slider = follow(tips, SlidingDescImageActivity.class);
		idle();
		assertEquals("Hands", ((TextView) slider.findViewById(R.id.header)).getText().toString());
		assertEquals(2, ((ViewPager) slider.findViewById(R.id.imgpager)).getAdapter().getCount());
		for (String tip : TipsAndTricksActivity.timgList) assertTrue(tip.startsWith("TipsAndTricks/t4"));
		assertTrue(texts(slider.getWindow().getDecorView()).contains("Show the side of the hand"));
	}
}

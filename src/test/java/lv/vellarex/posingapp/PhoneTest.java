package lv.vellarex.posingapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.util.SerializationUtils;

/** The phone screens, from the launcher activity. */
public class PhoneTest extends AppTest {

	private ImageGridActivity openGrid(int buttonId) {
		PosingAppActivity main = launch(PosingAppActivity.class);
		main.findViewById(R.id.posesimg).performClick();
		CategoriesButtonActivity buttons = follow(main, CategoriesButtonActivity.class);
		buttons.findViewById(buttonId).performClick();
		return follow(buttons, ImageGridActivity.class);
	}

	private SlidingDescImageActivity openSlider() {
		ImageGridActivity grid = openGrid(R.id.childrenimg);
		GridView gridView = grid.findViewById(R.id.pickitemslayout);
		gridView.getAdapter().getView(0, null, gridView).findViewById(R.id.griditemimg).performClick();
		return follow(grid, SlidingDescImageActivity.class);
	}

	@Test
	public void mainMenuOpensItsThreeScreensAndLoadsSavedFavorites() {
		ArrayList<Favorite> saved = new ArrayList<Favorite>();
		saved.add(new Favorite("Men/ma1s.gif", "Men", "text"));
		SerializationUtils.serializeObject(saved, RuntimeEnvironment.getApplication(), "favorites.dat");
		launch(PosingAppActivity.class);
		PosingAppActivity main = launch(PosingAppActivity.class);
		assertFalse(PosingAppActivity.isTab);
		assertEquals(7, PosingAppActivity.categoriesList.size());
		assertEquals("Men/ma1s.gif", PosingAppActivity.fl.get(0).getPath());
		main.findViewById(R.id.posesimg).performClick();
		follow(main, CategoriesButtonActivity.class);
		main.findViewById(R.id.tricksimg).performClick();
		follow(main, TipsButtonActivity.class);
		main.findViewById(R.id.favoritesimg).performClick();
		assertEquals(FavoritesActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoryButtonsShowGlamourLocked() {
		PosingAppActivity main = launch(PosingAppActivity.class);
		main.findViewById(R.id.posesimg).performClick();
		CategoriesButtonActivity buttons = follow(main, CategoriesButtonActivity.class);
		for (int id : new int[] {R.id.childrenimg, R.id.womenimg, R.id.menimg, R.id.couplesimg,
				R.id.groupsimg, R.id.weddingsimg}) {
			assertEquals(View.VISIBLE, buttons.findViewById(id).getVisibility());
		}
		assertEquals("glamourselectoroff", drawableName(buttons.findViewById(R.id.glamourimg)));
	}

	@Test
	public void categoryGridHoldsThePosesOfThatCategory() throws Exception {
		GridView grid = openGrid(R.id.womenimg).findViewById(R.id.pickitemslayout);
		assertEquals(poses("Women").size(), grid.getAdapter().getCount());
	}

	@Test
	public void sliderShowsDescriptionAndCountsWithNext() throws Exception {
		SlidingDescImageActivity slider = openSlider();
		List<String[]> children = poses("Children");
		idle();
		assertTrue(texts(slider.getWindow().getDecorView()).contains(children.get(0)[1]));
		slider.findViewById(R.id.imgnext).performClick();
		idle();
		ViewPager pager = slider.findViewById(R.id.imgpager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/" + children.size(), texts(slider.findViewById(R.id.txtnum)).get(0).trim());
	}

	@Test
	public void favoriteButtonAddsThenRemovesThePose() {
		SlidingDescImageActivity slider = openSlider();
		idle();
		slider.findViewById(R.id.imgfav).performClick();
		idle();
		ArrayList<Favorite> saved = SerializationUtils.deserializeObject("favorites.dat", slider);
		assertEquals(1, saved.size());
		assertEquals("Children/ch1s.gif", saved.get(0).getPath());
		slider.findViewById(R.id.imgfav).performClick();
		idle();
		assertTrue(SerializationUtils.deserializeObject("favorites.dat", slider).isEmpty());
	}

	@Test
	public void zoomOpensTheFullImageAndATapClosesIt() {
		SlidingDescImageActivity slider = openSlider();
		idle();
		slider.findViewById(3).performClick();
		FullImageActivity full = follow(slider, FullImageActivity.class);
		assertEquals("Children/ch1.gif", full.getIntent().getStringExtra("path"));
		assertNotNull(((ImageView) full.findViewById(R.id.imgzoom)).getDrawable());
		full.findViewById(R.id.imgzoom).performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void tipsButtonsOpenTheirSectionWithHeadings() {
		PosingAppActivity main = launch(PosingAppActivity.class);
		main.findViewById(R.id.tricksimg).performClick();
		TipsButtonActivity tips = follow(main, TipsButtonActivity.class);
		tips.findViewById(R.id.equipmentimg).performClick();
		SlidingDescImageActivity slider = follow(tips, SlidingDescImageActivity.class);
		idle();
		assertEquals("Equipment", texts(slider.findViewById(R.id.header)).get(0));
		assertEquals(2, ((ViewPager) slider.findViewById(R.id.imgpager)).getAdapter().getCount());
		assertTrue(texts(slider.getWindow().getDecorView()).contains("Use a reflector"));
	}

	@Test
	public void savedFavoritesOpenInTheGridAndSlider() {
		ArrayList<Favorite> saved = new ArrayList<Favorite>();
		saved.add(new Favorite("Men/ma1s.gif", "Men", "Arms crossed"));
		saved.add(new Favorite("Men/ma9s.gif", "Men", "Its image is missing"));
		saved.add(new Favorite("Women/wo2s.gif", "Women", "Lean on a wall"));
		SerializationUtils.serializeObject(saved, RuntimeEnvironment.getApplication(), "favorites.dat");
		PosingAppActivity main = launch(PosingAppActivity.class);
		main.findViewById(R.id.favoritesimg).performClick();
		FavoritesActivity favorites = follow(main, FavoritesActivity.class);
		ImageGridActivity grid = follow(favorites, ImageGridActivity.class);
		GridView gridView = grid.findViewById(R.id.pickitemslayout);
		assertEquals(2, gridView.getAdapter().getCount());
		gridView.getAdapter().getView(1, null, gridView).findViewById(R.id.griditemimg).performClick();
		SlidingDescImageActivity slider = follow(grid, SlidingDescImageActivity.class);
		idle();
		assertEquals(1, ((ViewPager) slider.findViewById(R.id.imgpager)).getCurrentItem());
		assertTrue(texts(slider.getWindow().getDecorView()).contains("Lean on a wall"));
		slider.findViewById(R.id.imgfav).performClick();
		ArrayList<Favorite> left = SerializationUtils.deserializeObject("favorites.dat", slider);
		assertEquals(2, left.size());
		assertEquals("Men/ma1s.gif", left.get(0).getPath());
		assertEquals("Men/ma9s.gif", left.get(1).getPath());
		follow(slider, FavoritesActivity.class);
	}

	@Test
	public void noFavoritesScreenFlashesItsButton() throws Exception {
		PosingAppActivity main = launch(PosingAppActivity.class);
		main.findViewById(R.id.favoritesimg).performClick();
		FavoritesActivity favorites = follow(main, FavoritesActivity.class);
		assertFlashes(favorites.findViewById(R.id.imgnofav));
	}
}

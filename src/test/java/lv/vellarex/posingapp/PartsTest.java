package lv.vellarex.posingapp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.logic.PosingAppParser;
import lv.vellarex.posingapp.logic.ScrollPositioner;
import lv.vellarex.posingapp.util.BitmapUtils;
import lv.vellarex.posingapp.util.ImageFetcher;
import lv.vellarex.posingapp.util.SerializationUtils;

/**
 * Image download and cache, ScrollPositioner, the favorites file, and the parsing and decoding
 * rules the screens rest on.
 */
public class PartsTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void downloadBitmapFetchesOnceThenAnswersFromTheHttpCache() throws Exception {
		final byte[] body = "GIF89a placeholder".getBytes("UTF-8");
		final AtomicInteger requests = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pose.gif", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pose.gif";
		File first;
		try {
			first = ImageFetcher.downloadBitmap(context, url);
		} finally {
			server.stop(0);
		}
		assertEquals(ImageFetcher.HTTP_CACHE_DIR, first.getParentFile().getName());
		assertArrayEquals(body, Files.readAllBytes(first.toPath()));
		assertEquals(first, ImageFetcher.downloadBitmap(context, url));
		assertEquals(1, requests.get());
	}

	@Test
	public void scrollPositionerBringsAFarPositionIntoView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridView grid = new GridView(activity);
		grid.setNumColumns(2);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Collections.nCopies(200, "pose")));
		activity.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
		idle();
		assertTrue(grid.getLastVisiblePosition() < 120);
		new ScrollPositioner(grid).scrollToPosition(120);
		for (int i = 0; i < 300 && grid.getLastVisiblePosition() < 120; i++) idle();
		assertTrue(grid.getFirstVisiblePosition() <= 120 && 120 <= grid.getLastVisiblePosition());
	}

	@Test
	public void favoritesSurviveTheFileAndAMissingFileReadsAsNull() {
		assertNull(SerializationUtils.deserializeObject("favorites.dat", context));
		ArrayList<Favorite> saved = new ArrayList<Favorite>();
		saved.add(new Favorite("Groups/gr1s.gif", "Groups", "Tallest in the middle"));
		SerializationUtils.serializeObject(saved, context, "favorites.dat");
		Favorite read = SerializationUtils.deserializeObject("favorites.dat", context).get(0);
		assertEquals("Groups/gr1s.gif", read.getPath());
		assertEquals("Tallest in the middle", read.getText());
	}

	@Test
	public void parserGivesTheRecordShapesTheScreensIndex() {
		ArrayList<String> poses = PosingAppParser.parseXml(context, "Poses1.xml", "categories");
		String[] header = poses.get(0).split(";");
		assertEquals("Title", header[2]);
		assertEquals("Children", header[3]);
		assertEquals("ico_1.gif", header[5]);
		assertEquals("ch1", header[9]);
		assertEquals("Sit down at the eye level of the child and let it play with a favourite toy.", header[11]);
		String[] pose = poses.get(1).split(";");
		assertTrue(pose[1].length() <= 3);
		assertEquals("ch2", pose[3]);

		ArrayList<String> tips = PosingAppParser.parseXml(context, "TipsAndTricks.xml", "tricks");
		String[] section = tips.get(0).split(";");
		assertEquals("Basics", section[3]);
		assertEquals("Icon", section[4]);
		assertEquals("tt_ico_1.gif", section[5]);
		assertEquals("Talk to the model", section[9]);
		assertEquals("t11.gif", section[11]);
		String[] tip = tips.get(1).split(";");
		assertEquals("Show the pose", tip[3]);
		assertEquals("t12.gif", tip[5]);
		assertEquals("Show the pose yourself before you ask for it.", tip[7]);

		assertTrue(PosingAppParser.parseXml(context, "Missing.xml", "tricks").isEmpty());
	}

	@Test
	public void decodingSamplesDownToTheRequestedSizeAndAMissingAssetGivesNull() {
		Bitmap full = BitmapUtils.decodeSampledBitmapFromAsset(context, "Children/ch1.gif", 150, 200, false);
		assertEquals(150, full.getWidth());
		Bitmap half = BitmapUtils.decodeSampledBitmapFromAsset(context, "Children/ch1.gif", 70, 90, false);
		assertEquals(75, half.getWidth());
		assertEquals(100, half.getHeight());
		assertNull(BitmapUtils.decodeSampledBitmapFromAsset(context, "Children/none.gif", 70, 90, true));
	}
}

/*
 * Shows a purchase screen for the Glamour pose pack, with Buy and Cancel buttons beside a narrow
 * icon menu that switches between the pose categories and the tips-and-tricks groups. onCreate,
 * and onConfigurationChanged in nearly the same way, first lays out the screen from fixed sizes
 * per orientation and wires the menu. It then parses TipsAndTricks.xml when a tips extra is
 * present, and last builds the pose, thumbnail and slide lists from Poses1.xml or from lists held
 * in static fields of other activities. A menu tap either finishes this screen and starts another
 * activity with extras, hands a filtered tips list over through TipsAndTricksActivity.timgList, or
 * refills menuImages in place and redraws the list. Buy calls BillingHelper.requestPurchase with
 * the glamour product, and mTransactionHandler, registered with BillingHelper at creation, records
 * a completed purchase in shared preferences and in PosingAppActivity.glamPurchased.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import lv.vellarex.posingapp.billing.BillingHelper;
import lv.vellarex.posingapp.logic.PosingAppParser;
import lv.vellarex.posingapp.util.BitmapUtils;

/**
 * Menu state lives in menuImages and tipsVisible. False means the eleven main rows (home, poses,
 * six category icons, glamour, tips, favourites); true means the eleven tips rows (home, poses,
 * tips, seven group icons, favourites). The click handlers pick their action by row position, so
 * the row order in addMainMenuImages and addTipsMenuImages must stay in step with the position
 * tests.
 */
public class GlamPurchaseActivity extends Activity {

	/**
	 * Pose entries as "path;description". onCreate replaces it with a new list on every run, and
	 * in pose mode (mode null) it becomes the same list object as FavoritesActivity.imList.
	 */
	public static ArrayList<String> img = new ArrayList<String>();
	/**
	 * Entries shown as slides: img when mode is null, FavoritesActivity.imList for mode
	 * "favorite", and TipsAndTricksActivity.timgList for any other mode; the assignment shares the
	 * list object rather than copying it.
	 */
	public static ArrayList<String> imgSlider = new ArrayList<String>();
	/**
	 * Tips group headers as "TipsAndTricks/<icon>;<group name>", in XML order; the menu reads the
	 * group name at index pos - 3, so row 3 maps to the first header.
	 */
	public static ArrayList<String> titlesList = new ArrayList<String>();
	/**
	 * Tips items as "TipsAndTricks/<image>;<field>;<short text>"; the group filter reads the
	 * second character of the image file name.
	 */
	public static ArrayList<String> imgList = new ArrayList<String>();
	/**
	 * Cleared with the other tips lists before each parse; nothing in this activity adds to it.
	 */
	public static ArrayList<String> timgList = new ArrayList<String>();
	/**
	 * Group icons decoded from assets. A header whose icon fails to open is still added to
	 * titlesList, so this list can be shorter than titlesList and its indices need not match.
	 */
	public static ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	/**
	 * Short text of each tips item, added in the same order as imgList, so index i refers to the
	 * same item in both.
	 */
	public static ArrayList<String> shortDesc = new ArrayList<String>();

	/**
	 * Thumbnails (145 by 125 requested) decoded from img, one per non-empty entry that reaches a
	 * decode call.
	 */
	private ArrayList<Drawable> draw = new ArrayList<Drawable>();
	/**
	 * Large slide drawables (300 by 200 requested) for favorite and tips modes; pose mode adds
	 * none here.
	 */
	private ArrayList<Drawable> drawSlider = new ArrayList<Drawable>();
	/**
	 * A second wrapper around each tips-mode slide bitmap, so drawSlider and drawTips hold
	 * distinct drawables over one Bitmap.
	 */
	private ArrayList<Drawable> drawTips = new ArrayList<Drawable>();
	/**
	 * Slide descriptions, the text after the first semicolon of each imgSlider entry, kept
	 * index-aligned with paths.
	 */
	private ArrayList<String> desc = new ArrayList<String>();
	/**
	 * Asset paths of the slides, in the same order as desc.
	 */
	private ArrayList<String> paths = new ArrayList<String>();
	/**
	 * Intent extra "mode": null selects pose mode, "favorite" and any other value pick the slide
	 * source.
	 */
	private String mode = "";
	/**
	 * Intent extra "tips"; any non-null value makes onCreate open the tips menu, and
	 * onConfigurationChanged reuses the value read here.
	 */
	private String tips = "";
	/**
	 * Category name from the intent, replaced by an id prefix such as "wo" or "glam" before
	 * matching XML ids.
	 */
	private String currCategory = "";
	/**
	 * Menu row to highlight, or null for none; getView shifts it by one when a mode other than
	 * favorite is set.
	 */
	private Integer selectedTip = 0;

	int height = 0;
	int width = 0;

	/**
	 * Slide count, reset to zero and recounted on each build; being static, one value is shared by
	 * every instance of this activity.
	 */
	private static int NUM_VIEWS = 0;
	private ArrayList<String> menuImages = new ArrayList<String>();
	private ArrayList<String> categoriesList = new ArrayList<String>();
	/**
	 * True while menuImages holds the tips rows; every position test in the click handlers and the
	 * row sizing in getView depend on it.
	 */
	private boolean tipsVisible = false;

	/**
	 * Builds the screen in a fixed order: menu rows first, since the adapter created later wraps
	 * menuImages; then layout and listeners; then the tips lists if requested; then the intent
	 * extras, which overwrite selectedTip; and last the pose, thumbnail and slide lists.
	 * BillingHelper gets mTransactionHandler here, before any Buy tap can start a purchase.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		// Android requires requestWindowFeature to run before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.purchasemain);
		// Fills menuImages with the main rows before the adapter further down is created over the
		// same list.
		addMainMenuImages();

		// Display size in pixels; these fields are refreshed in onConfigurationChanged.
		height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();
		// Null when the extra is missing, which keeps the main menu.
		tips = getIntent().getStringExtra("tips");

		// mTransactionHandler is a field initialised when the activity is constructed, so it is
		// already set when it is registered here.
		BillingHelper.setCompletedHandler(mTransactionHandler);
		
		// Category name and icon file joined by ';'. A category tap splits off the name and
		// indexes this list with menu position - 2, for positions 2 to 7.
		categoriesList.add("Children;ico_1.gif");
		categoriesList.add("Women;ico_3.gif");
		categoriesList.add("Men;ico_2.gif");
		categoriesList.add("Couples;ico_4.gif");
		categoriesList.add("Groups;ico_5.gif");
		categoriesList.add("Weddings;ico_6.gif");
		// Glamour is the seventh entry; its icon depends on the purchase flag as read now, so a
		// later purchase does not change it until onCreate runs again.
		if (!PosingAppActivity.glamPurchased)
			categoriesList.add("Glamour;glam1.png");
		else
			categoriesList.add("Glamour;glam.png");

		RelativeLayout rel = (RelativeLayout) findViewById(lv.vellarex.posingapp.R.id.purchaseMain);
	    rel.setVisibility(View.VISIBLE);

	    LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rel.setLayoutParams(prms);
		rel.setGravity(Gravity.RIGHT);

		// The measured size is replaced for portrait and landscape, so it is used only for any
		// other orientation value. Portrait takes height 800 and width 1280, landscape height 1280
		// and width 800.
		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenHeight = 800; screenWidth = 1280; }
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenHeight = 1280; screenWidth = 800; }

		// Cancel frame: full width, one twelfth of the height in portrait (800 / 12 = 66) and one
		// sixteenth in landscape (1280 / 16 = 80).
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 12);
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
	    	frameParams = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 12);
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			frameParams = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 16);
	    frameParams.topMargin = 0;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
		    frameParams.rightMargin = 0;
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			frameParams.rightMargin = 200;
			frameParams.leftMargin = 200;
		}
	    frameParams.bottomMargin = 0;

		// Buy frame follows the same height rule: 66 in portrait and 80 in landscape.
		RelativeLayout.LayoutParams frameParamsBuy = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 12);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			frameParamsBuy = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 12);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			frameParamsBuy = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 16);
		}
	    // Buy sits half the width down plus a fixed offset: portrait 1280 / 2 + 200 = 840,
	    // landscape 800 / 2 + 180 = 580.
	    if (orientation == Configuration.ORIENTATION_PORTRAIT)
			frameParamsBuy.topMargin = screenWidth / 2 + 200;
	    else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
	    	frameParamsBuy.topMargin = screenWidth / 2 + 180;
	    // Sets Cancel's left margin to 0 in both orientations, replacing the landscape 200 set
	    // above; only the right margin of 200 remains in landscape.
	    if (orientation == Configuration.ORIENTATION_PORTRAIT)
	    	frameParams.leftMargin = 0;
	    else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
	    	frameParams.leftMargin = 0;
		frameParamsBuy.rightMargin = 0;
		frameParamsBuy.bottomMargin = 2;

	    final ImageView imgMain = (ImageView) findViewById(lv.vellarex.posingapp.R.id.samples);
	    // Ids are reassigned at runtime: the sample image ends with id 1 and Buy with id 2, and
	    // the BELOW rule on Cancel uses Buy's new id, so Cancel lays out under Buy.
	    imgMain.setId(0);
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	// Landscape sample image: 800 / 2 + 55 = 455 wide and 1280 / 2 - 65 = 575 high,
	    	// shifted right by 200.
	    	RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams( screenWidth / 2 + 55, screenHeight / 2 - 65);
	    	paramsMain.leftMargin = 200;
	    	imgMain.setLayoutParams(paramsMain);
	    	imgMain.setPadding(0, 15, 0, 0);
	    }
		else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait sample image spans 1280 by 800, centred horizontally, with 120 left and 200
			// top padding.
			RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams( screenWidth, screenHeight);
			paramsMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	imgMain.setLayoutParams(paramsMain);
	    	imgMain.setPadding(120, 200, 0, 0);
	    }
		imgMain.setId(1);
	    final ImageView imgBuy = (ImageView) findViewById(lv.vellarex.posingapp.R.id.posesbuy);
	    imgBuy.setId(2);
	    final ImageView imgCancel = (ImageView) findViewById(lv.vellarex.posingapp.R.id.posescancel);
	    // Must follow imgBuy.setId(2), because the rule stores the id value at the moment of this
	    // call.
	    frameParams.addRule(RelativeLayout.BELOW, imgBuy.getId());

	    imgBuy.setLayoutParams(frameParamsBuy); imgCancel.setLayoutParams(frameParams);
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	// Landscape side padding: (800 - 580) / 4 = 55 on Buy and (800 - 540) / 4 = 65 on
	    	// Cancel.
	    	imgBuy.setPadding((screenWidth - 580) / 4,  2, (screenWidth - 580) / 4,  10);
	    	imgCancel.setPadding((screenWidth - 540) / 4, 10, (screenWidth - 540) / 4, 2);
	    }
	    else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	imgBuy.setPadding(0, 2, 0, 5);
	    	imgCancel.setPadding(0, 5, 0, 2);
	    }

	    // Shows the pressed image and starts the purchase; the outcome arrives later through
	    // mTransactionHandler, not in this listener.
	    imgBuy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    imgBuy.setImageResource(lv.vellarex.posingapp.R.drawable.but_buy_on);
				BillingHelper.requestPurchase(GlamPurchaseActivity.this, "posingapp_glamour");
			}
		});

		// Switches to the pressed image, then sleeps 500 ms on the main thread before finish(), so
		// the screen handles no input for that half second.
		imgCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    imgCancel.setImageResource(lv.vellarex.posingapp.R.drawable.but_cancel_on);
				try {
					Thread.sleep(500); finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		imgBuy.setImageResource(lv.vellarex.posingapp.R.drawable.but_buy);
		imgCancel.setImageResource(lv.vellarex.posingapp.R.drawable.but_cancel);

		// ArrayAdapter keeps the list it is given, so clearing and refilling menuImages and then
		// calling invalidateViews changes the rows without a new adapter; both menus have eleven
		// rows, so the row count the ListView already has stays right.
		ListView lv1 = (ListView) findViewById(lv.vellarex.posingapp.R.id.menuList);
		lv1.setAdapter(new CustomArrayAdapter());

		// Fixes the menu column at 120 pixels wide and full height.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				120, LinearLayout.LayoutParams.MATCH_PARENT);
		lv1.setLayoutParams(lparams);

		if (tips != null) {
			// The static lists are emptied before reloading, so each load holds one set.
			imgList.clear(); timgList.clear(); titlesList.clear();
			shortDesc.clear(); drawables.clear();
			// Each parsed entry is a ';'-joined list of fields; two passes over the same result
			// build the items and then the group headers.
			ArrayList<String> temp = PosingAppParser.parseXml(this, "TipsAndTricks.xml", "tricks");
			String entry = "";
			for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
				entry = iterator.next();
				// Turns each ";';" run into a single apostrophe before splitting, so it does not
				// add field breaks.
				entry = entry.replace(";';", "'");
				if (entry.length() > 0) {
				// The non-short-circuit & evaluates both sides, so fields 2 and 4 are both read
				// and every non-empty entry needs at least five fields or the index throws.
				// Entries with Icon in neither field are items (image 5, field 7, text 3); entries
				// with Icon in field 4 carry an item further along at fields 11, 13 and 9.
				if (!entry.split(";")[2].equals("Icon") & !entry.split(";")[4].equals("Icon")) {
					// Stored as "TipsAndTricks/<image>;<field 7>;<text>", three parts the group
					// filter later splits and joins again.
					imgList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[7]+";"+entry.split(";")[3]);
					shortDesc.add(entry.split(";")[3]);
				} else if (entry.split(";")[4].equals("Icon")) {
					imgList.add("TipsAndTricks/"+entry.split(";")[11]+";"+entry.split(";")[13]+";"+entry.split(";")[9]);
					shortDesc.add(entry.split(";")[9]);
				}
				}
			}
			// Headers: Icon in field 2 gives icon 3 and name 1; Icon in field 4 gives icon 5 and
			// name 3. An entry with Icon in field 4 therefore adds an item in the first pass and a
			// header in this one.
			for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
				entry = iterator.next();
				
				entry = entry.replace(";';", "'");
				if (entry.length() > 0) {
				if (entry.split(";")[2].equals("Icon")) {
					titlesList.add("TipsAndTricks/"+entry.split(";")[3]+";"+entry.split(";")[1]);
					try {
						// An IOException is printed and skipped, leaving the header in titlesList
						// without a drawable.
						InputStream in =  getAssets().open("TipsAndTricks/"+entry.split(";")[3]);
						Drawable dr = Drawable.createFromStream(in, null);
						in.close();
						drawables.add(dr);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				} else if (entry.split(";")[4].equals("Icon")) {
					titlesList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[3]);
					try {
						InputStream in =  getAssets().open("TipsAndTricks/"+entry.split(";")[5]);
						Drawable dr = Drawable.createFromStream(in, null);
						in.close();
						drawables.add(dr);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
				}
			}
			// Swaps the main rows for the tips rows; the null given to selectedTip here is
			// overwritten by the selectedtip extra read further down.
			menuImages.clear();
			selectedTip = null;
			addTipsMenuImages();
			tipsVisible = true;
		}

		// Dispatches on the tapped row and on tipsVisible, since the same position means different
		// things in the two menus; every path ends with invalidateViews so the rows redraw from
		// menuImages, tipsVisible and selectedTip.
		lv1.setOnItemClickListener (new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				
				ListView list = (ListView) findViewById(lv.vellarex.posingapp.R.id.menuList);
				// Row 0 finishes this screen and starts PosingAppActivity without extras.
				if (pos == 0) {
					finish();
					Intent intent = new Intent(getApplicationContext(),
							PosingAppActivity.class);
					startActivity(intent);
				} else if (pos == 1) {
					// Row 1 acts only in the tips menu, where it restores the main rows; in the
					// main menu the tap just redraws.
					if (tipsVisible) {
						menuImages.clear(); selectedTip = null; addMainMenuImages(); tipsVisible = false; 
					}
				} else if ((pos == 2 | pos == 3 | pos == 4 | pos == 5 | pos == 6 | pos == 7) & !tipsVisible) {
					// Category rows 2 to 7 start SliderAndGridActivity with the name from
					// categoriesList.get(pos - 2) as category, currCategory and title, and the row
					// number as selectedtip; for example row 2 sends "Children" and "2".
					finish();
					Intent intent = new Intent(getApplicationContext(),
							SliderAndGridActivity.class);
					// pos - 2 runs from 0 to 5 here, so the Glamour entry at index 6 is never
					// reached from this branch; row 8 has its own branch.
					intent.putExtra("category", categoriesList.get(pos - 2).split(";")[0]);
					intent.putExtra("currCategory", categoriesList.get(pos - 2).split(";")[0]);
					intent.putExtra("title", categoriesList.get(pos - 2).split(";")[0]);
					intent.putExtra("selectedtip", pos+"");
					startActivity(intent);
				} else if ((pos == 3 | pos == 4 | pos == 5 | pos == 6 | pos == 7 | pos == 8) & tipsVisible) {
					// Tips group rows 3 to 8 take the group name from titlesList.get(pos - 3). The
					// second character of each item's file name is compared with the digit for
					// that name, 1 Basics through 8 Equipment; for example "TipsAndTricks/a3x.gif"
					// with group Head splits to "a3x.gif", substring(1, 2) is "3", so it is kept.
					ArrayList<String> tricksArrayList = new ArrayList<String>();
					String tips = titlesList.get(pos - 3).split(";")[1];
					for (Iterator<String> iterator = imgList.iterator(); iterator.hasNext();) {
						String entry = iterator.next();
						String path = entry.split(";")[0];
						// Index [1] needs a '/' in each item path, and substring(1, 2) needs a
						// file name of at least two characters, or the tap throws.
						if (((path.split("/")[1]).substring(1, 2).equals("1")) & tips.equals("Basics")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("2")) & tips.equals("Face")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("3")) & tips.equals("Head")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("4")) & tips.equals("Hands")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("5")) & tips.equals("Legs")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("6")) & tips.equals("Body")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("7")) & tips.equals("Composition")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("8")) & tips.equals("Equipment")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						}
					}
					// The filtered list is handed over through the static
					// TipsAndTricksActivity.timgList, not the intent. SliderAndGridActivity,
					// started with mode "tricks", reads it back when it picks imgSlider.
					TipsAndTricksActivity.timgList = tricksArrayList;
					finish();
					Intent intent = new Intent(getApplicationContext(),
							SliderAndGridActivity.class);
					intent.putExtra("title", titlesList.get(pos - 3).split(";")[1]);
					intent.putExtra("mode", "tricks");					
					intent.putExtra("tips", "tips");
					// getView, when a mode other than favorite is set, highlights row selectedTip
					// - 1, so sending pos + 1 with mode "tricks" marks row pos under that rule.
					intent.putExtra("selectedtip", (pos+1)+"");
					startActivity(intent);
				} else if (pos == 9 & tipsVisible) {
					// Row 9 is the last tips group and repeats the same filter; titlesList.get(pos
					// - 3) and the fixed titlesList.get(6) below both read the seventh header.
					ArrayList<String> tricksArrayList = new ArrayList<String>();
					String tips = titlesList.get(pos - 3).split(";")[1];
					for (Iterator<String> iterator = imgList.iterator(); iterator.hasNext();) {
						String entry = iterator.next();
						String path = entry.split(";")[0];
						if (((path.split("/")[1]).substring(1, 2).equals("1")) & tips.equals("Basics")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("2")) & tips.equals("Face")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("3")) & tips.equals("Head")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("4")) & tips.equals("Hands")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("5")) & tips.equals("Legs")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("6")) & tips.equals("Body")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("7")) & tips.equals("Composition")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("8")) & tips.equals("Equipment")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						}
					}
					TipsAndTricksActivity.timgList = tricksArrayList;
					finish();
					Intent intent = new Intent(getApplicationContext(),
							SliderAndGridActivity.class);
					intent.putExtra("title", titlesList.get(6).split(";")[1]);
					intent.putExtra("mode", "tricks");					
					intent.putExtra("tips", "tips");
					intent.putExtra("selectedtip", (pos+1)+"");
					startActivity(intent);
				} else if (pos == 8 & !tipsVisible) {
					// Row 8 in the main menu starts the glamour purchase directly, and only while
					// glamPurchased is false; otherwise the tap just redraws.
					if (!PosingAppActivity.glamPurchased) {
						BillingHelper.requestPurchase(GlamPurchaseActivity.this, "posingapp_glamour");
					}
				} else if (pos == 9 & !tipsVisible) {
					// Row 9 in the main menu reloads the tips lists as the tips-extra path in
					// onCreate does, then shows the tips rows with selectedTip 20.
					imgList.clear(); timgList.clear(); titlesList.clear();
					shortDesc.clear(); drawables.clear();
					ArrayList<String> temp = PosingAppParser.parseXml(GlamPurchaseActivity.this, "TipsAndTricks.xml", "tricks");
					String entry = "";
					for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
						entry = iterator.next();
						entry = entry.replace(";';", "'");
						if (entry.length() > 0) {
						if (!entry.split(";")[2].equals("Icon") & !entry.split(";")[4].equals("Icon")) {
							imgList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[7]+";"+entry.split(";")[3]);
							shortDesc.add(entry.split(";")[3]);
						} else if (entry.split(";")[4].equals("Icon")) {
							imgList.add("TipsAndTricks/"+entry.split(";")[11]+";"+entry.split(";")[13]+";"+entry.split(";")[9]);
							shortDesc.add(entry.split(";")[9]);
						}
						}
					}
					for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
						entry = iterator.next();
						
						entry = entry.replace(";';", "'");
						if (entry.length() > 0) {
						if (entry.split(";")[2].equals("Icon")) {
							titlesList.add("TipsAndTricks/"+entry.split(";")[3]+";"+entry.split(";")[1]);
							try {
								InputStream in =  getAssets().open("TipsAndTricks/"+entry.split(";")[3]);
								Drawable dr = Drawable.createFromStream(in, null);
								in.close();
								drawables.add(dr);
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						} else if (entry.split(";")[4].equals("Icon")) {
							titlesList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[3]);
							try {
								InputStream in =  getAssets().open("TipsAndTricks/"+entry.split(";")[5]);
								Drawable dr = Drawable.createFromStream(in, null);
								in.close();
								drawables.add(dr);
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						}
						}
					}
					menuImages.clear();
					// 20 lies outside rows 0 to 10 under either highlight rule (20 or 19), so no
					// row is marked.
					selectedTip = 20;
					addTipsMenuImages();
					tipsVisible = true;
				} else if (pos == 10) {
					// Row 10 opens FavoritesActivity without finishing this screen, so it stays on
					// the back stack.
					Intent intent = new Intent(getApplicationContext(),
							FavoritesActivity.class);
					startActivity(intent);
				}
				// Rebinds every visible row so icon sizes and highlights follow the updated
				// menuImages, tipsVisible and selectedTip.
				list.invalidateViews();
			}
		}
	    );
		// Reset before the slide loop counts again; being static, it would otherwise keep a count
		// from an earlier build.
		NUM_VIEWS = 0;
		// These extras are read after the tips block, so the selectedtip extra replaces the null
		// set there; a missing or non-numeric value makes parseInt throw and selectedTip stays
		// null.
		mode = getIntent().getStringExtra("mode");
		currCategory = getIntent().getStringExtra("currCategory");
		try {
			selectedTip = Integer.parseInt(getIntent().getStringExtra("selectedtip"));
		} catch (Exception e) {
			selectedTip = null;
		}

		// New lists on each run, so entries from an earlier build are not kept.
		img = new ArrayList<String>();
		draw = new ArrayList<Drawable>();

		// With a mode, pose entries come from Poses1.xml filtered by category; without one, img
		// becomes FavoritesActivity.imList.
		if (mode != null) {
			// A non-null mode also needs the currCategory extra, because the comparisons below
			// call equals on it.
			ArrayList<String> temp = PosingAppParser.parseXml(this, "Poses1.xml", "categories");

			String curr = "";
			// Maps category names to the id prefixes used in the XML: two letters for most, the
			// four letters "glam" for Glamour; any other name is left unchanged.
			if (currCategory.equals("Men")) currCategory = "ma";
			else if (currCategory.equals("Women")) currCategory = "wo";
			else if (currCategory.equals("Weddings")) currCategory = "we";
			else if (currCategory.equals("Groups")) currCategory = "gr";
			else if (currCategory.equals("Couples")) currCategory = "co";
			else if (currCategory.equals("Children")) currCategory = "ch";
			else if (currCategory.equals("Glamour")) currCategory = "glam";
			for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
				String entry = iterator.next();
				entry = entry.replace(";';", "'");
				// Joins an id that appears as "wo1;5;" into "wo15;", which also moves every later
				// field one place left.
				entry = entry.replace("wo1;5;", "wo15;");
				if (entry.length() > 0) {
					// Title entries hold their id at field 9 and text at field 11; other entries
					// hold the id at field 3 and text at field 5.
					String[] fields = entry.split(";");
					if (fields[2].equals("Title")) {
						// Two-letter prefixes match on substring(0, 2); "glam" can only match the
						// four-character test, which needs an id longer than four characters, e.g.
						// "glam3" gives "glam". Ids shorter than two characters make substring
						// throw.
						if (fields[9].substring(0, 2).equals(currCategory)) {
							String desc = fields[11];
							if (fields[9].equals("co1"))
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							// Stored as "<field 3>/<id>;<text>"; the thumbnail loop later cuts the
							// part before '/' to two letters to find the asset folder.
							img.add(fields[3]+"/"+fields[9]+";"+desc);
						} else if (fields[9].length() > 4 && fields[9].substring(0, 4).equals(currCategory)) {
							String desc = fields[11];
							if (fields[9].equals("co1"))
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							img.add(fields[3]+"/"+fields[9]+";"+desc);
						}
					}
					// A separate if rather than an else, so non-Title entries are matched here
					// after the Title test above.
					if (!fields[2].equals("Title")) {
						// curr holds this entry's id, and the stored form is "<id>/<id>;<text>";
						// for example an id "ma4" is stored as "ma4/ma4;<text>".
						curr = fields[3];
						if (curr.substring(0, 2).equals(currCategory)) {
							String desc = fields[5];
							if (fields[3].contains("co24z")) { 
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (fields[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if (fields[3].equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							// Writes each two-letter match to standard error as it is added.
							System.err.println(curr+"/"+fields[3]+";"+desc);
							img.add(curr+"/"+fields[3]+";"+desc);
						} else if (curr.length() > 4 && curr.substring(0, 4).equals(currCategory)) {
							String desc = fields[5];
							if (fields[3].contains("co24z")) { 
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (fields[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if (fields[3].equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							img.add(curr+"/"+fields[3]+";"+desc);
						}
					} else if (currCategory == null) {
						curr = fields[1];
					} else if (curr.equals(currCategory)) {
						String desc = fields[3];
						if (fields[3].contains("co24z")) { 
							desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
						} else if (fields[3].contains("wo24")) {
							desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
						} else if (fields[3].contains("gr7")) {
							desc = "Lie on the back and point the camera upwards. Ask the group to form a circle around you before putting their heads together. \nThis composition works very well with teammates or coworkers for a true team spirit shot.";
						} else if (fields[3].contains("we16")) {
							desc = "A fun pose with the newlyweds kissing passionately. Pay attention to the wedding dress: \nIt shall look free-falling and natural, as opposed to stuck and creased under the groom's leg.";
						} else if (fields[3].contains("women15")) {
							desc = "Generally female models should stand slightly turned to the side. But, of course, there are always exceptions to the rule and you sure can take a full frontal shot. However, in such cases make sure your model stands curved in an S shape.";
						} else if (fields[3].equals("we17")) {
							desc = "A gorgeous pose for a bride's portrait. The bride should sit on the ground (or a very low stool) with the wedding dress nicely arranged around her. Shoot from above with the bride looking slightly upwards.";
						}
						if (desc.equals("Text"))
							desc = "Not always your model needs to \u201cplace\u201d hands somewhere specifically. It is absolutely fine to leave them loosely by the sides. The same goes for legs, no exaggerations \u2013  one leg supports the weight, that's the only rule you need.";
						desc.replace("natural and lovi", "natural and loving expressions in their portraits.");
					}
				}
			}
		} else {
			// Shares the list object, so later changes to FavoritesActivity.imList also appear in
			// img and imgSlider.
			img = FavoritesActivity.imList;
		}

		// Decodes one 145 by 125 thumbnail per non-empty entry; only the path before ';' is used.
		for (Iterator<String> iterator = img.iterator(); iterator.hasNext();) {
			String entry = iterator.next();
			if (entry.length() > 0) {
				entry = entry.split(";")[0].trim();
				// Pose mode: the name after '/' is compared whole with the capitalised folder
				// codes, so a normal name falls through and its first two letters pick the folder;
				// e.g. "Women/wo7" gives "wo7", then "wo", then "Women", and loads
				// "Women/wo7s.gif". Every entry needs a '/' or index [1] throws.
				if (mode == null) {
					String imgPath = entry.split("/")[1].trim();
					if (!imgPath.equals("Po") & !imgPath.equals("Co") &
							!imgPath.equals("Ch") & !imgPath.equals("Wo") &
								!imgPath.equals("Me") & !imgPath.equals("We") &
									!imgPath.equals("Gr") & !imgPath.equals("Gl")) {
						imgPath = entry.split("/")[1].trim().substring(0, 2);
						imgPath = transformCategoryParam(imgPath);

					}
					
					if (imgPath.length() <= 20) {
						// The bare id "wo" is loaded as women4 instead.
						if (entry.equals("Women/wo")) entry = "Women/women4";
						
						// Thumbnail asset is the folder, the file name and "s.gif"; the final
						// false is passed through to BitmapUtils.
						Bitmap source = BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath+"/" + entry.split("/")[1] + "s.gif", 145, 125, false);
						BitmapDrawable bmpDrawable = new BitmapDrawable(source);
						draw.add (bmpDrawable);	
					}
					
				}
				else {
					// With a mode, the first segment's first two letters decide the folder:
					// lowercase codes go through transformCategoryParam, capitalised folder names
					// are used as written.
					String imgPath = entry.split("/")[0].trim().substring(0, 2);
					if (!imgPath.equals("Po") & !imgPath.equals("Co") &
							!imgPath.equals("Ch") & !imgPath.equals("Wo") &
								!imgPath.equals("Me") & !imgPath.equals("We") &
									!imgPath.equals("Gr") & !imgPath.equals("Gl")) {
						imgPath = entry.split("/")[0].trim().substring(0, 2);
						imgPath = transformCategoryParam(imgPath);

						Bitmap source = null;
						// isNewImg returns true for every input, so this branch runs: ".gif"
						// becomes "s.gif" and the decode gets true as its last argument.
						if (isNewImg(entry.split("/")[1].trim()))
							source = BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath+"/" + entry.split("/")[1].trim().replace(".gif", "s.gif"), 145, 125, true);
						else
							source = BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath+"/" + entry.split("/")[1].trim().replace("m.gif", "s.gif"), 145, 125, false);
						BitmapDrawable bmpDrawable = new BitmapDrawable(source);
						draw.add (bmpDrawable);
					} else {					
						Bitmap source = null;
						// Capitalised folder: the first segment is already the folder, so in the
						// isNewImg case the path is passed on unchanged.
						if (isNewImg(entry.split("/")[1].trim()))
							source = BitmapUtils.decodeSampledBitmapFromAsset(this, entry.split("/")[0] + "/" + entry.split("/")[1].trim(), 145, 125, false);
						else
							source = BitmapUtils.decodeSampledBitmapFromAsset(this, entry.split("/")[0] + "/" + entry.split("/")[1].trim().replace("m.gif", "s.gif"), 145, 125, false);

						BitmapDrawable bmpDrawable = new BitmapDrawable(source);
						draw.add (bmpDrawable);
					}
				}
			}
		}

		// Chooses the slide source by mode; each choice shares the list object rather than copying
		// it.
		if ( mode == null ) {
			imgSlider = img;
		} else
			if (mode.equals("favorite")) {
				imgSlider = FavoritesActivity.imList;				
			} else {
				imgSlider = TipsAndTricksActivity.timgList;
			}

		// Only drawSlider is cleared here; paths, desc and drawTips start empty because they are
		// new fields of this instance.
		drawSlider.clear();
		// Each entry needs a ';', since desc reads index 1, and a '/' in its path, since
		// orig.split("/")[1] is read.
		for (Iterator<String> iterator = imgSlider.iterator(); iterator.hasNext();) {
			String entry = iterator.next();
			if (entry.length() > 0) {
				entry = entry.trim();
				entry = entry.replace(";';", "'");
				// orig is the path before ';'; its first two letters decide whether it is a
				// lowercase code to expand into a folder or already a folder name.
				String orig = entry.split(";")[0];
				String imgPath = orig.split("/")[0].substring(0, 2);
				if (!imgPath.equals("Po") & !imgPath.equals("Co") &
						!imgPath.equals("Ch") & !imgPath.equals("Wo") &
							!imgPath.equals("Me") & !imgPath.equals("We") &
								!imgPath.equals("Gr") & !imgPath.equals("Gl")) {
					// Builds "<Folder>/<name>", e.g. "ma4/ma4" gives "Men/ma4"; an unknown
					// lowercase code leaves imgPath as just the two letters.
					if (imgPath.equals("ma")) imgPath = "Men/" + orig.split("/")[1];
					else if (imgPath.equals("we")) imgPath = "Weddings/" +  orig.split("/")[1];
					else if (imgPath.equals("wo")) imgPath = "Women/" +  orig.split("/")[1];
					else if (imgPath.equals("ch")) imgPath = "Children/" +  orig.split("/")[1];
					else if (imgPath.equals("co")) imgPath = "Couples/" +  orig.split("/")[1];
					else if (imgPath.equals("gr")) imgPath = "Groups/" +  orig.split("/")[1];
					else if (imgPath.equals("gl")) imgPath = "Glamour/" +  orig.split("/")[1];
				} else {
					imgPath = orig.split("/")[0] + "/" + orig.split("/")[1];
				}

				// Favorite mode decodes 300 by 200 slides from imgPath, tips mode decodes orig as
				// written, and pose mode records paths and text only, with no bitmaps.
				if ( mode != null ) {
					if (mode.equals("favorite")) {
						// Favorite paths are stored as built, before any extension change made for
						// the decode.
						paths.add(imgPath);
						BitmapDrawable bmpDrawable = null;
						if (isNewImg(imgPath))
							bmpDrawable = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath, 300, 200, true));
						else
							bmpDrawable = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath.replace("s.gif","m.gif"), 300, 200, false));
						drawSlider.add (bmpDrawable);
						desc.add(entry.split(";")[1]);
						NUM_VIEWS++;
					} else {
						Bitmap source = BitmapUtils.decodeSampledBitmapFromAsset(this, orig.split("/")[0] + "/" + orig.split("/")[1], 300, 200, false);
						BitmapDrawable bmpDrawable = new BitmapDrawable(source);
						drawSlider.add (bmpDrawable);
						// The same Bitmap is wrapped twice, so drawSlider and drawTips share one
						// set of pixels.
						BitmapDrawable bmpDrawable1 = new BitmapDrawable(source);
						drawTips.add (bmpDrawable1);
						paths.add(orig.split("/")[0] + "/" + orig.split("/")[1]);
						desc.add(entry.split(";")[1]);
						NUM_VIEWS++;
					}
				} else {
						// With isNewImg true for every path, pose mode records
						// "<Folder>/<name>.gif"; e.g. "Men/ma4" becomes "Men/ma4.gif".
						if (isNewImg(imgPath)) {
							paths.add(imgPath + ".gif");
							if (orig.equals("Women/wo")) imgPath = imgPath.replace("wo", "women4");
						} else {
							paths.add(imgPath + "m.gif");
							if (orig.equals("Women/wo")) imgPath = imgPath.replace("wo", "women4");
						}
					// NUM_VIEWS counts one slide per non-empty entry in every mode.
					desc.add(entry.split(";")[1]);
					NUM_VIEWS++;
				}
			}
		}
	}
	/**
	 * Android calls this, instead of recreating the activity, for configuration changes the
	 * activity declares it handles. It sets the content view again and repeats onCreate's layout,
	 * tips loading, extras and list building, with these differences: menuImages is not refilled
	 * first, Buy and Cancel use selector drawables, row 8 of the main menu opens PurchaseActivity
	 * or restarts this screen for Glamour, and paths, desc and drawTips are cleared before the
	 * slide loop.
	 */
	@Override
	public void onConfigurationChanged(Configuration conf) 
	{
		super.onConfigurationChanged(conf);
		height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();

		// A new content view replaces the old widgets and their listeners, so everything below is
		// attached again.
		setContentView(lv.vellarex.posingapp.R.layout.purchasemain);

		RelativeLayout rel = (RelativeLayout) findViewById(lv.vellarex.posingapp.R.id.purchaseMain);
	    rel.setVisibility(View.VISIBLE);

	    LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rel.setLayoutParams(prms);
		rel.setGravity(Gravity.RIGHT);

		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenHeight = 800; screenWidth = 1280; }
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenHeight = 1280; screenWidth = 800; }

		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 12);
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
	    	frameParams = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 12);
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			frameParams = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 16);
	    frameParams.topMargin = 0;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
		    frameParams.rightMargin = 0;
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			frameParams.rightMargin = 200;
			frameParams.leftMargin = 200;
		}
	    frameParams.bottomMargin = 0;

		RelativeLayout.LayoutParams frameParamsBuy = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 12);
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			frameParamsBuy = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 12);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			frameParamsBuy = new RelativeLayout.LayoutParams( screenWidth, screenHeight / 16);
		}
	    if (orientation == Configuration.ORIENTATION_PORTRAIT)
			frameParamsBuy.topMargin = screenWidth / 2 + 200;
	    else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
	    	frameParamsBuy.topMargin = screenWidth / 2 + 180;
	    if (orientation == Configuration.ORIENTATION_PORTRAIT)
	    	frameParams.leftMargin = 0;
	    else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
	    	frameParams.leftMargin = 0;
		frameParamsBuy.rightMargin = 0;
		frameParamsBuy.bottomMargin = 2;

	    final ImageView imgMain = (ImageView) findViewById(lv.vellarex.posingapp.R.id.samples);
	    imgMain.setId(0);
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams( screenWidth / 2 + 55, screenHeight / 2 - 65);
	    	paramsMain.leftMargin = 200;
	    	imgMain.setLayoutParams(paramsMain);
	    	imgMain.setPadding(0, 15, 0, 0);
	    }
		else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams( screenWidth, screenHeight);
			paramsMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    	imgMain.setLayoutParams(paramsMain);
	    	imgMain.setPadding(120, 200, 0, 0);
	    }
		imgMain.setId(1);
	    final ImageView imgBuy = (ImageView) findViewById(lv.vellarex.posingapp.R.id.posesbuy);
	    imgBuy.setId(2);
	    final ImageView imgCancel = (ImageView) findViewById(lv.vellarex.posingapp.R.id.posescancel);
	    frameParams.addRule(RelativeLayout.BELOW, imgBuy.getId());

	    imgBuy.setLayoutParams(frameParamsBuy); imgCancel.setLayoutParams(frameParams);
	    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	imgBuy.setPadding((screenWidth - 580) / 4,  2, (screenWidth - 580) / 4,  10);
	    	imgCancel.setPadding((screenWidth - 540) / 4, 10, (screenWidth - 540) / 4, 2);
	    }
	    else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	imgBuy.setPadding(0, 2, 0, 5);
	    	imgCancel.setPadding(0, 5, 0, 2);
	    }

		// The selector drawable gives the pressed look, so this listener only starts the purchase.
		imgBuy.setImageResource(lv.vellarex.posingapp.R.drawable.buyselector);
		imgBuy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BillingHelper.requestPurchase(GlamPurchaseActivity.this, "posingapp_glamour");
			}
		});

		imgCancel.setImageResource(lv.vellarex.posingapp.R.drawable.cancelselector);
		imgCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    imgCancel.setImageResource(lv.vellarex.posingapp.R.drawable.but_cancel_on);
				try {
					Thread.sleep(500); finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		// The new adapter wraps menuImages as it stands, which still holds the rows of the menu
		// shown before the change.
		ListView lv1 = (ListView) findViewById(lv.vellarex.posingapp.R.id.menuList);
		lv1.setAdapter(new CustomArrayAdapter());

		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				120, LinearLayout.LayoutParams.MATCH_PARENT);
		lv1.setLayoutParams(lparams);

		// tips keeps the value read in onCreate, so when that extra was present the tips rows and
		// lists are rebuilt on every configuration change, even after the user switched back to
		// the main rows.
		if (tips != null) {
			imgList.clear(); timgList.clear(); titlesList.clear();
			shortDesc.clear(); drawables.clear();
			ArrayList<String> temp = PosingAppParser.parseXml(this, "TipsAndTricks.xml", "tricks");
			String entry = "";
			for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
				entry = iterator.next();
				entry = entry.replace(";';", "'");
				if (entry.length() > 0) {
				if (!entry.split(";")[2].equals("Icon") & !entry.split(";")[4].equals("Icon")) {
					imgList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[7]+";"+entry.split(";")[3]);
					shortDesc.add(entry.split(";")[3]);
				} else
				if (entry.split(";")[4].equals("Icon")) {
					imgList.add("TipsAndTricks/"+entry.split(";")[11]+";"+entry.split(";")[13]+";"+entry.split(";")[9]);
					shortDesc.add(entry.split(";")[9]);
				}
				}
				
			}
			for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
				entry = iterator.next();
				
				entry = entry.replace(";';", "'");
				if (entry.length() > 0) {
				if (entry.split(";")[2].equals("Icon")) {
					titlesList.add("TipsAndTricks/"+entry.split(";")[3]+";"+entry.split(";")[1]);
					try {
						InputStream in =  getAssets().open("TipsAndTricks/"+entry.split(";")[3]);
						Drawable dr = Drawable.createFromStream(in, null);
						in.close();
						drawables.add(dr);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				} else if (entry.split(";")[4].equals("Icon")) {
					titlesList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[3]);
					try {
						InputStream in =  getAssets().open("TipsAndTricks/"+entry.split(";")[5]);
						Drawable dr = Drawable.createFromStream(in, null);
						in.close();
						drawables.add(dr);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
				}
			}
			menuImages.clear();
			selectedTip = null;
			addTipsMenuImages();
			tipsVisible = true;
		}

		lv1.setOnItemClickListener (new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				
				ListView list = (ListView) findViewById(lv.vellarex.posingapp.R.id.menuList);
				if (pos == 0) {
					finish();
					Intent intent = new Intent(getApplicationContext(),
							PosingAppActivity.class);
					startActivity(intent);
				} else if (pos == 1) {
					if (tipsVisible) {
						menuImages.clear(); selectedTip = null; addMainMenuImages(); tipsVisible = false; 
					}
				} else if ((pos == 2 | pos == 3 | pos == 4 | pos == 5 | pos == 6 | pos == 7) & !tipsVisible) {
					finish();
					Intent intent = new Intent(getApplicationContext(),
							SliderAndGridActivity.class);
					intent.putExtra("category", categoriesList.get(pos - 2).split(";")[0]);
					intent.putExtra("currCategory", categoriesList.get(pos - 2).split(";")[0]);
					intent.putExtra("title", categoriesList.get(pos - 2).split(";")[0]);
					intent.putExtra("selectedtip", pos+"");
					startActivity(intent);
				} else if ((pos == 3 | pos == 4 | pos == 5 | pos == 6 | pos == 7 | pos == 8) & tipsVisible) {
					ArrayList<String> tricksArrayList = new ArrayList<String>();
					String tips = titlesList.get(pos - 3).split(";")[1];
					for (Iterator<String> iterator = imgList.iterator(); iterator.hasNext();) {
						String entry = iterator.next();
						String path = entry.split(";")[0];
						if (((path.split("/")[1]).substring(1, 2).equals("1")) & tips.equals("Basics")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("2")) & tips.equals("Face")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("3")) & tips.equals("Head")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("4")) & tips.equals("Hands")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("5")) & tips.equals("Legs")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("6")) & tips.equals("Body")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("7")) & tips.equals("Composition")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("8")) & tips.equals("Equipment")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						}
					}
					TipsAndTricksActivity.timgList = tricksArrayList;
					finish();
					Intent intent = new Intent(getApplicationContext(),
							SliderAndGridActivity.class);
					intent.putExtra("title", titlesList.get(pos - 3).split(";")[1]);
					intent.putExtra("mode", "tricks");					
					intent.putExtra("tips", "tips");
					intent.putExtra("selectedtip", (pos+1)+"");
					startActivity(intent);
				} else if (pos == 9 & tipsVisible) {
					ArrayList<String> tricksArrayList = new ArrayList<String>();
					String tips = titlesList.get(pos - 3).split(";")[1];
					for (Iterator<String> iterator = imgList.iterator(); iterator.hasNext();) {
						String entry = iterator.next();
						String path = entry.split(";")[0];
						if (((path.split("/")[1]).substring(1, 2).equals("1")) & tips.equals("Basics")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("2")) & tips.equals("Face")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("3")) & tips.equals("Head")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("4")) & tips.equals("Hands")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("5")) & tips.equals("Legs")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("6")) & tips.equals("Body")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("7")) & tips.equals("Composition")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						} else if (((path.split("/")[1]).substring(1, 2).equals("8")) & tips.equals("Equipment")) {
							tricksArrayList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						}
					}
					TipsAndTricksActivity.timgList = tricksArrayList;
					finish();
					Intent intent = new Intent(getApplicationContext(),
							SliderAndGridActivity.class);
					intent.putExtra("title", titlesList.get(6).split(";")[1]);
					intent.putExtra("mode", "tricks");					
					intent.putExtra("tips", "tips");
					intent.putExtra("selectedtip", (pos+1)+"");
					startActivity(intent);
				} else if (pos == 8 & !tipsVisible) {
					// An unpurchased glamour row opens PurchaseActivity here; a purchased one
					// finishes and restarts this activity for the Glamour category with
					// selectedtip pos + 1 = 9.
					if (!PosingAppActivity.glamPurchased) {
						Intent intent = new Intent(getApplicationContext(),
								PurchaseActivity.class);
						startActivity(intent);
					} else {
						finish();
						Intent intent = new Intent(getApplicationContext(),
								GlamPurchaseActivity.class);
						intent.putExtra("category", "Glamour");
						intent.putExtra("currCategory", "Glamour");
						intent.putExtra("title", "Glamour");
						intent.putExtra("selectedtip", (pos+1)+"");
						startActivity(intent);
					}
				} else if (pos == 9 & !tipsVisible) {
					imgList.clear(); timgList.clear(); titlesList.clear();
					shortDesc.clear(); drawables.clear();
					ArrayList<String> temp = PosingAppParser.parseXml(GlamPurchaseActivity.this, "TipsAndTricks.xml", "tricks");
					String entry = "";
					for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
						entry = iterator.next();
						entry = entry.replace(";';", "'");
						if (entry.length() > 0) {
						if (!entry.split(";")[2].equals("Icon") & !entry.split(";")[4].equals("Icon")) {
							imgList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[7]+";"+entry.split(";")[3]);
							shortDesc.add(entry.split(";")[3]);
						} else if (entry.split(";")[4].equals("Icon")) {
							imgList.add("TipsAndTricks/"+entry.split(";")[11]+";"+entry.split(";")[13]+";"+entry.split(";")[9]);
							shortDesc.add(entry.split(";")[9]);
						}
						}
					}
					for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
						entry = iterator.next();
						
						entry = entry.replace(";';", "'");
						if (entry.length() > 0) {
						if (entry.split(";")[2].equals("Icon")) {
							titlesList.add("TipsAndTricks/"+entry.split(";")[3]+";"+entry.split(";")[1]);
							try {
								InputStream in =  getAssets().open("TipsAndTricks/"+entry.split(";")[3]);
								Drawable dr = Drawable.createFromStream(in, null);
								in.close();
								drawables.add(dr);
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						} else if (entry.split(";")[4].equals("Icon")) {
							titlesList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[3]);
							try {
								InputStream in =  getAssets().open("TipsAndTricks/"+entry.split(";")[5]);
								Drawable dr = Drawable.createFromStream(in, null);
								in.close();
								drawables.add(dr);
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						}
						}
					}
					menuImages.clear();
					selectedTip = 20;
					addTipsMenuImages();
					tipsVisible = true;
				} else if (pos == 10) {
					Intent intent = new Intent(getApplicationContext(),
							FavoritesActivity.class);
					startActivity(intent);
				}
				list.invalidateViews();
			}
		}
	    );
		// The extras still come from the launching intent, so mode, currCategory and selectedTip
		// return to their launch values.
		NUM_VIEWS = 0;
		mode = getIntent().getStringExtra("mode");
		currCategory = getIntent().getStringExtra("currCategory");
		try {
			selectedTip = Integer.parseInt(getIntent().getStringExtra("selectedtip"));
		} catch (Exception e) {
			selectedTip = null;
		}

		img = new ArrayList<String>();
		draw = new ArrayList<Drawable>();

		if (mode != null) {
			ArrayList<String> temp = PosingAppParser.parseXml(this, "Poses1.xml", "categories");

			String curr = "";
			if (currCategory.equals("Men")) currCategory = "ma";
			else if (currCategory.equals("Women")) currCategory = "wo";
			else if (currCategory.equals("Weddings")) currCategory = "we";
			else if (currCategory.equals("Groups")) currCategory = "gr";
			else if (currCategory.equals("Couples")) currCategory = "co";
			else if (currCategory.equals("Children")) currCategory = "ch";
			else if (currCategory.equals("Glamour")) currCategory = "glam";
			for (Iterator<String> iterator = temp.iterator(); iterator.hasNext();) {
				String entry = iterator.next();
				entry = entry.replace(";';", "'");
				entry = entry.replace("wo1;5;", "wo15;");
				if (entry.length() > 0) {
					String[] fields = entry.split(";");
					if (fields[2].equals("Title")) {
						if (fields[9].substring(0, 2).equals(currCategory)) {
							String desc = fields[11];
							if (fields[9].equals("co1"))
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							img.add(fields[3]+"/"+fields[9]+";"+desc);
						} else if (fields[9].length() > 4 && fields[9].substring(0, 4).equals(currCategory)) {
							String desc = fields[11];
							if (fields[9].equals("co1"))
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							img.add(fields[3]+"/"+fields[9]+";"+desc);
						}
					}
					if (!fields[2].equals("Title")) {
						curr = fields[3];
						if (curr.substring(0, 2).equals(currCategory)) {
							String desc = fields[5];
							if (fields[3].contains("co24z")) { 
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (fields[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if (fields[3].equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							System.err.println(curr+"/"+fields[3]+";"+desc);
							img.add(curr+"/"+fields[3]+";"+desc);
						} else if (curr.length() > 4 && curr.substring(0, 4).equals(currCategory)) {
							String desc = fields[5];
							if (fields[3].contains("co24z")) { 
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (fields[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if (fields[3].equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							img.add(curr+"/"+fields[3]+";"+desc);
						}
					} else if (currCategory == null) {
						curr = fields[1];
					} else if (curr.equals(currCategory)) {
						String desc = fields[3];
						if (fields[3].contains("co24z")) { 
							desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
						} else if (fields[3].contains("wo24")) {
							desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
						} else if (fields[3].contains("gr7")) {
							desc = "Lie on the back and point the camera upwards. Ask the group to form a circle around you before putting their heads together. \nThis composition works very well with teammates or coworkers for a true team spirit shot.";
						} else if (fields[3].contains("we16")) {
							desc = "A fun pose with the newlyweds kissing passionately. Pay attention to the wedding dress: \nIt shall look free-falling and natural, as opposed to stuck and creased under the groom's leg.";
						} else if (fields[3].contains("women15")) {
							desc = "Generally female models should stand slightly turned to the side. But, of course, there are always exceptions to the rule and you sure can take a full frontal shot. However, in such cases make sure your model stands curved in an S shape.";
						} else if (fields[3].equals("we17")) {
							desc = "A gorgeous pose for a bride's portrait. The bride should sit on the ground (or a very low stool) with the wedding dress nicely arranged around her. Shoot from above with the bride looking slightly upwards.";
						}
						if (desc.equals("Text"))
							desc = "Not always your model needs to \u201cplace\u201d hands somewhere specifically. It is absolutely fine to leave them loosely by the sides. The same goes for legs, no exaggerations \u2013  one leg supports the weight, that's the only rule you need.";
						desc.replace("natural and lovi", "natural and loving expressions in their portraits.");
					}
				}
			}
		} else {
			img = FavoritesActivity.imList;
		}

		for (Iterator<String> iterator = img.iterator(); iterator.hasNext();) {
			String entry = iterator.next();
			if (entry.length() > 0) {
				entry = entry.split(";")[0].trim();
				if (mode == null) {
					String imgPath = entry.split("/")[1].trim();
					if (!imgPath.equals("Po") & !imgPath.equals("Co") &
							!imgPath.equals("Ch") & !imgPath.equals("Wo") &
								!imgPath.equals("Me") & !imgPath.equals("We") &
									!imgPath.equals("Gr") & !imgPath.equals("Gl")) {
						imgPath = entry.split("/")[1].trim().substring(0, 2);
						imgPath = transformCategoryParam(imgPath);

					}
					
					if (imgPath.length() <= 20) {
						if (entry.equals("Women/wo")) entry = "Women/women4";
						
						Bitmap source = BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath+"/" + entry.split("/")[1] + "s.gif", 145, 125, false);
						BitmapDrawable bmpDrawable = new BitmapDrawable(source);
						draw.add (bmpDrawable);	
					}
					
				}
				else {
					String imgPath = entry.split("/")[0].trim().substring(0, 2);
					if (!imgPath.equals("Po") & !imgPath.equals("Co") &
							!imgPath.equals("Ch") & !imgPath.equals("Wo") &
								!imgPath.equals("Me") & !imgPath.equals("We") &
									!imgPath.equals("Gr") & !imgPath.equals("Gl")) {
						imgPath = entry.split("/")[0].trim().substring(0, 2);
						imgPath = transformCategoryParam(imgPath);

						Bitmap source = null;
						if (isNewImg(entry.split("/")[1].trim()))
							source = BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath+"/" + entry.split("/")[1].trim().replace(".gif", "s.gif"), 145, 125, true);
						else
							source = BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath+"/" + entry.split("/")[1].trim().replace("m.gif", "s.gif"), 145, 125, false);
						BitmapDrawable bmpDrawable = new BitmapDrawable(source);
						draw.add (bmpDrawable);
					} else {					
						Bitmap source = null;
						if (isNewImg(entry.split("/")[1].trim()))
							source = BitmapUtils.decodeSampledBitmapFromAsset(this, entry.split("/")[0] + "/" + entry.split("/")[1].trim(), 145, 125, false);
						else
							source = BitmapUtils.decodeSampledBitmapFromAsset(this, entry.split("/")[0] + "/" + entry.split("/")[1].trim().replace("m.gif", "s.gif"), 145, 125, false);

						BitmapDrawable bmpDrawable = new BitmapDrawable(source);
						draw.add (bmpDrawable);
					}
				}
			}
		}

		if ( mode == null ) {
			imgSlider = img;
		} else
			if (mode.equals("favorite")) {
				imgSlider = FavoritesActivity.imList;				
			} else {
				imgSlider = TipsAndTricksActivity.timgList;
			}

		// This instance already filled these lists once, so all four are emptied before the loop
		// appends again.
		drawSlider.clear();
		paths.clear(); desc.clear(); drawTips.clear();
		for (Iterator<String> iterator = imgSlider.iterator(); iterator.hasNext();) {
			String entry = iterator.next();
			if (entry.length() > 0) {
				entry = entry.trim();
				entry = entry.replace(";';", "'");
				String orig = entry.split(";")[0];
				String imgPath = orig.split("/")[0].substring(0, 2);
				if (!imgPath.equals("Po") & !imgPath.equals("Co") &
						!imgPath.equals("Ch") & !imgPath.equals("Wo") &
							!imgPath.equals("Me") & !imgPath.equals("We") &
								!imgPath.equals("Gr") & !imgPath.equals("Gl")) {
					if (imgPath.equals("ma")) imgPath = "Men/" + orig.split("/")[1];
					else if (imgPath.equals("we")) imgPath = "Weddings/" +  orig.split("/")[1];
					else if (imgPath.equals("wo")) imgPath = "Women/" +  orig.split("/")[1];
					else if (imgPath.equals("ch")) imgPath = "Children/" +  orig.split("/")[1];
					else if (imgPath.equals("co")) imgPath = "Couples/" +  orig.split("/")[1];
					else if (imgPath.equals("gr")) imgPath = "Groups/" +  orig.split("/")[1];
					else if (imgPath.equals("gl")) imgPath = "Glamour/" +  orig.split("/")[1];
				} else {
					imgPath = orig.split("/")[0] + "/" + orig.split("/")[1];
				}

				if ( mode != null ) {
					if (mode.equals("favorite")) {
						paths.add(imgPath);
						BitmapDrawable bmpDrawable = null;
						if (isNewImg(imgPath))
							bmpDrawable = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath, 300, 200, true));
						else
							bmpDrawable = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, imgPath.replace("s.gif","m.gif"), 300, 200, false));
						drawSlider.add (bmpDrawable);
						desc.add(entry.split(";")[1]);
						NUM_VIEWS++;
					} else {
						Bitmap source = BitmapUtils.decodeSampledBitmapFromAsset(this, orig.split("/")[0] + "/" + orig.split("/")[1], 300, 200, false);
						BitmapDrawable bmpDrawable = new BitmapDrawable(source);
						drawSlider.add (bmpDrawable);
						BitmapDrawable bmpDrawable1 = new BitmapDrawable(source);
						drawTips.add (bmpDrawable1);
						paths.add(orig.split("/")[0] + "/" + orig.split("/")[1]);
						desc.add(entry.split(";")[1]);
						NUM_VIEWS++;
					}
				} else {
						if (isNewImg(imgPath)) {
							paths.add(imgPath + ".gif");
							if (orig.equals("Women/wo")) imgPath = imgPath.replace("wo", "women4");
						} else {
							paths.add(imgPath + "m.gif");
							if (orig.equals("Women/wo")) imgPath = imgPath.replace("wo", "women4");
						}
					desc.add(entry.split(";")[1]);
					NUM_VIEWS++;
				}
			}
		}
	}
	/**
	 * Appends the main rows in menu order: home, poses, six category icons for rows 2 to 7, the
	 * glamour icon for row 8, tips for row 9 and favourites for row 10. Callers clear menuImages
	 * first; onCreate relies on it starting empty.
	 */
	private void addMainMenuImages() {
		menuImages.add("nav_home_small");
		menuImages.add("nav_poses_small");
		menuImages.add("ico_1");
		menuImages.add("ico_3");
		menuImages.add("ico_4");
		menuImages.add("ico_2");
		menuImages.add("ico_5");
		menuImages.add("ico_6");
		// Picks glam1 while glamPurchased is false and glam once it is true, as read at the time
		// of the call.
		if (!PosingAppActivity.glamPurchased)
			menuImages.add("glam1");
		else
			menuImages.add("glam");
		menuImages.add("nav_tips_small");
		menuImages.add("nav_favs_small");
	}

	/**
	 * Appends the tips rows: home, poses and tips in rows 0 to 2, seven group icons in rows 3 to 9
	 * that match the headers at titlesList indices 0 to 6, and favourites in row 10.
	 */
	private void addTipsMenuImages() {
		menuImages.add("nav_home_small");
		menuImages.add("nav_poses_small");
		menuImages.add("nav_tips_small");
		menuImages.add("tt_ico_1");
		menuImages.add("tt_ico_3");
		menuImages.add("tt_ico_4");
		menuImages.add("tt_ico_5");
		menuImages.add("tt_ico_6");
		menuImages.add("tt_ico_7");
		menuImages.add("tt_ico_8");
		menuImages.add("nav_favs_small");
	}
	/**
	 * Builds each menu row as an icon named by menuImages, sized and highlighted from the
	 * activity's tipsVisible, mode and selectedTip.
	 */
	class CustomArrayAdapter extends ArrayAdapter<String>
	{
		CustomArrayAdapter()
		{
			// Passes menuImages itself, so the adapter's count and items follow that list as it is
			// cleared and refilled.
			super(GlamPurchaseActivity.this, lv.vellarex.posingapp.R.layout.tabletlistitem, menuImages);
		}

		/**
		 * Inflates a row only when convertView is null; otherwise the recycled row is updated in
		 * place.
		 */
		public View getView(int position, View convertView, ViewGroup parent){
			View main = convertView;

			try {
				if (main == null)
					main = getLayoutInflater().inflate(lv.vellarex.posingapp.R.layout.tabletlistitem,
						parent, false);

				// Expects an ImageView with id itemicon in the row layout.
				final ImageView icon = (ImageView) main.findViewById(lv.vellarex.posingapp.R.id.itemicon);
				icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// Navigation rows in the main menu are 0, 1, 9 and 10; they get a 100 by 45 icon,
				// with 18 above row 0 and 2 above the others.
				boolean isNavigationRow = position == 0 | position == 1 | position == 9 | position == 10;
				if (isNavigationRow & !tipsVisible) {
			    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							100, 45);
			    	params.gravity = Gravity.CENTER_HORIZONTAL;
					params.bottomMargin = 2;
					if (position == 0)
						params.topMargin = 18;
					else
					    params.topMargin = 2;
					icon.setLayoutParams(params);
					icon.setPadding(10, 10, 10, 10);
				}
				else if ((position == 2 | position == 0 | position == 1 | position == 10) & tipsVisible) {
			    	// In the tips menu the navigation rows are 0, 1, 2 and 10 instead, with the
			    	// same 100 by 45 sizing.
			    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							100, 45);
			    	params.gravity = Gravity.CENTER_HORIZONTAL;
					params.bottomMargin = 2;
					if (position == 0)
						params.topMargin = 18;
					else
					    params.topMargin = 2;
					icon.setLayoutParams(params);
					icon.setPadding(10, 10, 10, 10);
				} else {
			    	// Category and group icons get an 80 by 80 box.
			    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							80, 80);
					params.gravity = Gravity.CENTER_HORIZONTAL;
				    icon.setLayoutParams(params);
					icon.setPadding(10, 10, 10, 10);
				}
				// When selectedTip is null, or mode is "favorite", no background is set and a
				// recycled row keeps whatever background it had.
				if (selectedTip != null) {
					if (mode != null) {
						if (!mode.equals("favorite")) {
							// With a mode other than favorite, the highlighted row is selectedTip
							// - 1; e.g. selectedtip "6" marks row 5.
							if (((selectedTip - 1) == position))
								icon.setBackgroundResource(lv.vellarex.posingapp.R.drawable.nav_main_small_active);
							else
								icon.setBackgroundResource(lv.vellarex.posingapp.R.drawable.listfocustab);
						}
					} else {
						// Pose mode compares directly, so selectedtip "3" marks row 3; every other
						// row gets the plain listfocustab background.
						if (selectedTip == position) {
							icon.setBackgroundResource(lv.vellarex.posingapp.R.drawable.nav_main_small_active);
						}
						else
							icon.setBackgroundResource(lv.vellarex.posingapp.R.drawable.listfocustab);
					}
				}
				
				// Resolves the drawable by the name stored in menuImages; getIdentifier returns 0
				// when no drawable has that name.
				int id = getResources().getIdentifier(menuImages.get(position), "drawable", getPackageName());
				icon.setImageResource(id);
			} catch (Exception e) {}
			// Any exception above is swallowed, and the row is returned as far as it was set up.
			return main;
		}
	}  
	/**
	 * Maps a two-letter code to its asset folder, e.g. "co" to "Couples". The Glamour test uses
	 * contains, so any string with "gl" in it maps there; an unknown code comes back unchanged.
	 */
	private String transformCategoryParam(String imgPath) {
		String result = imgPath;
		if (imgPath.equals("ma")) result = "Men";
		else if (imgPath.equals("we")) result = "Weddings";
		else if (imgPath.equals("wo")) result = "Women";
		else if (imgPath.equals("ch")) result = "Children";
		else if (imgPath.equals("co")) result = "Couples";
		else if (imgPath.equals("gr")) result = "Groups";
		else if (imgPath.contains("gl")) result = "Glamour";
		return result;
	}

	/**
	 * result starts true and the only other assignment also sets true, so this returns true for
	 * every input; the length and name checks do not change the outcome.
	 */
	private boolean isNewImg(String imgPath) {
		boolean result = true;
		boolean len1 = imgPath.length() == 9;
		boolean len2 = imgPath.length() == 13;
		boolean len3 = imgPath.length() == 14;

		boolean check = (imgPath.indexOf("wo1") >= 0) | (imgPath.indexOf("wo2") >= 0) | (imgPath.indexOf("wo3") >= 0) |
				(imgPath.indexOf("wo4") >= 0) | (imgPath.indexOf("wo5") >= 0) | (imgPath.indexOf("wo6") >= 0) | 
				(imgPath.indexOf("wo7") >= 0) | (imgPath.indexOf("wo8") >= 0) | (imgPath.indexOf("wo9") >= 0) |
				(imgPath.indexOf("wo10") >= 0);

		if ((len1 | len2 | len3) & check) result = true;		
		return result;
	}

	/**
	 * Runs after onCreate and each time the screen returns to the foreground. The folder mapping
	 * and ".gif" rule here match onCreate's slide loop, so both must change together.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// This runs only in pose mode. paths and desc are emptied and rebuilt from imgSlider, and
		// NUM_VIEWS is recounted.
		if ( mode == null ) {
			// Cleared first, so repeated resumes do not append duplicate paths and text.
			paths.clear();
			desc.clear();
			NUM_VIEWS = 0;
			// imgSlider is static, so this reads the list it points to now, which another
			// instance's onCreate may have reassigned.
			for (Iterator<String> iterator = imgSlider.iterator(); iterator.hasNext();) {
				String entry = iterator.next();
				if (entry.length() > 0) {
					entry = entry.trim();
					entry = entry.replace(";';", "'");
					String orig = entry.split(";")[0];
					String imgPath = orig.split("/")[0].substring(0, 2);
					if (!imgPath.equals("Po") & !imgPath.equals("Co") &
							!imgPath.equals("Ch") & !imgPath.equals("Wo") &
								!imgPath.equals("Me") & !imgPath.equals("We") &
									!imgPath.equals("Gr") & !imgPath.equals("Gl")) {
						if (imgPath.equals("ma")) imgPath = "Men/" + orig.split("/")[1];
						else if (imgPath.equals("we")) imgPath = "Weddings/" +  orig.split("/")[1];
						else if (imgPath.equals("wo")) imgPath = "Women/" +  orig.split("/")[1];
						else if (imgPath.equals("ch")) imgPath = "Children/" +  orig.split("/")[1];
						else if (imgPath.equals("co")) imgPath = "Couples/" +  orig.split("/")[1];
						else if (imgPath.equals("gr")) imgPath = "Groups/" +  orig.split("/")[1];
						else if (imgPath.equals("gl")) imgPath = "Glamour/" +  orig.split("/")[1];
					} else {
						imgPath = orig.split("/")[0] + "/" + orig.split("/")[1];
					}

					if (isNewImg(imgPath)) {
						paths.add(imgPath + ".gif");
						if (orig.equals("Women/wo")) imgPath = imgPath.replace("wo", "women4");
					} else {
						paths.add(imgPath + "m.gif");
						if (orig.equals("Women/wo")) imgPath = imgPath.replace("wo", "women4");
					}
					desc.add(entry.split(";")[1]);
					NUM_VIEWS++;
				}
			}
		} 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created during field initialisation on the main thread, so its messages are handled on the
	 * main looper. handleMessage ignores the Message and reads BillingHelper.latestPurchase
	 * instead.
	 */
	public Handler mTransactionHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("Posing App", "Transaction complete");
			// Nothing is recorded when there is no latest purchase.
			if (BillingHelper.latestPurchase != null) {
				Log.i("Posing App", "Transaction status: " + BillingHelper.latestPurchase.purchaseState);
				Log.i("Posing App", "Item purchased is: " + BillingHelper.latestPurchase.productId);

				if(BillingHelper.latestPurchase.isPurchased())
				{
					// Preferences file "Glamour" opened with mode 0 (private); commit writes
					// synchronously, and the static flag changes only after that.
					SharedPreferences progPref = getSharedPreferences("Glamour", 0);
					SharedPreferences.Editor progPrefEditor = progPref.edit();
					// Stored as the string "true", not as a boolean.
					progPrefEditor.putString("Purchased", "true");
					progPrefEditor.commit();
					// Updates the flag read by addMainMenuImages, the category list and the row-8
					// handlers; rows and lists already built keep their icon until they are
					// rebuilt.
					PosingAppActivity.glamPurchased = true;
				}
			}
		}
	};

}

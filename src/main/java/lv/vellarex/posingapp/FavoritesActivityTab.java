/*
 * Shows a narrow side menu of pose categories or tips-and-tricks topics, and prepares image paths,
 * thumbnails, slider bitmaps and descriptions from intent extras. onCreate reads "tips", "mode",
 * "currCategory" and "selectedtip". Without "mode" it takes the favorites list from
 * FavoritesActivity; with one it parses Poses1.xml for the chosen category, while
 * TipsAndTricks.xml feeds the tips menu. Menu taps either swap the menu contents in place or
 * finish this activity and start another, passing data through extras and public static lists.
 * onConfigurationChanged repeats the setup on a fresh layout, onResume rebuilds the favorites
 * paths, and a Timer with a main-looper Handler resets the favorite button image after a tap.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import lv.vellarex.posingapp.billing.BillingHelper;
import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.logic.PosingAppParser;
import lv.vellarex.posingapp.util.BitmapUtils;

/**
 * Most list state lives in fields, several of them public and static. Other activities can read
 * and replace those static lists, and their values outlive any single instance for as long as the
 * process runs.
 */
public class FavoritesActivityTab extends Activity {

	/**
	 * Counts the slider entries built in the latest pass. It is reset to zero before each build in
	 * onCreate, onConfigurationChanged and onResume. Because it is static, a newer instance's pass
	 * overwrites an older instance's count.
	 */
	private static int NUM_VIEWS = 0;
	  /**
	   * Pose entries in "folder/name;description" form. Each setup pass replaces it either with a
	   * fresh list parsed from Poses1.xml or with the same list object as
	   * FavoritesActivity.imList, not a copy.
	   */
	  public static ArrayList<String> img = new ArrayList<String>();
	  
	  /**
	   * Source list for the slider pass: img when no mode was given, FavoritesActivity.imList for
	   * mode "favorite", otherwise TipsAndTricksActivity.timgList. onResume walks it again.
	   */
	  public static ArrayList<String> imgSlider = new ArrayList<String>();
	  /**
	   * Holds one "TipsAndTricks/<icon file>;<title>" entry per topic row of TipsAndTricks.xml, in
	   * file order. Tips-menu rows 3 to 9 read it at pos-3, and the title part decides which
	   * imgList entries are passed on.
	   */
	  public static ArrayList<String> titlesList = new ArrayList<String>();
	  /**
	   * Holds every tip row of TipsAndTricks.xml as "TipsAndTricks/<image>;<field>;<short text>".
	   * The second character of the image file name ties each tip to a topic.
	   */
	  public static ArrayList<String> imgList = new ArrayList<String>();
	  
	  public static ArrayList<String> timgList = new ArrayList<String>();
	  /**
	   * Topic icons decoded from assets in the same pass that fills titlesList. The title is added
	   * before its icon is read, so a failed asset read leaves this list one shorter than
	   * titlesList.
	   */
	  public static ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	  /**
	   * Short text of each tip, kept index-aligned with imgList because both get exactly one entry
	   * per accepted row.
	   */
	  public static ArrayList<String> shortDesc = new ArrayList<String>();
	  
	  
	  public static ArrayList<String> imList = new ArrayList<String>();
	  /**
	   * Thumbnails at 145x125, one per non-empty img entry that passes the folder checks in
	   * onCreate.
	   */
	  private ArrayList<Drawable> draw = new ArrayList<Drawable>();
	  
	  /**
	   * Slider images decoded at 300x200. In tips mode a single Bitmap is wrapped twice, once here
	   * and once in drawTips, so both lists share the same pixel data.
	   */
	  private ArrayList<Drawable> drawSlider = new ArrayList<Drawable>();
	  private ArrayList<Drawable> drawTips = new ArrayList<Drawable>();
	  /**
	   * Description text for each slider entry, index-aligned with paths.
	   */
	  private ArrayList<String> desc = new ArrayList<String>();
	  /**
	   * Asset path for each slider entry. With no mode these end in ".gif"; with mode "favorite"
	   * they are the expanded "Folder/id" path; in other modes they are the first two segments of
	   * the entry, such as "TipsAndTricks/<image>".
	   */
	  private ArrayList<String> paths = new ArrayList<String>();
	  /**
	   * Holds null, "favorite" or another value such as "tricks". Null selects the favorites flow
	   * and skips the Poses1.xml parse.
	   */
	  private String mode = "";
	  /**
	   * A non-null "tips" extra makes the activity open with the tips menu showing, both at
	   * creation and after each configuration change.
	   */
	  private String tips = "";
	  /**
	   * Display name from the "currCategory" extra, rewritten to a pose-id prefix ("ma", "wo", ...
	   * or the four-letter "glam") before pose ids are matched. It must be present whenever "mode"
	   * is, because it is dereferenced without a null check.
	   */
	  private String currCategory = "";
	  /**
	   * Menu row to highlight, taken from the "selectedtip" extra. Null means no highlight code
	   * runs. The value 20 matches no row, but every row still gets the plain background.
	   */
	  private Integer selectedTip = 0;
	  
	  int height = 0;
	  int width = 0;
	 
	 /**
	  * Drawable names for the eleven menu rows. This is the same list object the adapter displays,
	  * and it is only ever cleared and refilled in place, never reassigned, so the adapter keeps
	  * seeing its current contents.
	  */
	 private ArrayList<String> menuImages = new ArrayList<String>();
	 /**
	  * Seven "Name;icon" pairs. A main-menu tap at position p from 2 to 7 opens
	  * categoriesList.get(p-2); for example, p=2 gives "Children".
	  */
	 private ArrayList<String> categoriesList = new ArrayList<String>();
	 
	 /**
	  * True while menuImages holds the tips menu. Click handling and row sizing branch on it
	  * because the same position means different things in the two menus.
	  */
	 private boolean tipsVisible = false;
	 
	 private ArrayList<Favorite> favList = new ArrayList<Favorite>();
	
	 /**
	  * Bound to the main looper in onCreate, before any tap can schedule a Task that posts to it.
	  */
	 UIHandler uiHandler = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		// Window features must be requested before setContentView; otherwise requestWindowFeature
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favoriteslayouttab);

		uiHandler = new UIHandler(getMainLooper());
		
		// Clears this class's own static imList. FavoritesActivity.imList, read further down, is a
		// separate list.
		imList.clear();

		ImageView noFavView = (ImageView) findViewById(R.id.imgnofav);
		noFavView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				noFavView.setBackgroundResource(R.drawable.but_fav_on);
				noFavView.setImageResource(R.drawable.but_fav_on);
				// The reset runs once, 500 ms after the tap, and then ends the timer. It posts to
				// uiHandler, which restores the but_fav image.
				Timer timer = new Timer();
				timer.schedule(new Task(timer), 500);
				
			}
		});
		
		
		
		// Fills menuImages before the adapter is created at menuList.setAdapter. If "tips" was
		// passed, the tips branch below clears the list and refills it.
		addMainMenuImages();
		height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();

		tips = getIntent().getStringExtra("tips");
		// The order here is the order that the category branch of the click handler indexes with
		// pos-2.
		categoriesList.add("Children;ico_1.gif");
		categoriesList.add("Women;ico_3.gif");
		categoriesList.add("Men;ico_2.gif");
		categoriesList.add("Couples;ico_4.gif");
		categoriesList.add("Groups;ico_5.gif");
		categoriesList.add("Weddings;ico_6.gif");
		// The Glamour icon name depends on the purchase flag read from PosingAppActivity at
		// creation. The list is not rebuilt if that flag changes later, including in
		// onConfigurationChanged.
		if (!PosingAppActivity.glamPurchased) {
			categoriesList.add("Glamour;glam1.png");
		} else {
			categoriesList.add("Glamour;glam.png");
		}
		
		ListView menuList = (ListView) findViewById(R.id.menuList);
		// The adapter wraps menuImages, and the list is given a fixed width of 120 px and the full
		// parent height.
		menuList.setAdapter(new CustomArrayAdapter());
		LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(120,LinearLayout.LayoutParams.FILL_PARENT);
		menuList.setLayoutParams(menuParams);
		
		if (tips != null) {
			imgList.clear();
			timgList.clear();
			titlesList.clear();
			shortDesc.clear();
			drawables.clear();
			
			  // parseXml returns one string per row, with fields joined by ';'. The replace below
			  // turns ";';" into a single apostrophe before fields are split, so the apostrophe's
			  // two extra separators do not shift the field indexes. Rows that are empty after the
			  // replace are skipped.
			  ArrayList<String> tempList = PosingAppParser.parseXml(this, "TipsAndTricks.xml", "tricks");
			   for (String entry:tempList){
				   entry = entry.replace(";';", "'");
				   if (entry.length()>0) {
					   // Index 4 is read whether or not field 2 matches, so a non-empty row with
					   // fewer than five fields throws ArrayIndexOutOfBoundsException.
					   boolean noIconInField2 = !entry.split(";")[2].equals("Icon");
					   boolean noIconInField4 = !entry.split(";")[4].equals("Icon");
					   // A plain tip row has its image in field 5, another value in field 7 and
					   // short text in field 3. A row with "Icon" in field 4 keeps the same three
					   // values six places later, in fields 11, 13 and 9. A row with "Icon" only
					   // in field 2 adds no tip here.
					   if (noIconInField2 & noIconInField4) {
						   // Example: a row whose fields 5, 7 and 3 hold A, B and C yields
						   // "TipsAndTricks/A;B;C" and short text C.
						   imgList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[7]+";"+entry.split(";")[3]);
						   shortDesc.add(entry.split(";")[3]);
					   } else {
						   // Only the Horizontal column holds the icon
						   if (entry.split(";")[4].equals("Icon")) {
							   imgList.add("TipsAndTricks/"+entry.split(";")[11]+";"+entry.split(";")[13]+";"+entry.split(";")[9]);
							   shortDesc.add(entry.split(";")[9]);
						   }
					   }
				   } 
			   }
			   // A second pass over the same rows collects topics. "Icon" in field 2 means the
			   // icon file is in field 3 and the title in field 1. Otherwise, "Icon" in field 4
			   // means the icon is in field 5 and the title in field 3.
			   for (String entry:tempList){
				   entry = entry.replace(";';", "'");
				   if (entry.length()>0) {
					   if (entry.split(";")[2].equals("Icon")) {
						   titlesList.add("TipsAndTricks/"+entry.split(";")[3] + ";" + entry.split(";")[1]);
						   try {
							   InputStream in = getAssets().open("TipsAndTricks/"+entry.split(";")[3]);
							   Drawable d = Drawable.createFromStream(in, null);
							   in.close();
							   drawables.add(d);
						   } catch (IOException ex) {
							   ex.printStackTrace();
						   }
					   }
					   else {
						   if (entry.split(";")[4].equals("Icon")) {
							   titlesList.add("TipsAndTricks/"+entry.split(";")[5] + ";" + entry.split(";")[3]);
							   try {
								   InputStream in = getAssets().open("TipsAndTricks/"+entry.split(";")[5]);
								   Drawable d = Drawable.createFromStream(in, null);
								   in.close();
								   drawables.add(d);
							   } catch (IOException ex) {
								   ex.printStackTrace();
							   }
						   }
					   }
				   }
			   }
			   
			   // Swaps the menu to the tips layout. The selectedTip set here is overwritten later
			   // in onCreate, when the "selectedtip" extra is parsed.
			   menuImages.clear();
			   selectedTip= null;
			   addTipsMenuImages();
			   tipsVisible = true;
			   
		}
		
		
		 // Taps are dispatched on position and on tipsVisible, since one pos means different
		 // things in the main and tips menus. Positions 3 to 7 reach the category branch only
		 // while tipsVisible is false, and the topic branch only while it is true.
		 menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// Fetched so that invalidateViews at the end can redraw rows after menuImages has
				// changed.
				ListView list = (ListView)findViewById(R.id.menuList);
				
				// Home row: finish runs before startActivity, so this activity is not left on the
				// back stack.
				if (pos==0) {
					finish();
					Intent intent = new Intent(getApplicationContext(), PosingAppActivity.class);
					startActivity(intent);
				} else if (pos==1) {
					// In the tips menu, row 1 switches back to the main menu in place. In the main
					// menu the row does nothing.
					if (tipsVisible) {
						menuImages.clear();
						   selectedTip= null;
						   addMainMenuImages();
						   tipsVisible = false;
						
					}
				}
				
				 else if (((pos==2)|(pos==3)|(pos==4)|(pos==5)|(pos==6)|(pos==7))&(!tipsVisible)) {
					 finish();
					 Intent intent = new Intent(getApplicationContext(), SliderAndGridActivity.class);
					 // Entries are "Name;icon", so split(";")[0] keeps the name; for example,
					 // "Men;ico_2.gif" gives "Men".
					 intent.putExtra("category", categoriesList.get(pos-2).split(";")[0]);
					 intent.putExtra("currCategory", categoriesList.get(pos-2).split(";")[0]);
					 intent.putExtra("title", categoriesList.get(pos-2).split(";")[0]);
					 intent.putExtra("selectedtip", ""+(pos));
					 startActivity(intent);
				 }  else if ((pos==8|pos==3|pos==4|pos==5|pos==6|pos==7)&(tipsVisible)) {
					 
					 int posInList = pos-3;
					 ArrayList<String> tempList = new ArrayList<String>();
					 
					 // The topic title is the part after ';' in an entry such as
					 // "TipsAndTricks/<icon>;Face".
					 String tempTitle = titlesList.get(posInList).split(";")[1];
					 for (String entry: imgList) {
						 String entryPath = entry.split(";")[0];
						 // entryPath.split("/")[1] is the file name after "TipsAndTricks/". A name
						 // shorter than two characters makes substring throw.
						 if (entryPath.split("/")[1]
								 .substring(1, 2).equals("1")&tempTitle.equals("Basics")) {
							 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("2")&tempTitle.equals("Face")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("3")&tempTitle.equals("Head")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("4")&tempTitle.equals("Hands")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("5")&tempTitle.equals("Legs")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("6")&tempTitle.equals("Body")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("7")&tempTitle.equals("Composition")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("8")&tempTitle.equals("Equipment")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 }
					 }
					 
					 // The filtered list is handed over through a static field of
					 // TipsAndTricksActivity and assigned before startActivity. The intent itself
					 // carries only title, mode, tips and selectedtip.
					 TipsAndTricksActivity.timgList = tempList;
		             finish();
					 Intent intent = new Intent(getApplicationContext(), SliderAndGridActivity.class);
		             intent.putExtra("title", titlesList.get(pos - 3).split(";")[1]);
		             intent.putExtra("mode", "tricks");
		             intent.putExtra("tips", "tips");
		             // selectedtip is pos+1. In this class's getView, a mode other than "favorite"
		             // highlights row selectedTip-1, which would be pos again.
		             intent.putExtra("selectedtip", ""+(pos+1));

		             startActivity(intent);
				 }
				 
				 else if ((pos==9)&(tipsVisible)) {
					 
					 
					 // Row 9 (tt_ico_8): posInList is 6, the same index the title extra below
					 // reads with titlesList.get(6). Otherwise this branch does what the previous
					 // one does.
					 int posInList = pos-3;
					 ArrayList<String> tempList = new ArrayList<String>();
					 
					 String tempTitle = titlesList.get(posInList).split(";")[1];
					 for (String entry: imgList) {
						 String entryPath = entry.split(";")[0];
						 if (entryPath.split("/")[1]
								 .substring(1, 2).equals("1")&tempTitle.equals("Basics")) {
							 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("2")&tempTitle.equals("Face")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("3")&tempTitle.equals("Head")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("4")&tempTitle.equals("Hands")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("5")&tempTitle.equals("Legs")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("6")&tempTitle.equals("Body")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("7")&tempTitle.equals("Composition")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("8")&tempTitle.equals("Equipment")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 }
					 }
					 
					 TipsAndTricksActivity.timgList = tempList;
		             finish();
		             Intent intent = new Intent(getApplicationContext(), SliderAndGridActivity.class);
		             intent.putExtra("title", titlesList.get(6).split(";")[1]);
		             intent.putExtra("mode", "tricks");
		             intent.putExtra("tips", "tips");
		             intent.putExtra("selectedtip", ""+(pos+1));

		             startActivity(intent);
				 } 
				 else if (pos==8&(!tipsVisible)) {
					 
					 // Main-menu Glamour row: starts the purchase flow for product id
					 // "posingapp_glamour" only when not yet purchased. Once purchased, the tap
					 // only triggers the redraw at the end.
					 if (!PosingAppActivity.glamPurchased) {
						BillingHelper.requestPurchase(FavoritesActivityTab.this, "posingapp_glamour");
					 } 
					 
				 } 
				 else if (pos==9&(!tipsVisible)) {
					 // Main-menu Tips row: rebuilds the tip lists exactly as the "tips" extra does
					 // at start-up, then shows the tips menu in place without leaving the
					 // activity.
					 imgList.clear();
						timgList.clear();
						titlesList.clear();
						shortDesc.clear();
						drawables.clear();
						
						  ArrayList<String> tempList = PosingAppParser.parseXml(FavoritesActivityTab.this, "TipsAndTricks.xml", "tricks");
						   for (String entry:tempList){
							   entry = entry.replace(";';", "'");
							   if (entry.length()>0) {
								   boolean noIconInField2 = !entry.split(";")[2].equals("Icon");
								   boolean noIconInField4 = !entry.split(";")[4].equals("Icon");
								   if (noIconInField2 & noIconInField4) {
									   imgList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[7]+";"+entry.split(";")[3]);
									   shortDesc.add(entry.split(";")[3]);
								   } else {
									   // Only the Horizontal column holds the icon
									   if (entry.split(";")[4].equals("Icon")) {
										   imgList.add("TipsAndTricks/"+entry.split(";")[11]+";"+entry.split(";")[13]+";"+entry.split(";")[9]);
										   shortDesc.add(entry.split(";")[9]);
									   }
								   }
							   } 
						   }
						   for (String entry:tempList){
							   entry = entry.replace(";';", "'");
							   if (entry.length()>0) {
								   if (entry.split(";")[2].equals("Icon")) {
									   titlesList.add("TipsAndTricks/"+entry.split(";")[3] + ";" + entry.split(";")[1]);
									   try {
										   InputStream in = getAssets().open("TipsAndTricks/"+entry.split(";")[3]);
										   Drawable d = Drawable.createFromStream(in, null);
										   in.close();
										   drawables.add(d);
									   } catch (IOException ex) {
										   ex.printStackTrace();
									   }
								   }
								   else {
									   if (entry.split(";")[4].equals("Icon")) {
										   titlesList.add("TipsAndTricks/"+entry.split(";")[5] + ";" + entry.split(";")[3]);
										   try {
											   InputStream in = getAssets().open("TipsAndTricks/"+entry.split(";")[5]);
											   Drawable d = Drawable.createFromStream(in, null);
											   in.close();
											   drawables.add(d);
										   } catch (IOException ex) {
											   ex.printStackTrace();
										   }
									   }
								   }
							   }
						   }
						   
						   menuImages.clear();
						   // 20 matches none of rows 0 to 10. Because selectedTip is non-null,
						   // every row gets the plain listfocustab background and none is marked
						   // active.
						   selectedTip= 20;
						   addTipsMenuImages();
						   tipsVisible = true;
				 } else if (pos==10) {
					 // Favorites row: the same finish-then-start pattern as the Home row.
					 finish();
					 Intent intent = new Intent(getApplicationContext(), FavoritesActivity.class);
					 startActivity(intent);
				 }
				// Both menus have eleven entries, so the list size never changes, and redrawing
				// the visible rows is enough to show the swapped contents.
				list.invalidateViews();
			}
		});
		
		
		

		// From here on, the slider data is built from the intent. This runs once per onCreate,
		// after the menu has been set up.
		NUM_VIEWS = 0;

		
		mode = getIntent().getStringExtra("mode");
		
		currCategory = getIntent().getStringExtra("currCategory");
		try {
		// Integer.parseInt throws NumberFormatException on a missing (null) or non-numeric extra.
		// The catch turns either case into no highlight.
		selectedTip = Integer.parseInt(getIntent().getStringExtra("selectedtip"));
		} catch (Exception e){
			selectedTip = null;
		
		}

		// Fresh lists each time, so img stops aliasing FavoritesActivity.imList until the
		// mode-null branch points it there again.
		img = new ArrayList<String>();
		draw = new ArrayList<Drawable>();
		
		// With a mode, pose rows for currCategory come from Poses1.xml. Without one, the favorites
		// list is used as it stands.
		if (mode != null) {
			ArrayList<String> list = PosingAppParser.parseXml(this,
					"Poses1.xml", "categories");
			String currTitle = "";
			// Example: the extra "Women" becomes "wo", so ids such as wo12 match on their first
			// two characters. "Glamour" becomes "glam", which only the four-character checks below
			// can match.
			if (currCategory.equals("Men")) {
				currCategory = "ma";
			} else if (currCategory.equals("Women")) {
				currCategory = "wo";
			} else if (currCategory.equals("Weddings")) {
				currCategory = "we";
			} else if (currCategory.equals("Groups")) {
				currCategory = "gr";
			} else if (currCategory.equals("Couples")) {
				currCategory = "co";
			} else if (currCategory.equals("Children")) {
				currCategory = "ch";
			} else if (currCategory.equals("Glamour")) {
				currCategory = "glam";
			}
			for (String item : list) {
				item = item.replace(";';", "'");
				// Joins the split "wo15" pose id
				item = item.replace("wo1;5;", "wo15;");
				if (item.length() > 0) {
					// Title rows always read field 9, and other rows field 3. A row missing those
					// fields throws ArrayIndexOutOfBoundsException.
					String[] splitItem = item.split(";");
					String desc = "Text";
					// Rows with "Title" in field 2 carry a pose id in field 9, a first path
					// segment in field 3 and a description in field 11. They add "<field 3>/<field
					// 9>;<field 11>". The second test needs an id longer than four characters
					// before comparing its "glam" prefix.
					if (splitItem[2].equals("Title")) {
						if (splitItem[9].substring(0, 2).equals(currCategory)) {
							desc = splitItem[11];
							// Pose co1 always gets this fixed text instead of its field 11.
							if ((splitItem[9]).equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							
							img.add("" + (splitItem[3]) + "/"
									+ (splitItem[9]) + ";" + desc);
						} else if (splitItem[9].length()>4 && splitItem[9].substring(0, 4).equals(currCategory)) {
							desc = splitItem[11];
							if ((splitItem[9]).equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							img.add("" + (splitItem[3]) + "/"
									+ (splitItem[9]) + ";" + desc);
						}
					}
					if (splitItem[2].equals("Title")) {
						if (currCategory == null) {
							currTitle = splitItem[1];

						} else if (currCategory != null
								&& currTitle.equals(currCategory)) {
							desc = splitItem[3];
							if (splitItem[3].contains("co24z")) {
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (splitItem[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if (splitItem[3].contains("gr7")) {
								desc = "Lie on the back and point the camera upwards. Ask the group to form a circle around you before putting their heads together. \nThis composition works very well with teammates or coworkers for a true team spirit shot.";
							} else if (splitItem[3].contains("we16")) {
								desc = "A fun pose with the newlyweds kissing passionately. Pay attention to the wedding dress: \nIt shall look free-falling and natural, as opposed to stuck and creased under the groom's leg.";
							} else if (splitItem[3].contains("women15")) {
								desc = "Generally female models should stand slightly turned to the side. But, of course, there are always exceptions to the rule and you sure can take a full frontal shot. However, in such cases make sure your model stands curved in an S shape.";
							} else if ((splitItem[3]).equals("we17")) {
								desc = "A gorgeous pose for a bride's portrait. The bride should sit on the ground (or a very low stool) with the wedding dress nicely arranged around her. Shoot from above with the bride looking slightly upwards.";
							}
							if (desc.equals("Text")) {
								desc = "Not always your model needs to \u201cplace\u201d hands somewhere specifically. It is absolutely fine to leave them loosely by the sides. The same goes for legs, no exaggerations \u2013  one leg supports the weight, that's the only rule you need.";
							}
							desc.replace("natural and lovi",
									"natural and loving expressions in their portraits.");
						}
					} else {
						// Other rows carry the pose id in field 3 and the description in field 5.
						// The id serves as both the first segment and the file part, giving for
						// example "wo12/wo12;<text>", which the loops below expand to the Women
						// folder.
						currTitle = splitItem[3];

						if (currTitle.substring(0, 2).equals(currCategory)) {
							desc = splitItem[5];
							if (splitItem[3].contains("co24z")) {
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (splitItem[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if ((splitItem[3]).equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							// Each matched row is also printed to standard error.
							System.err.println(""+(currTitle) + "/"
									+ (splitItem[3]) + ";" + desc);
							img.add("" + (currTitle) + "/"
									+ (splitItem[3]) + ";" + desc);
						} else if (currTitle.length()>4 && currTitle.substring(0, 4).equals(currCategory)) {
							desc = splitItem[5];
							if (splitItem[3].contains("co24z")) {
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (splitItem[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if ((splitItem[3]).equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							img.add("" + (currTitle) + "/"
									+ (splitItem[3]) + ";" + desc);
						}

					}

				}

			}
		} else {
			// Favorites mode: img becomes the same list object as FavoritesActivity.imList, so the
			// loops below and onResume see that list's current contents.
			img = FavoritesActivity.imList;
			
		}
		

		// Builds one 145x125 thumbnail per non-empty img entry, using the path before ';'.
		for (String entry : img) {
			if (entry.length() > 0) {
				entry = entry.split(";")[0].trim();
				Bitmap b;
				BitmapDrawable d;
				if (mode == null) {
					// Favorites entries look like "Women/wo12". The segment after '/' is taken;
					// unless it is one of the capitalised two-letter names below, its first two
					// letters pick the folder through transformCategoryParam, so "wo12" gives
					// "Women".
					String category = entry.split("/")[1].trim();
					boolean notPortraits = !category.equals("Po");
					boolean notCouples = !category.equals("Co");
					boolean notChildren = !category.equals("Ch");
					boolean notWomen = !category.equals("Wo");
					boolean notMen = !category.equals("Me");
					boolean notWeddings = !category.equals("We");
					boolean notGroups = !category.equals("Gr");
					boolean notGlamour = !category.equals("Gl");
					if (notPortraits & notCouples & notChildren & notWomen & notMen
							& notWeddings & notGroups & notGlamour) {
						category = entry.split("/")[1].trim()
								.substring(0, 2);
						category = transformCategoryParam(category);
					}
					// Every value reaching this test is a two-letter code or a mapped name of at
					// most eight characters, so it passes. A segment shorter than two letters has
					// already thrown at substring.
					if (category.length() <= 20) {
						entry.replace(".gif", "s.gif");
						// Example: "Women/wo" is renamed "Women/women4" after the folder has
						// already been derived from "wo", so the file read is "Women/women4s.gif".
						if (entry.equals("Women/wo")) {
							entry = "Women/women4";
						}
						// The file is the second segment plus "s.gif"; for example, "Women/wo12"
						// reads "Women/wo12s.gif".
						b = BitmapUtils.decodeSampledBitmapFromAsset(this, category
								+ "/" + entry.split("/")[1] + "s.gif",
								145, 125,false);
						d = new BitmapDrawable(b);
						draw.add(d);
					}

				} else {
					// With a mode, the first two letters of the first segment decide the folder.
					// Lowercase id prefixes are mapped to a folder, and capitalised folder names
					// are used as written. A first segment shorter than two characters throws
					// here.
					String category = entry.split("/")[0].trim()
							.substring(0, 2);
					boolean notPortraits = !category.equals("Po");
					boolean notCouples = !category.equals("Co");
					boolean notChildren = !category.equals("Ch");
					boolean notWomen = !category.equals("Wo");
					boolean notMen = !category.equals("Me");
					boolean notWeddings = !category.equals("We");
					boolean notGroups = !category.equals("Gr");
					boolean notGlamour = !category.equals("Gl");
					if (notPortraits & notCouples & notChildren & notWomen & notMen
							& notWeddings & notGroups & notGlamour) {
						category = entry.split("/")[0].trim()
								.substring(0, 2);
						category = transformCategoryParam(category);
						// isNewImg returns true for every argument, so only the first branch of
						// each such test runs.
						if (isNewImg(entry.split("/")[1].trim())) {
							// Example: "wo12/wo12" becomes "Women/wo12". The ".gif" replace
							// changes only file parts that already contain ".gif".
							b = BitmapUtils.decodeSampledBitmapFromAsset(this, category
									+"/"
									+ entry.split("/")[1].trim().replace(".gif", "s.gif"),
									145, 125, true);
						} else {
							b = BitmapUtils.decodeSampledBitmapFromAsset(this, category
									+"/"
									+ entry.split("/")[1].trim().replace("m.gif", "s.gif"),
									145, 125, false);
						}
						
						d = new BitmapDrawable(b);
						draw.add(d);
					} else {
						// Capitalised first segment: the path is read as given, for example
						// "Women/wo12".
						if (isNewImg(entry.split("/")[1].trim())) {
							b = BitmapUtils.decodeSampledBitmapFromAsset(this, 
							entry.split("/")[0]
								+"/"
								+ entry.split("/")[1].trim(),
								145, 125, false);
						} else {
							b = BitmapUtils.decodeSampledBitmapFromAsset(this, 
							entry.split("/")[0]
							+"/"
							+ entry.split("/")[1].trim().replace("m.gif", "s.gif"),
							145, 125, false);
						}
						
						d = new BitmapDrawable(b);
						draw.add(d);
					}

				}

			}

		}
		
		
		// Picks the slider's source list. These are plain reference assignments, so imgSlider
		// shares the chosen list object.
		if (mode == null) {
			imgSlider = img;
		} else {
			if (mode.equals("favorite")) {
				imgSlider = FavoritesActivity.imList;
			} else {
				imgSlider = TipsAndTricksActivity.timgList;
			}
		}

		// Only drawSlider is cleared here. paths, desc and drawTips are still empty because this
		// instance has just been created.
		drawSlider.clear();

		for (String entry : imgSlider) {
			if (entry.length() > 0) {

				// The trim and the apostrophe rejoin match the parse loops, so the field indexes
				// of the ';' split line up.
				entry = entry.trim();
				entry = entry.replace(";';", "'");
				String entryPath = entry.split(";")[0];
				BitmapDrawable d2, d3;
				Bitmap b;
				// Expands a lowercase two-letter prefix to its folder; for example, "wo12/wo12"
				// gives "Women/wo12". A capitalised first segment keeps "folder/file". A lowercase
				// prefix outside the seven listed leaves just its two letters, without the file
				// part.
				String category = entryPath.split("/")[0].substring(0, 2);
				boolean notPortraits = !category.equals("Po");
				boolean notCouples = !category.equals("Co");
				boolean notChildren = !category.equals("Ch");
				boolean notWomen = !category.equals("Wo");
				boolean notMen = !category.equals("Me");
				boolean notWeddings = !category.equals("We");
				boolean notGroups = !category.equals("Gr");
				boolean notGlamour = !category.equals("Gl");
				if (notPortraits & notCouples & notChildren & notWomen & notMen
						& notWeddings & notGroups & notGlamour) {
					if (category.equals("ma")) {
						category = "Men" + "/" + entryPath.split("/")[1];
					} else if (category.equals("we")) {
						category = "Weddings" + "/" + entryPath.split("/")[1];
					} else if (category.equals("wo")) {
						category = "Women" + "/" + entryPath.split("/")[1];
					} else if (category.equals("ch")) {
						category = "Children" + "/" + entryPath.split("/")[1];
					} else if (category.equals("co")) {
						category = "Couples" + "/" + entryPath.split("/")[1];
					} else if (category.equals("gr")) {
						category = "Groups" + "/" + entryPath.split("/")[1];
					} else if (category.equals("gl")) {
						// Glamour ids land here through their "gl" start, because "glam" entries
						// were cut to two letters above.
						category = "Glamour" + "/" + entryPath.split("/")[1];
					}
				} else {
					category = entryPath.split("/")[0] + "/"
							+ entryPath.split("/")[1];
				}

				// Per mode: "favorite" stores the path and decodes a 300x200 image; other modes
				// decode folder/file once for both drawSlider and drawTips; no mode stores only
				// the path and text and decodes nothing.
				if (mode != null) {
					if (mode.equals("favorite")) {
						paths.add(category);
						
						if (isNewImg(category)) {
							// Decoded at 300x200 from the expanded path as it stands, since
							// isNewImg is true.
							d2 = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, category,
								300, 200, true));
						} else {
							d2 = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, category.replace("s.gif", "m.gif"),
									300, 200, false));
						}
						
						drawSlider.add(d2);

						// The field after the first ';' is the description. An entry without a ';'
						// throws here.
						desc.add(entry.split(";")[1]);
						NUM_VIEWS++;
					} else {
						// Tips entries already read "TipsAndTricks/<image>", so the first two
						// segments are used directly, without any prefix mapping.
						b = BitmapUtils.decodeSampledBitmapFromAsset(this, entryPath
								.split("/")[0] + "/" + entryPath.split("/")[1],
								300, 200, false);
						d3 = new BitmapDrawable(b);
						drawSlider.add(d3);
						d2 = new BitmapDrawable(b);
						drawTips.add(d2);
						paths.add(entryPath.split("/")[0] + "/"
								+ entryPath.split("/")[1]);
						desc.add(entry.split(";")[1]);
						
						NUM_VIEWS++;
					}

				} else {
					// No-mode paths get ".gif" appended; for example, "Women/wo12" gives
					// "Women/wo12.gif".
					if (isNewImg(category)) {
						paths.add(category + ".gif");
					if (entryPath.equals("Women/wo")) {

					}
					} else {
						paths.add(category + "m.gif");
						if (entryPath.equals("Women/wo")) {

						}
					}

					desc.add(entry.split(";")[1]);
					NUM_VIEWS++;
				}

			}

		}

	}
	
	/**
	 * Android calls this instead of recreating the activity only for configuration changes the
	 * activity declares it handles. It inflates a new layout, creates a new adapter and listener,
	 * and repeats the slider setup from onCreate. The Glamour and Favorites rows behave
	 * differently here.
	 */
	@Override
	public void onConfigurationChanged(Configuration conf)
	{
	    super.onConfigurationChanged(conf);
		height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();
		// A new content view replaces the old views, so the menu list has to be found again and
		// given an adapter and a listener.
		setContentView(R.layout.favoriteslayouttab);

		ListView menuList = (ListView) findViewById(R.id.menuList);
		// The new adapter wraps the same menuImages, whose contents survive the change.
		menuList.setAdapter(new CustomArrayAdapter());
		LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(120,LinearLayout.LayoutParams.FILL_PARENT);
		menuList.setLayoutParams(menuParams);

		// tips still holds the extra from onCreate, so an activity opened with "tips" returns to
		// the tips menu after each change, even if the user had switched back to the main menu.
		if (tips != null) {
			imgList.clear();
			timgList.clear();
			titlesList.clear();
			shortDesc.clear();
			drawables.clear();

			  ArrayList<String> tempList = PosingAppParser.parseXml(this, "TipsAndTricks.xml", "tricks");
			   for (String entry:tempList){
				   entry = entry.replace(";';", "'");
				   if (entry.length()>0) {
					   boolean noIconInField2 = !entry.split(";")[2].equals("Icon");
					   boolean noIconInField4 = !entry.split(";")[4].equals("Icon");
					   if (noIconInField2 & noIconInField4) {
						   imgList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[7]+";"+entry.split(";")[3]);
						   shortDesc.add(entry.split(";")[3]);
					   } else {
						   // Only the Horizontal column holds the icon
						   if (entry.split(";")[4].equals("Icon")) {
							   imgList.add("TipsAndTricks/"+entry.split(";")[11]+";"+entry.split(";")[13]+";"+entry.split(";")[9]);
							   shortDesc.add(entry.split(";")[9]);
						   }
					   }
				   }
			   }
			   for (String entry:tempList){
				   entry = entry.replace(";';", "'");
				   if (entry.length()>0) {
					   if (entry.split(";")[2].equals("Icon")) {
						   titlesList.add("TipsAndTricks/"+entry.split(";")[3] + ";" + entry.split(";")[1]);
						   try {
							   InputStream in = getAssets().open("TipsAndTricks/"+entry.split(";")[3]);
							   Drawable d = Drawable.createFromStream(in, null);
							   in.close();
							   drawables.add(d);
						   } catch (IOException ex) {
							   ex.printStackTrace();
						   }
					   }
					   else {
						   if (entry.split(";")[4].equals("Icon")) {
							   titlesList.add("TipsAndTricks/"+entry.split(";")[5] + ";" + entry.split(";")[3]);
							   try {
								   InputStream in = getAssets().open("TipsAndTricks/"+entry.split(";")[5]);
								   Drawable d = Drawable.createFromStream(in, null);
								   in.close();
								   drawables.add(d);
							   } catch (IOException ex) {
								   ex.printStackTrace();
							   }
						   }
					   }
				   }
			   }

			   menuImages.clear();
			   selectedTip= null;
			   addTipsMenuImages();
			   tipsVisible = true;

		}

		 // The same dispatch as in onCreate, except for the Glamour and Favorites rows.
		 menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				ListView list = (ListView)findViewById(R.id.menuList);

				if (pos==0) {
					finish();
					Intent intent = new Intent(getApplicationContext(), PosingAppActivity.class);
					startActivity(intent);
				} else if (pos==1) {
					if (tipsVisible) {
						menuImages.clear();
						   selectedTip= null;
						   addMainMenuImages();
						   tipsVisible = false;

					}
				}

				 else if (((pos==2)|(pos==3)|(pos==4)|(pos==5)|(pos==6)|(pos==7))&(!tipsVisible)) {
					 finish();
					 Intent intent = new Intent(getApplicationContext(), SliderAndGridActivity.class);
					 intent.putExtra("category", categoriesList.get(pos-2).split(";")[0]);
					 intent.putExtra("currCategory", categoriesList.get(pos-2).split(";")[0]);
					 intent.putExtra("title", categoriesList.get(pos-2).split(";")[0]);
					 intent.putExtra("selectedtip", ""+(pos));
					 startActivity(intent);
				 }  else if ((pos==8|pos==3|pos==4|pos==5|pos==6|pos==7)&(tipsVisible)) {

					 int posInList = pos-3;
					 ArrayList<String> tempList = new ArrayList<String>();

					 String tempTitle = titlesList.get(posInList).split(";")[1];
					 for (String entry: imgList) {
						 String entryPath = entry.split(";")[0];
						 if (entryPath.split("/")[1]
								 .substring(1, 2).equals("1")&tempTitle.equals("Basics")) {
							 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("2")&tempTitle.equals("Face")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("3")&tempTitle.equals("Head")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("4")&tempTitle.equals("Hands")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("5")&tempTitle.equals("Legs")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("6")&tempTitle.equals("Body")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("7")&tempTitle.equals("Composition")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("8")&tempTitle.equals("Equipment")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 }
					 }

					 TipsAndTricksActivity.timgList = tempList;
		             finish();
					 Intent intent = new Intent(getApplicationContext(), SliderAndGridActivity.class);
		             intent.putExtra("title", titlesList.get(pos - 3).split(";")[1]);
		             intent.putExtra("mode", "tricks");
		             intent.putExtra("tips", "tips");
		             intent.putExtra("selectedtip", ""+(pos+1));

		             startActivity(intent);
				 }

				 else if ((pos==9)&(tipsVisible)) {

					 int posInList = pos-3;
					 ArrayList<String> tempList = new ArrayList<String>();

					 String tempTitle = titlesList.get(posInList).split(";")[1];
					 for (String entry: imgList) {
						 String entryPath = entry.split(";")[0];
						 if (entryPath.split("/")[1]
								 .substring(1, 2).equals("1")&tempTitle.equals("Basics")) {
							 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("2")&tempTitle.equals("Face")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("3")&tempTitle.equals("Head")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("4")&tempTitle.equals("Hands")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("5")&tempTitle.equals("Legs")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("6")&tempTitle.equals("Body")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("7")&tempTitle.equals("Composition")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 } else if (entryPath.split("/")[1]
										 .substring(1, 2).equals("8")&tempTitle.equals("Equipment")) {
									 tempList.add(entry.split(";")[0]+";"+entry.split(";")[1]+";"+entry.split(";")[2]);
						 }
					 }

					 TipsAndTricksActivity.timgList = tempList;
		             finish();
		             Intent intent = new Intent(getApplicationContext(), SliderAndGridActivity.class);
		             intent.putExtra("title", titlesList.get(6).split(";")[1]);
		             intent.putExtra("mode", "tricks");
		             intent.putExtra("tips", "tips");
		             intent.putExtra("selectedtip", ""+(pos+1));

		             startActivity(intent);
				 }
				 else if (pos==8&(!tipsVisible)) {

					 // Here the Glamour row opens PurchaseActivity while unpurchased. Once
					 // purchased, it restarts this activity with Glamour extras, selectedtip 9 and
					 // no mode, so the new instance takes the favorites flow.
					 if (!PosingAppActivity.glamPurchased) {
						 Intent intent = new Intent(getApplicationContext(), PurchaseActivity.class);
						 startActivity(intent);
					 } else {
						 finish();
						 Intent intent = new Intent(getApplicationContext(), FavoritesActivityTab.class);
						 intent.putExtra("category", "Glamour");
						 intent.putExtra("currCategory", "Glamour");
						 intent.putExtra("title",  "Glamour");
						 intent.putExtra("selectedtip", ""+(pos+1));
						 startActivity(intent);
					 }

				 }
				 else if (pos==9&(!tipsVisible)) {
					 imgList.clear();
						timgList.clear();
						titlesList.clear();
						shortDesc.clear();
						drawables.clear();

						  ArrayList<String> tempList = PosingAppParser.parseXml(FavoritesActivityTab.this, "TipsAndTricks.xml", "tricks");
						   for (String entry:tempList){
							   entry = entry.replace(";';", "'");
							   if (entry.length()>0) {
								   boolean noIconInField2 = !entry.split(";")[2].equals("Icon");
								   boolean noIconInField4 = !entry.split(";")[4].equals("Icon");
								   if (noIconInField2 & noIconInField4) {
									   imgList.add("TipsAndTricks/"+entry.split(";")[5]+";"+entry.split(";")[7]+";"+entry.split(";")[3]);
									   shortDesc.add(entry.split(";")[3]);
								   } else {
									   // Only the Horizontal column holds the icon
									   if (entry.split(";")[4].equals("Icon")) {
										   imgList.add("TipsAndTricks/"+entry.split(";")[11]+";"+entry.split(";")[13]+";"+entry.split(";")[9]);
										   shortDesc.add(entry.split(";")[9]);
									   }
								   }
							   }
						   }
						   for (String entry:tempList){
							   entry = entry.replace(";';", "'");
							   if (entry.length()>0) {
								   if (entry.split(";")[2].equals("Icon")) {
									   titlesList.add("TipsAndTricks/"+entry.split(";")[3] + ";" + entry.split(";")[1]);
									   try {
										   InputStream in = getAssets().open("TipsAndTricks/"+entry.split(";")[3]);
										   Drawable d = Drawable.createFromStream(in, null);
										   in.close();
										   drawables.add(d);
									   } catch (IOException ex) {
										   ex.printStackTrace();
									   }
								   }
								   else {
									   if (entry.split(";")[4].equals("Icon")) {
										   titlesList.add("TipsAndTricks/"+entry.split(";")[5] + ";" + entry.split(";")[3]);
										   try {
											   InputStream in = getAssets().open("TipsAndTricks/"+entry.split(";")[5]);
											   Drawable d = Drawable.createFromStream(in, null);
											   in.close();
											   drawables.add(d);
										   } catch (IOException ex) {
											   ex.printStackTrace();
										   }
									   }
								   }
							   }
						   }

						   menuImages.clear();
						   selectedTip= 20;
						   addTipsMenuImages();
						   tipsVisible = true;
				 } else if (pos==10) {
					 // Unlike the handler in onCreate, this one starts FavoritesActivity without
					 // finishing, so this activity stays on the back stack.
					 Intent intent = new Intent(getApplicationContext(), FavoritesActivity.class);
					 startActivity(intent);
				 }
				list.invalidateViews();
			}
		});

		NUM_VIEWS = 0;

		mode = getIntent().getStringExtra("mode");

		currCategory = getIntent().getStringExtra("currCategory");
		try {
		// Same parse as in onCreate: a missing or non-numeric extra again leaves selectedTip null.
		selectedTip = Integer.parseInt(getIntent().getStringExtra("selectedtip"));
		} catch (Exception e){
			selectedTip = null;

		}

		img = new ArrayList<String>();
		draw = new ArrayList<Drawable>();

		if (mode != null) {
			ArrayList<String> list = PosingAppParser.parseXml(this,
					"Poses1.xml", "categories");
			String currTitle = "";
			// currCategory was just re-read from the intent, so this mapping starts again from the
			// display name rather than the prefix onCreate left behind.
			if (currCategory.equals("Men")) {
				currCategory = "ma";
			} else if (currCategory.equals("Women")) {
				currCategory = "wo";
			} else if (currCategory.equals("Weddings")) {
				currCategory = "we";
			} else if (currCategory.equals("Groups")) {
				currCategory = "gr";
			} else if (currCategory.equals("Couples")) {
				currCategory = "co";
			} else if (currCategory.equals("Children")) {
				currCategory = "ch";
			} else if (currCategory.equals("Glamour")) {
				currCategory = "glam";
			}
			for (String item : list) {
				item = item.replace(";';", "'");
				// Joins the split "wo15" pose id
				item = item.replace("wo1;5;", "wo15;");
				if (item.length() > 0) {
					String[] splitItem = item.split(";");
					String desc = "Text";
					if (splitItem[2].equals("Title")) {
						if (splitItem[9].substring(0, 2).equals(currCategory)) {
							desc = splitItem[11];
							if ((splitItem[9]).equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}

							img.add("" + (splitItem[3]) + "/"
									+ (splitItem[9]) + ";" + desc);
						} else if (splitItem[9].length()>4 && splitItem[9].substring(0, 4).equals(currCategory)) {
							desc = splitItem[11];
							if ((splitItem[9]).equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							img.add("" + (splitItem[3]) + "/"
									+ (splitItem[9]) + ";" + desc);
						}
					}
					if (splitItem[2].equals("Title")) {
						if (currCategory == null) {
							currTitle = splitItem[1];

						} else if (currCategory != null
								&& currTitle.equals(currCategory)) {
							desc = splitItem[3];
							if (splitItem[3].contains("co24z")) {
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (splitItem[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if (splitItem[3].contains("gr7")) {
								desc = "Lie on the back and point the camera upwards. Ask the group to form a circle around you before putting their heads together. \nThis composition works very well with teammates or coworkers for a true team spirit shot.";
							} else if (splitItem[3].contains("we16")) {
								desc = "A fun pose with the newlyweds kissing passionately. Pay attention to the wedding dress: \nIt shall look free-falling and natural, as opposed to stuck and creased under the groom's leg.";
							} else if (splitItem[3].contains("women15")) {
								desc = "Generally female models should stand slightly turned to the side. But, of course, there are always exceptions to the rule and you sure can take a full frontal shot. However, in such cases make sure your model stands curved in an S shape.";
							} else if ((splitItem[3]).equals("we17")) {
								desc = "A gorgeous pose for a bride's portrait. The bride should sit on the ground (or a very low stool) with the wedding dress nicely arranged around her. Shoot from above with the bride looking slightly upwards.";
							}
							if (desc.equals("Text")) {
								desc = "Not always your model needs to \u201cplace\u201d hands somewhere specifically. It is absolutely fine to leave them loosely by the sides. The same goes for legs, no exaggerations \u2013  one leg supports the weight, that's the only rule you need.";
							}
							desc.replace("natural and lovi",
									"natural and loving expressions in their portraits.");
						}
					} else {
						currTitle = splitItem[3];

						if (currTitle.substring(0, 2).equals(currCategory)) {
							desc = splitItem[5];
							if (splitItem[3].contains("co24z")) {
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (splitItem[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if ((splitItem[3]).equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							System.err.println(""+(currTitle) + "/"
									+ (splitItem[3]) + ";" + desc);
							img.add("" + (currTitle) + "/"
									+ (splitItem[3]) + ";" + desc);
						} else if (currTitle.length()>4 && currTitle.substring(0, 4).equals(currCategory)) {
							desc = splitItem[5];
							if (splitItem[3].contains("co24z")) {
								desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
							} else if (splitItem[3].contains("wo24")) {
								desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
							} else if ((splitItem[3]).equals("co1")) {
								desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
							}
							img.add("" + (currTitle) + "/"
									+ (splitItem[3]) + ";" + desc);
						}

					}

				}

			}
		} else {
			img = FavoritesActivity.imList;

		}

		// Walks img with the same path rules as onCreate, decoding each thumbnail at 145x125.
		for (String entry : img) {
			if (entry.length() > 0) {
				entry = entry.split(";")[0].trim();
				Bitmap b;
				if (mode == null) {
					String category = entry.split("/")[1].trim();
					boolean notPortraits = !category.equals("Po");
					boolean notCouples = !category.equals("Co");
					boolean notChildren = !category.equals("Ch");
					boolean notWomen = !category.equals("Wo");
					boolean notMen = !category.equals("Me");
					boolean notWeddings = !category.equals("We");
					boolean notGroups = !category.equals("Gr");
					boolean notGlamour = !category.equals("Gl");
					if (notPortraits & notCouples & notChildren & notWomen & notMen
							& notWeddings & notGroups & notGlamour) {
						category = entry.split("/")[1].trim()
								.substring(0, 2);
						category = transformCategoryParam(category);
					}
					if (category.length() <= 20) {
						entry.replace(".gif", "s.gif");
						if (entry.equals("Women/wo")) {
							entry = "Women/women4";
						}
						b = BitmapUtils.decodeSampledBitmapFromAsset(this, category
								+ "/" + entry.split("/")[1] + "s.gif",
								145, 125,false);
						new BitmapDrawable(b);
					}

				} else {
					String category = entry.split("/")[0].trim()
							.substring(0, 2);
					boolean notPortraits = !category.equals("Po");
					boolean notCouples = !category.equals("Co");
					boolean notChildren = !category.equals("Ch");
					boolean notWomen = !category.equals("Wo");
					boolean notMen = !category.equals("Me");
					boolean notWeddings = !category.equals("We");
					boolean notGroups = !category.equals("Gr");
					boolean notGlamour = !category.equals("Gl");
					if (notPortraits & notCouples & notChildren & notWomen & notMen
							& notWeddings & notGroups & notGlamour) {
						category = entry.split("/")[0].trim()
								.substring(0, 2);
						category = transformCategoryParam(category);
						if (isNewImg(entry.split("/")[1].trim())) {
							b = BitmapUtils.decodeSampledBitmapFromAsset(this, category
									+"/"
									+ entry.split("/")[1].trim().replace(".gif", "s.gif"),
									145, 125, true);
						} else {
							b = BitmapUtils.decodeSampledBitmapFromAsset(this, category
									+"/"
									+ entry.split("/")[1].trim().replace("m.gif", "s.gif"),
									145, 125, false);
						}

						new BitmapDrawable(b);
					} else {
						if (isNewImg(entry.split("/")[1].trim())) {
							b = BitmapUtils.decodeSampledBitmapFromAsset(this,
							entry.split("/")[0]
								+"/"
								+ entry.split("/")[1].trim(),
								145, 125, false);
						} else {
							b = BitmapUtils.decodeSampledBitmapFromAsset(this,
							entry.split("/")[0]
							+"/"
							+ entry.split("/")[1].trim().replace("m.gif", "s.gif"),
							145, 125, false);
						}

						new BitmapDrawable(b);
					}

				}

			}

		}

		if (mode == null) {
			imgSlider = img;
		} else {
			if (mode.equals("favorite")) {
				imgSlider = FavoritesActivity.imList;
			} else {
				imgSlider = TipsAndTricksActivity.timgList;
			}
		}

		drawSlider.clear();
		// Unlike onCreate, all four slider lists are emptied here, because this instance has
		// already filled them once.
		paths.clear(); desc.clear(); drawTips.clear();

		for (String entry : imgSlider) {
			if (entry.length() > 0) {

				entry = entry.trim();
				entry = entry.replace(";';", "'");
				String entryPath = entry.split(";")[0];
				BitmapDrawable d2, d3;
				Bitmap b;
				String category = entryPath.split("/")[0].substring(0, 2);
				boolean notPortraits = !category.equals("Po");
				boolean notCouples = !category.equals("Co");
				boolean notChildren = !category.equals("Ch");
				boolean notWomen = !category.equals("Wo");
				boolean notMen = !category.equals("Me");
				boolean notWeddings = !category.equals("We");
				boolean notGroups = !category.equals("Gr");
				boolean notGlamour = !category.equals("Gl");
				if (notPortraits & notCouples & notChildren & notWomen & notMen
						& notWeddings & notGroups & notGlamour) {
					if (category.equals("ma")) {
						category = "Men" + "/" + entryPath.split("/")[1];
					} else if (category.equals("we")) {
						category = "Weddings" + "/" + entryPath.split("/")[1];
					} else if (category.equals("wo")) {
						category = "Women" + "/" + entryPath.split("/")[1];
					} else if (category.equals("ch")) {
						category = "Children" + "/" + entryPath.split("/")[1];
					} else if (category.equals("co")) {
						category = "Couples" + "/" + entryPath.split("/")[1];
					} else if (category.equals("gr")) {
						category = "Groups" + "/" + entryPath.split("/")[1];
					} else if (category.equals("gl")) {
						category = "Glamour" + "/" + entryPath.split("/")[1];
					}
				} else {
					category = entryPath.split("/")[0] + "/"
							+ entryPath.split("/")[1];
				}

				if (mode != null) {
					if (mode.equals("favorite")) {
						paths.add(category);

						if (isNewImg(category)) {
							d2 = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, category,
								300, 200, true));
						} else {
							d2 = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, category.replace("s.gif", "m.gif"),
									300, 200, false));
						}

						drawSlider.add(d2);

						desc.add(entry.split(";")[1]);
						NUM_VIEWS++;
					} else {
						b = BitmapUtils.decodeSampledBitmapFromAsset(this, entryPath
								.split("/")[0] + "/" + entryPath.split("/")[1],
								300, 200, false);
						d3 = new BitmapDrawable(b);
						drawSlider.add(d3);
						d2 = new BitmapDrawable(b);
						drawTips.add(d2);
						paths.add(entryPath.split("/")[0] + "/"
								+ entryPath.split("/")[1]);
						desc.add(entry.split(";")[1]);

						NUM_VIEWS++;
					}

				} else {
					if (isNewImg(category)) {
						paths.add(category + ".gif");
					if (entryPath.equals("Women/wo")) {

					}
					} else {
						paths.add(category + "m.gif");
						if (entryPath.equals("Women/wo")) {

						}
					}

					desc.add(entry.split(";")[1]);
					NUM_VIEWS++;
				}

			}

		}
	}
	/**
	 * Appends the eleven main-menu drawable names; callers clear menuImages first. Index i is
	 * click position i: 0 home, 1 poses, 2 to 7 categories, 8 Glamour (glam1 until purchased), 9
	 * tips, 10 favorites.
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
		if (!PosingAppActivity.glamPurchased) {
			menuImages.add("glam1");
		} else {
			menuImages.add("glam");
		}
		
		menuImages.add("nav_tips_small");
		menuImages.add("nav_favs_small");
	}
	
	/**
	 * Appends the eleven tips-menu names. Rows 0 to 2 are home, poses and tips, rows 3 to 9 are
	 * the seven topic icons read as titlesList.get(pos-3), and row 10 is favorites.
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
	 * Maps a two-letter id prefix to its asset folder; for example, "ma" gives "Men". Glamour is
	 * chosen for any string containing "gl", not only an exact match. Unknown input is returned
	 * unchanged, so "xy" stays "xy".
	 */
	private String transformCategoryParam(String category) {
		String result;
		if (category.equals("ma")) {
			result = "Men";
		} else if (category.equals("we")) {
			result = "Weddings";
		} else if (category.equals("wo")) {
			result = "Women";
		} else if (category.equals("ch")) {
			result = "Children";
		} else if (category.equals("co")) {
			result = "Couples";
		} else if (category.equals("gr")) {
			result = "Groups";
		} else if (category.contains("gl")) {
			result = "Glamour";
		} else {
			result = category;
		}
		return result;
	}

	/**
	 * Returns true for any argument, so each caller takes the branch for a true result.
	 */
	private boolean isNewImg(String category) {
		boolean isWO = (category.indexOf("wo1") >= 0) | (category.indexOf("wo2") >= 0)
				| (category.indexOf("wo3") >= 0) | (category.indexOf("wo4") >= 0)
				| (category.indexOf("wo5") >= 0) | (category.indexOf("wo6") >= 0)
				| (category.indexOf("wo7") >= 0) | (category.indexOf("wo8") >= 0)
				| (category.indexOf("wo9") >= 0) | (category.indexOf("wo10") >= 0);
		if (((category.length() == 9) | (category.length() == 13) | (category.length() == 14))
				& isWO) {
		}
		return true;
	}
	
	/**
	 * In favorites mode, paths and desc are rebuilt from imgSlider each time the activity comes to
	 * the foreground, including right after onCreate. Changes made in place to the shared
	 * favorites list therefore show up. Other modes keep what onCreate built.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if (mode == null) {
			paths.clear();
			desc.clear();
			// NUM_VIEWS is recounted together with the rebuilt entries.
			NUM_VIEWS = 0;
			// Uses the same path rules as the slider pass in onCreate; for example,
			// "Women/wo12;text" gives path "Women/wo12.gif" and description "text".
			for (String entry : imgSlider) {
				if (entry.length() > 0) {

					entry = entry.trim();
					entry = entry.replace(";';", "'");
					String entryPath = entry.split(";")[0];
					String category = entryPath.split("/")[0].substring(0, 2);
					boolean notPortraits = !category.equals("Po");
					boolean notCouples = !category.equals("Co");
					boolean notChildren = !category.equals("Ch");
					boolean notWomen = !category.equals("Wo");
					boolean notMen = !category.equals("Me");
					boolean notWeddings = !category.equals("We");
					boolean notGroups = !category.equals("Gr");
					boolean notGlamour = !category.equals("Gl");
					if (notPortraits & notCouples & notChildren & notWomen & notMen
							& notWeddings & notGroups & notGlamour) {
						if (category.equals("ma")) {
							category = "Men" + "/" + entryPath.split("/")[1];
						} else if (category.equals("we")) {
							category = "Weddings" + "/" + entryPath.split("/")[1];
						} else if (category.equals("wo")) {
							category = "Women" + "/" + entryPath.split("/")[1];
						} else if (category.equals("ch")) {
							category = "Children" + "/" + entryPath.split("/")[1];
						} else if (category.equals("co")) {
							category = "Couples" + "/" + entryPath.split("/")[1];
						} else if (category.equals("gr")) {
							category = "Groups" + "/" + entryPath.split("/")[1];
						} else if (category.equals("gl")) {
							category = "Glamour" + "/" + entryPath.split("/")[1];
						}
					} else {
						category = entryPath.split("/")[0] + "/"
								+ entryPath.split("/")[1];
					}

						if (isNewImg(category)) {
						paths.add(category + ".gif");
						if (entryPath.equals("Women/wo")) {

						}
					} else {
						paths.add(category + "m.gif");
						if (entryPath.equals("Women/wo")) {

						}
					}

						desc.add(entry.split(";")[1]);
					NUM_VIEWS++;
				}

			}

			
		}
	}
	
	
	/**
	 * Renders each menu row from menuImages by drawable name. Size and highlight depend on the row
	 * position, tipsVisible, mode and selectedTip.
	 */
	class CustomArrayAdapter extends ArrayAdapter<String> {

		CustomArrayAdapter() {
			super(FavoritesActivityTab.this, R.layout.tabletlistitem, menuImages);
		}

		/**
		 * Reuses convertView when one is given. A recycled view keeps its previous background
		 * whenever the highlight code below sets none.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View main = convertView;
			try {

				if (main == null) {
					main = getLayoutInflater().inflate(R.layout.tabletlistitem,
							parent, false);
				}
				ImageView icon = (ImageView) main.findViewById(R.id.itemicon);
				icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				boolean isHome = position == 0;
				boolean isPoses = position == 1;
				// In the main menu the navigation rows are 0, 1, 9 and 10; they get a short 96x41
				// slot, and the first has an 18 px top margin. In the tips menu the navigation
				// rows are 0, 1, 2 and 10 instead. All other rows are 79x79 icons.
				boolean isTips = position == 9;
				boolean isFav = position == 10;
				
				
					if (((isHome | isPoses | isTips | isFav)&(!tipsVisible))) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(96, 41);
						params.gravity=Gravity.CENTER_HORIZONTAL;
						params.bottomMargin = 2;
						if ((position==0)) {
							params.topMargin = 18;
						} else {
							params.topMargin = 2;
						}
						
						icon.setLayoutParams(params);
						icon.setPadding(10, 10, 10, 10);
					} else if ((((position==10)&(tipsVisible))|(position==2)|(position==0)|(position==1))&tipsVisible) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(96, 41);
						params.gravity=Gravity.CENTER_HORIZONTAL;
						params.bottomMargin = 2;
						if ((position==0)) {
							params.topMargin = 18;
						} else {
							params.topMargin = 2;
						}
						
						icon.setLayoutParams(params);
						icon.setPadding(10, 10, 10, 10);
					} else {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(79, 79);
						params.gravity=Gravity.CENTER_HORIZONTAL;
						icon.setLayoutParams(params);
						icon.setPadding(10, 10, 10, 10);
					}
					
					// When selectedTip is null, or mode is "favorite", no background is set. A
					// mode other than "favorite" highlights row selectedTip-1, so extra "5" marks
					// row 4. No mode highlights row selectedTip itself, so "9" marks the tips row.
					if (selectedTip!=null) {
						if (mode!=null) {
							if (!mode.equals("favorite")) {
								if ((selectedTip-1)==position) {
									icon.setBackgroundResource(R.drawable.nav_main_small_active);
					
								} else {
									icon.setBackgroundResource(R.drawable.listfocustab);
								}
							}
						} else {
						if (selectedTip==position) {
							icon.setBackgroundResource(R.drawable.nav_main_small_active);

						} else {
							icon.setBackgroundResource(R.drawable.listfocustab);
						}
					}
					}
				
				// Looks the icon up by name among the drawables; a name with no matching resource
				// gives id 0.
				int id = getResources().getIdentifier(menuImages.get(position), "drawable", getPackageName());

				icon.setImageResource(id);
				
			} catch (Exception e) {
			}
			// Any exception in the block above is caught, and the view is returned as far as it
			// got set up.
			return main;
		}
	}
	
	 /**
	  * Runs on the Timer's own background thread, where views must not be touched, so it only
	  * hands a request to the main-thread handler.
	  */
	 public class Task extends TimerTask {
		   private final Timer timer;

		   Task(Timer timer) {
			   this.timer = timer;
		   }

		   public void run() {
			   FavoritesActivityTab.this.handleUIRequest("");
			   // One reset is all a tap needs, so the timer and its thread end here.
			   timer.cancel();
		   }
		}

	/**
	 * Can be called from any thread, because the message is queued on the main looper and handled
	 * there by UIHandler. uiHandler must already exist, which onCreate ensures before any tap can
	 * arrive.
	 */
	protected void handleUIRequest(String message)
		{
			// queue up the request to happen on the UI thread
			Message msg = uiHandler.obtainMessage(
					UIHandler.DISPLAY_UI_CONTEXT_MENU);
			msg.obj = message;
			uiHandler.sendMessage(msg);
		}


		/**
		 * Runs on the main looper, so it may update views. Message code 0 resets the favorite
		 * button, and any other code is ignored.
		 */
		private final class UIHandler extends Handler
		{
			public static final int DISPLAY_UI_CONTEXT_MENU = 0;
			public static final int DISPLAY_UI_DIALOG = 1;

			public UIHandler(Looper looper)
			{
				super(looper);
			}

			@Override
			public void handleMessage(Message msg)
			{
				// handleUIRequest always sends DISPLAY_UI_CONTEXT_MENU, which is the only code
				// acted on here.
				switch (msg.what)
				{
				case DISPLAY_UI_CONTEXT_MENU:
					// Restores the off image set by the click.
					ImageView noFavView = (ImageView) findViewById(R.id.imgnofav);
					noFavView.setBackgroundResource(R.drawable.but_fav);
					noFavView.setImageResource(R.drawable.but_fav);
					break;
					
				default:
					break;
				}
			}
		}
	

}

/*
 * Shows a side menu, a thumbnail grid and a horizontal pager of large images with descriptions, in
 * modes set by the launching intent's mode extra: none for category browsing, favorite, or tricks.
 * onCreate parses XML assets through PosingAppParser, or takes lists prepared by FavoritesActivity
 * and TipsAndTricksActivity, and fills parallel lists: gridPaths for grid cells, and paths and
 * desc for pager pages, with NUM_VIEWS counting pages. Both adapters and grid taps index these
 * lists by the same position, so they must stay aligned. Menu taps restart this activity with new
 * extras or open other screens, and the favorite button edits favorites.dat, shared through
 * PosingAppActivity.fl.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import lv.vellarex.posingapp.billing.BillingService;
import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.logic.PosingAppParser;
import lv.vellarex.posingapp.util.BitmapUtils;
import lv.vellarex.posingapp.util.ImageCache;
import lv.vellarex.posingapp.util.ImageFetcher;
import lv.vellarex.posingapp.util.ImageResizer;
import lv.vellarex.posingapp.util.ImageWorker;
import lv.vellarex.posingapp.util.Images;
import lv.vellarex.posingapp.util.SerializationUtils;
import lv.vellarex.posingapp.util.Utils;

public class SliderAndGridActivity extends Activity {
	
	private Context cxt;
	/**
	 * Static cache keyed by grid asset path. ImageAdapter.getView reads it before asking
	 * mImageWorker to load a thumbnail, and it is cleared by onCreate and by a grid tap that opens
	 * the slider. Being static, it is shared by every instance of this activity.
	 */
	public static HashMap<String, Drawable> nameToDrawableMap = new HashMap<String, Drawable>();
	/**
	 * Entries of the form folder/name;description. In category mode onCreate builds them from
	 * Poses1.xml; in other modes this field is set to FavoritesActivity.imList itself, so changes
	 * made through either name affect the same list.
	 */
	public static ArrayList<String> img = new ArrayList<String>();
	/**
	 * Source list for the pager pages, chosen after img is built: img in category mode,
	 * FavoritesActivity.imList in favorite mode, TipsAndTricksActivity.timgList otherwise. In
	 * category mode onResume rebuilds paths and desc from it.
	 */
	public static ArrayList<String> imgSlider = new ArrayList<String>();
	/**
	 * Tip titles as TipsAndTricks/icon;title, one for each record whose field 2 or field 4 is
	 * Icon. A tips menu tap at row pos reads entry pos - 3, so rows 3 to 9 map to entries 0 to 6.
	 */
	public static ArrayList<String> titlesList = new ArrayList<String>();
	/**
	 * Tip images as TipsAndTricks/file followed by two more fields of the record, built from
	 * records that are not icon records. Topic taps filter it by a digit in the file name to make
	 * the list a tricks page shows.
	 */
	public static ArrayList<String> imgList = new ArrayList<String>();
	public static ArrayList<String> timgList = new ArrayList<String>();
	/**
	 * Icon drawables read alongside titlesList. An icon that fails to open is skipped after its
	 * title was already added, so the two lists then differ in length.
	 */
	public static ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	/**
	 * One entry for each imgList entry, in the same order, holding the field used as that entry's
	 * third part.
	 */
	public static ArrayList<String> shortDesc = new ArrayList<String>();
	/**
	 * Thumbnails decoded within a 145 by 125 bound when a mode extra is present, one for each img
	 * entry.
	 */
	private ArrayList<Drawable> draw = new ArrayList<Drawable>();
	private ArrayList<Drawable> drawSlider = new ArrayList<Drawable>();
	/**
	 * Pager bitmaps for tricks mode, wrapped a second time. ImageAdapter.getCount uses its size
	 * when a mode other than favorite is set, and a cell shows the drawable at its own index.
	 */
	private ArrayList<Drawable> drawTips = new ArrayList<Drawable>();
	/**
	 * One description per pager page, in the same order as paths; instantiateItem and the favorite
	 * button read both at the pager's current index.
	 */
	private ArrayList<String> desc = new ArrayList<String>();
	/**
	 * Asset path for each pager page. It is decoded for the page, sent to FullImageActivity and
	 * matched against favorite paths, so its s.gif or .gif form must fit what those comparisons
	 * expect.
	 */
	private ArrayList<String> paths = new ArrayList<String>();
	/**
	 * Page count returned by ImgPagerAdapter.getCount, raised by one for each entry added to
	 * paths. It is static, so onCreate resets it to zero before counting, and onResume recounts it
	 * in category mode.
	 */
	private static int NUM_VIEWS = 0;
	private GridView imgGrid;
	private ViewPager imgPager;
	private ImgPagerAdapter imgPagerAdapter;
	private ImageAdapter ima;
	/**
	 * Starts at 0; it only picks the first page and the first n/count label.
	 */
	private int idx = 0;
	/**
	 * Value of the mode extra: null for category browsing, favorite from the favorites screen,
	 * tricks for tip lists. Branches test mode != null before calling equals, since equals on a
	 * null mode would throw.
	 */
	private String mode = "";
	/**
	 * Intent title, shown in the tricks header and stored with each new Favorite.
	 */
	private String title = "";
	private String tips = "";
	/**
	 * Category extra, rewritten in onCreate from a display name to the code that asset names start
	 * with, e.g. Couples becomes co.
	 */
	private String currCategory = "";
	/**
	 * True when the current page matches a stored favorite. finishUpdate sets it on each pager
	 * update, and a favorite-button click flips it after saving.
	 */
	private boolean favorited = false;
	/**
	 * Thumbnail asset path for each grid cell; the grid and its worker load by these paths.
	 */
	private ArrayList<String> gridPaths = new ArrayList<String>();
	Bitmap mPlaceHolderBitmap = null;
	Drawable mDrawable = null;
	/**
	 * Description view of the most recently built page. instantiateItem replaces it on every call,
	 * so it need not be the visible page's view.
	 */
	private TextView tv = null;
	/**
	 * Width over height times ten, truncated to an int, for the last image instantiateItem
	 * decoded; e.g. 600 by 900 gives 6.66, stored as 6. It picks scaling and margins for that page
	 * and pager padding after grid taps.
	 */
	private float aspect = 0;
	
	/**
	 * Grid index drawn with the active frame. finishUpdate sets it to the pager's current page,
	 * and the hide buttons set it to -1 so no cell matches.
	 */
	private int selectedPos = 0;
	/**
	 * Menu row to highlight, or null for none. Tricks launches pass row + 1 and the adapter
	 * subtracts one, while category launches pass the row itself; 20 matches no row in the 11-row
	 * menus.
	 */
	private Integer selectedTip = 0;
	/**
	 * Display height and width in pixels, read in onCreate and again in onConfigurationChanged;
	 * many layout sizes are derived from them.
	 */
	int height = 0;
	int width = 0;
	
	/**
	 * Drawable names shown by the side menu, one per row. CustomArrayAdapter wraps this list, so
	 * clearing and refilling it and then calling invalidateViews swaps the menu without a new
	 * adapter.
	 */
	private ArrayList<String> menuImages = new ArrayList<String>();
	/**
	 * Name;icon entries. Index i is used for main menu row i + 2, and only the part before the
	 * semicolon is sent as extras.
	 */
	private ArrayList<String> categoriesList = new ArrayList<String>();
	/**
	 * True while the pager container is shown; grid sizing, cell highlight and configuration
	 * handling branch on it.
	 */
	private boolean sliderVisible = false;
	/**
	 * True while the menu holds the tips rows, which changes what row numbers mean: the click
	 * listener reads rows 3 to 9 as tip topics instead of categories.
	 */
	private boolean tipsVisible = false;
	/**
	 * A Configuration orientation value.
	 */
	private int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Cache folder name passed to ImageCache.ImageCacheParams for grid thumbnails.
	 */
	private static final String IMAGE_CACHE_DIR = "thumbs";
	private ImageResizer mImageWorker;
	/**
	 * Thumbnail size in pixels given to the ImageFetcher, set to 130 in onCreate.
	 */
	private int mImageThumbSize;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 // Sets the enter and exit animations for the transition into this screen.
	 this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	 // Must run before setContentView, because Android rejects window features requested after
	 // content is set.
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 setContentView(R.layout.tabletimagewithdesc);
	 
	 cxt = this;
	 
	 // Fills menuImages before the menu adapter is built, so the first layout already has the
	 // eleven main rows.
	 addMainMenuImages();
	 
	 Display display = getWindowManager().getDefaultDisplay(); 
	 height = display.getHeight();
	 width = display.getWidth();
	                                               
	 // Any tips extra makes this launch show the tips menu and reload tip data below.
	 tips = this.getIntent().getStringExtra("tips");
	 orientation = getResources().getConfiguration().orientation;
	 
	 // Order matters: the click handler reads entry pos - 2 for main menu rows 2 to 7, so Children
	 // is row 2 and Groups is row 6.
	 categoriesList.add("Children;ico_1.gif");
	 categoriesList.add("Women;ico_3.gif");
	 categoriesList.add("Men;ico_2.gif");
	 categoriesList.add("Couples;ico_4.gif");
	 categoriesList.add("Groups;ico_5.gif");
	 categoriesList.add("Weddings;ico_6.gif");
	 if (PosingAppActivity.glamPurchased == false){
		 categoriesList.add("Glamour;glam1.png");	 
	 } else {
		 categoriesList.add("Glamour;glam.png");	 
	 }
	 	  
     ListView lv1 = (ListView) findViewById(R.id.mainRelLayout);
     lv1.setAdapter(new CustomArrayAdapter());
     
     mImageThumbSize = 130;
     
     ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(IMAGE_CACHE_DIR);
     
     // Set memory cache to a third of the mem class
     cacheParams.memCacheSize = 1024 * 1024 * Utils.getMemoryClass(this) / 3;
     // With a memory class of 64, the cache size is 1024 * 1024 * 64 / 3 = 22369621 bytes; the
     // multiplications run before the integer division, so only the final result is truncated.
     cacheParams.memoryCacheEnabled = true;
     
     // Images.items must point at the shared image list before its thumbnail adapter is handed to
     // the worker below.
     Images.items = PosingAppActivity.imgList;
     ImageWorker.ImageWorkerAdapter imageAdapter = Images.imageThumbWorkerUrlsAdapter;
     
     // The fetcher loads through that adapter, shows R.drawable.blank while loading, and keeps
     // results in the thumbs cache found or created for this context.
     mImageWorker = new ImageFetcher(this, mImageThumbSize);
     mImageWorker.setAdapter(imageAdapter);
     mImageWorker.setLoadingImage(R.drawable.blank);
     mImageWorker.setImageCache(ImageCache.findOrCreateCache(this, cacheParams));
	 
     // Fixes the side menu at 120 pixels wide, the same width that onConfigurationChanged and grid
     // taps reapply.
     LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(120, LayoutParams.FILL_PARENT);
     params3.gravity = Gravity.CENTER;

     lv1.setLayoutParams(params3);
	 
     // The tips lists are static, so they are cleared before refilling. This keeps a relaunch
     // from appending to the previous contents.
     if (tips != null){
		 imgList.clear();
		 timgList.clear();
		 titlesList.clear();
		 shortDesc.clear();
		 drawables.clear();
		 // Records come back as semicolon-joined strings and fields are read by index, so a
		 // non-empty record with fewer fields than an index used below throws
		 // ArrayIndexOutOfBoundsException, which is not caught here.
		 ArrayList<String> list = PosingAppParser.parseXml(this, "TipsAndTricks.xml", "tricks");
		 for (String s : list) {
			 // Each ;'; sequence becomes an apostrophe before splitting, so it is not read as
			 // field separators.
			 s = s.replace(";';", "'");
		 	 if (s.length()>0){
		 		// firstPart becomes 0 when field 2 is Icon, and secondPart when field 4 is. Only
		 		// when both stay 1 does the record give fields 5, 7 and 3; when field 4 is Icon it
		 		// gives fields 11, 13 and 9; when only field 2 is Icon nothing is added.
		 		int firstPart = 1;
		 		int secondPart = 1;
		 		if (s.split(";")[2].equals("Icon")){
		 		  firstPart = 0; 
		 		}
		 		if (s.split(";")[4].equals("Icon")){
		 		  secondPart = 0; 
		 		}
		 		
			 	if ((firstPart & secondPart) != 0){
			 		imgList.add("TipsAndTricks/" + s.split(";")[5] + ";" + s.split(";")[7] + ";" + s.split(";")[3]);  
			 		shortDesc.add(s.split(";")[3]);
			 	} else if (s.split(";")[4].equals("Icon")){
			 		imgList.add("TipsAndTricks/" + s.split(";")[11] + ";" + s.split(";")[13] + ";" + s.split(";")[9]);  
			 		shortDesc.add(s.split(";")[9]);
			 	}
		 	 }
		 }
		 	
		 // Second pass over the same records, taking icon file and title: fields 3 and 1 when
		 // field 2 is Icon, fields 5 and 3 when field 4 is.
		 for (String s : list) {
			 s = s.replace(";';", "'");
			 if (s.length()>0){
			 	if (s.split(";")[2].equals("Icon")){
					titlesList.add("TipsAndTricks/" + s.split(";")[3] + ";" + s.split(";")[1]);
			 		try {
			 			// Each icon is opened from assets and its stream closed after decoding; an
			 			// IOException is printed and that icon skipped.
			 			InputStream in = this.getAssets().open("TipsAndTricks/" + s.split(";")[3]);
			 			Drawable d = Drawable.createFromStream(in, null);
			 			in.close();
			 			drawables.add(d);
			 		} catch (IOException e) {
			 			e.printStackTrace();
			 		}
			 	} else if (s.split(";")[4].equals("Icon")){
			 		titlesList.add("TipsAndTricks/" + s.split(";")[5] + ";" + s.split(";")[3]);		 		   
			 		try {
			 			InputStream in = this.getAssets().open("TipsAndTricks/" + s.split(";")[5]);
			 			Drawable d = Drawable.createFromStream(in, null);
			 			in.close();
			 			drawables.add(d);		 			
			 		} catch (IOException e) {
			 			e.printStackTrace();
			 		}
				}
			 }
		 }
		 
		 // Swaps the menu to the tips rows; selectedTip is later overwritten from the selectedtip
		 // extra.
		 menuImages.clear();
		 selectedTip = null;
		 addTipsMenuImages();
		 tipsVisible = true;
	  }
     
     // Clears thumbnails left in the static map by an earlier instance.
     nameToDrawableMap.clear();
     
 	 // Row meaning depends on tipsVisible. Main menu: 0 home, 1 poses, 2 to 7 categories, 8
 	 // Glamour, 9 tips, 10 favorites. Tips menu: 0 home, 1 poses, 2 tips, 3 to 9 tip topics, 10
 	 // favorites.
 	 lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 		  public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
 			 ListView list = ((ListView)findViewById(R.id.mainRelLayout));
 			 // Row 0 closes this screen and starts PosingAppActivity.
 			 if (pos == 0){		
 			  finish();
 			  Intent intent = new Intent(getApplicationContext(),PosingAppActivity.class);
              startActivity(intent);
 			 } else if (pos == 1){
 				if (tipsVisible){
         			menuImages.clear();
 					selectedTip = 20;
 	           		addMainMenuImages();
 	           		tipsVisible = false;	     
 	                list.invalidateViews();	                 				
 				}
 			 } else if (((pos == 2) | (pos == 3) | (pos == 4) | (pos == 5) | (pos == 6) | (pos == 7)) & (tipsVisible == false)) {
 				  finish();
 				  Intent intent = new Intent(getApplicationContext(),SliderAndGridActivity.class);
                   intent.putExtra("category", categoriesList.get(pos-2).split(";")[0]);
                   intent.putExtra("currCategory", categoriesList.get(pos-2).split(";")[0]);
                   intent.putExtra("title", categoriesList.get(pos-2).split(";")[0]);
                   intent.putExtra("selectedtip",pos+"");
  			       startActivity(intent);
 			 } else 
                 if (((pos == 3) | (pos == 4) | (pos == 5) | (pos == 6) | (pos == 7) | (pos == 8))
 						 & tipsVisible)
                 {
 				     ArrayList<String> imgList1 = new ArrayList<String>();
 					 int pos1 = pos - 3;
 				     String tempTitle = titlesList.get(pos1).split(";")[1];
	                 for(String s : imgList) {
	                     String path = s.split(";")[0];
  	                     if ((path.split("/")[1].substring(1,2).equals("1") & (tempTitle.equals("Basics")))){  	                      		            	                    	    
		                    imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
	                     } else
	                     if ((path.split("/")[1].substring(1,2).equals("2") & (tempTitle.equals("Face")))){     	                      		            	                    	    
		                    imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
	                     } else
	                     if ((path.split("/")[1].substring(1,2).equals("3") & (tempTitle.equals("Head")))){     	                      		            	                    	    
		                    imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
	                     } else
		                 if ((path.split("/")[1].substring(1,2).equals("4") & (tempTitle.equals("Hands")))){     	                      		            	                    	    
			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
		                 } else
		                 if ((path.split("/")[1].substring(1,2).equals("5") & (tempTitle.equals("Legs")))){     	                      		            	                    	    
  			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
		                 } else
		                 if ((path.split("/")[1].substring(1,2).equals("6") & (tempTitle.equals("Body")))){     	                      		            	                    	    
			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
		                 } else
		                 if ((path.split("/")[1].substring(1,2).equals("7") & (tempTitle.equals("Composition")))){     	                      		            	                    	    
			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
			    		 } else 
			    		 if ((path.split("/")[1].substring(1,2).equals("8") & (tempTitle.equals("Equipment")))){     	                      		            	                    	    
			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
			    		 }
	                }	
	                // The filtered list goes to TipsAndTricksActivity.timgList, which the new
	                // instance reads as its pager source in tricks mode. selectedtip is pos + 1
	                // because the adapter highlights selectedTip - 1 when a mode is set.
	                TipsAndTricksActivity.timgList = imgList1;
 				    finish();
 				    Intent intent = new Intent(getApplicationContext(),SliderAndGridActivity.class);
                    intent.putExtra("title", titlesList.get(pos - 3).split(";")[1]);
                    intent.putExtra("mode", "tricks");
                    intent.putExtra("tips", "tips");
                    intent.putExtra("selectedtip",(pos+1)+"");
    			    startActivity(intent);
    			    
 			    } else 
 			    if ((pos == 9) & tipsVisible)
                {
				     ArrayList<String> imgList1 = new ArrayList<String>();
					 int pos1 = pos - 3;
				     String tempTitle = titlesList.get(pos1).split(";")[1];
	                 for(String s : imgList) {
	                     String path = s.split(";")[0];
  	                     if ((path.split("/")[1].substring(1,2).equals("1") & (tempTitle.equals("Basics")))){  	                      		            	                    	    
		                    imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
	                     } else
	                     if ((path.split("/")[1].substring(1,2).equals("2") & (tempTitle.equals("Face")))){     	                      		            	                    	    
		                    imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
	                     } else
	                     if ((path.split("/")[1].substring(1,2).equals("3") & (tempTitle.equals("Head")))){     	                      		            	                    	    
		                    imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
	                     } else
		                 if ((path.split("/")[1].substring(1,2).equals("4") & (tempTitle.equals("Hands")))){     	                      		            	                    	    
			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
		                 } else
		                 if ((path.split("/")[1].substring(1,2).equals("5") & (tempTitle.equals("Legs")))){     	                      		            	                    	    
  			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
		                 } else
		                 if ((path.split("/")[1].substring(1,2).equals("6") & (tempTitle.equals("Body")))){     	                      		            	                    	    
			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
		                 } else
		                 if ((path.split("/")[1].substring(1,2).equals("7") & (tempTitle.equals("Composition")))){     	                      		            	                    	    
			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
			    		 } else 
			    		 if ((path.split("/")[1].substring(1,2).equals("8") & (tempTitle.equals("Equipment")))){     	                      		            	                    	    
			                imgList1.add(s.split(";")[0] + ";" + s.split(";")[1] + ";" + s.split(";")[2]); 
			    		 }
	                }	
	                TipsAndTricksActivity.timgList = imgList1;
 				    finish();
 				    Intent intent = new Intent(getApplicationContext(),SliderAndGridActivity.class);
                    intent.putExtra("title", titlesList.get(6).split(";")[1]);
                    intent.putExtra("mode", "tricks");
                    intent.putExtra("tips", "tips");
                    intent.putExtra("selectedtip",(pos+1)+"");
    			    startActivity(intent);
    			    
 			    } else	
 			    if ((pos == 8) & (tipsVisible == false)) {
 					if (PosingAppActivity.glamPurchased == false){
  					  Intent intent = new Intent(getApplicationContext(),GlamPurchaseActivity.class);
                      intent.putExtra("category", "Glamour");
                      intent.putExtra("currCategory", "");
                      intent.putExtra("title", "Glamour");
                      intent.putExtra("selectedtip","8");
     			      startActivity(intent);
 					} else {
  					  finish();
  					  Intent intent = new Intent(getApplicationContext(),SliderAndGridActivity.class);
                      intent.putExtra("category", "Glamour");
                      intent.putExtra("currCategory", "Glamour");
                      intent.putExtra("title", "Glamour");
                      intent.putExtra("selectedtip",pos+"");
      			      startActivity(intent);
 					}
 			    } 
 			    else 
				if ((pos == 9) & (tipsVisible == false)) {				
 			    	imgList.clear();
 			    	timgList.clear();
 			    	titlesList.clear();
 			    	shortDesc.clear();
 			    	drawables.clear();
					ArrayList<String> tempList = PosingAppParser.parseXml(SliderAndGridActivity.this, "TipsAndTricks.xml", "tricks");
					for (String s : tempList) {
						s = s.replace(";';", "'");
					 	if (s.length()>0){
					 		int firstPart = 1;
					 		int secondPart = 1;
					 		if (s.split(";")[2].equals("Icon")){
					 		  	firstPart = 0; 
					 		}
					 		if (s.split(";")[4].equals("Icon")){
					 		  	secondPart = 0; 
					 		}
					 		if ((firstPart & secondPart) != 0){
					 			imgList.add("TipsAndTricks/" + s.split(";")[5] + ";" + s.split(";")[7] + ";" + s.split(";")[3]);  
					 			shortDesc.add(s.split(";")[3]);
					 		} else if (s.split(";")[4].equals("Icon")){
					 			imgList.add("TipsAndTricks/" + s.split(";")[11] + ";" + s.split(";")[13] + ";" + s.split(";")[9]);  
					 			shortDesc.add(s.split(";")[9]);
					 		}
					 	}
					}
					
					for (String s1 : tempList) {
						s1 = s1.replace(";';", "'");
						if (s1.length()>0){
 					 		if (s1.split(";")[2].equals("Icon")){
 					 			titlesList.add("TipsAndTricks/" + s1.split(";")[3] + ";" + s1.split(";")[1]);
 					 			try {
 					 				InputStream in = getAssets().open("TipsAndTricks/" + s1.split(";")[3]);
 					 				Drawable d = Drawable.createFromStream(in, null);
 					 				in.close();
 					 				drawables.add(d);
 					 			} catch (IOException e) {
 					 				e.printStackTrace();
 					 			}
 					 	    } else if (s1.split(";")[4].equals("Icon")){
 					 	    	titlesList.add("TipsAndTricks/" + s1.split(";")[5] + ";" + s1.split(";")[3]);
 					 			
 					 	    	try {
 					 	    		InputStream in = getAssets().open("TipsAndTricks/" + s1.split(";")[5]);
 					 	    		Drawable d = Drawable.createFromStream(in, null);
 					 	    		in.close();
 					 	    		drawables.add(d);		 			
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
  				} else if (pos == 10){	
 					finish();
 					Intent intent = new Intent(getApplicationContext(),FavoritesActivity.class);
                    startActivity(intent);
 			    }			    
 			 // Redraws the rows so new icons and highlights appear.
 			 list.invalidateViews();
		 }
	  });
	
	 // The count is static, so without this reset it would continue from the last instance.
	 NUM_VIEWS = 0;
     title = this.getIntent().getStringExtra("title");
     mode = this.getIntent().getStringExtra("mode");
     currCategory = this.getIntent().getStringExtra("currCategory");
     
     // A missing selectedtip makes parseInt(null) throw NumberFormatException, which leaves
     // selectedTip null and no row highlighted.
     try {
    	 selectedTip = Integer.parseInt(this.getIntent().getStringExtra("selectedtip"));
     } catch (Exception e){
    	 selectedTip = null;
     }
         
	 img = new ArrayList<String>();
	 draw = new ArrayList<Drawable>();
	 // Category mode. currCategory must be non-null here, since the equals calls below dereference
	 // it; the category launches in this file send it.
	 if (mode == null){
	   	 ArrayList<String> list = PosingAppParser.parseXml(this, "Poses1.xml","categories");
		 String currTitle = "";
		 // Maps the display name to the prefix of asset names: two letters for most categories,
		 // glam for Glamour, which is matched with a four-character substring below.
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
	   		 
		 for (String s : list) {
			 s = s.replace(";';", "'");
			 // Joins the text wo1;5; into wo15; before splitting, so those two fields become one
			 // and later indexes keep their positions.
			 s = s.replace("wo1;5;", "wo15;");	 
		 	 if (s.length()>0){
		 		// Title records: field 9 holds the name, whose first two characters (four for
		 		// glam) must equal the category code. The entry is field 3/field 9;field 11, e.g.
		 		// fields Couples and co5 give Couples/co5;<field 11>, with fixed texts replacing
		 		// some descriptions.
		 		if (s.split(";")[2].equals("Title")){
		 			if (s.split(";")[9].substring(0, 2).equals(currCategory)) {
		 				String desc = s.split(";")[11];
		 				if (s.split(";")[9].equals("co1")) {
		 					desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
		 				}
		 				String toAdd = s.split(";")[3]+"/"+s.split(";")[9]+";"+desc;
		 				// The entry wo/wo;Text is replaced by a wo50 entry with its own
		 				// description, matching the Women/wo to wo50 rewrites applied to paths
		 				// later.
		 				if (toAdd.equals("wo/wo;Text")) {
		 					toAdd = "wo50/wo50;Very nice and lovely pose for outdoors in the summertime with a model sitting on the ground. Notice that lifted arm depending on a light condition and direction may cause a harsh or dim shadows on the face. Avoid that by guiding your model for the right hand and head placement, in order for the face to be correctly exposed.";
		 				}
		 				img.add(toAdd);
		 			} else if ((s.split(";")[9].length() > 4) && (s.split(";")[9].substring(0, 4).equals(currCategory))) {
		 				String desc = s.split(";")[11];
		 				if (s.split(";")[9].equals("co1")) {
		 					desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
		 				}
		 				String toAdd = s.split(";")[3]+"/"+s.split(";")[9]+";"+desc;
		 				if (toAdd.equals("wo/wo;Text")) {
		 					toAdd = "wo50/wo50;Very nice and lovely pose for outdoors in the summertime with a model sitting on the ground. Notice that lifted arm depending on a light condition and direction may cause a harsh or dim shadows on the face. Avoid that by guiding your model for the right hand and head placement, in order for the face to be correctly exposed.";
		 				}
		 				img.add(toAdd);
		 			}
		 			if (currCategory == null) {
			         	currTitle = s.split(";")[1];
		 			} else if ((currCategory != null) && (currTitle.equals(currCategory))) {
		 				String desc = s.split(";")[3];
		 				if (s.split(";")[3].contains("co24z")) {
			 				desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
			 			} else if (s.split(";")[3].contains("wo24")) {
			 				desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
			 			} else if (s.split(";")[3].contains("gr7")) {
			 				desc = "Lie on the back and point the camera upwards. Ask the group to form a circle around you before putting their heads together. \nThis composition works very well with teammates or coworkers for a true team spirit shot.";
			 			} else if (s.split(";")[3].contains("we16")) {
			 				desc = "A fun pose with the newlyweds kissing passionately. Pay attention to the wedding dress: \nIt shall look free-falling and natural, as opposed to stuck and creased under the groom's leg.";
			 			} else if (s.split(";")[3].contains("women15")) {
			 				desc = "Generally female models should stand slightly turned to the side. But, of course, there are always exceptions to the rule and you sure can take a full frontal shot. However, in such cases make sure your model stands curved in an S shape.";
			 			} else if (s.split(";")[3].equals("we17")) {
			 				desc = "A gorgeous pose for a bride's portrait. The bride should sit on the ground (or a very low stool) with the wedding dress nicely arranged around her. Shoot from above with the bride looking slightly upwards.";
			 			} 
			 			if (desc.equals("Text")) {
			 				desc = "Not always your model needs to \u201cplace\u201d hands somewhere specifically. It is absolutely fine to leave them loosely by the sides. The same goes for legs, no exaggerations \u2013  one leg supports the weight, that's the only rule you need.";
			 			}		 			
			 			desc.replace("natural and lovi", "natural and loving expressions in their portraits.");
		 			}		 		
			 	} 
		 		// Other records use field 3 as both folder and name: co12 yields co12/co12;<field
		 		// 5>, which the path loops below turn into a Couples path.
		 		if (s.split(";")[2].equals("Title") == false) {	
	                	currTitle = s.split(";")[3];
			if (currTitle.substring(0, 2).equals(currCategory)) {
			 		String desc = s.split(";")[5];
			 		if (s.split(";")[3].contains("co24z")) {
		 				desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
		 			} else if (s.split(";")[3].contains("wo24")) {
		 				desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
		 			} else if (s.split(";")[3].equals("co1")) {
		 				desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
		 			} 	
		 			String toAdd = currTitle+"/"+s.split(";")[3]+";"+desc;
		 			if (toAdd.equals("wo/wo;Text")) {
		 				toAdd = "wo50/wo50;Very nice and lovely pose for outdoors in the summertime with a model sitting on the ground. Notice that lifted arm depending on a light condition and direction may cause a harsh or dim shadows on the face. Avoid that by guiding your model for the right hand and head placement, in order for the face to be correctly exposed.";
		 			}
		 			img.add(toAdd);
			 	} else if ((currTitle.length() > 4) && (currTitle.substring(0, 4).equals(currCategory))) {
		 					String desc = s.split(";")[5];
				 			if (s.split(";")[3].contains("co24z")) {
				 				desc = "Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
				 			} else if (s.split(";")[3].contains("wo24")) {
				 				desc = "Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
				 			} else if (s.split(";")[3].equals("co1")) {
				 				desc = "Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
				 			} 			
				 			String toAdd = currTitle+"/"+s.split(";")[3]+";"+desc;
				 			if (toAdd.equals("wo/wo;Text")) {
				 				toAdd = "wo50/wo50;Very nice and lovely pose for outdoors in the summertime with a model sitting on the ground. Notice that lifted arm depending on a light condition and direction may cause a harsh or dim shadows on the face. Avoid that by guiding your model for the right hand and head placement, in order for the face to be correctly exposed.";
				 			}
				 			img.add(toAdd);
					}
	             }
	     	}
	 	 }
	 } else {
		// Other modes share FavoritesActivity's list object rather than copying it.
		img = FavoritesActivity.imList;
	 }
	 
	 // Builds gridPaths, and in modes other than category also decodes thumbnails into draw. Only
	 // the text before the first semicolon is used.
	 for(String s : img) {
	     if (s.length()>0){
	         s = s.split(";")[0].trim(); 
	         if (mode == null) {
		         // Category mode uses the part after the slash; if it is not one of the listed
		         // capitalised names, its first two letters are mapped to a folder. E.g. co12/co12
		         // gives co, then Couples, and the cell path Couples/co12s.gif.
		         String prefix = s.split("/")[1].trim();
		         if (
		        	(prefix.equals("Po") == false) &
		        	(prefix.equals("Co") == false) &
		        	(prefix.equals("Ch") == false) &
		        	(prefix.equals("Wo") == false) &
		        	(prefix.equals("Me") == false) &
		        	(prefix.equals("We") == false) &
		        	(prefix.equals("Gr") == false) &
		        	(prefix.equals("Gl") == false)
		         ){
		        	 prefix = s.split("/")[1].trim().substring(0, 2);
		        	 prefix = transformCategoryParam(prefix);
		         }
	      		      		    
	         	if (prefix.length() <= 20){
		        	s.replace(".gif", "s.gif");
		        	if (s.equals("Women/wo")){
		        		s = "Women/wo50";
		        	}
    	    	   	gridPaths.add(prefix+"/"+s.split("/")[1]+"s.gif");
    	    	 } 
				  	
	         } else {
	        	// Other modes start from the folder part. A lowercase code such as co becomes
	        	// Couples and a name x.gif becomes xs.gif; a capitalised folder keeps the path as
	        	// given in gridPaths.
	        	String prefix = s.split("/")[0].trim().substring(0, 2);
        	    Bitmap b = null;
        	   	if (
        	   		(prefix.equals("Po") == false) &
        	   		(prefix.equals("Co") == false) &
        	   		(prefix.equals("Ch") == false) &
        	   		(prefix.equals("Wo") == false) &
        	   		(prefix.equals("Me") == false) &
        	   		(prefix.equals("We") == false) &
        	   		(prefix.equals("Gr") == false) &
        	   		(prefix.equals("Gl") == false)
        	   	){
	        		prefix = s.split("/")[0].trim().substring(0, 2);
	        		prefix = transformCategoryParam(prefix);
		           	if (isNewImg(s.split("/")[1].trim())){
		           		gridPaths.add(prefix+"/"+s.split("/")[1].trim().replace(".gif", "s.gif"));
		         		b = BitmapUtils.decodeSampledBitmapFromAsset(this, prefix+"/"+s.split("/")[1].trim().replace(".gif", "s.gif"), 145, 125, false);
					} else {
		           	    gridPaths.add(prefix+"/"+s.split("/")[1].trim().replace("m.gif", "s.gif"));
		         		b = BitmapUtils.decodeSampledBitmapFromAsset(this, prefix+"/"+s.split("/")[1].trim().replace("m.gif", "s.gif"), 145, 125, false);
					}	
            	    BitmapDrawable d = new BitmapDrawable(b);
         		    draw.add(d);
		        } else {
        	        
        	        if (isNewImg(s.split("/")[1].trim())){
		           		gridPaths.add(s.split("/")[0]+"/"+s.split("/")[1].trim());
		         		b = BitmapUtils.decodeSampledBitmapFromAsset(this, prefix+"/"+s.split("/")[1].trim().replace("m.gif", "s.gif"), 145, 125, false);
					} else {
		           	    gridPaths.add(s.split("/")[0]+"/"+s.split("/")[1].trim().replace("m.gif", "s.gif"));
		         		b = BitmapUtils.decodeSampledBitmapFromAsset(this, s.split("/")[0]+"/"+s.split("/")[1].trim().replace("m.gif", "s.gif"), 145, 125, false);
					}	
            	    BitmapDrawable d = new BitmapDrawable(b);
         		    draw.add(d);
		        }	                    
	         }
  		}
	 }
	 
	 // Picks the pager's source by mode; in category mode the pager shows the same entries as the
	 // grid.
	 if (mode == null) {
		 imgSlider = img;
	 } else if (mode.equals("favorite")) {
		 imgSlider = FavoritesActivity.imList;
	 } else {
		 imgSlider = TipsAndTricksActivity.timgList;
	 }
	 drawSlider.clear();
	 
	 // Each entry yields one pager page: a path in paths, the text after the first semicolon in
	 // desc, and one increment of NUM_VIEWS, which keeps the three in step. An entry without a
	 // semicolon makes split(";")[1] throw.
	 for(String s : imgSlider) {
         if (s.length()>0){
             String path = s.trim();
             path = path.replace(";';", "'");
             String fpath = path.split(";")[0];                   
         	 String prefix = fpath.split("/")[0].substring(0, 2);
         	 // A lowercase two-letter folder code is expanded to the folder name; a capitalised
         	 // folder is kept. In both cases only the first two path segments remain.
         	 if (
      			(prefix.equals("Po") == false) &	
         	 	(prefix.equals("Co") == false) &
         	 	(prefix.equals("Ch") == false) &
         	 	(prefix.equals("Wo") == false) &
         	 	(prefix.equals("Me") == false) &
         	 	(prefix.equals("We") == false) &
         	 	(prefix.equals("Gr") == false) & 
         	 	(prefix.equals("Gl") == false)
         	 ){
	         	if (prefix.equals("ma")) {
		         	prefix = "Men"+"/"+fpath.split("/")[1];
		         } else if (prefix.equals("we")) {
		         	prefix = "Weddings"+"/"+fpath.split("/")[1];
		         } else if (prefix.equals("wo")) {
		        	prefix = "Women"+"/"+fpath.split("/")[1];
		         } else if (prefix.equals("ch")) {
		        	prefix = "Children"+"/"+fpath.split("/")[1];
		         } else if (prefix.equals("co")) {
		        	prefix = "Couples"+"/"+fpath.split("/")[1];
		         } else if (prefix.equals("gr")) {
		     		prefix = "Groups"+"/"+fpath.split("/")[1];
		     	 } else if (prefix.equals("gl")) {
			      	prefix = "Glamour"+"/"+fpath.split("/")[1];
			     } 
	        }	  else {
	             	prefix = fpath.split("/")[0]+"/"+fpath.split("/")[1];
				}
	        if (mode != null) {
	        			 	
	        	// Favorite mode stores the path as given and decodes a bitmap bounded by 300 by
	        	// 200 for drawSlider.
	        	if (mode.equals("favorite")) {
	        		paths.add(prefix);
	                BitmapDrawable d = null;
	                if (isNewImg(prefix)){
	                	d = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, prefix, 300, 200, true));
					} else {
		                d = new BitmapDrawable(BitmapUtils.decodeSampledBitmapFromAsset(this, prefix.replace("s.gif", "m.gif"), 300, 200, false));
					}
	                drawSlider.add(d);
		         	desc.add(path.split(";")[1]);
		         	NUM_VIEWS = NUM_VIEWS + 1;
	        	} else {
	        		
   	             	// Tricks mode wraps one decoded bitmap for both drawSlider and drawTips, and
   	             	// appends the path to both paths and gridPaths.
   	             	prefix = fpath.split("/")[0]+"/"+fpath.split("/")[1];

	                Bitmap b = BitmapUtils.decodeSampledBitmapFromAsset(this, prefix, 300, 200, false);
	                BitmapDrawable d = new BitmapDrawable(b);
	                drawSlider.add(d);
	                BitmapDrawable d1 = new BitmapDrawable(b);
	                drawTips.add(d1);
	                paths.add(fpath.split("/")[0]+"/"+fpath.split("/")[1]);
	                gridPaths.add(fpath.split("/")[0]+"/"+fpath.split("/")[1]);
	         	    desc.add(path.split(";")[1]);
	         	    NUM_VIEWS = NUM_VIEWS + 1;
	        	}
  
	        } else {
	         	// Category mode: e.g. co12/co12;text yields Couples/co12 and the page path
	         	// Couples/co12.gif, matching the Couples/co12s.gif grid cell at the same index.
	         	if (isNewImg(prefix)){
	         		if (prefix.equals("Women/wo")){
	         			prefix = "Women/wo50";
	         		}
	         	    paths.add(prefix+".gif");
		         	if (fpath.equals("Women/wo"))
		         		 {}
	         	} else {
	         	    paths.add(prefix+".gif");
		         	if (fpath.equals("Women/wo"))
		         		 {}
	         	}
	         	desc.add(path.split(";")[1]);
	         	NUM_VIEWS = NUM_VIEWS + 1;
	        }
	     }
	 }
	 
	 // Both adapters read the lists filled above, so they are attached only after those lists are
	 // complete.
	 imgGrid = (GridView) findViewById(R.id.pickitemslayout);
	 ima = new ImageAdapter(this);
	 imgGrid.setAdapter(ima);
	 imgGrid.setSelector(R.drawable.blank);
	 imgPagerAdapter = new ImgPagerAdapter();
	 imgPager = (ViewPager) findViewById(R.id.imgpager);
	 imgPager.setAdapter(imgPagerAdapter);
	 
	 // Replace the pager's scroller to control the paging speed
	 try {
		 // Reflection on the support ViewPager's private mScroller field; if the field is missing
		 // or cannot be set, the exception is printed and the pager keeps its own scroller.
		 Field mScroller = ViewPager.class.getDeclaredField("mScroller");
		 FixedSpeedScroller scroller = new FixedSpeedScroller(imgPager.getContext(), null);
		 mScroller.setAccessible(true);
		 mScroller.set(imgPager, scroller);
	 } catch (IllegalArgumentException e) {
		 e.printStackTrace();
	 } catch (IllegalAccessException e) {
		 e.printStackTrace();
	 } catch (NoSuchFieldException e) {
		 e.printStackTrace();
	 }
	 imgPager.setAnimation(null);
	 imgPager.beginFakeDrag();
	 imgPager.setWillNotDraw(true);
	 imgPager.setScrollContainer(false);
	 
	 // Only tricks mode opens with the pager container visible; category and favorite modes show
	 // just the grid until a cell is tapped.
	 LinearLayout cont = (LinearLayout) findViewById(R.id.slidercont);
	 if ((mode != null) && (mode.equals("favorite") == false)) {
		 // Portrait gives a 184-pixel grid and a pager height - 200 tall with top padding height /
		 // 5 + 20: on a 1280-pixel display, 1080 tall with 276 padding.
		 if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(184, LayoutParams.FILL_PARENT);
			 params.gravity = Gravity.CENTER;
			 imgGrid.setPadding(20, 20, 0, 20);
			 imgGrid.setLayoutParams(params);
			 LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
			 params1.gravity = Gravity.CENTER;
			 imgPager.setLayoutParams(params1);
			 imgPager.setPadding(0, height/5+20, 0, 0);
			 imgGrid.invalidateViews();
			 LinearLayout buttonCont = (LinearLayout) findViewById(R.id.buttoncont);
			 buttonCont.setPadding(0, 60, 0, 0);
		 } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) | (orientation == Configuration.ORIENTATION_SQUARE)) {
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(389, LayoutParams.FILL_PARENT);
			 params.gravity = Gravity.CENTER;
			 imgGrid.setPadding(27, 20, 0, 20);
			 imgGrid.setLayoutParams(params);
			 LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height/2+235);
			 params1.gravity = Gravity.CENTER;
			 imgPager.setLayoutParams(params1);
			 imgPager.setPadding(0, 0, 0, 0);
			 LinearLayout buttonCont = (LinearLayout) findViewById(R.id.buttoncont);
			 buttonCont.setPadding(0, 20, 0, 0);
		 }
		 sliderVisible = true;
		 cont.setVisibility(View.VISIBLE);
	 } else {
		 cont.setVisibility(View.GONE);
	 }
	 
	 idx = 0;
	 TextView numText = (TextView) findViewById(R.id.txtnum);
	 TextView favText = (TextView) findViewById(R.id.txtfav);
	 final ImageView favButton = (ImageView) findViewById(R.id.imgfav);
	 // Returning false leaves the touch unconsumed, so the click listener below still fires.
	 favButton.setOnTouchListener(new View.OnTouchListener() {
		 public boolean onTouch(View v, MotionEvent event) {
			 return false;
		 }
	 });
	 // Toggles the current page in favorites. When it is already a favorite, entries whose path,
	 // with s.gif turned into .gif, equals the page path are dropped: favorite Couples/co12s.gif
	 // matches page Couples/co12.gif. Otherwise the page path in s.gif form is added with the
	 // title and description. Each branch writes favorites.dat and updates PosingAppActivity.fl.
	 favButton.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View view) {
			 ArrayList<Favorite> fl = new ArrayList<Favorite>();
			 if (PosingAppActivity.fl != null) {
				 fl = PosingAppActivity.fl;
				 if (favorited) {
					 ArrayList<Favorite> fltemp = new ArrayList<Favorite>();
					 for (Favorite fav : fl) {
						 if (isNewImg(fav.getPath().replace("s.gif", ".gif"))) {
							 if (fav.getPath().replace("s.gif", ".gif").equals(paths.get(imgPager.getCurrentItem())) == false) {
								 fltemp.add(fav);
							 }
						 } else if (fav.getPath().replace("s.gif", "m.gif").equals(paths.get(imgPager.getCurrentItem())) == false) {
							 fltemp.add(fav);
						 }
					 }
					 favButton.setImageResource(R.drawable.but_fav);
					 ((TextView) findViewById(R.id.txtfav)).setText(" Add to favorites");
					 SerializationUtils.serializeObject(fltemp, SliderAndGridActivity.this, "favorites.dat");
					 PosingAppActivity.fl = fltemp;
				 } else {
					 favButton.setImageResource(R.drawable.but_fav_active);
					 String newPath;
					 if (isNewImg(paths.get(imgPager.getCurrentItem()))) {
						 newPath = paths.get(imgPager.getCurrentItem()).replace(".gif", "s.gif");
					 } else {
						 newPath = paths.get(imgPager.getCurrentItem()).replace("m.gif", "s.gif");
					 }
					 // The adding branch rereads favorites.dat before appending, so the saved
					 // file, not the in-memory list, is the base.
					 fl = SerializationUtils.deserializeObject("favorites.dat", SliderAndGridActivity.this);
					 fl.add(new Favorite(newPath, title, desc.get(imgPager.getCurrentItem())));
					 SerializationUtils.serializeObject(fl, SliderAndGridActivity.this, "favorites.dat");
					 PosingAppActivity.fl = fl;
				 }
			 } else {
				 // With no list loaded yet, a new list holding only this page is saved.
				 favButton.setImageResource(R.drawable.but_fav_active);
				 String newPath;
				 if (isNewImg(paths.get(imgPager.getCurrentItem()))) {
					 newPath = paths.get(imgPager.getCurrentItem()).replace(".gif", "s.gif");
				 } else {
					 newPath = paths.get(imgPager.getCurrentItem()).replace("m.gif", "s.gif");
				 }
				 fl.add(new Favorite(newPath, title, desc.get(imgPager.getCurrentItem())));
				 SerializationUtils.serializeObject(fl, SliderAndGridActivity.this, "favorites.dat");
				 PosingAppActivity.fl = fl;
			 }
			 // Flipped after saving; finishUpdate recomputes it from the list on the next pager
			 // update.
			 favorited = !favorited;
			 
			 // In favorite mode the click ends with the current page's entry filtered out of fl
			 // and saved, and FavoritesActivity started again after this screen finishes.
			 if ((mode != null) && (mode.equals("favorite"))) {
				 ArrayList<Favorite> fltemp = new ArrayList<Favorite>();
				 for (Favorite fav : fl) {
					 if (isNewImg(fav.getPath().replace("s.gif", ".gif"))) {
						 if (fav.getPath().replace("s.gif", ".gif").equals(paths.get(imgPager.getCurrentItem()).replace("s.gif", ".gif")) == false) {
							 fltemp.add(fav);
						 }
					 } else if (fav.getPath().replace("s.gif", "m.gif").equals(paths.get(imgPager.getCurrentItem())) == false) {
						 fltemp.add(fav);
					 }
				 }
				 favButton.setImageResource(R.drawable.but_fav);
				 ((TextView) findViewById(R.id.txtfav)).setText(" Add to favorites");
				 SerializationUtils.serializeObject(fltemp, SliderAndGridActivity.this, "favorites.dat");
				 PosingAppActivity.fl = fltemp;
				 finish();
				 Intent intent = new Intent(getApplicationContext(), FavoritesActivity.class);
				 startActivity(intent);
			 }
		 }
	 });
	 // Tricks mode hides the favorite button and its label.
	 if ((mode != null) && (mode.equals("favorite") == false)) {
		 favText.setVisibility(View.GONE);
		 favButton.setVisibility(View.GONE);
	 }
	 // Shows 1/count until the pager's finishUpdate replaces it with the spaced n / count form.
	 numText.setText((idx+1)+"/"+paths.size());
	 imgPager.setCurrentItem(idx);
  }
  
  /**
   * Android calls this instead of recreating the activity only for changes the manifest declares
   * as handled. It rereads display size and orientation, then resizes the grid, pager and button
   * bar for the new orientation.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
       Display display = getWindowManager().getDefaultDisplay(); 
	   height = display.getHeight();
	   width = display.getWidth();
	   orientation = getResources().getConfiguration().orientation;
	      
       // Landscape with the slider gives a 389-pixel grid and a pager height / 2 + 210 tall, 610
       // on an 800-pixel display; without the slider the grid takes width - 150.
       if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
             if (sliderVisible){		
	    	   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(389, LayoutParams.FILL_PARENT);
	    	   params.gravity = Gravity.CENTER;
	    	   imgGrid.setLayoutParams(params);   
	    	   imgGrid.setPadding(27, 20, 0, 20);
	           imgGrid.invalidateViews();  
	           imgGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	    	   LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height/2+210);
	    	   params1.gravity = Gravity.CENTER;
	    	   imgPager.setLayoutParams(params1);   
	    	   imgPager.setPadding(0, 0, 0, 0);
	           // notifyDataSetChanged makes the pager rebuild every page, because getItemPosition
	           // returns POSITION_NONE, so instantiateItem reapplies sizing for the new
	           // orientation.
	           imgPagerAdapter.notifyDataSetChanged();
	         } else {
        	       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width-150, LayoutParams.FILL_PARENT);
		    	   params.gravity = Gravity.CENTER;
		    	   imgGrid.setLayoutParams(params);   
		    	   imgGrid.setPadding(27, 20, 0, 20);
		    	   imgPagerAdapter.notifyDataSetChanged();
	         }
	         
	         LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height/2+155);
	    	 params1.gravity = Gravity.CENTER;
	    	 LinearLayout buttonCont = (LinearLayout) findViewById(R.id.buttoncont);
	    	 if (mode != null) {
		    	if (mode.equals("favorite")) {
		    		buttonCont.setPadding(0, 45, 0, 0);
			    } else {
			    	buttonCont.setPadding(0, 45, 0, 0);
		        } 
	    	 } else {
		    	buttonCont.setPadding(0, 55, 0, 0);
		     } 
   			
   		    RelativeLayout.LayoutParams paramsHide = new RelativeLayout.LayoutParams(60, 60);
   		    paramsHide.leftMargin = 275;
   		    paramsHide.addRule(RelativeLayout.ALIGN_PARENT_TOP);
   	        paramsHide.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
   		 
   		    imgPager.invalidate(); 
	     
        } else if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
             // Portrait gives a 184-pixel grid with the slider and width - 120 without, and a
             // pager height - 200 tall; tricks mode also pads the pager height / 5 at the top.
             LinearLayout.LayoutParams params;
             if (sliderVisible) {
         	  params = new LinearLayout.LayoutParams(184, LayoutParams.FILL_PARENT);
         	  params.gravity = Gravity.CENTER;
         	  imgGrid.setPadding(17, 20, 0, 20);
              imgPagerAdapter.notifyDataSetChanged();
             } else {
            	 params = new LinearLayout.LayoutParams(width-120, LayoutParams.FILL_PARENT);
            	 params.gravity = Gravity.CENTER;
                 imgGrid.setPadding(17, 20, 0, 20);
                 imgPagerAdapter.notifyDataSetChanged();
            }
            imgGrid.setLayoutParams(params);  

    	    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
            params1.gravity = Gravity.CENTER;
            imgPager.setLayoutParams(params1);
            
            if ((mode != null) && (mode.equals("favorite") == false))
            {		         		    	 
               	LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
               	paramsp.gravity = Gravity.CENTER;
               	imgPager.setLayoutParams(paramsp);
               	imgPager.setPadding(0, height/5, 0, 0);
            }
            
            // Button bar padding is 60 in tricks mode and none in favorite or category mode.
            LinearLayout buttonCont = (LinearLayout) findViewById(R.id.buttoncont);
            if (mode != null) {
    	    	if (mode.equals("favorite")) {
    	    		buttonCont.setPadding(0, 0, 0, 0);
    		    } else {
    		        buttonCont.setPadding(0, 60, 0, 0);
                } 
        	} else {
        	    buttonCont.setPadding(0, 0, 0, 0);
        	}
            // Reapplies the 120-pixel menu width.
            ListView list = ((ListView)findViewById(R.id.mainRelLayout));
	        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(120, LayoutParams.FILL_PARENT);
		    params3.gravity = Gravity.CENTER;
		    list.setLayoutParams(params3);
		    	   
		    imgPager.invalidate();   		     		     		    	   		  
  	 }
  }
   	   
    /**
     * Side menu adapter over menuImages; each row shows the drawable whose resource name sits at
     * its position, looked up with getIdentifier.
     */
    class CustomArrayAdapter extends ArrayAdapter<String> {
 		  
 		  CustomArrayAdapter() { 
 		      super(SliderAndGridActivity.this, R.layout.tabletlistitem, menuImages); 
 		  } 
 		  
 		  @Override 
 		  public View getView(int position, View convertView, ViewGroup parent) { 
 		 
 		      // Reuses the recycled row when there is one and inflates tabletlistitem otherwise.
 		      View row=convertView; 
 		      ImageView icon=null;  

 			  try{ 
  		      if (row==null) 
  		      { 
  		    	  row = getLayoutInflater().inflate(R.layout.tabletlistitem,parent, false);
  		      }
  		    	  icon = (ImageView)row.findViewById(R.id.itemicon);
  		    	  icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
  		    	  
  		    	  // Navigation rows (0, 1, 9 and 10 in the main menu; 0, 1, 2 and 10 in the tips
  		    	  // menu) get a 96 by 41 slot, row 0 with an 18-pixel top margin; other rows get
  		    	  // 79 by 79 icons.
  		    	  if (((position == 0) | (position == 1) | (position == 9)| (position == 10)) & (tipsVisible == false)) {
	        	      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(96, 41);
	        	      params.gravity = Gravity.CENTER_HORIZONTAL;
	        	      params.bottomMargin = 2;
	        	      if (position == 0) {
	        	    	  params.topMargin = 18;
	        	      } else {
	                      params.topMargin = 2;
	        	      }
	        	      icon.setLayoutParams(params);
            		  icon.setPadding(10,10,10,10);
	        	  	  } else if (((position == 10) | (position == 2) |(position == 0) | (position == 1)) & tipsVisible){
	        	  		  
		        	      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(96, 41);
		        	      params.gravity = Gravity.CENTER_HORIZONTAL;
		        	      params.bottomMargin = 2;
		        	      if (position == 0) {
	            	    	  params.topMargin = 18;
	            	      } else {
	                          params.topMargin = 2;
	            	      }
            	      
		                  icon.setLayoutParams(params);
	            	      icon.setPadding(10,10,10,10);
	        	      } else {
		        	      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(79, 79);
		        	      params.gravity = Gravity.CENTER_HORIZONTAL;
		        	      
		        	      icon.setLayoutParams(params);
	            		  icon.setPadding(10,10,10,10);
	  	    	      }
	                  
		    	      // With a mode other than favorite, the active row is selectedTip - 1, so
		    	      // selectedtip 6 lights row 5; without a mode it is selectedTip itself.
		    	      // Favorite mode sets no background here.
		    	      if (selectedTip != null){
	            		  if (mode != null) {
	            		    if (mode.equals("favorite") == false) {
		                      if (((selectedTip - 1) == position))
	            		         icon.setBackgroundResource(R.drawable.nav_main_small_active); 
	            		      else {
	            		    	 icon.setBackgroundResource(R.drawable.listfocustab); 
	            		      }
	            		    }
	            	      } else {
	            		     if ((selectedTip == position))
	            		        icon.setBackgroundResource(R.drawable.nav_main_small_active); 
	            		     else  
	                            icon.setBackgroundResource(R.drawable.listfocustab); 
	            	     }
		    	      }
  		    			    		  
  		    	      // getIdentifier returns 0 when no drawable has that name.
  		    	      int id = getResources().getIdentifier(menuImages.get(position), "drawable",SliderAndGridActivity.this.getPackageName());
  		    	      icon.setImageResource(id);  	 		    	    
 			  } catch(Exception e) { 
 		             System.err.println(e.toString());
 		      }
 		      return row; 
 		  } 
 	}
    
    /**
     * Eleven rows in the order the click listener expects for the main menu; the Glamour icon
     * depends on the purchase flag.
     */
    private void addMainMenuImages(){
 	  menuImages.add("nav_home_small");
 	  menuImages.add("nav_poses_small");
 	  menuImages.add("ico_1");
 	  menuImages.add("ico_3"); 
 	  menuImages.add("ico_4");
 	  menuImages.add("ico_2");
 	  menuImages.add("ico_5");
 	  menuImages.add("ico_6");
 	  if (PosingAppActivity.glamPurchased == false){
 	      menuImages.add("glam1");	 
 	  } else {
 	      menuImages.add("glam");	 
 	  }
 	  menuImages.add("nav_tips_small");
 	  menuImages.add("nav_favs_small");
    }
    
    
    /**
     * Eleven rows for the tips menu: three navigation rows, seven topic icons for rows 3 to 9, and
     * favorites at row 10.
     */
    private void addTipsMenuImages(){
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
     * Maps a lowercase folder code to its folder name, e.g. ch to Children. Any string containing
     * gl maps to Glamour, and anything unmatched is returned unchanged.
     */
    private String transformCategoryParam(String s){
    	String result = s;
    	if (s.equals("ma")) {
          	result = "Men";
        } else if (s.equals("we")) {
        	result = "Weddings";
        } else if (s.equals("wo")) {
        	result = "Women";
        } else if (s.equals("ch")) {
        	result = "Children";
        } else if (s.equals("co")) {
        	result = "Couples";
        } else if (s.equals("gr")) {
     		result = "Groups";
     	} else if (s.contains("gl")) {
     		result = "Glamour";
     	}
        return result;
    }
    
    // Every image path is currently treated as a new-format image.
    private boolean isNewImg(String prefix){
  	    int firstPart = 0;
  	    int secondPart = 0;
  	    int thirdPart = 0;
  	    int fourthPart = 0;
  	    int fifthPart = 0;
  	    int sixthPart = 0;
  	    int seventhPart = 0;
  	    int eighthPart = 0;
  	    int ninethPart = 0;
  	    int tenthPart = 0;
  	    if (prefix.indexOf("wo1")>=0){
  	       firstPart = 1;
  	    } 
  	    if (prefix.indexOf("wo2")>=0){
       		secondPart = 1    ;
  	    } 
  	    if (prefix.indexOf("wo3")>=0){
       		thirdPart = 1;
  	    } 
  	    if (prefix.indexOf("wo4")>=0){
           	fourthPart = 1;
      	} 
      	if (prefix.indexOf("wo5")>=0){
           	fifthPart = 1;
      	} 
      	if (prefix.indexOf("wo6")>=0){
           	sixthPart = 1;
      	} 
      	if (prefix.indexOf("wo7")>=0){
           	seventhPart = 1;
      	} 
      	if (prefix.indexOf("wo8")>=0){
           	eighthPart = 1;
      	}
      	if (prefix.indexOf("wo9")>=0){
           	ninethPart = 1;
      	}
      	if (prefix.indexOf("wo10")>=0){
           	tenthPart = 1;
      	}
      	
  	    if ((   ((prefix.length()==9))|
  	    		((prefix.length()==13))|
  	    		((prefix.length()==14))
  	    	)& ((firstPart | secondPart | thirdPart | fourthPart | fifthPart | sixthPart | seventhPart |
  	    		eighthPart | ninethPart | tenthPart) != 0)  
  	   ){}
        return true;
    }
    
    /**
     * Stops BillingService when this screen is destroyed.
     */
    @Override
    public void onDestroy() {
      super.onDestroy();
      stopService(new Intent(this, BillingService.class));
    }
    
    /**
     * Category mode only: rebuilds paths and desc from imgSlider and recounts NUM_VIEWS on every
     * resume, so page count, paths and descriptions stay in step.
     */
    @Override
    public void onResume(){
    	super.onResume();
        if (mode == null) {
        	paths.clear();
        	desc.clear();
    		NUM_VIEWS = 0;

    		for(String s : imgSlider) {
    			if (s.length()>0){
    				String path = s.trim().replace(";';", "'");                
    				String fpath = path.split(";")[0];                   
    				String prefix = fpath.split("/")[0].substring(0, 2);
    				// Each flag drops to 0 when the folder starts with one of the capitalised
    				// names. Only when all stay 1 and the prefix is not Gl is the lowercase code
    				// expanded, as in onCreate; otherwise the first two segments are kept.
    				int firstPart = 1;
    				int secondPart = 1;
    				int thirdPart = 1;
    				int fourthPart = 1;
    				int fifthPart = 1;
    				int sixthPart = 1;
    				int seventhPart = 1;
    				if (prefix.equals("Po")){
    					firstPart = 0; 
    				}
    				if (prefix.equals("Co")){
    					secondPart = 0; 
    				}
    				if (prefix.equals("Ch")){
    					thirdPart = 0; 
    				}
    				if (prefix.equals("Wo")){
    					fourthPart = 0; 
    				}
    				if (prefix.equals("Me")){
    					fifthPart = 0; 
    				}
    				if (prefix.equals("We")){
    					sixthPart = 0; 
    				}
    				if (prefix.equals("Gr")){
    					seventhPart = 0; 
    				}
    				if (((firstPart & secondPart & thirdPart & fourthPart & fifthPart & sixthPart & seventhPart) != 0) & (prefix.equals("Gl") == false)){

    					if (prefix.equals("ma")) {
    						prefix = "Men"+"/"+fpath.split("/")[1];
    					} else if (prefix.equals("we")) {
    						prefix = "Weddings"+"/"+fpath.split("/")[1];
    					} else if (prefix.equals("wo")) {
    						prefix = "Women"+"/"+fpath.split("/")[1];
    					} else if (prefix.equals("ch")) {
    						prefix = "Children"+"/"+fpath.split("/")[1];
    					} else if (prefix.equals("co")) {
    						prefix = "Couples"+"/"+fpath.split("/")[1];
    					} else if (prefix.equals("gr")) {
    						prefix = "Groups"+"/"+fpath.split("/")[1];
    					} else if (prefix.equals("gl")) {
    						prefix = "Glamour"+"/"+fpath.split("/")[1];
    					}
    				} else {
    					prefix = fpath.split("/")[0]+"/"+fpath.split("/")[1];
    				}			    	    
    				if (isNewImg(prefix)){
    					// e.g. co12/co12;text gives Couples/co12.gif, the same path onCreate
    					// produces.
    					paths.add(prefix+".gif");
    					if (fpath.equals("Women/wo"))
    					{}  
    				} else {
    					paths.add(prefix+"m.gif");	
     					if (fpath.equals("Women/wo"))
    					{}  
    				}
    				desc.add(path.split(";")[1]);
    				NUM_VIEWS = NUM_VIEWS + 1;
    			}
    		}
        }
    }
    
   
    
    /**
     * Pager adapter that builds each page on demand from paths and desc at the page's position;
     * pages are neither cached nor saved.
     */
    private class ImgPagerAdapter extends PagerAdapter {

   	 @Override
   	 public int getCount() {
   	  return NUM_VIEWS;
   	 }

   	 @Override
   	 public Object instantiateItem(View container, int position) {
   	  RelativeLayout layout = null; 
   	  tv = new TextView(cxt);
   	  TextView tvTop = new TextView(cxt);

   	  	// At or beyond the page count nothing is built and null is returned.
   	  	if (position < imgPagerAdapter.getCount()) {
   	         System.err.println();
   	         // Some stored descriptions that equal a known shorter text are shown with a longer
   	         // text; any other description is shown as stored.
   	         if (desc.get(position).equals("ext")){
            	 tv.setText("Another possibility for hand placement is simply placing them on the waistline.");         	 
             } else if (desc.get(position).equals("Both hands behind the head is a very relaxed close-up portrait pose fo")){
            	 tv.setText("Both hands behind the head is a very relaxed close-up portrait pose for a man sitting in a chair.");
             } else if (desc.get(position).equals("Very fun and rewarding way to set up a small group of people. Choose a \"group leader\" and put him or her in front. The others should then join one by one. Each of them is supposed to stand behind the previous person peeking towards the camera over th")){
            	 tv.setText("Very fun and rewarding way to set up a small group of people. Choose a \"group leader\" and put him or her in front. The others should then join one by one. Each of them is supposed to stand behind the previous person peeking towards the camera over the shoulder etc. Supporting themselves a little on the person directly in front adds to the cordiality of the composition.");
             } else if (desc.get(position).equals("The wedding veil is a superb accesso")){
            	 tv.setText("The wedding veil is a superb accessory for a bride's close-up portrait. You may want to use manual zoom to focus on the eyes, otherwise the auto mode will focus on the veil's texture.");
             } else if (desc.get(position).equals("A fun way to")){
            	 tv.setText("A fun way to photograph a group of kids. Get them lie down on the ground sticking, heads adjacent, then shoot from above.");
             } else if (desc.get(position).equals("Don't c")){
            	 tv.setText("Don't concentrate only on people photography at the wedding. There are many interesting objects to shoot, and these photos especially will make the event's photo album far more engaging. Thus, take separate shots with single objects. Examples are the wedding bouquet, jewelery, clothing details, champagne glasses, wedding rings, wedding car elements etc.");
             }  else if (desc.get(position).equals("Just a different var")){
            	 tv.setText("Just a different variant for the model lying down. Works well with all body types.");
             }  else if (desc.get(position).equals("This pose might be difficult to explain to the model if she is not familiar with it. You could de")) {
            	 tv.setText("This pose might be difficult to explain to the model if she is not familiar with it. You could demonstrate it by yourself or show this image to her. It is an absolutely gorgeous pose if done properly, but correct limb positioning is crucial. Works exceptionally well with all body types. Also note that you should make your shots from a slightly elevated angle.");
             }  else if (desc.get(position).equals("This is pretty much a standard way to photograph a group of fr")) {
            	 tv.setText("This is pretty much a standard way to photograph a group of friends. Yes, it's easy, ordinary and common way to pose for snapshots, but it really works, so \u2013 why not?");
             }  else if (desc.get(position).equals("Utilizing a wall. Remember that the model may use a wall not only to support her back")) {
            	 tv.setText("Utilizing a wall. Remember that the model may use a wall not only to support her back, but also to put her hands on, or resting a leg against it.");
             }  else if (desc.get(position).equals("The truth is: rules are made to be broken. But before you do so, you have to know them and you have to know why are you breaking one. There are no absolutes, neither in the positive nor the negative. No tips")) {
            	 tv.setText("The truth is: rules are made to be broken. But before you do so, you have to know them and you have to know why are you breaking one. There are no absolutes, neither in the positive nor the negative. No tips and tricks make good photographs. You do.");
             }  else if (desc.get(position).equals("Remember to control not only your subject but also what's behind. Check for any distracting elements in the background. Plants, for instance, quite often spoil a")) {
            	 tv.setText("Remember to control not only your subject but also what's behind. Check for any distracting elements in the background. Plants, for instance, quite often spoil a shot. Make your subject stand out against a nicely blurred background by using a wide aperture.");
             } else if (desc.get(position).equals("In order to minimize the visibility of a double chin, have your subject look slightly up or lean forward a little. Another way to address this problem is to shoot from a sufficient")) {
            	 tv.setText("In order to minimize the visibility of a double chin, have your subject look slightly up or lean forward a little. Another way to address this problem is to shoot from a sufficiently high angle.");
             } else {
            	 tv.setText(desc.get(position));
             }
   	         tv.setTextSize(18f);
   	         
   	         RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
   	         paramsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
   	         paramsTop.topMargin = 10;
   	         paramsTop.leftMargin = 0;
   	         
   	         tvTop.setGravity(Gravity.CENTER_HORIZONTAL);
   	         tvTop.setLayoutParams(paramsTop);
   	         tvTop.setId(1);
   	         // The tricks header is the title, a colon and the third part of the matching timgList
   	         // entry, so that list needs at least position + 1 entries.
   	         if ((mode != null) && (mode.equals("tricks"))){
   	             tvTop.setText(title+ " : " + TipsAndTricksActivity.timgList.get(position).split(";")[2]);
   	        	 tvTop.setTextSize(18f);
   	         	 tvTop.setTextColor(Color.BLACK);
   	         }
   	         
   	         layout = new RelativeLayout(cxt);
   	         layout.setBackgroundResource(R.drawable.posepanel);	 
   	         LayoutParams paramsl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
   	         layout.setPadding(0, 0, 2, 0);
   	         
   	         paramsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
   	         paramsTop.topMargin = 10;
   	         paramsTop.leftMargin = 0;
   	         ImageView v = new ImageView(cxt);
   	         ImageView zoom = new ImageView(cxt);
   	         ImageView hide = new ImageView(cxt);
   	         AssetManager assetManager = getAssets();
               String imagePath = null;
               // Turns the page path's s.g into .g, so Couples/co12s.gif opens Couples/co12.gif; a
               // path without s.g is unchanged.
               if (isNewImg(paths.get(position))){
   	        	   imagePath = paths.get(position).replace("s.g", ".g");
               } else {
            	   imagePath = paths.get(position).replace("s.g", "m.g");
               }
   	         Bitmap image = null;
               try {
               	if (imagePath.equals("Women/wo.gif")) {
                   	imagePath = "Women/wo50.gif";
                   } 
               	final BitmapFactory.Options options = new BitmapFactory.Options();
               	options.inJustDecodeBounds = true;
               	options.inSampleSize = 1;
               	options.inJustDecodeBounds = false;
   	            // Full-resolution decode from assets. If the asset cannot be opened, the error is
   	            // logged and the page shows a blank image with its description.
   	            InputStream in = assetManager.open(imagePath, AssetManager.ACCESS_BUFFER);
   	            image = BitmapFactory.decodeStream(in);
   	            in.close();
               } catch (IOException e) {
   	            Log.e("Posing App", "Could not open image " + imagePath, e);
   	            image = BitmapFactory.decodeResource(getResources(), R.drawable.blank);
               }
                              
   	         final int orientation = getResources().getConfiguration().orientation;
   	         // A 600 by 900 image gives 6, and in portrait category mode scales to round(660 * 6 /
   	         // 10) + 15 = 411 by 660. A 900 by 600 image gives 15 and round(420 * 15 / 10) + 23 =
   	         // 653 by 420.
   	         aspect = (int)((double) image.getWidth() / image.getHeight() * 10.0);
   		  	 
   	         // Portrait height bands by aspect: 7 or less, 8, and 9 or more, giving heights 660,
   	         // 565, and 400 (favorite) or 420 (category); tricks uses a fixed 400 by 300, and
   	         // landscape 480 high. Width follows the ratio plus a small fixed amount.
   	         if (isNewImg(paths.get(position)) == true){
   	        	 if (orientation == Configuration.ORIENTATION_PORTRAIT){	
			    	 if (mode != null) {
			    		if (mode.equals("favorite")) {
			    			if (aspect <= 7){
					    		 image = Bitmap.createScaledBitmap(image, Math.round(660f*aspect/10f)+15, 660, true);
					    	 } else if (aspect < 9){
					    		 image = Bitmap.createScaledBitmap(image, Math.round(565f*aspect/10f)+30, 565, true);
						    } else {
						    	image = Bitmap.createScaledBitmap(image, Math.round(400f*aspect/10f)+23, 400, true);
						    }
				        } else {
				        	image = Bitmap.createScaledBitmap(image, 400, 300, true);
				        } 
			    	 } else {
			    		 if (aspect <= 7){
					    	 image = Bitmap.createScaledBitmap(image, Math.round(660f*aspect/10f)+15, 660, true);
				    	 } else if (aspect < 9){
				    		 image = Bitmap.createScaledBitmap(image, Math.round(565f*aspect/10f)+30, 565, true);
					    } else {
					    	image = Bitmap.createScaledBitmap(image, Math.round(420f*aspect/10f)+23, 420, true);
					    }
					 }
			     } else {
			     	image = Bitmap.createScaledBitmap(image, Math.round(480f*aspect/10f)+15, 480, true);
			     }
   	         } else {
   	        	 image = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), true);
   	         }
   	         
   	         layout.setLayoutParams(paramsl);
   	         BitmapDrawable d1 = new BitmapDrawable(image);
   	         v.setBackgroundDrawable(d1);
   	         layout.setGravity(Gravity.CENTER_HORIZONTAL);
   	            	         
   	         // Tapping the image opens FullImageActivity for the pager's current page rather than
   	         // this page's position, since neighbouring pages are built before they are shown.
   	         // Tricks mode ignores the tap.
   	         v.setOnClickListener(new View.OnClickListener() {

   	         public void onClick(View v) {
   	        	 if (mode != null) {
   	        		 if (mode.equals("tricks") == false){
	     	        	  // Both m.g and s.g forms become .g, e.g. Couples/co12s.gif becomes
	     	        	  // Couples/co12.gif; a path with no .g at all gets .gif appended.
	     	        	  String pathTemp = paths.get(imgPager.getCurrentItem()).replace("m.g",".g").replace("s.g", ".g");
	     		          Intent intent = new Intent(getApplicationContext(),FullImageActivity.class);
	     		          if (pathTemp.indexOf(".g")>=0){
	     		        	  intent.putExtra("path",pathTemp);
	                      } else {
	     		    	      intent.putExtra("path",pathTemp+".gif");
	     		          }
	     		          startActivity(intent);
   	        		 }
   	        	 } else {
   	        		  String pathTemp = paths.get(imgPager.getCurrentItem()).replace("m.g",".g").replace("s.g", ".g");
	     	          Intent intent = new Intent(getApplicationContext(),FullImageActivity.class);
	     	          if (pathTemp.indexOf(".g")>=0){
	     	        	  intent.putExtra("path",pathTemp);
                      } else {
	     		    	      intent.putExtra("path",pathTemp+".gif");
   	        		  }
   	        		  startActivity(intent);
   	        	 }
   	          }
   	         });
   	         
             // The zoom icon opens the same full image as tapping the picture.
             zoom.setOnClickListener(new View.OnClickListener() {

     	         public void onClick(View v) {
    	        	 if (mode != null) {
    	        		 if (mode.equals("tricks") == false){
 	    	        	      String pathTemp = paths.get(imgPager.getCurrentItem()).replace("m.g",".g").replace("s.g", ".g");
			    		          Intent intent = new Intent(getApplicationContext(),FullImageActivity.class);
			    		          if (pathTemp.indexOf(".g")>=0){
			    		        	  intent.putExtra("path",pathTemp);
    		                      } else {
			    		    	      intent.putExtra("path",pathTemp+".gif");
			    		          }
			    		          startActivity(intent);
    	        		 }
    	        	 } else {
	    	        	  String pathTemp = paths.get(imgPager.getCurrentItem()).replace("m.g",".g").replace("s.g", ".g");
		    	          Intent intent = new Intent(getApplicationContext(),FullImageActivity.class);
		    	          if (pathTemp.indexOf(".g")>=0){
		    	        	  intent.putExtra("path",pathTemp);
		                  } else {
		    		    	      intent.putExtra("path",pathTemp+".gif");
    	        		  }
    	        		  startActivity(intent);
    	        	 }
     	         }
             });
   	         
             // Hides the slider and widens the grid to width - 150; selectedPos -1 clears the cell
             // highlight. This view is added to pages only in landscape.
             hide.setOnClickListener(new View.OnClickListener() {

      	         public void onClick(View v) {
                    selectedPos = -1;
	                LinearLayout cont = (LinearLayout) findViewById(R.id.slidercont);
	                cont.setVisibility(View.GONE);

 	                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width-150, LayoutParams.FILL_PARENT);
 	                params.gravity = Gravity.CENTER;
 	                sliderVisible = false;
 	                imgGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
 	                imgGrid.setLayoutParams(params);
 	                if (orientation == Configuration.ORIENTATION_PORTRAIT){
 	                	imgGrid.setPadding(17, 20, 0, 20);
 	                } else {
 	                	imgGrid.setPadding(27, 20, 0, 20);
 	                }
      	         }
             });

   	         // Ids 1 to 4 let RelativeLayout rules point at siblings; tv needs its id before
   	         // zoom's ABOVE rule reads it, and v needs its id before the BELOW rules.
   	         tv.setId(4);
   	         
   	         // The portrait image box matches the scaled bitmap, widened by fixed amounts for a
   	         // few named assets. Its top margin follows aspect: 0 up to 7, 50 for 8, 100 from 9;
   	         // tricks mode uses 40.
   	         if (orientation == Configuration.ORIENTATION_PORTRAIT){
   	        	 RelativeLayout.LayoutParams params;
      	         if (mode != null) {
         			if (mode.equals("favorite")) {
         	            params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
         	            if (paths.get(position).equals("Couples/co4s.gif")){
         	            	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+57, d1.getIntrinsicHeight());
         	            } else if (paths.get(position).equals("Women/women5s.gif")){
         	            	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+40, d1.getIntrinsicHeight());
         	            } else if (paths.get(position).equals("Women/women22s.gif")){
         	            	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+30, d1.getIntrinsicHeight());
         	            } else if (paths.get(position).equals("Women/women21s.gif")){
         	            	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+20, d1.getIntrinsicHeight());
         	            } else if (paths.get(position).equals("Women/wo22s.gif")){
         	            	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+30, d1.getIntrinsicHeight());
         	            }
         	            
 	       	     		if (aspect <= 7){
 	       	     			params.topMargin = 0;
 	       	     		} else if (aspect < 9){
 	       	     			params.topMargin = 50;
 			        	} else {
 			        		  params.topMargin = 100;
 			         	}
         	       } else {
              		    params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
                  	    params.topMargin = 40;
         	       }
              } else {
                    params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
         	        if (paths.get(position).equals("Couples/co4.gif")){
         	        	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+57, d1.getIntrinsicHeight());
         	        } else if (paths.get(position).equals("Women/women5.gif")){
         	        	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+40, d1.getIntrinsicHeight());
         	        } else if (paths.get(position).equals("Couples/co4.gif")){
         	        	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+30, d1.getIntrinsicHeight());
         	        } else if (paths.get(position).equals("Women/women21.gif")){
         	        	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+20, d1.getIntrinsicHeight());
         	        } else if (paths.get(position).equals("Women/women22.gif")){
         		       params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+30, d1.getIntrinsicHeight());
         	        } else if (paths.get(position).equals("Women/wo22.gif")){
         		       params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+30, d1.getIntrinsicHeight());
         	        }
                    if (aspect <= 7){
         			   params.topMargin = 0;
         		    } else if (aspect < 9){
         			   params.topMargin = 50;
                  	} else {
                  		params.topMargin = 100;
                    }
             }
   			 v.setScaleType(ImageView.ScaleType.CENTER);
   			 params.addRule(RelativeLayout.CENTER_HORIZONTAL);
   			 v.setId(2);
   			 // The zoom icon is 60 by 60, right-aligned above the description and pushed 620
   			 // pixels down.
   			 RelativeLayout.LayoutParams paramsZoom = new RelativeLayout.LayoutParams(60, 60);
   		    		 
   		     paramsZoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
   		     paramsZoom.addRule(RelativeLayout.ABOVE, tv.getId());
   		     paramsZoom.topMargin = 620;
   		     zoom.setImageResource(R.drawable.ico_zoom);
   		     zoom.setLayoutParams(paramsZoom);
   		     zoom.setPadding(0, -15, 15, 0);
   		     
   		    RelativeLayout.LayoutParams paramsHide = new RelativeLayout.LayoutParams(60, 60);
    		 paramsHide.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	         paramsHide.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			 v.setLayoutParams(params);
   			 
   	         } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) | (orientation == Configuration.ORIENTATION_SQUARE)){
   	        	RelativeLayout.LayoutParams params;
   	        	if (mode != null) {
          			if (mode.equals("favorite")) {
          	            params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
          	            if (paths.get(position).equals("Couples/co4s.gif")){
          	            	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+35, d1.getIntrinsicHeight());
          	            }
  	       	       } else {
               		    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                   	    params.topMargin = 40;
  	       	       }
               } else {
                     params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
          	        if (paths.get(position).equals("Couples/co4.gif")){
          	        	params = new RelativeLayout.LayoutParams(d1.getIntrinsicWidth()+35, d1.getIntrinsicHeight());
          	        } 
              }

   	        	v.setScaleType(ImageView.ScaleType.FIT_XY);
   	        	
 			    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
 			    v.setId(2);
 			    RelativeLayout.LayoutParams paramsZoom = new RelativeLayout.LayoutParams(60, 60);
 			    paramsZoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		        // Zoom sits below the image with a -45 top margin, so it overlaps the image's
		        // bottom edge by 45 pixels.
		        paramsZoom.addRule(RelativeLayout.BELOW, v.getId());
		        paramsZoom.topMargin = -45;
		        zoom.setImageResource(R.drawable.ico_zoom);
		        zoom.setLayoutParams(paramsZoom);
		        zoom.setPadding(0, -15, 15, 0);
			            
	    	    RelativeLayout.LayoutParams paramsHide = new RelativeLayout.LayoutParams(60, 60);
    		    paramsHide.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	            paramsHide.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
  	            hide.setImageResource(R.drawable.ico_close);
  	            hide.setLayoutParams(paramsHide);
  	            hide.setPadding(0, 15, 15, 0);
  	            hide.setId(3);
		        v.setLayoutParams(params);
    			   
   	         }
   	         zoom.setId(3);
   	 		 
   	 		 // In tricks mode the description goes below the image; in landscape every mode adds
   	 		 // that rule and aligns it to the bottom with a 10-pixel margin.
   	 		 RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
   	 		 if ((mode != null) && (mode.equals("favorite") == false)) {
   	     		params1.addRule(RelativeLayout.BELOW, v.getId());
   	     	} 
   	 		 // In portrait, favorites and category modes put the text at height / 2 + 50 (690 on a
   	 		 // 1280 px display), and tricks mode at height / 3 - 10.
   	 		 if (orientation == Configuration.ORIENTATION_PORTRAIT){
   	 			 if (mode != null) {
    	     		if (mode.equals("favorite")) {
    	     			params1.topMargin = height/2+50;
    	     			params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    	     		} else {
    	                 params1.topMargin = height/3-10;
    	                 params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    	     		}
    	     	} else {
    	     		params1.topMargin = height/2+50;
   	     			params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    	     	}
   	 		 } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) | (orientation == Configuration.ORIENTATION_SQUARE)){
   	 			 params1.addRule(RelativeLayout.BELOW, v.getId());

   	     		 params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
   	     		 params1.topMargin = 10;
   	 		 }
   	 		 
   	 		 params1.leftMargin = 20;
   	 		 tv.setLayoutParams(params1);

   	 		 	 // The page scrolls a white content area holding the image and its extras; in
   	 		 	 // portrait the description goes outside it, in landscape inside.
   	 		 	 ScrollView sv = new ScrollView(SliderAndGridActivity.this);
   	   	         RelativeLayout scrollContent = new RelativeLayout(cxt);
   	   	         scrollContent.setBackgroundColor(Color.WHITE);
   	   	         RelativeLayout.LayoutParams params2 = null;
   	   	         if (orientation == Configuration.ORIENTATION_PORTRAIT){
   	   	        	 scrollContent.setGravity(Gravity.TOP);
   	   	        	 params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
   	   	        	 // Portrait uses the layout's own imgclose view, shown in favorite and
   	   	        	 // category modes and hidden in tricks mode; its listener is set again each
   	   	        	 // time a page is built.
   	   	        	 ImageView hide1 = (ImageView) findViewById(R.id.imgclose);
   	   	        	 if (mode != null) {
   	   	     		 	if (mode.equals("favorite")) {
				   	        	hide1.setVisibility(View.VISIBLE);
			   	     		 } else {
			   	        	    hide1.setVisibility(View.GONE);
	    	     			}
   	   	        	 } else {
	   	   	        	    hide1.setVisibility(View.VISIBLE);
   	   	     	     }
   	   	        	 hide1.setOnClickListener(new View.OnClickListener() {

 	   	        	 public void onClick(View v) {

 	   	        		 LinearLayout cont = (LinearLayout) findViewById(R.id.slidercont);
 	   	     		cont.setVisibility(View.GONE);
 	 	                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width-150, LayoutParams.FILL_PARENT);
 	 	                params.gravity = Gravity.CENTER;
 	   	     		sliderVisible = false;
 	                    selectedPos = -1;
 	 	                imgGrid.setLayoutParams(params);   
 	 	                imgGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

 	 	                if (orientation == Configuration.ORIENTATION_PORTRAIT){
 	 	                	imgGrid.setPadding(17, 20, 0, 20);
 	 	                } else {
 	 	                	imgGrid.setPadding(27, 20, 0, 20);
 	 	                }
 	   	                 	   	         
 	   	         }
	           });
   	         
   	        	 } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) | (orientation == Configuration.ORIENTATION_SQUARE)){
   	   	        	 // Landscape content is centred and height - 300 tall, 500 on an 800-pixel
   	   	        	 // display. The page's own close icon is added in favorite and category modes,
   	   	        	 // and the layout's imgclose is hidden.
   	   	        	 scrollContent.setGravity(Gravity.CENTER);
   	   	        	 params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height-300);
   	   	        	 
   	   	        	 if (mode != null) {
		   	   	     		if (mode.equals("favorite")) {
		   	   	     			scrollContent.addView(hide);
		   	   	     	     }
   		   	   	     } else  if ((orientation == Configuration.ORIENTATION_LANDSCAPE) | (orientation == Configuration.ORIENTATION_SQUARE)) {
			   	   	        scrollContent.addView(hide);
		   	   	     }

   		   	         ImageView hide2 = (ImageView) findViewById(R.id.imgclose);
   	   	        	 hide2.setVisibility(View.GONE);

   	   	         }
   	   	         scrollContent.setLayoutParams(params2); 	   	         
   	   	         // Child order: image first, then the tricks header or the zoom icon, then in
   	   	         // landscape the description.
   	   	         scrollContent.addView(v);
 	                 if (mode != null) {
	     	     		if (mode.equals("tricks")) {
	     	     			scrollContent.addView(tvTop);
	     	     	     } else {
	     	     	        scrollContent.addView(zoom);
		     	     	}
	     	     	} else {
	     	     	    scrollContent.addView(zoom);
	     	     	}
   	   	         if (orientation == Configuration.ORIENTATION_PORTRAIT){
   	   	        	 layout.addView(tv);
   	   	         } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) | (orientation == Configuration.ORIENTATION_SQUARE)){
   	   	        	 scrollContent.addView(tv);
   	   	         }
   	   	         sv.addView(scrollContent);
   	   	         
   	             layout.addView(sv);
   	        
   	   	         tv.setTextColor(Color.BLACK);
   	   	         ((ViewPager) container).addView(layout);
   	   	  		      
   			}
   	  	    // The returned layout is the object that isViewFromObject and destroyItem receive for
   	  	    // this page.
   	  	    return layout; 
   	   }

   	   
   	   @Override
   	   public void destroyItem(View container, int position, Object view) {
   	    ((ViewPager) container).removeView((RelativeLayout)view);
   	    
   	   }

   	   @Override
   	   public boolean isViewFromObject(View view, Object object) {
   	    return (view == ((RelativeLayout) object));
   	   }
   	   
   	   /**
   	    * POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, which is
   	    * how orientation changes and grid taps refresh page layout.
   	    */
   	   @Override
   	   public int getItemPosition(Object object) {
   	    return PagerAdapter.POSITION_NONE;
   	    
   	   }

   	   /**
   	    * Runs after the pager finishes an update such as a page change. It sets the " n / count "
   	    * label, moves the grid highlight to the current page and sets the favorite button from
   	    * PosingAppActivity.fl.
   	    */
   	   @Override
   	   public void finishUpdate(View container) {
   	    TextView tv = (TextView)findViewById(R.id.txtnum);
   	    tv.setText(" "+(imgPager.getCurrentItem()+1)+" / "+ imgPagerAdapter.getCount()+" ");
   	    
   	    selectedPos = imgPager.getCurrentItem();
	    imgGrid.invalidateViews();
   	    if (PosingAppActivity.fl != null){
   	        ArrayList<Favorite> fl = PosingAppActivity.fl;
   	        Iterator<Favorite> iterator = fl.iterator(); 
            while (iterator.hasNext()) {
         	 Favorite fav = iterator.next();
         	 boolean otherSizeMatches = false;
         	 // A favorite matches when the page path equals its path with s.gif turned into m.gif
         	 // or .gif, or with m.gif turned into s.gif; favorite Couples/co12s.gif matches page
         	 // Couples/co12.gif.
         	 if     ((       
         			 		 paths.get(imgPager.getCurrentItem()).equals(fav.getPath().replace("s.gif", "m.gif")) | 
         			 		 paths.get(imgPager.getCurrentItem()).equals(fav.getPath().replace("m.gif", "s.gif"))  )
         	 ) {
         		 otherSizeMatches = true;
          	 }
              	
         	// The loop stops at the first match and leaves the button active. Each non-matching
         	// entry before it resets the button, so with no match it ends inactive, and an empty
         	// list changes nothing. Reading paths at the current index needs paths to be non-empty
         	// whenever fl has entries.
         	if     ((paths.get(imgPager.getCurrentItem()).equals(fav.getPath().replace("s.gif", ".gif")) | otherSizeMatches)
         					 ) {
         		ImageView favButton = ((ImageView)findViewById(R.id.imgfav));
         		favButton.setImageResource(R.drawable.but_fav_active);
         		favorited = true;
         		((TextView)SliderAndGridActivity.this.findViewById(R.id.txtfav)).setText(" Favorite");
         	 	 break;
         	} else {
         		ImageView favButton = ((ImageView)findViewById(R.id.imgfav));
         		favButton.setImageResource(R.drawable.but_fav);
         		((TextView)SliderAndGridActivity.this.findViewById(R.id.txtfav)).setText(" Add to favorites");
         		favorited = false;
         	 }
            }
   	    }
   	    
   	   }

   	   /**
   	    * No pager state is kept; pages are rebuilt from the lists.
   	    */
   	   @Override
   	   public void restoreState(Parcelable p, ClassLoader cl) {
   	    
   	   }

   	   @Override
   	   public Parcelable saveState() {
   	    return null;
   	    
   	   }

   	   @Override
   	   public void startUpdate(View container) {
   	    
   	   }
      
    }
    
    /**
     * Holds the cell's ImageView and is stored as the cell's tag, so recycled cells skip
     * findViewById.
     */
    public class ViewHolder {
        public ImageView image;
      }
    
    /**
     * Grid adapter: cell i shows the thumbnail for gridPaths entry i, or drawTips entry i in
     * tricks mode, and tapping it moves the pager to page i.
     */
    public class ImageAdapter extends BaseAdapter {
    	
        Context MyContext;
        
        public ImageAdapter(Context _context)
        {
            MyContext = _context;
        }
 
        /**
         * Tricks mode counts drawTips; favorite and category modes count gridPaths.
         */
        public int getCount() {
        	
        	if (mode != null) {
        		if (mode.equals("favorite") == false) {
        	        return drawTips.size(); 
        		} else {
        	        return gridPaths.size();
        		}
        	} else {
        	    return gridPaths.size();
        	}
        }
 
        /**
         * Neither item nor id is read by this grid.
         */
        public Object getItem(int position) {
            return null; 
        }
 
        public long getItemId(int position) {
            return 0;        
        }
 
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        		
        	 	 ViewHolder view = null;

        	 	 if (convertView == null) {
             		convertView = View.inflate(SliderAndGridActivity.this, R.layout.tabletgriditem, null);

            	 	view = new ViewHolder();

                    // Set up the view holder with the tag
            	 	view.image = (ImageView) convertView.findViewById(R.id.griditemimg);
            	 	convertView.setTag(view);
        	 	      
            	 } else {
        	 		view = (ViewHolder) convertView.getTag();
        	 	}      
                 
      	        // Portrait with the slider gives 150 by 130 cells and resets the grid to 184 wide
      	        // on every call.
      	        if (orientation == Configuration.ORIENTATION_PORTRAIT){ 		       
	        		if (sliderVisible) {
	        			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(150, 130);
	        			view.image.setLayoutParams(params2);
	        			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(184, LayoutParams.FILL_PARENT);
	        	   	  	params.gravity = Gravity.CENTER;
	        	   	  	if (orientation == Configuration.ORIENTATION_PORTRAIT){
		        	   	  	imgGrid.setPadding(17, 20, 0, 20);
		        	    } else {
		        	   	  	imgGrid.setPadding(27, 20, 0, 20);
	            	   	}
	        	   	  	imgGrid.setLayoutParams(params);
	        		} else {
	        			new LinearLayout.LayoutParams(150, 130);
	        		}
             	    imgGrid.invalidateViews();
	             } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) | (orientation == Configuration.ORIENTATION_SQUARE)){

	        		 	 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(150, 130);
            		     view.image.setLayoutParams(params2); 
	             }
      	        
      		 	 try {  	            
       	            // With no cached drawable, tricks mode shows drawTips directly, and the other
       	            // modes record the path in nameToDrawableMap and pass it with the holder to
       	            // mImageWorker.loadImage. If anything throws, the load is attempted once more.
       	            if ( nameToDrawableMap.get(gridPaths.get(position)) == null) {
           	        	if (mode != null) {       	        		
          	        		if (mode.equals("favorite") == false){
            	        		view.image.setImageDrawable(drawTips.get(position));
			        		} else {
			        			 nameToDrawableMap.put(gridPaths.get(position), mDrawable);
			        		 	 mImageWorker.loadImage("", gridPaths.get(position), 0, view);
			        		}
			        	} else {
		        		 	 nameToDrawableMap.put(gridPaths.get(position), mDrawable);
		 	     		 	 mImageWorker.loadImage("", gridPaths.get(position), 0, view);       	        	
			        	}
       	            } else {
               	       view.image.setImageDrawable(nameToDrawableMap.get(gridPaths.get(position)));
               	    }
              	} catch (Exception e){
              		mImageWorker.loadImage("", gridPaths.get(position), 0, view);
            	}
         	    	   
         	    // The cell at selectedPos gets the active frame while the slider is shown
         	    // (frame_active1 in tricks mode); other cells get frame1.
         	    if (selectedPos == position){
             	   if (sliderVisible){
             	       if (mode != null){
             		       if (mode.equals("favorite")){
                 	           view.image.setBackgroundResource(R.drawable.frame_active);
                 	       } else
                 		   	   view.image.setBackgroundResource(R.drawable.frame_active1); 
             	       } else {
             	    	   view.image.setBackgroundResource(R.drawable.frame_active);
             	       } 
             		   LinearLayout.LayoutParams paramsActive = new LinearLayout.LayoutParams(150, 130);
             		   view.image.setLayoutParams(paramsActive);
             		   view.image.setPadding(-3,-3,3,3);	            	   	     
             	   }	    	    		
               } else {
   	         		view.image.setBackgroundResource(R.drawable.frame1);
   	         		view.image.setPadding(-3,-3,3,3);	            	    
               }
         	
         	    view.image.setPadding(-3,-3,3,3);	            	    

         	   final ViewHolder holder1 = view;

        	    // A tap with the slider hidden clears the drawable map, reloads this cell, shows
        	    // the slider and pager, jumps to page position and rebuilds pages. With the slider
        	    // shown it jumps to the page and, in portrait, places imgclose 215 pixels from the
        	    // left, hidden in tricks mode.
        	    view.image.setOnClickListener(new View.OnClickListener() {

         	         public void onClick(View v) {

   	                    imgGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

         	        	 if (sliderVisible == false){
         	        		nameToDrawableMap.clear();
         	                mImageWorker.loadImage("", gridPaths.get(position), 0, holder1);

         	                imgGrid.setStretchMode(-1);

         	                LinearLayout lin = (LinearLayout) findViewById(R.id.slidercont);
        	                lin.setVisibility(View.VISIBLE);
         	                imgPager.setVisibility(View.VISIBLE);
         	                imgPager.setCurrentItem(position, true);
         	        	    imgGrid.invalidateViews();     	        	    
         	        	    imgGrid.setSelection(position);
         	        	    
         	                imgPagerAdapter.notifyDataSetChanged();
         	                
         	        	} else {
         	        	    imgPager.setCurrentItem(position, true);
         	        	    imgGrid.setSelected(false);
         	         	    imgGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

         	        	    
         	        	    if (orientation == Configuration.ORIENTATION_PORTRAIT){
         	        	    
             	       	        ImageView hide = (ImageView) findViewById(R.id.imgclose);
             	       	        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(60, 60);
                			    params5.leftMargin = 215;
             	       	        hide.setLayoutParams(params5);

             	       	        if (mode != null) {
             	     		 	    if (mode.equals("favorite")) {
             	     		 	    	hide.setVisibility(View.VISIBLE);
             	     		 	     } else {
             	     		 	    	hide.setVisibility(View.GONE);
            	     				}
             	       	            
             	       	        } else {
             	                    hide.setVisibility(View.VISIBLE);
             	                }
             	        	
         	        	    }
         	        	}

         	        	// Marks this cell selected and draws its active frame at once rather than
         	        	// waiting for the grid to redraw.
         	        	selectedPos = position;
         	        	 	      
						if (selectedPos == position){
		             	   if (sliderVisible){
		             	       if (mode != null){
		             		       if (mode.equals("favorite")){
		                 	           holder1.image.setBackgroundResource(R.drawable.frame_active);
		                 	       } else
		                 		   	   holder1.image.setBackgroundResource(R.drawable.frame_active1); 
		             	       } else {
		             	    	   holder1.image.setBackgroundResource(R.drawable.frame_active);
		             	       } 
		             		   LinearLayout.LayoutParams paramsActive = new LinearLayout.LayoutParams(150, 130);
		             		   holder1.image.setLayoutParams(paramsActive);
		             		   holder1.image.setPadding(-3,-3,3,3);	            	   	     
		             	   }	    	    		
		               } else {
		            	  	holder1.image.setBackgroundResource(R.drawable.frame1);
			         		holder1.image.setPadding(-3,-3,3,3);	            	    
		               }
         	        			

         	      		// Local copy read from the current configuration; it shadows the field for
         	      		// the rest of this handler.
         	      		int orientation = getResources().getConfiguration().orientation;
         	      		LinearLayout cont = (LinearLayout) findViewById(R.id.slidercont);
                        // Portrait repeats the onCreate sizes, a 184-pixel grid and a height - 200
                        // pager padded height / 5 + 20, with the button bar padded 60 only in
                        // tricks mode.
                        if (orientation == Configuration.ORIENTATION_PORTRAIT){
                  	  		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(184, LayoutParams.FILL_PARENT);
         	        	  	params.gravity = Gravity.CENTER;
         	        	  	imgGrid.setPadding(17, 20, 0, 20);
                            imgGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

         	        	  	imgGrid.setLayoutParams(params);   

         	        	    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
                            params1.gravity = Gravity.CENTER;
                            imgPager.setLayoutParams(params1);
                            imgPager.setPadding(0, height/5+20, 0, 0);
                            
            	   			 LinearLayout buttonCont = (LinearLayout) findViewById(R.id.buttoncont);
            	   			 if (mode != null) {
        	   	    		    if (mode.equals("favorite")) {
        	   	    			    buttonCont.setPadding(0, 0, 0, 0);
        			    	    } else {
        			    		    buttonCont.setPadding(0, 60, 0, 0);
		    	                } 
            	        	} else {
            	        		buttonCont.setPadding(0, 0, 0, 0);
		    	             }
           			   
            			     ListView list = ((ListView)findViewById(R.id.mainRelLayout));
            			     LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(120, LayoutParams.FILL_PARENT);
            				 params3.gravity = Gravity.CENTER;
            				 list.setLayoutParams(params3);
                        } else if ((orientation == Configuration.ORIENTATION_LANDSCAPE) |
                        		   (orientation == Configuration.ORIENTATION_SQUARE)) {
         	        	   // Landscape gives a 389-pixel grid; the pager is height / 2 + 235 tall
         	        	   // in tricks mode and height / 2 + 195 otherwise, 635 or 595 on an
         	        	   // 800-pixel display. Bar padding is 20 in tricks, 60 in favorite and 70
         	        	   // in category mode.
         	        	   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(389, LayoutParams.FILL_PARENT);
         	        	   params.gravity = Gravity.CENTER;
                           imgGrid.setPadding(27, 20, 0, 20);
         	        	   imgGrid.setLayoutParams(params);   
         	        	   
         	        	   if (mode != null) {
     	    		    	    if (mode.equals("favorite") == false) {
                        	       LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height/2+235);
             	    		       params1.gravity = Gravity.CENTER;
             	    		       imgPager.setLayoutParams(params1);   
             	    		       imgPager.setPadding(0, 0, 0, 0);
             	    		       LinearLayout buttonCont = (LinearLayout) findViewById(R.id.buttoncont);
             	    		       buttonCont.setPadding(0, 20, 0, 0);
     	    		         	} else {
                	    		   LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height/2+195);
                    		       params1.gravity = Gravity.CENTER;
                    		       imgPager.setLayoutParams(params1);   
                    		       imgPager.setPadding(0, 0, 0, 0);
                    		       LinearLayout buttonCont = (LinearLayout) findViewById(R.id.buttoncont);
                    		       buttonCont.setPadding(0, 60, 0, 0);
     	    		         	}
         	                } else {
         	                	LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height/2+195);
                   		       params1.gravity = Gravity.CENTER;
                   		       imgPager.setLayoutParams(params1);   
                   		       imgPager.setPadding(0, 0, 0, 0);
                   		       LinearLayout buttonCont = (LinearLayout) findViewById(R.id.buttoncont);
                   		       if (mode != null) {
       	    		    	    	if (mode.equals("favorite")) {
       	    		    	    	buttonCont.setPadding(0, 70, 0, 0);
      	    		         		} else {
      	    		         			buttonCont.setPadding(0, 150, 0, 0);
       	    		         		}
            	        	   } else {
	                  			    buttonCont.setPadding(0, 70, 0, 0);
			    	           }
        	         		} 
         	        	   
               			   ListView list = ((ListView)findViewById(R.id.mainRelLayout));
               			   LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(120, LayoutParams.FILL_PARENT);
               			   params3.gravity = Gravity.CENTER;
               			   list.setLayoutParams(params3);
         	        	   
                       }
                        
 	                    // Marks the slider shown before the final portrait adjustment.
 	                    sliderVisible = true;
                        cont.setVisibility(View.VISIBLE);

         	        	imgGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
         	        	imgGrid.invalidate();

         	        	 // In portrait the final padding replaces the one set above: favorite and
         	        	 // category modes pad the pager 40 pixels at the top, tricks mode height /
         	        	 // 5.
         	        	 if (orientation == Configuration.ORIENTATION_PORTRAIT){
         	             	if (mode != null) {		         		    	 
             	     		if (mode.equals("favorite")) {
             	     			if (aspect < 7){		         
             		                LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
             		                paramsp.gravity = Gravity.CENTER;
             		                imgPager.setLayoutParams(paramsp);
             		                imgPager.setPadding(0, 40, 0, 0);
                 			    } else if (aspect < 9){
                 			    	LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
             		                paramsp.gravity = Gravity.CENTER;
             		                imgPager.setLayoutParams(paramsp);
             		                imgPager.setPadding(0, 40, 0, 0);
                 			    } else {
                 			    	LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
             		                paramsp.gravity = Gravity.CENTER;
             		                imgPager.setLayoutParams(paramsp);
             		                imgPager.setPadding(0, 40, 0, 0);
                 			    }	
		         		     } else {
           	                    LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
    		                    paramsp.gravity = Gravity.CENTER;
    		                    imgPager.setLayoutParams(paramsp);
    		                    imgPager.setPadding(0, height/5, 0, 0);
                 	 		 }
         	        	 } else {
             		    	if (aspect < 7){		         
	    		                LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
	    		                paramsp.gravity = Gravity.CENTER;
	    		                imgPager.setLayoutParams(paramsp);
	    		                imgPager.setPadding(0, 40, 0, 0);
            			    } else if (aspect < 9){
            			    	LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
    		                    paramsp.gravity = Gravity.CENTER;
    		                    imgPager.setLayoutParams(paramsp);
    		                    imgPager.setPadding(0, 40, 0, 0);
            			    } else {
            			    	LinearLayout.LayoutParams paramsp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height-200);
    		                    paramsp.gravity = Gravity.CENTER;
    		                    imgPager.setLayoutParams(paramsp);
    		                    imgPager.setPadding(0, 40, 0, 0);
            			    }
             	        }
         	        	 }
         	         }
         	        
         	        
         	     });

        	    return convertView;
        	}
        }    
    
   }

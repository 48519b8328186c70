/*
 * Shows a portrait menu of seven stacked full-width image buttons, one per tip category, sized
 * from the display. onCreate runs the same two-pass parse of TipsAndTricks.xml as the list screen,
 * but into this class's own static lists. Each button's handler calls getTipsList, which filters
 * this class's imgList by the category digit. The result goes into TipsAndTricksActivity.timgList,
 * and then SlidingDescImageActivity starts with the category title and mode "tricks". The buttons
 * depend on imgList being filled earlier in the same onCreate.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import lv.vellarex.posingapp.logic.PosingAppParser;

public class TipsButtonActivity extends Activity {
	
	/**
	 * The 100 default is overwritten in onCreate with the display size in pixels.
	 */
	public static Integer height=100;
	public static Integer width=100;
	public static boolean isTab=false;
	public static boolean glamPurchased=false;

	public static ArrayList<String> titlesList = new ArrayList<String>();
	public static ArrayList<String> imgList = new ArrayList<String>();
	public static ArrayList<String> timgList = new ArrayList<String>();
	public static ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	public static ArrayList<String> shortDesc = new ArrayList<String>();
	
	private boolean tipsVisible=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.tipsbuttonlayout);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Read after portrait orientation is requested, and every button size and padding below
		// scales from these two values.
		height=getWindowManager().getDefaultDisplay().getHeight();
		width=getWindowManager().getDefaultDisplay().getWidth();
		
		// Each button is as wide as the screen and a tenth of its height. Only the first gets a
		// top margin, height/11. For height 800 that gives 80-pixel rows and a 72-pixel top
		// margin, since 800/11 truncates. The -40 side margins let the view extend past both
		// edges, and the 8-pixel bottom margin spaces the rows.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width,height/10);
		lp1.topMargin=height/11;
		lp1.leftMargin=-40;
		lp1.rightMargin=-40;
		lp1.bottomMargin=8;
		
		// No top margin is needed here or for the later params: a BELOW rule added further down
		// places each button under the previous one.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width,height/10);
		lp2.topMargin=0;
		lp2.leftMargin=-40;
		lp2.rightMargin=-40;
		lp2.bottomMargin=8;
		
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(width,height/10);
		lp3.topMargin=0;
		lp3.leftMargin=-40;
		lp3.rightMargin=-40;
		lp3.bottomMargin=8;
		
		
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(width,height/10);
		lp4.topMargin=0;
		lp4.leftMargin=-40;
		lp4.rightMargin=-40;
		lp4.bottomMargin=8;
		
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(width,height/10);
		lp5.topMargin=0;
		lp5.leftMargin=-40;
		lp5.rightMargin=-40;
		lp5.bottomMargin=8;
		
		
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(width,height/10);
		lp6.topMargin=0;
		lp6.leftMargin=-40;
		lp6.rightMargin=-40;
		lp6.bottomMargin=8;
		
		
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(width,height/10);
		lp7.topMargin=0;
		lp7.leftMargin=-40;
		lp7.rightMargin=-40;
		lp7.bottomMargin=8;
		
		
		
		ImageView basicsimg= (ImageView) findViewById(R.id.basicsimg);
		ImageView headimg= (ImageView) findViewById(R.id.headimg);
		ImageView handsimg=(ImageView) findViewById(R.id.handsimg);
		ImageView legsimg= (ImageView) findViewById(R.id.legsimg);
		ImageView bodyimg=(ImageView) findViewById(R.id.bodyimg);
		ImageView compositionimg= (ImageView) findViewById(R.id.compositionimg);
		ImageView equipmentimg=(ImageView) findViewById(R.id.equipmentimg);

		// Chains the buttons into one column in order: basics, head, hands, legs, body,
		// composition, equipment. Only lp1 has no BELOW rule, so its top margin alone sets where
		// the column starts. Each rule needs the previous view's id, so the views are found before
		// these calls.
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp2.addRule(RelativeLayout.BELOW,basicsimg.getId());
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp3.addRule(RelativeLayout.BELOW,headimg.getId());
		lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp4.addRule(RelativeLayout.BELOW,handsimg.getId());
		lp4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp5.addRule(RelativeLayout.BELOW,legsimg.getId());
		lp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp6.addRule(RelativeLayout.BELOW,bodyimg.getId());
		lp6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp7.addRule(RelativeLayout.BELOW,compositionimg.getId());
		lp7.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
			
		
		
		// Applying these params replaces the sizes and positions the layout file gave the seven
		// views.
		basicsimg.setLayoutParams(lp1);
		headimg.setLayoutParams(lp2);
		handsimg.setLayoutParams(lp3);
		legsimg.setLayoutParams(lp4);
		bodyimg.setLayoutParams(lp5);
		compositionimg.setLayoutParams(lp6);
		equipmentimg.setLayoutParams(lp7);
		
		// Horizontal padding narrows the drawn image inside the full-width view. A width of 480
		// gives (480-220)/4 = 65 pixels on each side, and a width under 220 makes the value
		// negative.
		basicsimg.setPadding((width-220)/4, 2, (width-220)/4, 2);
		headimg.setPadding((width-220)/4, 2, (width-220)/4, 2);
		handsimg.setPadding((width-220)/4, 2, (width-220)/4, 2);
		legsimg.setPadding((width-220)/4, 2, (width-220)/4, 2);
		bodyimg.setPadding((width-220)/4, 2, (width-220)/4, 2);
		compositionimg.setPadding((width-220)/4, 2, (width-220)/4, 2);
		equipmentimg.setPadding((width-220)/4, 2, (width-220)/4, 2);
		
		
		

		// Same parsing as TipsAndTricksActivity, but it fills this class's static lists.
		// getTipsList reads imgList from here, not from that class.
		ArrayList<String> list = PosingAppParser.parseXml(this, "TipsAndTricks.xml", "tricks");

		// Cleared first because the static lists survive across instances; refilling without
		// clearing would double every entry.
		imgList.clear();
		timgList.clear();
		titlesList.clear();
		shortDesc.clear();
		drawables.clear();

		Iterator<String> iterator = list.iterator();

		while (iterator.hasNext()) {

			String temp = iterator.next();
			// Turns ";';" back into an apostrophe before splitting, so its two separators don't
			// shift the field indexes.
			temp = temp.replace(";';", "'");

			if (temp.length() > 0) {

				// Plain tip records use fields 5, 7 and 3. Records with "Icon" at field 4 use the
				// same fields six places later, 11, 13 and 9. Records with "Icon" at field 2 are
				// skipped.
				if ((!temp.split(";")[2].equals("Icon"))
						& (!temp.split(";")[4].equals("Icon"))) {

					imgList.add("TipsAndTricks/" + temp.split(";")[5] + ";"
							+ temp.split(";")[7] + ";" + temp.split(";")[3]);
					shortDesc.add(temp.split(";")[3]);
				} else if (temp.split(";")[4].equals("Icon")) {
					imgList.add("TipsAndTricks/" + temp.split(";")[11] + ";"
							+ temp.split(";")[13] + ";" + temp.split(";")[9]);
					shortDesc.add(temp.split(";")[9]);
				}

			}

		}

		iterator = list.iterator();

		while (iterator.hasNext()) {
			String temp = iterator.next();
			temp = temp.replace(";';", "'");
			if (temp.length() > 0) {
				// Title and icon come from fields 1 and 3 when "Icon" is at field 2, and from
				// fields 3 and 5 when it is at field 4. The icon is loaded from the TipsAndTricks
				// asset folder.
				if (temp.split(";")[2].equals("Icon")) {

					titlesList.add("TipsAndTricks/" + temp.split(";")[3] + ";"
							+ temp.split(";")[1]);

					try {
						InputStream ims = getAssets()
								.open("TipsAndTricks/" + temp.split(";")[3]);
						Drawable d = Drawable.createFromStream(ims, null);
						ims.close();
						drawables.add(d);

					} catch (IOException e) {

						e.printStackTrace();
					}

				} else if (temp.split(";")[4].equals("Icon")) {
					titlesList.add("TipsAndTricks/" + temp.split(";")[5] + ";"
							+ temp.split(";")[3]);

					try {
						InputStream ims = getAssets().open(
								"TipsAndTricks/" + temp.split(";")[5]);
						Drawable d = Drawable.createFromStream(ims, null);
						ims.close();
						drawables.add(d);

					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		}
	
		// Every handler writes into TipsAndTricksActivity.timgList, not this class's timgList,
		// before startActivity. Unlike the list screen, they always open SlidingDescImageActivity
		// whatever the device.
		basicsimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TipsAndTricksActivity.timgList = getTipsList("Basics");
					
				Intent intent = new Intent(getApplicationContext(),
						SlidingDescImageActivity.class);
				intent.putExtra("title","Basics");
				intent.putExtra("mode", "tricks");
				startActivity(intent);
				
			
			}
		});
		

		// The Head button follows Basics directly. No button asks for "Face", so records with
		// digit 2 are never selected from this screen.
		headimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TipsAndTricksActivity.timgList = getTipsList("Head");
				Intent intent = new Intent(getApplicationContext(),
						SlidingDescImageActivity.class);
				intent.putExtra("title","Head");
				intent.putExtra("mode", "tricks");
				startActivity(intent);
				
			}
		});
		
		
		

		
		handsimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				TipsAndTricksActivity.timgList = getTipsList("Hands");
					
				Intent intent = new Intent(getApplicationContext(),
						SlidingDescImageActivity.class);
				intent.putExtra("title","Hands");
				intent.putExtra("mode", "tricks");
				startActivity(intent);
				
			
			}
		});
		

		
		legsimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				TipsAndTricksActivity.timgList = getTipsList("Legs");
					
				Intent intent = new Intent(getApplicationContext(),
						SlidingDescImageActivity.class);
				intent.putExtra("title","Legs");
				intent.putExtra("mode", "tricks");
				startActivity(intent);
				
				}
		});

		
		bodyimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TipsAndTricksActivity.timgList = getTipsList("Body");
					
				Intent intent = new Intent(getApplicationContext(),
						SlidingDescImageActivity.class);
				intent.putExtra("title","Body");
				intent.putExtra("mode", "tricks");
				startActivity(intent);
				
				
				
			}
		});
		
		
		compositionimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TipsAndTricksActivity.timgList = getTipsList("Composition");
					
				Intent intent = new Intent(getApplicationContext(),
						SlidingDescImageActivity.class);
				intent.putExtra("title","Composition");
				intent.putExtra("mode", "tricks");
				startActivity(intent);
			}
		});
		
		equipmentimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
						
				TipsAndTricksActivity.timgList = getTipsList("Equipment");
					
				Intent intent = new Intent(getApplicationContext(),
						SlidingDescImageActivity.class);
				intent.putExtra("title","Equipment");
				intent.putExtra("mode", "tricks");
				startActivity(intent);

				
				
			}
		});
		


	}
	
	
	/**
	 * Returns a new list of the imgList records whose file name's second character equals the
	 * digit for title, with digits 1 to 8 for Basics, Face, Head, Hands, Legs, Body, Composition
	 * and Equipment. For "TipsAndTricks/a5b.png" the character is "5", so the record is kept only
	 * for "Legs". An unknown title or an empty imgList gives an empty list.
	 */
	private ArrayList<String> getTipsList(String title) {
		
		ArrayList<String> list=new ArrayList<String>();

		Iterator<String> iterator = imgList.iterator();

		while (iterator.hasNext()) {

			String tmp = iterator.next();

			String img = tmp.split(";")[0];

			// With the non-short-circuit `&`, both sides run for each record, so every file name
			// is split and substringed even when the title matches none of the tests. A file name
			// shorter than two characters throws here.
			if (img.split("/")[1].substring(1, 2).equals("1")
					& title.equals("Basics")) {
				list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
						+ ";" + tmp.split(";")[2]);
			}

			else if (img.split("/")[1].substring(1, 2).equals("2")
					& title.equals("Face")) {
				list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
						+ ";" + tmp.split(";")[2]);
			} else if (img.split("/")[1].substring(1, 2).equals("3")
					& title.equals("Head")) {
				list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
						+ ";" + tmp.split(";")[2]);
			} else if (img.split("/")[1].substring(1, 2).equals("4")
					& title.equals("Hands")) {
				list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
						+ ";" + tmp.split(";")[2]);
			} else if (img.split("/")[1].substring(1, 2).equals("5")
					& title.equals("Legs")) {
				list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
						+ ";" + tmp.split(";")[2]);
			} else if (img.split("/")[1].substring(1, 2).equals("6")
					& title.equals("Body")) {
				list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
						+ ";" + tmp.split(";")[2]);
			} else if (img.split("/")[1].substring(1, 2).equals("7")
					& title.equals("Composition")) {
				list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
						+ ";" + tmp.split(";")[2]);
			} else if (img.split("/")[1].substring(1, 2).equals("8")
					& title.equals("Equipment")) {
				list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
						+ ";" + tmp.split(";")[2]);
			}

		}
		// A fresh list on every call, so assigning it to TipsAndTricksActivity.timgList leaves
		// imgList itself unshared.
		return list;
		
	}
	
	
	

}

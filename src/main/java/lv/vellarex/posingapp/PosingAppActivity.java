/*
 * Builds the start screen of a posing guide, which has two layouts: a three-button portrait menu
 * on phones and a single image list on tablets. onCreate starts and binds BillingService, sets up
 * restore of earlier purchases, and reads the stored Glamour purchase flag. It then loads
 * favorites and lays out the views according to isTablet. On tablets, one ListView switches
 * between the category menu and a tips submenu; the tips submenu is filled by parsing
 * TipsAndTricks.xml into public static lists that later screens read. The Glamour flag is kept in
 * the "Glamour" preferences, which mTransactionHandler writes when BillingHelper reports a
 * completed purchase.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import lv.vellarex.posingapp.billing.BillingHelper;
import lv.vellarex.posingapp.billing.BillingSecurity;
import lv.vellarex.posingapp.billing.BillingService;
import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.logic.PosingAppParser;
import lv.vellarex.posingapp.util.SerializationUtils;

/**
 * Main activity of this application
 */
public class PosingAppActivity extends Activity {
	/**
	 * Screen size in pixels, refreshed by isTablet, onCreate and onConfigurationChanged. They are
	 * public static so other classes can read them without a reference to this activity.
	 */
	public static Integer height = 100, width = 100;
	public static ArrayList<Favorite> fl = new ArrayList<Favorite>();
	/**
	 * Entries have the form "name;icon". On tablets, list position p maps to entry p-1, because
	 * row 0 of the menu is the header image.
	 */
	public static ArrayList<String> categoriesList = new ArrayList<String>();
	public static boolean isTab = false;
	public static boolean glamPurchased = false;
	/**
	 * Tips data filled when the tablet tips row is opened: titlesList holds
	 * "TipsAndTricks/icon;title", imgList holds "TipsAndTricks/image;field;description", and
	 * drawables holds the icons in parsing order.
	 */
	public static ArrayList<String> titlesList = new ArrayList<String>();
	public static ArrayList<String> imgList = new ArrayList<String>();
	public static ArrayList<String> timgList = new ArrayList<String>();
	public static ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	public static ArrayList<String> shortDesc = new ArrayList<String>();
	/**
	 * Drawable names shown by CustomArrayAdapterTab. The adapter keeps this list object, so
	 * addMenuImages and addTipsImages refill it in place rather than replacing it.
	 */
	private ArrayList<String> menuImages = new ArrayList<String>();

	/**
	 * True while the tablet list shows the tips submenu instead of the categories. The click
	 * handler and the adapter both read it to interpret row positions.
	 */
	private boolean tipsVisible = false;
	ServiceConnection conn = null;
	Intent service = null;

	/**
	 * Registered with BillingHelper in onCreate and called when a transaction finishes. If
	 * BillingHelper.latestPurchase is purchased, it stores "Purchased"="true" in the "Glamour"
	 * preferences, which is the value glamourPurchased reads on the next start.
	 */
	public Handler mTransactionHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("Posing App", "Transaction complete");
			if (BillingHelper.latestPurchase != null) {
				Log.i("Posing App", "Transaction status: "
						+ BillingHelper.latestPurchase.purchaseState);
				Log.i("Posing App", "Item purchased is: "
						+ BillingHelper.latestPurchase.productId);
				if (BillingHelper.latestPurchase.isPurchased()) {
					SharedPreferences progPref = getSharedPreferences(
							"Glamour", 0);
					SharedPreferences.Editor progPrefEditor = progPref.edit();
					progPrefEditor.putString("Purchased", "true");
					progPrefEditor.commit();
					// Updates the in-memory flag too, so the Glamour row opens the gallery in this
					// session without a restart.
					glamPurchased = true;
				}
			}

		};
	};

	public Handler mTransactionHandler1 = new Handler() {
		public void handleMessage(Message msg) {
			Log.i("Posing app", "Transaction complete");
			if (BillingHelper.latestPurchase.isPurchased())
				System.err.println("is purchased");
		};
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The service is both started and bound here, and onDestroy undoes both; under Android
		// rules a service that is both started and bound only stops once it has been stopped and
		// also unbound.
		service = new Intent(this, BillingService.class);
		startService(service);
		BillingHelper.setCompletedHandler(mTransactionHandler);
		// Empty callbacks: the binding only keeps the service alive, and no binder is used.
		conn = new ServiceConnection() {
			public void onServiceConnected(ComponentName className,
					IBinder binder) {
			}

			public void onServiceDisconnected(ComponentName className) {
			}
		};

		// call bindService on the main activity when it initially
		// starts
		bindService(service, conn, Context.BIND_AUTO_CREATE);

		// Must run before setContentView, because the layout file and the orientation lock both
		// depend on the result.
		isTab = isTablet(this);
		if (isTab) {
			setContentView(R.layout.tabletmain);
		} else {
			setContentView(R.layout.main);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();

		// The stored flag is read after the restore request, and the menu images are built after
		// that, so the Glamour icon variant matches the flag.
		restorePurchases();

		glamPurchased = glamourPurchased();

		addMenuImages();

		fl = SerializationUtils.deserializeObject("favorites.dat", this);

		// Phone button sizes: each is full width and a tenth of the height. For example, a 480x800
		// screen gives 80-pixel-high buttons; the first one has topMargin 240+160=400, and the
		// others stack below it through BELOW rules.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				width, height / 10);
		params1.topMargin = 0;
		params1.leftMargin = -40;
		params1.rightMargin = -40;
		params1.bottomMargin = 8;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height / 10);
		params.topMargin = (width / 2) + (height / 5);
		params.leftMargin = -40;
		params.rightMargin = -40;
		params.bottomMargin = 8;

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				width, height / 10);
		params2.topMargin = 0;
		params2.leftMargin = -40;
		params2.rightMargin = -40;
		params2.bottomMargin = 5;

		final ImageView imgMain = (ImageView) findViewById(R.id.mainimg);
		// Tablet main image: on a 1280x800 landscape screen this gives 880x700.
		LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(
				width - 400, height - 100);

		final ImageView imgPoses = (ImageView) findViewById(R.id.posesimg);
		final ImageView imgTricks = (ImageView) findViewById(R.id.tricksimg);
		final ImageView imgFavorites = (ImageView) findViewById(R.id.favoritesimg);
		if (!isTab) {
			params1.addRule(RelativeLayout.BELOW, imgPoses.getId());
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params2.addRule(RelativeLayout.BELOW, imgTricks.getId());
		}

		if (isTab) {

			int orientation = this.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				imgMain.setLayoutParams(paramsMain);
				imgMain.setPadding(0, 50, 0, 0);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				imgMain.setLayoutParams(paramsMain);
				imgMain.setPadding((width / 10), 50, 0, 0);
			}

		} else {
			imgPoses.setLayoutParams(params);
			imgTricks.setLayoutParams(params1);
			imgFavorites.setLayoutParams(params2);

			// Horizontal padding shrinks the button image inside its full-width slot. For example,
			// width 480 gives (480-220)/4 = 65 pixels on each side.
			imgPoses.setPadding((width - 220) / 4, 2, (width - 220) / 4, 2);
			imgTricks.setPadding((width - 220) / 4, 2, (width - 220) / 4, 2);
			imgFavorites.setPadding((width - 220) / 4, 2, (width - 220) / 4, 2);

			// Each button first shows its pressed image and then opens its screen. onResume puts
			// the normal images back when the user returns.
			imgPoses.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					imgPoses.setImageResource(R.drawable.but1on);
					Intent intent = new Intent(getApplicationContext(),
							CategoriesButtonActivity.class);
					startActivity(intent);
				}
			});

			imgTricks.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					imgTricks.setImageResource(R.drawable.but2on);
					Intent intent = new Intent(getApplicationContext(),
							TipsButtonActivity.class);
					startActivity(intent);
				}
			});

			imgFavorites.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					imgFavorites.setImageResource(R.drawable.but3on);
					Intent intent = new Intent(getApplicationContext(),
							FavoritesActivity.class);
					startActivity(intent);
				}
			});

			imgPoses.setImageResource(R.drawable.but1);
			imgTricks.setImageResource(R.drawable.but2);
			imgFavorites.setImageResource(R.drawable.but3);

			imgMain.setPadding(0, 10, 0, 0);
		}

		// Each entry has the form "name;icon". CustomArrayAdapter turns the icon part, minus
		// ".gif", into a drawable name. The list is static, so a new instance empties it first.
		categoriesList.clear();
		// On tablets these are reached through list positions 1 to 7, and "Glamour" at index 6 is
		// handled separately by the purchase check.
		categoriesList.add("Children;ico_1.gif");
		categoriesList.add("Women;ico_7.gif");
		categoriesList.add("Men;ico_2.gif");
		categoriesList.add("Couples;ico_4.gif");
		categoriesList.add("Groups;ico_5.gif");
		categoriesList.add("Weddings;ico_6.gif");
		categoriesList.add("Glamour;glam.gif");
		if (isTab) {
			// Added only for tablets, where the list has rows for these; they carry no icon part.
			categoriesList.add("Favorites");
			categoriesList.add("Tips & Tricks");
		}
		if (isTab) {
			// The adapter reads menuImages, not categoriesList, so row images come from
			// addMenuImages or addTipsImages.
			ListView lv1 = (ListView) findViewById(R.id.mainRelLayout);
			lv1.setAdapter(new CustomArrayAdapterTab());

			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
					500, LayoutParams.MATCH_PARENT);
			// Gives the list half of the free space in the parent LinearLayout.
			params3.weight = 0.5f;
			lv1.setLayoutParams(params3);
			// Rows in menu mode are: 0 header, 1-6 categories, 7 Glamour, 8 tips, 9 favorites. In
			// tips mode they are: 0 header, 1 tips header, 2-8 tips sections, 9 favorites. The &
			// and | operators here evaluate both sides, and they give the same results as && and
			// || because no side has side effects.
			lv1.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int pos, long arg3) {
					// The header row returns from tips mode to the category menu; in menu mode it
					// only redraws.
					if (pos == 0) {

						if (tipsVisible) {
							addMenuImages();
							ListView list = (ListView) findViewById(R.id.mainRelLayout);
							list.invalidateViews();
							tipsVisible = false;
						}

						ListView list = (ListView) findViewById(R.id.mainRelLayout);
						list.invalidateViews();
					} else if (!(pos == 1 & tipsVisible)) {
						boolean poseSelected = ((pos == 1) | (pos == 2)
								| (pos == 3) | (pos == 4) | (pos == 5)
								| (pos == 6));

						// Example: row 1 picks categoriesList[0], "Children", and sends
						// selectedtip "2". Finishing here leads to onDestroy, which stops
						// BillingService.
						if (poseSelected & !tipsVisible) {
							finish();
							Intent intent = new Intent(getApplicationContext(),
									SliderAndGridActivity.class);
							intent.putExtra("category", categoriesList.get(
									pos - 1).split(";")[0]);
							intent.putExtra("currCategory", categoriesList.get(
									pos - 1).split(";")[0]);
							intent.putExtra("title", categoriesList
									.get(pos - 1).split(";")[0]);
							intent.putExtra("selectedtip", "" + (pos + 1));
							startActivity(intent);
						} else {
							// Rows 2-8 in tips mode map to titlesList[pos-2]; row 8 is included so
							// the last tips row is handled.
							boolean tricksSelected = ((pos == 8)
									| (pos == 2) | (pos == 3) | (pos == 4)
									| (pos == 5) | (pos == 6) | (pos == 7));

							if (tricksSelected & tipsVisible) {
								finish();

								ArrayList<String> tempList = new ArrayList<String>();
								// titlesList entries are "path;title", so [1] is the section
								// title, for example "Face".
								String tempTitle = titlesList.get(pos - 2)
										.split(";")[1];

								// keep only the images whose file name digit
								// matches the selected tips section
								for (String limgList : imgList) {
									// The filter looks at the second character of the file name
									// after "TipsAndTricks/". An image whose name has 2 in that
									// position is kept only when the title is "Face".
									String limg = limgList.split(";")[0];

									if (((limg.split("/")[1].substring(1, 2)
											.equals("1")) & tempTitle
											.equals("Basics"))) {
										tempList.add(limgList.split(";")[0]
												+ ";" + limgList.split(";")[1]
												+ ";" + limgList.split(";")[2]);
									} else if (((limg.split("/")[1]
											.substring(1, 2).equals("2")) & tempTitle
											.equals("Face"))) {
										tempList.add(limgList.split(";")[0]
												+ ";" + limgList.split(";")[1]
												+ ";" + limgList.split(";")[2]);
									} else if (((limg.split("/")[1]
											.substring(1, 2).equals("3")) & tempTitle
											.equals("Head"))) {
										tempList.add(limgList.split(";")[0]
												+ ";" + limgList.split(";")[1]
												+ ";" + limgList.split(";")[2]);
									} else if (((limg.split("/")[1]
											.substring(1, 2).equals("4")) & tempTitle
											.equals("Hands"))) {
										tempList.add(limgList.split(";")[0]
												+ ";" + limgList.split(";")[1]
												+ ";" + limgList.split(";")[2]);
									} else if (((limg.split("/")[1]
											.substring(1, 2).equals("5")) & tempTitle
											.equals("Legs"))) {
										tempList.add(limgList.split(";")[0]
												+ ";" + limgList.split(";")[1]
												+ ";" + limgList.split(";")[2]);
									} else if (((limg.split("/")[1]
											.substring(1, 2).equals("6")) & tempTitle
											.equals("Body"))) {
										tempList.add(limgList.split(";")[0]
												+ ";" + limgList.split(";")[1]
												+ ";" + limgList.split(";")[2]);
									} else if (((limg.split("/")[1]
											.substring(1, 2).equals("7")) & tempTitle
											.equals("Composition"))) {
										tempList.add(limgList.split(";")[0]
												+ ";" + limgList.split(";")[1]
												+ ";" + limgList.split(";")[2]);
									} else if (((limg.split("/")[1]
											.substring(1, 2).equals("8")) & tempTitle
											.equals("Equipment"))) {
										tempList.add(limgList.split(";")[0]
												+ ";" + limgList.split(";")[1]
												+ ";" + limgList.split(";")[2]);
									}

								}
								// The filtered list is handed over through a static field, not
								// through the intent.
								TipsAndTricksActivity.timgList = tempList;

								Intent intent = new Intent(getApplicationContext(),
										SliderAndGridActivity.class);
								intent.putExtra("title", titlesList.get(pos - 2)
										.split(";")[1]);
								intent.putExtra("mode", "tricks");
								intent.putExtra("tips", "tips");
								// Tips sections send pos+2; for example, row 2 sends "4".
								intent.putExtra("selectedtip", "" + (pos + 2));
								startActivity(intent);
							} else {
								if ((pos == 7) & !tipsVisible) {
									if (!glamPurchased) {
										// Without a purchase this activity stays open and the
										// purchase screen starts on top. selectedtip "8" equals
										// pos+1 for row 7, the same value the purchased path
										// sends.
										Intent intent = new Intent(
												getApplicationContext(),
												GlamPurchaseActivity.class);
										intent.putExtra("category", "Glamour");
										intent.putExtra("currCategory", "");
										intent.putExtra("title", "Glamour");
										intent.putExtra("selectedtip", "8");
										startActivity(intent);
									} else {
										finish();
										Intent intent = new Intent(
												getApplicationContext(),
												SliderAndGridActivity.class);
										intent.putExtra("category",
												"Glamour");
										intent.putExtra("currCategory",
												"Glamour");
										intent.putExtra("title",
												"Glamour");
										intent.putExtra("selectedtip",
												"" + (pos + 1));
										startActivity(intent);
									}
								} else if ((pos == 8) & !tipsVisible) {
									// The static tips lists are reset before parsing.
									imgList.clear();
									timgList.clear();
									titlesList.clear();
									shortDesc.clear();
									drawables.clear();
									ArrayList<String> imagesList = new ArrayList<String>();

									// Each result item is a ";"-separated record. Which field
									// holds "Icon" decides where the image, text and description
									// fields sit in that record.
									ArrayList<String> result = PosingAppParser
											.parseXml(PosingAppActivity.this,
													"TipsAndTricks.xml",
													"tricks");

									for (String item : result) {
										// Turns the ";';" sequence back into an apostrophe before
										// splitting, so it does not add extra fields.
										item = item.replace(";';", "'");
										if (item.length() > 0) {

											// In a plain record the image is field 5, the second
											// value is field 7 and the description is field 3.
											// When field 4 is "Icon", the same values sit six
											// places later, at 11, 13 and 9. Records whose field 2
											// is "Icon" and whose field 4 is not add no image.
											if (!item.split(";")[2]
													.equals("Icon")
													& !item.split(";")[4]
															.equals("Icon")) {
												imgList.add("TipsAndTricks/"
														+ item.split(";")[5]
														+ ";"
														+ item.split(";")[7]
														+ ";"
														+ item.split(";")[3]);

												shortDesc.add(item.split(";")[3]);
											} else if (item.split(";")[4]
													.equals("Icon")) {
												imgList.add("TipsAndTricks/"
														+ item.split(";")[11]
														+ ";"
														+ item.split(";")[13]
														+ ";"
														+ item.split(";")[9]);

												shortDesc.add(item.split(";")[9]);
											}
										}
									}

									// Second pass over the same records: those with an "Icon"
									// marker give a section title and its icon drawable, taken
									// from fields 3 and 1 or fields 5 and 3 depending on where the
									// marker sits.
									for (String item : result) {
										item = item.replace(";';", "'");
										if (item.length() > 0) {
											if (item.split(";")[2]
													.equals("Icon")) {
												titlesList.add("TipsAndTricks/"
														+ item.split(";")[3]
														+ ";"
														+ item.split(";")[1]);

												try {
													InputStream in = getAssets().open("TipsAndTricks/" + item.split(";")[3]);
													// Decodes the asset icon directly from the stream; a
													// failed open is only logged, and the title stays in
													// the list.
													Drawable d = Drawable.createFromStream(in, null);
													in.close();
													drawables.add(d);

												} catch (IOException e) {
													e.printStackTrace();
												}

											} else if (item.split(";")[4]
													.equals("Icon")) {
												titlesList.add("TipsAndTricks/"
														+ item.split(";")[5]
														+ ";"
														+ item.split(";")[3]);

												try {
													InputStream in = getAssets().open("TipsAndTricks/" + item.split(";")[5]);
													Drawable d = Drawable.createFromStream(in, null);
													in.close();
													drawables.add(d);

												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}
									}

									// Swaps the row images to the tips menu, then redraws the list
									// with the same adapter.
									addTipsImages();

									ListView list = (ListView) findViewById(R.id.mainRelLayout);
									list.invalidateViews();
									tipsVisible = true;
								} else if (pos == 9) {
									Intent intent = new Intent(
											getApplicationContext(),
											FavoritesActivity.class);
									startActivity(intent);
								}
							}
						}

					}
				}
			});

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only phones have the three image buttons; this resets them from their pressed images.
		if (!isTab) {

			final ImageView imgPoses = (ImageView) findViewById(R.id.posesimg);
			final ImageView imgTricks = (ImageView) findViewById(R.id.tricksimg);
			final ImageView imgFavorites = (ImageView) findViewById(R.id.favoritesimg);

			imgPoses.setImageResource(R.drawable.but1);
			imgTricks.setImageResource(R.drawable.but2);
			imgFavorites.setImageResource(R.drawable.but3);
		}
	}

	/**
	 * Also refreshes the static height and width as a side effect.
	 */
	public boolean isTablet(Context context) {

		height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();

		// Both flags come from the size bits of Configuration.screenLayout.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		boolean hasWidth = false;
		int orientation = this.getResources().getConfiguration().orientation;
		// portrait
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Because & binds tighter than |, this evaluates to height >= 1280.
			hasWidth = ((height >= 1280) | (width >= 736) & (height >= 1280));
		}
		// landscape or square
		else if ((orientation == Configuration.ORIENTATION_LANDSCAPE)
				| (orientation == Configuration.ORIENTATION_SQUARE)) {

			hasWidth = ((width >= 1280));
		}

		// A screen classed as large counts as a tablet at any pixel size; one classed as xlarge
		// must also pass the pixel check.
		return (hasWidth && xlarge) || large;

	}

	/**
	 * Missing or any value other than "true" counts as not purchased.
	 */
	private boolean glamourPurchased() {
		SharedPreferences sp = getSharedPreferences("Glamour", 0);

		boolean res = sp.getString("Purchased", "false").equals("true");

		return res;
	}

	/**
	 * Row view for categoriesList: it loads the drawable named after the icon part without ".gif".
	 * Any error, such as an entry with no ";", is caught and logged, and the row is returned
	 * without an icon.
	 */
	class CustomArrayAdapter extends ArrayAdapter<String> {

		CustomArrayAdapter() {
			super(PosingAppActivity.this, R.layout.listitem, categoriesList);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View main = convertView;
			try {
				// Reuses the recycled row when the ListView supplies one.
				if (main == null) {
					main = getLayoutInflater().inflate(R.layout.listitem,
							parent, false);
				}

				final ImageView icon = (ImageView) main
						.findViewById(R.id.itemicon);

				int id1 = PosingAppActivity.this.getResources().getIdentifier(
						categoriesList.get(position).split(";")[1].replace(
								".gif", ""), "drawable",
						PosingAppActivity.this.getPackageName());

				icon.setImageResource(id1);

			} catch (Exception e) {
				System.err.println(e.toString());
			}
			return main;
		}
	}

	class CustomArrayAdapterTab extends ArrayAdapter<String> {

		CustomArrayAdapterTab() {
			super(PosingAppActivity.this, R.layout.tabletlistitem, menuImages);
		}

		/**
		 * Row view for menuImages. It sizes each icon by role, using the row-position mapping
		 * described at the click listener, and then loads the drawable named by the entry.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View main = convertView;
			try {
				if (main == null) {
					main = getLayoutInflater().inflate(R.layout.tabletlistitem,
							parent, false);
				}

				final ImageView icon = (ImageView) main
						.findViewById(R.id.itemicon);

				// In menu mode, the header, tips and favorites rows are the wide 345x65 navigation
				// buttons. Other rows use the narrower 295x72 size with a left indent.
				if ((position == 0 | (position == 8) | (position == 9))
						& !tipsVisible) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							345, 65);
					if (position == 0)
						params.topMargin = 18;
					else
						params.topMargin = 2;
					params.bottomMargin = 3;
					params.gravity = Gravity.CENTER_HORIZONTAL;

					icon.setLayoutParams(params);
					icon.setPadding(5, 5, 5, 5);
				} else if (((position == 9) | (position == 1 | position == 0))
						& tipsVisible) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							345, 65);
					if (position == 0)
						params.topMargin = 18;
					else
						params.topMargin = 2;
					params.bottomMargin = 3;
					params.gravity = Gravity.CENTER_HORIZONTAL;

					icon.setLayoutParams(params);
					icon.setPadding(5, 5, 5, 5);
				} else {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							295, 72);
					params.gravity = Gravity.CENTER_HORIZONTAL;
					params.leftMargin = 10;
					params.topMargin = 1;
					params.bottomMargin = 1;

					icon.setLayoutParams(params);
					icon.setPadding(5, 5, 5, 5);
				}

				// getIdentifier returns 0 when no drawable has that name.
				int id1 = PosingAppActivity.this.getResources().getIdentifier(
						menuImages.get(position), "drawable",
						PosingAppActivity.this.getPackageName());
				icon.setImageResource(id1);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return main;
		}
	}

	/**
	 * Only tablets resize the main image on rotation. Width and height are read again after the
	 * change so the new sizes use the rotated display.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (isTab) {

			height = getWindowManager().getDefaultDisplay().getHeight();
			width = getWindowManager().getDefaultDisplay().getWidth();

			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				height = getWindowManager().getDefaultDisplay().getHeight();
				width = getWindowManager().getDefaultDisplay().getWidth();

				ImageView imgMain = (ImageView) findViewById(R.id.mainimg);
				LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(
						width - 400, height - 100);

				imgMain.setLayoutParams(paramsMain);
				imgMain.setPadding((width / 10), 50, 0, 0);

			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				height = getWindowManager().getDefaultDisplay().getHeight();
				width = getWindowManager().getDefaultDisplay().getWidth();

				ImageView imgMain = (ImageView) findViewById(R.id.mainimg);
				LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(
						width - 400, height - 100);

				imgMain.setLayoutParams(paramsMain);
				imgMain.setPadding(5, 50, 0, 0);
			}
		}
	}

	public void restorePurchases() {
		// A nonce from BillingSecurity goes with the restore request; when billing is unsupported,
		// the request is only logged.
		if (BillingHelper.isBillingSupported()) {
			BillingHelper.restoreTransactionInformation(BillingSecurity
					.generateNonce());

		} else {

			Log.i("Posing app", "Can’t purchase on this device");

		}

	}

	/**
	 * Ten entries in the row order the tablet click listener expects. The Glamour icon variant
	 * depends on glamPurchased, so this must run after that flag is set.
	 */
	private void addMenuImages() {
		menuImages.clear();
		menuImages.add("nav_poses2");
		menuImages.add("nav_children1");
		menuImages.add("nav_women1");
		menuImages.add("nav_men1");
		menuImages.add("nav_couples1");
		menuImages.add("nav_groups1");
		menuImages.add("nav_weddings1");
		if (glamPurchased)
			menuImages.add("nav_glamour2");
		else
			menuImages.add("nav_glamour1");
		menuImages.add("nav_tips2");
		menuImages.add("nav_favs");
	}

	/**
	 * Ten entries again, so rows 0 and 9 keep the same meaning in both modes.
	 */
	private void addTipsImages() {
		menuImages.clear();
		menuImages.add("nav_poses2");
		menuImages.add("nav_tips2");
		menuImages.add("tt1");
		menuImages.add("tt2");
		menuImages.add("tt3");
		menuImages.add("tt4");
		menuImages.add("tt5");
		menuImages.add("tt6");
		menuImages.add("tt7");
		menuImages.add("nav_favs");
	}

	/**
	 * Scans every running service (Integer.MAX_VALUE sets no limit) for the BillingService class
	 * name.
	 */
	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("lv.vellarex.posingapp.billing.BillingService"
					.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public void onDestroy() {
		super.onDestroy();

		// Releases the binding made in onCreate before stopping the started service, matching both
		// steps taken there.
		unbindService(conn);

		Intent service = new Intent(this, BillingService.class);
		stopService(service);

	}
}

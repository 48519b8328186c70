/*
 * Shows a swipeable series of pose images, each with its description, taken from one of three
 * shared static entry lists picked by the "mode" intent extra. onCreate splits each
 * "path;description" entry into the parallel lists paths and desc and counts the pages in
 * NUM_VIEWS, which the pager adapter reads as its page count. The adapter builds each page on
 * demand, decoding the asset bitmap and sizing it from the screen size kept on PosingAppActivity.
 * After each pager update it syncs the counter and favourite button with PosingAppActivity.fl,
 * which the favourite button edits and writes to "favorites.dat".
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.util.SerializationUtils;

public class SlidingDescImageActivity extends Activity {

	/**
	 * Page count returned by the adapter's getCount; static, so one value is shared by every
	 * instance of this activity.
	 */
	private static int NUM_VIEWS = 0;
	private ViewPager imgPager;
	private ImgPagerAdapter imgPagerAdapter;
	private Context cxt;
	/**
	 * Refers to ImageGridActivity's shared list at construction; here it only supplies the total
	 * shown in the "n/total" counter text.
	 */
	private ArrayList<Drawable> draw = ImageGridActivity.draw;
	/**
	 * desc and paths are parallel: index i of each belongs to page i, and onCreate only ever
	 * appends to both together.
	 */
	private ArrayList<String> desc = new ArrayList<String>();
	private ArrayList<String> paths = new ArrayList<String>();
	private int idx = 0;
	private String mode = "";
	private String title = "";
	private String categ = "";

	/**
	 * Whether the current page is in the favourites list; set by finishUpdate and flipped by each
	 * favourite click.
	 */
	private boolean favorited = false;

	/**
	 * Paths already taken from the entry list during this onCreate.
	 */
	private ArrayList<String> dup = new ArrayList<String>();

	AssetManager assetManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.imagewithdesc);

		cxt = this;

		assetManager = getAssets();

		// Reset because the static count keeps its value from any earlier instance and would
		// otherwise be added to.
		NUM_VIEWS=0;

		title = getIntent().getStringExtra("title");
		categ = getIntent().getStringExtra("currCategory");
		mode = getIntent().getStringExtra("mode");

		ArrayList<String> img = new ArrayList<String>();

		// No mode means grid images; "favorite" uses the favourites list; any other value uses the
		// tips list.
		if(mode==null){
			img = ImageGridActivity.img;
		} else {
			if(mode.equals("favorite")){
				img = FavoritesActivity.imList;
			} else {
				img = TipsAndTricksActivity.timgList;
			}
		}

		// Entries are ';'-separated: field 0 is the path, field 1 the description, and tips
		// entries carry a title in field 2. Empty entries are skipped.
		for(String entry : img){
			if(entry.length()>0){
				entry = entry.trim();
				// Turns the ";';" sequence into an apostrophe before splitting, e.g.
				// "Women/w1;Don;';t move" becomes "Women/w1;Don't move", giving path "Women/w1"
				// and description "Don't move".
				entry = entry.replace(";';", "'");
				String path = entry.split(";")[0];

				// A path that was already listed is replaced by a fixed image
				if(!dup.contains(path)){
					dup.add(path);
				}else{
					path = "Children/ch24";
				}

				try{

					// With a mode set the path already carries its extension and is stored as is;
					// in grid mode ".gif" is appended below.
					if(mode!=null){
						// The asset is opened and closed only so that a missing one throws
						// IOException here, which skips this entry's path, desc and count.
						this.getAssets().open(path.replace("m.gif", ".gif")).close();
						if(mode.equals("favorite")){
							paths.add(path);
						}else{
							paths.add(path);
						}
						desc.add(entry.split(";")[1]);
						NUM_VIEWS++;
					}else{
						// No existence check in grid mode, so every non-empty entry becomes a
						// page.
						paths.add(path + ".gif");
						if(path.equals("Women/wo")){
						}
						desc.add(entry.split(";")[1]);
						NUM_VIEWS++;
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}


		}
		// Created only after the lists are filled, since getCount reads NUM_VIEWS.
		imgPagerAdapter = new ImgPagerAdapter();
		imgPager = (ViewPager)findViewById(R.id.imgpager);
		imgPager.setAdapter(imgPagerAdapter);

		idx = getIntent().getIntExtra("initPos",0);

		final TextView numText = (TextView)findViewById(R.id.txtnum);

		TextView headerText = (TextView)findViewById(R.id.header);
		headerText.setText(title);

		final ImageView nextButton = (ImageView)findViewById(R.id.imgnext);
		nextButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				imgPager.setCurrentItem(imgPager.getCurrentItem() + 1,true);
				// Counter is 1-based, e.g. moving to index 2 shows " 3/total ".
				numText.setText(" " + (imgPager.getCurrentItem()+1) + "/" + draw.size() + " ");

				nextButton.setImageResource(R.drawable.but_right_on);
				// Posts a one-shot task that restores both arrow images after 500 ms.
				setTimer(500);

			}
		});

		// Shows the pressed image on any touch event; returning false lets the click listener
		// still fire.
		nextButton.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View arg0, MotionEvent arg1) {

				nextButton.setImageResource(R.drawable.but_right_on);
				return false;
			}
		});

		final ImageView prevButton = (ImageView)findViewById(R.id.imgprev);
		prevButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				imgPager.setCurrentItem(imgPager.getCurrentItem() - 1,true);
				numText.setText(" " + (imgPager.getCurrentItem()+1) + "/" + draw.size() + " ");

				prevButton.setImageResource(R.drawable.but_left_on);
				setTimer(500);
			}
		});

		prevButton.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View arg0, MotionEvent arg1) {

				prevButton.setImageResource(R.drawable.but_left_on);
				return false;
			}
		});


		final TextView favText = (TextView)findViewById(R.id.txtfav);

		final ImageView favButton = (ImageView)findViewById(R.id.imgfav);
		favButton.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View arg0, MotionEvent arg1) {

				return false;
			}
		});
		favButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				ArrayList<Favorite> fl = new ArrayList<Favorite>();

				if(PosingAppActivity.fl!=null){
					fl = PosingAppActivity.fl;

					// Removing: keeps every favourite whose path differs from the current page
					// once both suffixes are mapped to ".gif", e.g. "Women/w3s.gif" and
					// "Women/w3m.gif" both compare as "Women/w3.gif".
					if(favorited){

						ArrayList<Favorite> fltemp = new ArrayList<Favorite>();

						for(Favorite fav : fl){

							if(!fav.getPath().replace("s.gif", ".gif").equals(paths.get(imgPager.getCurrentItem()).replace("m.gif", ".gif"))){
								fltemp.add(fav);
							}
						}

						favButton.setImageResource(R.drawable.but_fav);

						TextView favText = (TextView)findViewById(R.id.txtfav);
						favText.setText(" Add to favorites");

						// The file is written first, then the shared list is replaced so
						// finishUpdate sees the same contents.
						SerializationUtils.serializeObject(fltemp, SlidingDescImageActivity.this, "favorites.dat");

						PosingAppActivity.fl = fltemp;

					}else{
						favButton.setImageResource(R.drawable.but_fav_active);
						// Favourites are stored under an "s.gif" suffix, e.g. "Women/w3.gif"
						// becomes "Women/w3s.gif".
						String newPath = paths.get(imgPager.getCurrentItem()).replace(".gif", "s.gif");

						// Adds to the list read back from the file, not to the shared list, then
						// replaces the shared list with it.
						fl = SerializationUtils.deserializeObject("favorites.dat",SlidingDescImageActivity.this);

						fl.add(new Favorite(newPath,title,desc.get(imgPager.getCurrentItem())));

						SerializationUtils.serializeObject(fl, SlidingDescImageActivity.this, "favorites.dat");

						PosingAppActivity.fl = fl;
					}
				} else {
					// No shared list yet: a new list holding just this favourite is written and
					// shared.
					favButton.setImageResource(R.drawable.but_fav_active);
					String newPath = paths.get(imgPager.getCurrentItem()).replace(".gif", "s.gif");

					fl.add(new Favorite(newPath,title,desc.get(imgPager.getCurrentItem())));
					SerializationUtils.serializeObject(fl, SlidingDescImageActivity.this, "favorites.dat");

					PosingAppActivity.fl = fl;
				}
				// Flipped after whichever branch ran, so the next click does the opposite.
				favorited = !favorited;

				// In favourite mode the activity closes and FavoritesActivity is started again, so
				// it is rebuilt from the changed list.
				if(mode!=null){
					if (mode.equals("favorite")){
						finish();
						Intent intent = new Intent( getApplicationContext(), FavoritesActivity.class );
						startActivity( intent );
					}
				}
			}
		});


		if(mode!=null){
			// Tips mode: favourite controls are hidden, the counter is centred under the pager and
			// the next button placed to its right.
			if(!mode.equals("favorite")){
				favText.setVisibility(TextView.GONE);
				favButton.setVisibility(ImageView.GONE);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, imgPager.getId());
				numText.setLayoutParams(params);

				RelativeLayout.LayoutParams params_next = new RelativeLayout.LayoutParams(53,53);

				// Next button is 53 px square for widths up to 380, 76 px for exactly 480 or 540,
				// and 53 px for any other width.
				if(PosingAppActivity.width.intValue() <= 380){
					params_next = new RelativeLayout.LayoutParams(53,53);
				} else if((PosingAppActivity.width.intValue() == 540) | (PosingAppActivity.width.intValue() == 480)){
					params_next = new RelativeLayout.LayoutParams(76,76);
				}

				params_next.addRule(RelativeLayout.RIGHT_OF, numText.getId());
				params_next.addRule(RelativeLayout.ALIGN_BOTTOM, imgPager.getId());
				params_next.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				nextButton.setLayoutParams(params_next);
			}
		}

		// Page 0 is the pager's default, so only other start positions are applied.
		if(idx != 0){
			numText.setText(idx+1 + "/" + draw.size());
			imgPager.setCurrentItem(idx);
		}

	}

	protected Handler taskHandler = new Handler();
	/**
	 * Schedules runNextTask on the Handler created with the activity; every call posts its own
	 * task, so quick clicks queue several resets.
	 */
	protected void setTimer(long ms) {

		Runnable task = new Runnable() {
			public void run() {
				runNextTask();
			}
		};

		taskHandler
		.postDelayed(task, ms);
	}

	// Restores the navigation buttons to their normal images
	protected void runNextTask() {

		final ImageView nextButton = (ImageView)findViewById(R.id.imgnext);
		nextButton.setImageResource(R.drawable.but_right);
		final ImageView prevButton = (ImageView)findViewById(R.id.imgprev);
		prevButton.setImageResource(R.drawable.but_left);
	}

	/**
	 * Supplies one page per entry in paths and desc, using the page's RelativeLayout as its key
	 * object.
	 */
	private class ImgPagerAdapter extends PagerAdapter {

		public int getCount() {
			return NUM_VIEWS;
		}	        

		/**
		 * Builds a white page holding a ScrollView with an optional title, the image, an optional
		 * zoom icon and the description; returns null and adds nothing for a position at or past
		 * the count.
		 */
		public Object instantiateItem(View collection, int position) {

			RelativeLayout layout = null;

			TextView descText = new TextView(cxt);
			TextView tvTop = new TextView(cxt);
			if(position < imgPagerAdapter.getCount()){

				// Some descriptions are stored truncated and are expanded here
				if(desc.get(position).equals("ext")){
					descText.setText("Another possibility for hand placement is simply placing them on the waistline.");
				} else if(desc.get(position).equals("A fun way to")){
					descText.setText("A fun way to photograph a group of kids. Get them lie down on the ground sticking, heads adjacent, then shoot from above.");
				} else if(desc.get(position).equals("Just a different var")){
					descText.setText("Just a different variant for the model lying down. Works well with all body types.");
				}else if(desc.get(position).equals("This pose might be difficult to explain to the model if she is not familiar with it. You could de")){
					descText.setText("This pose might be difficult to explain to the model if she is not familiar with it. You could demonstrate it by yourself or show this image to her. It is an absolutely gorgeous pose if done properly, but correct limb positioning is crucial. Works exceptionally well with all body types. Also note that you should make your shots from a slightly elevated angle.");
				}else{
					descText.setText(desc.get(position));
				}

				descText.setTextSize(15);

				layout = new RelativeLayout(cxt);

				layout.setBackgroundColor(Color.WHITE);

				// Page height is the screen height minus 70 px.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout
						.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								PosingAppActivity.height-70);

				layout.setLayoutParams(layoutParams);

				// Screens 360 px or wider get 30 px of top padding.
				if(PosingAppActivity.width.intValue() >= 360){
					layout.setPadding(0,30,2,0);
				}else{
					layout.setPadding(0,0,2,0);
				}

				RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				paramsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				paramsTop.topMargin = 20;
				paramsTop.leftMargin = 0;


				tvTop.setGravity(Gravity.CENTER_HORIZONTAL);
				tvTop.setPadding(10, 10, 0, 0);
				tvTop.setLayoutParams(paramsTop);
				// Ids 1 to 4 let the RelativeLayout rules below refer to sibling views; they only
				// need to be unique within one page.
				tvTop.setId(1);

				ImageView imageView = new ImageView(cxt);

				if(mode!=null){
					if(mode.equals("tricks")){
						// Title is field 2 of the tips entry at this position.
						tvTop.setText(TipsAndTricksActivity.timgList.get(position).split(";")[2]);
						tvTop.setTextSize(18);
						tvTop.setTextColor(Color.BLACK);
					}
				}

				// Tapping the image opens the current page's path in FullImageActivity, with "m.g"
				// mapped to ".g" in favourite mode; in tricks mode a tap does nothing.
				imageView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						if(mode!=null){
							if(!mode.equals("tricks")){
								String pathTemp = paths.get(imgPager.getCurrentItem()).replace("m.g", ".g");

								Intent intent = new Intent( getApplicationContext(), FullImageActivity.class );

								intent.putExtra("path", pathTemp);

								startActivity( intent );
							}
						}else{
							String pathTemp = paths.get(imgPager.getCurrentItem());

							Intent intent = new Intent( getApplicationContext(), FullImageActivity.class );

							intent.putExtra("path", pathTemp);

							startActivity( intent );
						}

					}
				});

				// Maps thumbnail suffixes to the full image, e.g. "Women/w3s.gif" and
				// "Women/w3m.gif" both become "Women/w3.gif".
				String imagePath = paths.get(position).replace("s.g", ".g").replace("m.g", ".g");

				Bitmap image = null;

				try {
					// This one path is loaded from a different asset file.
					if(imagePath.equals("Women/wo.gif")){
						imagePath = "Women/wo50.gif";
					}
					InputStream imageIn = assetManager.open(imagePath, AssetManager.ACCESS_BUFFER);
					if(mode!=null){
						if(mode.equals("favorite")){
							image = BitmapFactory.decodeStream(imageIn);
						}else{
							image = BitmapFactory.decodeStream(imageIn);
						}
					}else{
						image = BitmapFactory.decodeStream(imageIn);
					}
					imageIn.close();
				} catch (IOException e) {
				    Log.e("Posing App","Could not open image " + imagePath, e);
				    // The page keeps its description and shows a blank image instead.
				    image = BitmapFactory.decodeResource(getResources(), R.drawable.blank);
				}

				// The bitmap width cancels out, leaving screen width + 20; e.g. width 480 gives
				// 500, so temp = 500/3 + 20 = 186.
				int imgWidth = image.getWidth() + (PosingAppActivity.width-image.getWidth()) + 20;
				int temp = imgWidth / 3;

				temp = temp + 20;

				// Width 480 gives imgWidthTips 460 and tempTips 500/3 − 20 = 146, so a tips image
				// is 146*2 + 40 = 332 px high.
				int imgWidthTips = image.getWidth() + (PosingAppActivity.width-image.getWidth()) - 20;
				int tempTips = imgWidth / 3;

				tempTips = tempTips - 20;

				// Width-to-height ratio times ten, truncated
				float aspect = (int)(((double)image.getWidth()/(double)image.getHeight())*10);

				ImageView zoom = new ImageView(cxt);
				// Zoom opens the full image, mapping both suffixes to ".g" and appending ".gif"
				// when the path has no ".g" in it.
				zoom.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						if(mode!=null){
							if(!mode.equals("tricks")){
								String pathTemp = paths.get(imgPager.getCurrentItem()).replace("m.g", ".g").replace("s.g", ".g");

								Intent intent = new Intent( getApplicationContext(), FullImageActivity.class );

								if(pathTemp.indexOf(".g") < 0){
									intent.putExtra("path", pathTemp + ".gif");
								}else{
									intent.putExtra("path", pathTemp);
								}

								startActivity( intent );
							}
						}else{
							String pathTemp = paths.get(imgPager.getCurrentItem()).replace("m.g", ".g").replace("s.g", ".g");

							Intent intent = new Intent( getApplicationContext(), FullImageActivity.class );

							if(pathTemp.indexOf(".g") < 0){
								intent.putExtra("path", pathTemp + ".gif");
							}else{
								intent.putExtra("path", pathTemp);
							}

							startActivity( intent );
						}
					}
				});

				RelativeLayout.LayoutParams paramsZoom = new RelativeLayout.LayoutParams(60,60);

				imageView.setId(2);

				zoom.setId(3);
				zoom.setImageResource(R.drawable.ico_zoom);				

				zoom.setLayoutParams(paramsZoom);		
				zoom.setPadding(0,20,15,0);

				// Height is temp*2 and width keeps the truncated aspect, plus 12; e.g. temp 186
				// and a 300x400 bitmap (aspect 7) give 372 high and round(372*7/10) + 12 = 272
				// wide.
				image = Bitmap.createScaledBitmap(image, Math.round(((temp*2 * aspect)/10) + 12), temp*2, true);

				imageView.setBackgroundDrawable(new BitmapDrawable(image));

				RelativeLayout.LayoutParams params;
				if(mode!=null){
					if(mode.equals("favorite")){
						// Grid and favourite pages size the view to the scaled bitmap; tips pages
						// use the fixed tips width and height.
						params = new RelativeLayout.LayoutParams(Math.round(((temp*2 * aspect)/10) + 12), temp*2);

					}else{
						params = new RelativeLayout.LayoutParams(imgWidthTips, tempTips*2 + 40);
					}
				}else{
					params = new RelativeLayout.LayoutParams(Math.round(((temp*2 * aspect)/10) + 12), temp*2); 
				}

				params.topMargin = 25;
				params.bottomMargin = 0;
				imageView.setScaleType(ImageView.ScaleType.FIT_END);

				params.addRule(RelativeLayout.CENTER_HORIZONTAL);

				params.addRule(RelativeLayout.BELOW, tvTop.getId());

				imageView.setLayoutParams(params);

				RelativeLayout.LayoutParams params_inner_desc = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				// Description sits below the image and reaches the page bottom.
				params_inner_desc.addRule(RelativeLayout.BELOW, imageView.getId());
				params_inner_desc.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params_inner_desc.topMargin = 20;
				params_inner_desc.leftMargin = 20;

				descText.setLayoutParams(params_inner_desc);
				descText.setId(4);

				// Zoom icon sits at the right, above the description text
				paramsZoom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				paramsZoom.addRule(RelativeLayout.ABOVE, descText.getId());

				// Lets a long description scroll within the page's fixed height.
				ScrollView scrollView = new ScrollView(SlidingDescImageActivity.this);

				RelativeLayout scrollContent = new RelativeLayout(cxt);

				scrollContent.setBackgroundColor(Color.WHITE);

				RelativeLayout.LayoutParams params_scrollContent = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				scrollContent.setLayoutParams(params_scrollContent);

				// Title only in tricks mode and zoom only in grid and favourite modes; image and
				// description are always added.
				if(mode!=null){
					if(mode.equals("tricks")){
						scrollContent.addView(tvTop);
					}
				}

				scrollContent.addView(imageView);

				if(mode!=null){
					if(mode.equals("favorite")){
						scrollContent.addView(zoom);
					}				
				}else{
					scrollContent.addView(zoom);
				}

				scrollContent.addView(descText);

				scrollView.addView(scrollContent);

				layout.addView(scrollView);

				descText.setTextColor(Color.BLACK);

				((ViewPager) collection).addView(layout);

			}

			return layout;
		}

		/**
		 * view is the layout that instantiateItem returned for this position.
		 */
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((RelativeLayout) view);
		}

		/**
		 * A page belongs to an object only if it is that same layout instance.
		 */
		public boolean isViewFromObject(View view, Object object) {
			return view == ((RelativeLayout) object);
		}

		/**
		 * Runs after the pager changes pages; refreshes the counter from the adapter count, then
		 * matches the current page against the shared favourites list.
		 */
		public void finishUpdate(View arg0) {

			TextView numText = (TextView)findViewById(R.id.txtnum);
			numText.setText(" " + (imgPager.getCurrentItem()+1) + "/" + imgPagerAdapter.getCount() + " ");

			ArrayList<Favorite> fl = PosingAppActivity.fl;

			if(fl!=null){

				final TextView favText = (TextView)findViewById(R.id.txtfav);				

				// Each non-matching favourite sets the "add" state and the first match sets the
				// favourite state and stops, so the final state shows whether any entry matched;
				// an empty list leaves the button as it was.
				for(Favorite fav : fl){

					// Both sides drop their "s.gif" or "m.gif" suffix so a thumbnail path matches
					// its favourite entry.
					boolean sameAsFav = paths.get(imgPager.getCurrentItem()).replace("s.gif", ".gif").replace("m.gif", ".gif").equals(fav.getPath().replace("s.gif", ".gif"));

					if(sameAsFav){

						ImageView favButton = (ImageView)findViewById(R.id.imgfav);
						favButton.setImageResource(R.drawable.but_fav_active);

						favorited = true;
						favText.setText(" Favorite");

						break;
					}else{
						ImageView favButton = (ImageView)findViewById(R.id.imgfav);
						favButton.setImageResource(R.drawable.but_fav);

						favText.setText(" Add to favorites");
						favorited = false;
					}
				}
			}
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		public void startUpdate(View arg0) {}

		/**
		 * No pager state is saved; pages are rebuilt from the lists.
		 */
		public Parcelable saveState() {
			return null;
		}


	}
}

/*
 * Routes the favorites screen. It loads saved favorites from favorites.dat, turns each one into a
 * "path;text" string in the static imList, then finishes and starts SliderAndGridActivity on
 * tablets or ImageGridActivity otherwise, both in "favorite" mode. With no favorites, whether the
 * load gave null or an empty list, tablets go to FavoritesActivityTab. Phones instead show a
 * placeholder button that lights up when tapped and reverts half a second later. The revert is a
 * Timer task on a background thread that posts to UIHandler, which changes the view on the main
 * looper.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.util.SerializationUtils;

public class FavoritesActivity extends Activity {
	
	/**
	 * Public static and cleared at the start of every onCreate, so it holds only the favorites
	 * from the latest load.
	 */
	public static ArrayList<String> imList = new ArrayList<String>();
	
	private ArrayList<Favorite> favList = new ArrayList<Favorite>();
	
	 UIHandler uiHandler = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.categorylayout);
		
		
		// Bound to the main looper because Task runs on the Timer's own thread and must hand view
		// changes over to the main thread.
		uiHandler = new UIHandler (getMainLooper());
		
		
		
		imList.clear();
		favList = SerializationUtils
		.deserializeObject("favorites.dat", FavoritesActivity.this);
		
		if(favList == null)
		{
			if(PosingAppActivity.isTab)
			{
				// finish only marks this activity to close, so the intent started after it still
				// launches.
				finish();
				Intent intent = new Intent(getApplicationContext(),FavoritesActivityTab.class);
		        startActivity(intent);
			}
			else
			{
				setContentView(R.layout.nofavlayout);
				final ImageView v = (ImageView)findViewById(R.id.imgnofav);
				v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						 v.setBackgroundResource(R.drawable.but_fav_on);
									v.setImageResource(R.drawable.but_fav_on);
									// Task runs once after 500 ms, on the timer thread, and then
									// ends the timer.
									Timer timer1 = new Timer();
									timer1.schedule(new Task(timer1), 500);
						
						
		
					}
				});
			}
		}
		else
		{
		
		if(favList.size() != 0)
		{
			
			Iterator<Favorite> iterator = favList.iterator();
			
			while(iterator.hasNext())
			{
				Favorite fav = iterator.next();
				
				boolean res = true;
				
				// Takes the first two characters of the first path segment, so "Women/12.jpg"
				// gives "Wo". A segment shorter than 2 characters throws
				// StringIndexOutOfBoundsException.
				String cat = fav.getPath().split("/")[0].substring(0, 2);
				
				// res stays true only when the prefix matches none of the capitalised names: "Wo"
				// clears it, while "wo" keeps it. The non-short-circuit & evaluates all eight
				// checks.
				res = res & (cat.equals("Po")?false:true);
				res = res & (cat.equals("Co")?false:true);
				res = res & (cat.equals("Ch")?false:true);
				res = res & (cat.equals("Wo")?false:true);
				res = res & (cat.equals("Me")?false:true);
				res = res & (cat.equals("We")?false:true);
				res = res & (cat.equals("Gr")?false:true);
				res = res & (cat.equals("Gl")?false:true);
				
				
						// Paths not starting with a category folder name are mapped by their lowercase prefix
						if(res==true)
						{
							
							String cat1 = cat;
								
							// Lowercase prefixes map to a category folder plus the path's second
							// segment, so "wo.../5.jpg" becomes "Women/5.jpg" and "ma" maps to
							// Men. A prefix with no match keeps only the two characters. These
							// branches need a '/' in the path.
							if(cat.equals("ma"))
								cat1 = "Men/" +fav.getPath().split("/")[1];
							else if(cat.equals("we"))
								cat1 = "Weddings/" +fav.getPath().split("/")[1];
							else if(cat.equals("wo"))
								cat1 = "Women/" +fav.getPath().split("/")[1];
							else if(cat.equals("ch"))
								cat1 = "Children/" +fav.getPath().split("/")[1];
							else if(cat.equals("co"))
								cat1 = "Couples/" +fav.getPath().split("/")[1];
							else if(cat.equals("po"))
								cat1 = "Portraits/" +fav.getPath().split("/")[1];
							else if(cat.equals("gr"))
								 cat1 = "Groups/" +fav.getPath().split("/")[1];
							else if(cat.equals("gl"))
								cat1 = "Glamour/" +fav.getPath().split("/")[1];
							
							System.err.println(cat1);
							
						// Stored as "path;text"; the rebuilt path is used only when the prefix was
						// not a capitalised category name.
						imList.add(cat1+";"+fav.getText());
						}
						else
						{
							System.err.println(fav.getPath());
							imList.add(fav.getPath()+";"+fav.getText());
						}
			
				
			}
			if(PosingAppActivity.isTab)
			{
				finish();
				Intent intent = new Intent(getApplicationContext(),SliderAndGridActivity.class);
		        intent.putExtra("mode", "favorite");
		        intent.putExtra("title", "Favorites");
		        startActivity(intent);
			}
			else
			{
				finish();
				Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
		        intent.putExtra("mode", "favorite");
		        intent.putExtra("title", "Favorites");
		        startActivity(intent);
			}
			
		}
		else
		{
			if(PosingAppActivity.isTab)
			{
				finish();
				Intent intent = new Intent(getApplicationContext(),FavoritesActivityTab.class);
		        startActivity(intent);
			}
			else
			{
				setContentView(R.layout.nofavlayout);
				final ImageView v = (ImageView)findViewById(R.id.imgnofav);
				v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						 v.setBackgroundResource(R.drawable.but_fav_on);
									v.setImageResource(R.drawable.but_fav_on);
									Timer timer1 = new Timer();
									timer1.schedule(new Task(timer1), 500);
						
						
		
					}
				});
			}
		}
		
		}
		
	}
	
	/**
	 * Runs on the Timer thread and posts to the main-looper handler. The message text goes into
	 * obj, which handleMessage does not read.
	 */
	protected void handleUIRequest(String message) {


		
		Message msg = uiHandler.obtainMessage(UIHandler.DISPLAY_UI_CONTEXT_MENU);
		msg.obj = message;
		uiHandler.sendMessage(msg);
		
	}
	
	/**
	 * Each tap creates its own Timer and Task, and the task cancels that timer after its single
	 * run.
	 */
	public class Task extends TimerTask {

		private final Timer timer;

		Task(Timer timer) {
			this.timer = timer;
		}
			
				   public void run() {
					   handleUIRequest("");
					   // One reset is all a tap needs, so the timer and its thread end here.
					   timer.cancel();
				   
			  	
		 }
		
	}
	
	
	
	private final class UIHandler extends Handler {
		public static final int DISPLAY_UI_CONTEXT_MENU = 0;
		public static final int DISPLAY_UI_DIALOG = 1;
		public UIHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DISPLAY_UI_CONTEXT_MENU:
		      // Runs on the main thread and puts back the off image that the tap replaced.
		      final ImageView v = (ImageView)findViewById(R.id.imgnofav);
		      v.setBackgroundResource(R.drawable.but_fav);
			  v.setImageResource(R.drawable.but_fav);
			  break;
			default:
				break;
			}
		}
	}
	
	
	
	

}

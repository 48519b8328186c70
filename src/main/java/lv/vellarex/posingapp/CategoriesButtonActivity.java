/*
 * Builds a portrait-only menu of seven image buttons, Children through Glamour, stacked vertically
 * and sized from the display's width and height. Each button opens ImageGridActivity for its
 * category, except Glamour, which opens PurchaseActivity while PosingAppActivity.glamPurchased is
 * false and shows an on or off image to match. As on the list screen, it registers
 * mTransactionHandler with BillingHelper and asks for past transactions to be restored. A
 * purchased result persists the flag in the "Glamour" preferences and swaps the Glamour image.
 * Each create also reloads saved favorites into the static fl and refills the static
 * categoriesList.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;

import lv.vellarex.posingapp.billing.BillingHelper;
import lv.vellarex.posingapp.billing.BillingSecurity;
import lv.vellarex.posingapp.logic.Favorite;
import lv.vellarex.posingapp.util.SerializationUtils;

public class CategoriesButtonActivity extends Activity {

	/**
	 * Public static, so the last measured display size stays readable from other classes; each
	 * onCreate overwrites it with pixel values, and 100 holds only before the first one.
	 */
	public static Integer height = 100;
	public static Integer width = 100;
	/**
	 * Replaced on every onCreate by whatever deserializing favorites.dat returns.
	 */
	public static ArrayList<Favorite> fl =  new ArrayList<Favorite>();
	public static ArrayList<String>categoriesList = new ArrayList<String>();
	/**
	 * When true, onCreate appends two more entries after Glamour in categoriesList.
	 */
	public static boolean isTab = false;
	public static boolean glamPurchased=false;
	public static ArrayList<String> titlesList = new ArrayList<String>();
	public static ArrayList<String> imgList = new ArrayList<String>();
	public static ArrayList<String> timgList = new ArrayList<String>();
	public static ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	public static ArrayList<String> shortDesc = new ArrayList<String>();
	/**
	 * Kept as a field so mTransactionHandler can change its image after a purchase completes.
	 */
	ImageView imgGlamour = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registered before restorePurchases, so the result of the restore reaches this activity's
		// handler.
		BillingHelper.setCompletedHandler(mTransactionHandler);
		setContentView(R.layout.categoriesbuttonlayout);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Display size in pixels; every button size, margin and padding below is derived from
		// these two values.
		height = getWindowManager().getDefaultDisplay().getHeight();
		width = getWindowManager().getDefaultDisplay().getWidth();
		
		restorePurchases();
		
		fl = SerializationUtils
		.deserializeObject("favorites.dat", CategoriesButtonActivity.this);
		
		// Each button is full screen width and a tenth of its height, so a 480x800 display gives
		// 480x80 buttons. Only Children has a top margin, height/11, which is 72 px on that
		// display. The other buttons have a top margin of 0 and rely on BELOW rules. Margins of
		// -40 on the left and right let each button extend 40 px past both sides, and the bottom
		// margin of 8 separates the rows.
		LayoutParams childrenParams = new LayoutParams(width,height/10);    
        
        childrenParams.topMargin = height/11;    
        childrenParams.leftMargin = -40;    
        childrenParams.rightMargin=-40;
        childrenParams.bottomMargin=8;
        
        
        LayoutParams womenParams = new LayoutParams(width,height/10);    
        
        womenParams.topMargin = 0;    
        womenParams.leftMargin = -40;    
        womenParams.rightMargin=-40;
        womenParams.bottomMargin=8;
        
        LayoutParams menParams = new LayoutParams(width,height/10);    
        
        menParams.topMargin = 0;    
        menParams.leftMargin = -40;    
        menParams.rightMargin=-40;
        menParams.bottomMargin=8;
        
        
        LayoutParams couplesParams = new LayoutParams(width,height/10);    
        
        couplesParams.topMargin = 0;    
        couplesParams.leftMargin = -40;    
        couplesParams.rightMargin=-40;
        couplesParams.bottomMargin=8;
        
        
        LayoutParams groupsParams = new LayoutParams(width,height/10);    
        
        groupsParams.topMargin = 0;    
        groupsParams.leftMargin = -40;    
        groupsParams.rightMargin=-40;
        groupsParams.bottomMargin=8;
        
        LayoutParams weddingsParams = new LayoutParams(width,height/10);    
        
        weddingsParams.topMargin = 0;    
        weddingsParams.leftMargin = -40;    
        weddingsParams.rightMargin=-40;
        weddingsParams.bottomMargin=8;
        
        LayoutParams glamourParams = new LayoutParams(width,height/10);    
        
        glamourParams.topMargin = 0;    
        glamourParams.leftMargin = -40;    
        glamourParams.rightMargin=-40;
        glamourParams.bottomMargin=8;
        
		ImageView imgChildren = (ImageView)findViewById(R.id.childrenimg);
		ImageView imgWomen = (ImageView)findViewById(R.id.womenimg);
		ImageView imgMen = (ImageView)findViewById(R.id.menimg);
		ImageView imgCouples = (ImageView)findViewById(R.id.couplesimg);
		ImageView imgGroups = (ImageView)findViewById(R.id.groupsimg);
		ImageView imgWeddings = (ImageView)findViewById(R.id.weddingsimg);
		imgGlamour = (ImageView)findViewById(R.id.glamourimg);
		// The buttons form a chain, each BELOW the previous one, so the vertical order Children,
		// Women, Men, Couples, Groups, Weddings, Glamour is set here. Inserting or moving a button
		// means updating both neighbouring BELOW rules.
		childrenParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		womenParams.addRule(RelativeLayout.BELOW,imgChildren.getId());
		womenParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		menParams.addRule(RelativeLayout.BELOW,imgWomen.getId());
		menParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		couplesParams.addRule(RelativeLayout.BELOW,imgMen.getId());
		couplesParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		groupsParams.addRule(RelativeLayout.BELOW,imgCouples.getId());
		groupsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weddingsParams.addRule(RelativeLayout.BELOW,imgGroups.getId());
		weddingsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		glamourParams.addRule(RelativeLayout.BELOW,imgWeddings.getId());
		glamourParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imgChildren.setLayoutParams(childrenParams);
		imgWomen.setLayoutParams(womenParams);
		imgMen.setLayoutParams(menParams);
		imgCouples.setLayoutParams(couplesParams);
		imgGroups.setLayoutParams(groupsParams);
		imgWeddings.setLayoutParams(weddingsParams);
		imgGlamour.setLayoutParams(glamourParams);
		
		// Each side gets (width-220)/4 of horizontal padding. At width 480 that is 65 px per side,
		// leaving 350 px for the image. Widths under 220 give negative padding.
		imgChildren.setPadding((width-220)/4, 2,(width-220)/4,2);
		imgWomen.setPadding((width-220)/4, 2,(width-220)/4,2);
		imgMen.setPadding((width-220)/4, 2,(width-220)/4, 2);
		imgCouples.setPadding((width-220)/4, 2,(width-220)/4,2);
		imgGroups.setPadding((width-220)/4, 2,(width-220)/4, 2);
		imgWeddings.setPadding((width-220)/4, 2,(width-220)/4,2);
		imgGlamour.setPadding((width-220)/4, 2,(width-220)/4,2);
		
		// Shows the purchase state as of creation; mTransactionHandler updates the image if a
		// purchase completes while the screen is open.
		if(PosingAppActivity.glamPurchased)
			imgGlamour.setImageResource(R.drawable.glamourselector);
		else
			imgGlamour.setImageResource(R.drawable.glamourselectoroff);
		
		imgChildren.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The same category name is passed as category, currCategory and title; the other
				// category buttons follow this pattern.
				Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
       		 intent.putExtra("category", "Children");
       		 intent.putExtra("currCategory", "Children");
       		 intent.putExtra("title", "Children");
       		 startActivity(intent);
				
			}
		});
		
		imgWomen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
       		 intent.putExtra("category", "Women");
       		 intent.putExtra("currCategory", "Women");
       		 intent.putExtra("title", "Women");
       		 startActivity(intent);
				
			}
		});
		
		imgMen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
       		 intent.putExtra("category", "Men");
       		 intent.putExtra("currCategory", "Men");
       		 intent.putExtra("title", "Men");
       		 startActivity(intent);
				
			}
		});
		
		imgCouples.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
       		 intent.putExtra("category", "Couples");
       		 intent.putExtra("currCategory", "Couples");
       		 intent.putExtra("title", "Couples");
       		 startActivity(intent);
				
			}
		});
		
		imgGroups.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
       		 intent.putExtra("category", "Groups");
       		 intent.putExtra("currCategory", "Groups");
       		 intent.putExtra("title", "Groups");
       		 startActivity(intent);
				
			}
		});
		
		imgWeddings.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
       		 intent.putExtra("category", "Weddings");
       		 intent.putExtra("currCategory", "Weddings");
       		 intent.putExtra("title", "Weddings");
       		 startActivity(intent);
				
			}
		});
		
		
		
		imgGlamour.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The flag is read at tap time, so a purchase that completed after onCreate
				// already opens the grid.
				if(PosingAppActivity.glamPurchased)
				{
				Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
	       		 intent.putExtra("category", "Glamour");
	       		 intent.putExtra("currCategory", "Glamour");
	       		 intent.putExtra("title", "Glamour");
	       		 startActivity(intent);
	       		 }
				else
				{
					Intent intent = new Intent(getApplicationContext(),PurchaseActivity.class);
					startActivity(intent);
				}
				
			}
		});
		
		// The list is static and would otherwise grow by seven entries each time onCreate runs.
		categoriesList.clear();
// Same "name;icon" format as the parsed list screen; Glamour ends up at index 6.
categoriesList.add("Children;ico_1.gif");
		
		
		categoriesList.add("Women;ico_7.gif");
		categoriesList.add("Men;ico_2.gif");
		categoriesList.add("Couples;ico_4.gif");
		categoriesList.add("Groups;ico_5.gif");
		categoriesList.add("Weddings;ico_6.gif");
		
		categoriesList.add("Glamour;glam.gif");
		
		if(isTab)
		{
			// These two entries carry no icon part, so split(";") on them yields a single element.
			categoriesList.add("Favorites");
			categoriesList.add("Tips & Tricks");
		}
	}
	
	/**
	 * Requests a restore with a new nonce when billing is supported and only logs otherwise; the
	 * outcome arrives through mTransactionHandler.
	 */
	public void restorePurchases()
	{
		if (BillingHelper.isBillingSupported())
        {
			BillingHelper.restoreTransactionInformation(BillingSecurity.generateNonce());
        }
        else
        {
            Log.i("Posing app", "Can’t purchase on this device");
        }
	}
	
	/**
	 * Built during construction on the main thread, so it runs there and can change imgGlamour
	 * directly.
	 */
	public Handler mTransactionHandler = new Handler() 
	{
        public void handleMessage(Message msg) 
        {
        	Log.i("Posing App", "Transaction complete");
        	if (BillingHelper.latestPurchase != null)
        	{
        		Log.i("Posing App", "Transaction status: "+BillingHelper.latestPurchase.purchaseState);
        		Log.i("Posing App", "Item purchased is: "+BillingHelper.latestPurchase.productId);
        		
        		// Only a purchased state changes anything; the preference is committed
        		// synchronously before the shared flag is set.
        		if (BillingHelper.latestPurchase.isPurchased())
	        	{
	        		SharedPreferences progPref = getSharedPreferences("Glamour", MODE_PRIVATE);
	        		SharedPreferences.Editor progPrefEditor = progPref.edit();
	     	   		progPrefEditor.putString("Purchased","true");
	     	   		progPrefEditor.commit();
	     	   		PosingAppActivity.glamPurchased=true;
	     	   		
	     	   	// imgGlamour was assigned in onCreate, which runs before any completion can be
	     	   	// delivered to this handler.
	     	   	imgGlamour.setImageResource(R.drawable.glamourselector);
	        	}
        	}
        }
    };
	
	public Handler mTransactionHandler1 = new Handler() 
	{
        public void handleMessage(Message msg) 
        {
            Log.i("Posing app", "Transaction complete");

            if (BillingHelper.latestPurchase.isPurchased())
            {
            	System.err.println("is purchased");
            }
        }
    };
	
}

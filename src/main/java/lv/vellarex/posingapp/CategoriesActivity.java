/*
 * Shows a list of pose categories read from "Poses1.xml" through PosingAppParser. Each row has a
 * label and an icon found by drawable name. Tapping a row opens ImageGridActivity for that
 * category, except row 6, which opens PurchaseActivity until PosingAppActivity.glamPurchased is
 * set. On create the activity registers mTransactionHandler with BillingHelper and asks billing to
 * restore earlier transactions. When that handler later sees a purchased result, it stores the
 * flag in the "Glamour" preferences, sets glamPurchased and redraws the list. categoriesList is
 * the state shared by the parse loop, the click listener and the adapter.
 */
package lv.vellarex.posingapp;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import lv.vellarex.posingapp.billing.BillingHelper;
import lv.vellarex.posingapp.billing.BillingSecurity;
import lv.vellarex.posingapp.logic.PosingAppParser;

public class CategoriesActivity extends ListActivity {
	
	
	/**
	 * Entries are "label;iconfile", such as "Men;ico_2.gif", so split(";") gives the label at
	 * index 0 and the icon at index 1. List position equals row position, so the Glamour entry
	 * must land at index 6 for the purchase gate to match it.
	 */
	ArrayList<String>categoriesList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.categorylayout);
		// Registered before restorePurchases runs, so the completion of the restore is delivered
		// to this activity's handler.
		BillingHelper.setCompletedHandler(mTransactionHandler);
		
ArrayList<String> list =PosingAppParser.parseXml(CategoriesActivity.this, "Poses1.xml","categories"); 
		
		Iterator<String> iterator = list.iterator();
		
		while(iterator.hasNext())
		{
			String item = iterator.next();
			if(item.length()>0)
			{
			String[] splitItem = item.split(";");
			
			// On a "Title" record the label is field 3 and the icon field 5, so at least 6 fields
			// are needed. Otherwise field 1 is the label and field 3 the icon, and the record is
			// kept only if field 1 has more than 3 characters. For example,
			// "x;y;Title;Men;z;ico_2.gif" becomes "Men;ico_2.gif".
			if(splitItem[2].equals("Title"))
				categoriesList.add(splitItem[3]+";"+splitItem[5]);
			else
				if(splitItem[1].length()>3)
				categoriesList.add(splitItem[1]+";"+splitItem[3]);
			}
		}
		
		restorePurchases();
		
		ListView lv1 = this.getListView();
		lv1.setBackgroundColor(Color.WHITE);
		// A cache color hint equal to the background keeps the list from drawing a different
		// colour behind rows while scrolling.
		lv1.setCacheColorHint(Color.WHITE);
		setListAdapter(new CustomArrayAdapter());
		lv1.setOnItemClickListener(new OnItemClickListener(){
			
	
		         @Override
		         public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3)
		         {
		        	 // The check uses the position, not the label, so reordering the parsed data
		        	 // moves the gate to whatever row lands at index 6.
		        	 if(pos==6)
		        	 {
		        		 if(!PosingAppActivity.glamPurchased)
		        		 {
		        			 Intent intent = new Intent(getApplicationContext(),PurchaseActivity.class);
				        		 startActivity(intent);
				        		 
		        		 }
		        		 else
		        		 {
		        			 Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
			        		 intent.putExtra("category", "Glamour");
			        		 intent.putExtra("currCategory", "Glamour");
			        		 intent.putExtra("title", "Glamour");
			        		 startActivity(intent);
		        		 }
		        	 }
		        	 else
		        	 {
		        		 System.err.println();
		        		 Intent intent = new Intent(getApplicationContext(),ImageGridActivity.class);
		        		 // Only the label part of the entry is passed, and it is used for
		        		 // category, currCategory and title alike.
		        		 intent.putExtra("category", categoriesList.get(pos).split(";")[0]);
		        		 intent.putExtra("currCategory", categoriesList.get(pos).split(";")[0]);
		        		 intent.putExtra("title", categoriesList.get(pos).split(";")[0]);
		        		 startActivity(intent);
		        	 }
		         }
		         
		         
		     });
		
		
	}
	
	/**
	 * Requests a restore with a fresh nonce only when billing reports support; otherwise it only
	 * logs. Results arrive later through the handler registered in onCreate.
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
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the list view.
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
        		
        		// Only a purchased state persists anything; commit writes the "Purchased"
        		// preference synchronously before the in-memory flag is set.
        		if (BillingHelper.latestPurchase.isPurchased())
	        	{
	        		SharedPreferences progPref = getSharedPreferences("Glamour", MODE_PRIVATE);
	        		SharedPreferences.Editor progPrefEditor = progPref.edit();
	     	   		progPrefEditor.putString("Purchased","true");
	     	   		progPrefEditor.commit();
	     	   		PosingAppActivity.glamPurchased=true;
	     	   		ListView lv1 = CategoriesActivity.this.getListView();
	     	   	// Forces getView to run again for visible rows, so row 6 hides its lock icon.
	     	   	lv1.invalidateViews();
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
	
	/**
	 * Binds categoriesList to R.layout.listitem rows, reusing convertView when one is passed in so
	 * rows are inflated only as needed.
	 */
	class CustomArrayAdapter extends ArrayAdapter<String> {
		  

	        CustomArrayAdapter() {
	          super(CategoriesActivity.this, R.layout.listitem, categoriesList);
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	          View main = convertView;
	          
	          
	          
	          try
	          {
	            if (main == null) {
	              LayoutInflater inflater = getLayoutInflater();
	              main = inflater.inflate(R.layout.listitem, parent, false);
	            }
	            
	            
	            
	            TextView label = (TextView)main.findViewById(R.id.itemtxt);
		        label.setTextSize(20);
		        label.setTextColor(Color.BLACK);
	            ImageView icon = (ImageView)main.findViewById(R.id.itemicon);
	            
         
                  
	                label.setText(categoriesList.get(position).split(";")[0]);
	                // The icon file name without ".gif" is looked up as a drawable in this
	                // package; "ico_7.gif" becomes drawable "ico_7". getIdentifier returns 0 when
	                // no such drawable exists.
	                int id = getResources().getIdentifier(categoriesList.get(position).split(";")[1].replace(".gif", ""), "drawable", getPackageName());
	                icon.setImageResource(id);
	                
	            
	              
	            ImageView iconLock= (ImageView)main.findViewById(R.id.itemdel);
	            
	            // The lock icon is shown on the Glamour row until it is purchased
	            if(position==6)
	            {
	            	if(!PosingAppActivity.glamPurchased)
	            		iconLock.setVisibility(View.VISIBLE);
	            	else
	            		iconLock.setVisibility(View.INVISIBLE);
	            }
	            else
	            	iconLock.setVisibility(View.INVISIBLE);
	           
	            
	          } catch (Exception e) {
	        	  
	          };
	         
	          return (main);
	        }
	      }
	
	

}

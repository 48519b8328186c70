/*
 * Shows a purchase screen with a sample image, a buy button and a cancel button. All three are
 * sized and placed in code, from the display size on phones or from fixed 1280 by 800 dimensions
 * chosen by orientation on tablets. In onCreate, buy starts a purchase of "posingapp_glamour"
 * through BillingHelper and cancel closes the activity. onConfigurationChanged inflates the layout
 * again and repeats the layout work; its handlers instead record the pressed button in buyClicked
 * or cancelClicked and let setTimer run runNextTask after a delay. onResume puts both buttons back
 * to their unpressed images.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lv.vellarex.posingapp.billing.BillingHelper;

public class PurchaseActivity extends Activity{
	/**
	 * Record which button was last pressed in the handlers set by onConfigurationChanged.
	 * runNextTask reads them, checking buy first.
	 */
	private boolean buyClicked = false, cancelClicked = false;
	/**
	 * Created while the activity is built on the UI thread, so tasks posted to it run on that
	 * thread.
	 */
	protected Handler taskHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);    
        setContentView(R.layout.purchase);
        
        // The real display size, which is overwritten below on tablets.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        // Phones stay in portrait; only tablets are laid out in both orientations.
        if(PosingAppActivity.isTab==false) this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int orientation = getResources().getConfiguration().orientation;

        // tablets use fixed layout dimensions
        if(PosingAppActivity.isTab) {	
        	if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
        		height = 800; width = 1280;
        	} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        		height = 1280; width = 800;
        	}
        }
        
		// Both buttons span the full width and a twelfth of the height, with -40 side margins. On
		// an 800 pixel high phone each button is 66 pixels tall.
		RelativeLayout.LayoutParams cancelparams = new RelativeLayout.LayoutParams(width, height/12);
        cancelparams.topMargin = 0;
        cancelparams.leftMargin = -40;
        cancelparams.rightMargin = -40;
        cancelparams.bottomMargin = 0; 
        						
		RelativeLayout.LayoutParams buyparams = new RelativeLayout.LayoutParams(width, height/12);
        if(PosingAppActivity.isTab) {
    		// The buy button's top offset is 800/2+150 = 550 on a landscape tablet,
    		// 800/2+1280/2-70 = 970 on a portrait tablet, and 240+400-70 = 570 on a 480 by 800
    		// phone.
    		if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
            	buyparams.topMargin =  height/2+150;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            	buyparams.topMargin = width/2 + height/2 - 70;
            }
        } else buyparams.topMargin = width/2 + height/2 -70;
        buyparams.leftMargin = -40;
        buyparams.rightMargin = -40;
        buyparams.bottomMargin = 2; 
        
        // imgMain and imgBuy are given the ids that the BELOW rules pass as anchors. addRule reads
        // getId() when it is called, so the ids must be set before those rules are added.
        ImageView imgMain = (ImageView) this.findViewById(R.id.samples); imgMain.setId(0);

        if(PosingAppActivity.isTab) {
    		if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
    	        // A landscape tablet gets 960 by 534 with 451 left padding; a portrait tablet gets
    	        // 640 by 1120 with 160 left padding.
    	        RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams(width - width/4, height - height/3);
    	        imgMain.setLayoutParams(paramsMain);
    	        imgMain.setPadding(width/3+25, 20, 0, 0);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
    	        RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams(width - width/5, height - height/8);
    	        imgMain.setLayoutParams(paramsMain);
    	        imgMain.setPadding(width/5, 100, 0, 0);
            }
        } else {
	        // On a 480 by 800 phone this gives 430 by 640 with 50 left padding.
	        RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams(width - 50, height - height/5);
	        imgMain.setLayoutParams(paramsMain);
	        imgMain.setPadding(50, 10, 0, 0);
        }
        
        ImageView imgBuy = (ImageView)this.findViewById(R.id.posesbuy); imgBuy.setId(1);
        ImageView imgCancel = (ImageView)this.findViewById(R.id.posescancel);

        // Cancel sits under buy and buy under the sample image, and both are centered
        // horizontally.
        cancelparams.addRule(RelativeLayout.BELOW, imgBuy.getId());
        buyparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buyparams.addRule(RelativeLayout.BELOW, imgMain.getId());
        
        cancelparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        imgBuy.setLayoutParams(buyparams);
        imgCancel.setLayoutParams(cancelparams); 

        if(PosingAppActivity.isTab) {
    		if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
    			// Side padding insets each button image. It is (1280-540)/4 = 185 for buy and
    			// (1280-500)/4 = 195 for cancel in tablet landscape, (800-220)/4 = 145 in tablet
    			// portrait, and 65 on a 480 wide phone.
    			imgBuy.setPadding((width-540)/4,2,(width-540)/4,10); 
    			imgCancel.setPadding((width-500)/4,10,(width-500)/4,2);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            	imgBuy.setPadding((width-220)/4,2,(width-220)/4,-10); 
            	imgCancel.setPadding((width-220)/4,5,(width-220)/4,2);
            }
        } else {
	        imgBuy.setPadding((width-220)/4,2,(width-220)/4,2); 
	        imgCancel.setPadding((width-220)/4,2,(width-220)/4,2);
        }
    	imgBuy.setImageResource(R.drawable.buyselector);
    	imgCancel.setImageResource(R.drawable.cancelselector);

        // Here buy asks BillingHelper for the purchase at once, without the delay used after a
        // configuration change.
        imgBuy.setOnClickListener( new View.OnClickListener(){ 	
              @Override
              public void onClick( View view ){
            	  BillingHelper.requestPurchase(PurchaseActivity.this,"posingapp_glamour");
              }
        });
        
        imgCancel.setOnClickListener( new View.OnClickListener(){ 	
            @Override
            public void onClick( View view ){
            	imgCancel.setImageResource(R.drawable.but_cancel_on);
            	try {
            		finish();
            	} catch(Exception e) { e.printStackTrace();}
            }
      });
    }

    /**
     * Posts runNextTask to taskHandler, so the chosen action runs on the UI thread time ms after
     * the click.
     */
    protected void setTimer(long time) {
        Runnable t = new Runnable() {
            public void run() {
                runNextTask();
            }
        };
        taskHandler.postDelayed(t, time);
    }

    /**
     * Runs the action recorded by the last click; if neither flag is set, nothing happens.
     */
    protected void runNextTask() {
    	if(buyClicked) {
    		BillingHelper.requestPurchase(PurchaseActivity.this,"posingapp_glamour");
    	} else if(cancelClicked) {
    		PurchaseActivity.this.finish();
    	}
    }
    
    @Override
	public void onResume(){
		super.onResume();
    	// Restores both unpressed images, so a button left showing its pressed image before a
    	// pause looks normal again. Each view is null-checked before use.
    	ImageView v2 = (ImageView)this.findViewById(R.id.posesbuy);
        if(v2!=null) v2.setImageResource(R.drawable.but_buy);
    	v2 = (ImageView)this.findViewById(R.id.posescancel);
        if(v2!=null) v2.setImageResource(R.drawable.but_cancel);
	}
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflating the layout again replaces every view, so the sizes, rules and listeners below
        // are all applied afresh.
        setContentView(R.layout.purchase);
        
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();

        if(PosingAppActivity.isTab==false) this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int orientation = getResources().getConfiguration().orientation;

        // tablets use fixed layout dimensions
        if(PosingAppActivity.isTab) {	
        	if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
        		height = 800; width = 1280;
        	} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        		height = 1280; width = 800;
        	}
        }
        
		RelativeLayout.LayoutParams cancelparams = new RelativeLayout.LayoutParams(width, height/12);
        cancelparams.topMargin = 0;
        cancelparams.leftMargin = -40;
        cancelparams.rightMargin = -40;
        cancelparams.bottomMargin = 0; 
        						
		RelativeLayout.LayoutParams buyparams = new RelativeLayout.LayoutParams(width, height/12);
        if(PosingAppActivity.isTab) {
    		if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
            	// Here a landscape tablet places buy at 800/2+130 = 530, 20 pixels higher than the
            	// 550 set in onCreate.
            	buyparams.topMargin =  height/2+130;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            	buyparams.topMargin = width/2 + height/2 - 70;
            }
        } else buyparams.topMargin = width/2 + height/2 -70;
        buyparams.leftMargin = -40;
        buyparams.rightMargin = -40;
        buyparams.bottomMargin = 2; 
        
        ImageView imgMain = (ImageView) this.findViewById(R.id.samples); imgMain.setId(0);

        if(PosingAppActivity.isTab) {	
        	if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams(width - width/4, height - height/3);
                imgMain.setLayoutParams(paramsMain);
                imgMain.setPadding(width/3+25,20,0,0); 
        	} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams(width - width/5, height - height/8);
                imgMain.setLayoutParams(paramsMain);
                // Here a portrait tablet gets 175 left padding, against 160 in onCreate.
                imgMain.setPadding(width/5+15, 100, 0, 0);
        	}
        } else {
        RelativeLayout.LayoutParams paramsMain = new RelativeLayout.LayoutParams(width - 50, height - height/5);
        imgMain.setLayoutParams(paramsMain);
        imgMain.setPadding(50, 10, 0, 0); 
        }
        

        ImageView imgBuy = (ImageView)this.findViewById(R.id.posesbuy); imgBuy.setId(1);
        ImageView imgCancel = (ImageView)this.findViewById(R.id.posescancel);

        cancelparams.addRule(RelativeLayout.BELOW, imgBuy.getId());
        buyparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buyparams.addRule(RelativeLayout.BELOW, imgMain.getId());
        
        cancelparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        imgBuy.setLayoutParams(buyparams);
        imgCancel.setLayoutParams(cancelparams); 
        
        if(PosingAppActivity.isTab) {
    		if (orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
    			imgBuy.setPadding((width-540)/4,2,(width-540)/4,10); 
    			imgCancel.setPadding((width-500)/4,10,(width-500)/4,2);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            	imgBuy.setPadding((width-220)/4,2,(width-220)/4,-10); 
            	imgCancel.setPadding((width-220)/4,5,(width-220)/4,2);
            }
        } else {
	        imgBuy.setPadding((width-220)/4,2,(width-220)/4,2); 
	        imgCancel.setPadding((width-220)/4,2,(width-220)/4,2);
        }
        
        // Unlike onCreate, this block sets no selector images; each listener only swaps in the
        // pressed image on click.
        imgBuy.setOnClickListener( new View.OnClickListener(){ 	
            @Override
            public void onClick( View view ){
            	imgBuy.setImageResource(R.drawable.but_buy_on);
            	// Records the choice and posts runNextTask 500 ms ahead. The 300 ms sleep holds
            	// the UI thread, so the task runs about 200 ms after this handler returns.
            	buyClicked = true; cancelClicked = false;
          		setTimer(500);
          		try { Thread.sleep(300); } catch(InterruptedException ie){ ie.printStackTrace();}
            }
        });
        
        imgCancel.setOnClickListener( new View.OnClickListener(){ 	
            @Override
            public void onClick( View view ){
            	imgCancel.setImageResource(R.drawable.but_cancel_on);
            	// Works the same as buy, except that runNextTask then finishes the activity.
            	buyClicked = false; cancelClicked = true;
          		setTimer(500);
          		try { Thread.sleep(300); } catch(InterruptedException ie){ ie.printStackTrace();}
            }
      });
    }
}

/*
 * Shows one pose image full screen. It reads the "path" extra, loads that asset into the zoom
 * view, and closes when the image is tapped. Phones are held in portrait.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class FullImageActivity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(R.layout.zoomimageview);
	  String path = getIntent().getStringExtra("path");
	  
      if(PosingAppActivity.isTab==false) this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	  
      ImageView iv = (ImageView) findViewById(R.id.imgzoom);
	  // The path extra must be present, because equals is called on it directly. One specific path
	  // is swapped for another asset before loading.
	  if(path.equals("Women/wo.gif")) path = "Women/women4.gif";
	  try {
	    InputStream in = getAssets().open(path);
	    Drawable d = Drawable.createFromStream(in, null);
	    in.close();
	    iv.setImageDrawable(d);
	  } catch (IOException e) {
	    e.printStackTrace();
	  } 
	  iv.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
		    finish();			 
		  }
	  });
  }
}

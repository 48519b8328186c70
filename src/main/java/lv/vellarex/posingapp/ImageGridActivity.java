/*
 * Builds a grid of pose images for one category, or for the favorites list when a mode extra is
 * given. onCreate reads the title, mode and currCategory extras. Without a mode, it walks the rows
 * PosingAppParser returns for Poses1.xml and keeps those of the requested category as
 * "category/id;description" strings in the static img list; otherwise it takes
 * FavoritesActivity.imList. It then opens one asset per entry into the static draw list, which
 * ImageAdapter shows in cells sized from PosingAppActivity.width. Tapping a cell opens
 * SlidingDescImageActivity at that position and passes it the title and category.
 */
package lv.vellarex.posingapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import lv.vellarex.posingapp.logic.PosingAppParser;

public class ImageGridActivity extends Activity {
	
	private GridView imgGrid;
	/**
	 * Holds the entry strings, which in browse mode have the form "category/id;description". The
	 * list is public and static, so the one built here stays reachable from other classes after
	 * onCreate returns.
	 */
	public static ArrayList<String> img = new ArrayList<String>();
	/**
	 * Holds drawables in load order. The adapter's count and cells come only from this list, so an
	 * entry skipped during loading gets no cell.
	 */
	public static ArrayList<Drawable> draw = new ArrayList<Drawable>();
	private ImageAdapter ima;
	private String title="", mode="";
	private ArrayList<String> dup = new ArrayList<String>();
	private String currCategory = "";
	
	/**
	 * Keeps the cell's ImageView on the recycled view through its tag, so findViewById runs only
	 * when a cell is first inflated.
	 */
	public class ViewHolder {
	    ImageView image;
	  }
	
	public class ImageAdapter extends BaseAdapter
	{
		Context MyContext;
		public ImageAdapter(Context _MyContext)
		{
			this.MyContext=_MyContext;
		}
		
		@Override
		public int getCount() {
			return draw.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			
			if (convertView == null) {
				convertView = View.inflate(ImageGridActivity.this, R.layout.griditem, null);
				holder = new ViewHolder();
				holder.image = (ImageView)convertView.findViewById(R.id.griditemimg);
		        convertView.setTag(holder);
		    } else {
		        holder = (ViewHolder)convertView.getTag();
		    }
			// Cell size follows PosingAppActivity.width. A width of 720 gives 343 by 315; at 360
			// or less the narrower formula is used, giving 169 by 145 for 360.
			LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(PosingAppActivity.width/2-17,PosingAppActivity.width/2-45);
			if(PosingAppActivity.width<=360) gridParams = new LinearLayout.LayoutParams(PosingAppActivity.width/2-11,PosingAppActivity.width/2-35);

			holder.image.setImageDrawable(draw.get(position));
			holder.image.setLayoutParams(gridParams);
			// Padding is chosen by width band: up to 360, then 361 to 540 (anything at 360 or
			// below is already taken by the first test), then above 540.
			if(PosingAppActivity.width<=360) holder.image.setPadding(4,-6,4,-6);
			else if ((PosingAppActivity.width>320)&(PosingAppActivity.width<=540)) holder.image.setPadding(4,-20,4,-20);
			else if (PosingAppActivity.width>540) holder.image.setPadding(7,-11,7,-11);
			// A new listener is set each time a cell is bound, so a recycled view opens the
			// position it now shows.
			holder.image.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(), SlidingDescImageActivity.class);
					i.putExtra("initPos", position);
					// In favorites mode every entry is rewritten in place from "s.gif" to "m.gif",
					// so "Women/wo3s.gif" becomes "Women/wo3m.gif". Here img is the same list
					// object as FavoritesActivity.imList, so that list changes too.
					if(mode!=null && mode.equals("favorite")) {
						int idx=0;
						for(String type : img) {
							img.set(idx, type.replace("s.gif", "m.gif"));
							idx++;
						}
						i.putExtra("mode", "favorite");
					}
					i.putExtra("currCategory", currCategory);
					i.putExtra("title", title);
					// In favorites mode the grid finishes before the slider starts, so it is
					// removed from the back stack.
					if(mode!=null && mode.equals("favorite")) finish();
					startActivity(i);
				}});
			
			return convertView;
		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.imagegrid);
	    title = getIntent().getStringExtra("title");
	    mode = getIntent().getStringExtra("mode");
	    currCategory = getIntent().getStringExtra("currCategory");

	    TextView tv1=(TextView)findViewById(R.id.header);
	    tv1.setText(title);
	    
	    // Fresh lists are created on every onCreate, so a new grid never appends to the entries of
	    // an earlier one.
	    img = new ArrayList<String>();
	    draw = new ArrayList<Drawable>();
	    
	    if(mode==null) {
	    	// currTitle carries the latest category seen, so a plain row belongs to the title row
	    	// above it and row order matters.
	    	ArrayList<String> list = PosingAppParser.parseXml(ImageGridActivity.this, "Poses1.xml", "categories");
	    	String currTitle="";
	    	for(String item : list) {
	    		// Removes the semicolons in these two sequences before the split, so they do not
	    		// add fields.
	    		item=item.replace(";';","'").replace("wo1;5;","wo15;");
	    		if(item.length()>0) {
	    			String []splitItem = item.split(";");
	    			// A title row holds the category at index 3, the image id at 9 and the
	    			// description at 11. For example, a row with "Women" at 3 and "wo3" at 9
	    			// yields "Women/wo3;" followed by the description.
	    			if(splitItem[2].equals("Title")) {
		   				currTitle=splitItem[3];
		   				if(currTitle.equals(currCategory)) {
		   					String desc = splitItem[11];
		   					// Some image ids get a fixed description in place of the parsed one.
		   					if(splitItem[9].contains("co24z")) desc="Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
		   					else if(splitItem[9].contains("wo24")) desc="Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
		   					else if(splitItem[9].equals("co1")) desc="Couples are easy to engage in a photo shoot. If they are initially a bit shy or feeling uncomfortable, just ask them to show you how they felt and looked when they met for the first time.\nYou will invoke an emotional level, providing you with natural and loving expressions in their portraits.";
		   					String toAdd = currTitle+"/"+splitItem[9]+";"+desc;
		   					if(toAdd.equals("wo/wo;Text")) toAdd = "wo50/wo50;Very nice and lovely pose for outdoors in the summertime with a model sitting on the ground. Notice that lifted arm depending on a light condition and direction may cause a harsh or dim shadows on the face. Avoid that by guiding your model for the right hand and head placement, in order for the face to be correctly exposed.";
		   					img.add(toAdd);
		   				}
	    			}
	   				else if(splitItem[1].length()>4) currTitle=splitItem[1];
	   				else if(currCategory!=null && currTitle.equals(currCategory)) {
	   					String desc = splitItem[5];
	   					if(splitItem[3].contains("co24z")) desc="Just another compositional variation of the previous one, but this time he and she are looking at each other. Notice also that the hand placement is a bit different.";
		   				else if(splitItem[3].contains("wo24")) desc="Endless variations are possible for posing in full height. This pose is just the starting point. Ask the model to slightly turn her body, change hand positioning, change head and eye directions etc.";
		   				else if(splitItem[3].contains("gr7")) desc="Lie on the back and point the camera upwards. Ask the group to form a circle around you before putting their heads together. \nThis composition works very well with teammates or coworkers for a true team spirit shot.";
	   					else if(splitItem[3].contains("we16")) desc="A fun pose with the newlyweds kissing passionately. Pay attention to the wedding dress: \nIt shall look free-falling and natural, as opposed to stuck and creased under the groom's leg.";
	   					else if(splitItem[3].contains("women15")) desc="Generally female models should stand slightly turned to the side. But, of course, there are always exceptions to the rule and you sure can take a full frontal shot. However, in such cases make sure your model stands curved in an S shape.";
	   					else if(splitItem[3].equals("we17")) desc="A gorgeous pose for a bride's portrait. The bride should sit on the ground (or a very low stool) with the wedding dress nicely arranged around her. Shoot from above with the bride looking slightly upwards.";
	   					if(desc.equals("Text")) desc = "Not always your model needs to “place” hands somewhere specifically. It is absolutely fine to leave them loosely by the sides. The same goes for legs, no exaggerations –  one leg supports the weight, that's the only rule you need.";
	   					desc = desc.replace("natural and lovi", "natural and loving expressions in their portraits.");
	   					String toAdd = currTitle+"/"+splitItem[3]+";"+desc;
	   					if(toAdd.equals("wo/wo;Text")) toAdd = "wo50/wo50;Very nice and lovely pose for outdoors in the summertime with a model sitting on the ground. Notice that lifted arm depending on a light condition and direction may cause a harsh or dim shadows on the face. Avoid that by guiding your model for the right hand and head placement, in order for the face to be correctly exposed.";
	   					img.add(toAdd);
	   				}
	    		}
	    	}
	    } else img = FavoritesActivity.imList;
	    for(String string : img) {
	    	if(string.length()>0) {
	    		// Only the text before the first ";" is used as the path. A path already seen is
	    		// replaced by "Children/ch24" and loaded as that image.
	    		string=string.split(";")[0].trim();
	    	    if(!dup.contains(string)) dup.add(string);
	    	    else string="Children/ch24";
	    		try {
	    			if(mode==null) {
		    			// Paths whose id part is longer than 20 characters are skipped. Browse
		    			// entries always contain "/", so index 1 exists.
		    			if(string.split("/")[1].trim().length()>20) continue;
		    			string.replace(".gif", "s.gif");
		    			if(string.equals("Women/wo")) string="Women/wo50";
	    				// Browse entries open an asset named by appending "s.gif", so "Women/wo3"
	    				// opens "Women/wo3s.gif".
	    				InputStream in = getAssets().open(string+"s"+".gif");
	    				Drawable d = Drawable.createFromStream(in, null);
	    				in.close();
	    				draw.add(d);
	    	    	} else {
	    	    		// Turns "Women/wo3m.gif" into "Women/wo3.gif" before opening.
	    	    		String newPath = string.replace("m.gif", ".gif");
	    				InputStream in = getAssets().open(newPath);
	    				Drawable d = Drawable.createFromStream(in, null);
	    				in.close();
	    				draw.add(d);
	    	    	}
	    		} catch (IOException e) {
	    		    e.printStackTrace();
	    		}
	    	}
	    }
	    
		imgGrid = (GridView)findViewById(R.id.pickitemslayout);
	    ima = new ImageAdapter(ImageGridActivity.this);
	    imgGrid.setAdapter(ima);
	    
	}
}

/*
 * Lists the tip categories from TipsAndTricks.xml, each with a title and an icon from the
 * TipsAndTricks asset folder, and opens the chosen category. onCreate reads the parsed records in
 * two passes. The first pass collects per-tip image records into imgList. The second collects
 * category titles and icons into titlesList and drawables, which the adapter reads by the same row
 * position. A row click filters imgList by the category's digit, stores the result in the static
 * timgList, then starts SliderAndGridActivity when PosingAppActivity.isTab is set and
 * SlidingDescImageActivity otherwise.
 */
package lv.vellarex.posingapp;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import lv.vellarex.posingapp.logic.PosingAppParser;

public class TipsAndTricksActivity extends ListActivity {

	/**
	 * Static, so the lists outlive this instance. Each titlesList entry is
	 * "TipsAndTricks/<icon>;<title>", and field 1 after splitting on ";" is the category name.
	 */
	public static ArrayList<String> titlesList = new ArrayList<String>();
	/**
	 * Each entry is "TipsAndTricks/<image>;<field>;<description>", three ";"-separated fields that
	 * the click filter copies unchanged.
	 */
	public static ArrayList<String> imgList = new ArrayList<String>();
	/**
	 * Replaced on each row click, never appended to; it then holds the records of the chosen
	 * category.
	 */
	public static ArrayList<String> timgList = new ArrayList<String>();
	public static ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	public static ArrayList<String> shortDesc = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.categorylayout);

		ArrayList<String> list = PosingAppParser.parseXml(this, "TipsAndTricks.xml", "tricks");

		// Emptied before refilling because static lists survive recreation of the activity;
		// without this, every new onCreate would append duplicates.
		imgList.clear();
		timgList.clear();
		titlesList.clear();
		shortDesc.clear();
		drawables.clear();
		
		Iterator<String> iterator = list.iterator();

		while (iterator.hasNext()) {

			String temp = iterator.next();
			// ";';" holds two separators of its own, so it is turned back into an apostrophe
			// before any split; otherwise the extra fields would shift every index used below.
			temp = temp.replace(";';", "'");

			if (temp.length() > 0) {
				// Records with "Icon" at neither field 2 nor field 4 take their image from field
				// 5. Records with "Icon" at field 4 carry six extra leading fields, so the same
				// values sit at 11, 13 and 9. A record with "Icon" at field 2 adds nothing in this
				// pass.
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
				// With "Icon" at field 2, the title is field 1 and the icon is field 3. With
				// "Icon" at field 4, they are fields 3 and 5.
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

		ListView lv = getListView();
		lv.setBackgroundColor(Color.WHITE);
		lv.setCacheColorHint(Color.WHITE);

		// The adapter and the click listener both index titlesList by row position, so it is
		// filled before this call.
		setListAdapter(new CustomArrayAdapter());

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				ArrayList<String> list = new ArrayList<String>();
				// Category name; for the entry "TipsAndTricks/x.png;Head" this gives "Head".
				String temp = titlesList.get(pos).split(";")[1];

				Iterator<String> iterator = imgList.iterator();

				while (iterator.hasNext()) {

					String tmp = iterator.next();

					String img = tmp.split(";")[0];

					// The second character of the file name selects the category. For
					// "TipsAndTricks/a3b.png", split("/")[1] is "a3b.png" and substring(1, 2) is
					// "3", so the record is kept only for "Head". The file name needs at least two
					// characters or substring throws.
					if (img.split("/")[1].substring(1, 2).equals("1")
							& temp.equals("Basics")) {
						list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
								+ ";" + tmp.split(";")[2]);
					}

					else if (img.split("/")[1].substring(1, 2).equals("2")
							& temp.equals("Face")) {
						list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
								+ ";" + tmp.split(";")[2]);
					} else if (img.split("/")[1].substring(1, 2).equals("3")
							& temp.equals("Head")) {
						list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
								+ ";" + tmp.split(";")[2]);
					} else if (img.split("/")[1].substring(1, 2).equals("4")
							& temp.equals("Hands")) {
						list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
								+ ";" + tmp.split(";")[2]);
					} else if (img.split("/")[1].substring(1, 2).equals("5")
							& temp.equals("Legs")) {
						list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
								+ ";" + tmp.split(";")[2]);
					} else if (img.split("/")[1].substring(1, 2).equals("6")
							& temp.equals("Body")) {
						list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
								+ ";" + tmp.split(";")[2]);
					} else if (img.split("/")[1].substring(1, 2).equals("7")
							& temp.equals("Composition")) {
						list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
								+ ";" + tmp.split(";")[2]);
					} else if (img.split("/")[1].substring(1, 2).equals("8")
							& temp.equals("Equipment")) {
						list.add(tmp.split(";")[0] + ";" + tmp.split(";")[1]
								+ ";" + tmp.split(";")[2]);
					}

				}

				// The filtered list is assigned before either activity is started.
				timgList = list;
				
				// Both branches pass the same extras, the category title and mode "tricks", and
				// differ only in the activity they open.
				if (PosingAppActivity.isTab) {
						   Intent intent = new Intent(getApplicationContext(),
							SliderAndGridActivity.class);
						   intent.putExtra("title", titlesList.get(pos)
							.split(";")[1]);
						   intent.putExtra("mode", "tricks");
						   startActivity(intent);
		    }else{
					System.err.println(titlesList.get(pos).split(";")[1]);

					Intent intent = new Intent(getApplicationContext(),
							SlidingDescImageActivity.class);
					intent.putExtra("title", titlesList.get(pos).split(";")[1]);
					intent.putExtra("mode", "tricks");
					startActivity(intent);
		    }
			}
		});

	}

	class CustomArrayAdapter extends ArrayAdapter<String> {

		CustomArrayAdapter() {
			// Backed by the static titlesList itself, so the row count follows that list's size.
			super(TipsAndTricksActivity.this, R.layout.listitem, titlesList);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			try {
				if (row == null) {
					row = getLayoutInflater().inflate(R.layout.listitem,
							parent, false);
				}

				String name = titlesList.get(position).split(";")[1];

				TextView tv = (TextView) row.findViewById(R.id.itemtxt);
				tv.setTextSize(20);
				tv.setTextColor(Color.BLACK);
				ImageView img = (ImageView) row.findViewById(R.id.itemicon);

				tv.setText(name);

				// The icon is taken at the same position as the title, so drawables has to line up
				// one-to-one with titlesList.
				img.setImageDrawable(drawables.get(position));

			} catch (Exception e) {
				// Any failure while filling the row is printed, and the row is still returned as
				// far as it was filled.
				System.err.println(e.toString());
			}
			return row;
		}

	}

}

package lv.vellarex.posingapp.logic;

import android.content.Context;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the XML assets. Each element named tag gives one record that joins with ';' the name and
 * the text of each of its child elements, in order: "Name;text;Name;text...".
 */
public class PosingAppParser {

	/**
	 * A missing asset or bad XML is logged, and the records read so far are returned.
	 */
	public static ArrayList<String> parseXml(Context context, String asset, String tag) {
		ArrayList<String> records = new ArrayList<String>();
		StringBuilder record = null;
		String child = null;
		try {
			InputStream in = context.getAssets().open(asset);
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(in, "UTF-8");
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG) {
						if (parser.getName().equals(tag)) {
							record = new StringBuilder();
						} else if (record != null) {
							child = parser.getName();
							if (record.length() > 0) record.append(';');
							record.append(child).append(';');
						}
					} else if (event == XmlPullParser.TEXT && record != null && child != null) {
						record.append(parser.getText().trim());
					} else if (event == XmlPullParser.END_TAG) {
						if (parser.getName().equals(tag) && record != null) {
							records.add(record.toString());
							record = null;
						}
						child = null;
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("PosingAppParser", "Could not read " + asset, e);
		}
		return records;
	}
}

/*
 * Persists objects to private files in the app's internal storage with Java serialization and
 * reads a Favorite list back; both methods log failures instead of throwing.
 */
package lv.vellarex.posingapp.util;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import lv.vellarex.posingapp.logic.Favorite;

public class SerializationUtils {
	static public void serializeObject(Object o, 
			Context context, String file) {
		// MODE_PRIVATE overwrites any earlier file of that name; an object graph that is not
		// Serializable fails with an IOException that is only logged.
		try (FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE)) {
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(o);
			os.close();
		} catch (IOException ioe) {
			Log.e("serializeObject", "error", ioe);
		}
	}

	/**
	 * Returns null, not an empty list, when the file is missing or cannot be read.
	 */
	static public ArrayList<Favorite> deserializeObject(String file, Context context) {
		ArrayList<Favorite> list = new ArrayList<Favorite>();
		try (FileInputStream fis = context.openFileInput(file)) {
			ObjectInputStream is = new ObjectInputStream(fis);
			list = (ArrayList<Favorite>) is.readObject();
			is.close();
		} catch (ClassNotFoundException cnfe) {
			Log.e("deserializeObject", "class not found error", cnfe);
			return null;
		} catch (IOException ioe) {
			Log.e("deserializeObject", "io error", ioe);
			return null;
		}
		return list;
	}
}

/*
 * Supplies bitmaps for the image worker. As an ImageResizer it decodes app assets on request. Its
 * static downloadBitmap copies an image from a URL into a 10 MB disk cache in the "http" directory
 * and returns that file. Both constructors store the given context as an Activity, and
 * processBitmap later passes it to BitmapUtils.
 */
package lv.vellarex.posingapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageFetcher extends ImageResizer {
	private static final String TAG = "ImageFetcher";
	private static final int HTTP_CACHE_SIZE = 10 * 1024 * 1024; // 10MB
	public static final String HTTP_CACHE_DIR = "http";

	private Activity context = null;
	/**
	 * The context must be an Activity; any other Context makes the cast throw ClassCastException
	 * during construction.
	 */
	public ImageFetcher(Context context, int imageSize) {
        super(context, imageSize);
        this.context = (Activity) context;
	}

	public ImageFetcher(Context context, int imageWidth, int imageHeight) {
		super(context, imageWidth, imageHeight);
		this.context = (Activity) context;
	}

	private void init(Context context) {
		checkConnection(context);
	}

	/**
	 * Simple network connection check.
	 *
	 * @param context
	 */
	private void checkConnection(Context context) {
	    final ConnectivityManager cm =
	            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    if (networkInfo != null) {
	        networkInfo.isConnectedOrConnecting();
	    }
	}

	/**
	 * Passes only item, with a fixed 145 by 125 size, to BitmapUtils.decodeSampledBitmapFromAsset,
	 * so assetDir and isThumb do not change the result.
	 */
	private Bitmap processBitmap(String assetDir, String item, Integer isThumb) {
		return BitmapUtils.decodeSampledBitmapFromAsset(context,
				item, 145, 125, false);
	}
	
	@Override
	protected Bitmap processBitmap(String assetDir, String item, Object isThumb) {
        // isThumb must be an Integer; any other type throws ClassCastException.
        return processBitmap(assetDir, item, (Integer) isThumb);
    }
  

	/**
     * Download a bitmap from a URL into the HTTP disk cache.
     *
     * @param urlString The URL to fetch
     * @return the cached file if successful, null otherwise
     */
    public static File downloadBitmap(Context context, String urlString) {
        final DiskLruCache cache = DiskLruCache.openCache(context,
                DiskLruCache.getDiskCacheDir(context, HTTP_CACHE_DIR), HTTP_CACHE_SIZE);
        final File cacheFile = new File(cache.createFilePath(urlString));
        // On a cache hit the existing file is returned without any network access.
        if (cache.containsKey(urlString)) {
        } else {
            Utils.disableConnectionReuseIfNecessary();
              HttpURLConnection urlConnection = null;
               BufferedOutputStream out = null;
             try {
                final URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                final InputStream in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
               out = new BufferedOutputStream(new FileOutputStream(cacheFile), 8192);

                // Copies the response one byte at a time; the 8192-byte buffers on both streams
                // keep this from reaching the network or disk for each byte.
                int b = 0;
                while ((b = in.read()) != -1) {
                    out.write(b);
               }
                // Returning here still runs the finally block, whose out.close() flushes the last
                // buffered bytes into cacheFile before the caller can read it.
                return cacheFile;
            } catch (final IOException e) {
               Log.e(TAG, "Error in downloadBitmap - " + e);
           } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
               if (out != null) {
                    try {
                       out.close();
                  } catch (final IOException e) {
                       Log.e(TAG, "Error in downloadBitmap - " + e);
                   }
                }
           }
            return null;
        }
        return cacheFile;
    }
}

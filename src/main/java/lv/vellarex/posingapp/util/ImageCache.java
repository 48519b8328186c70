package lv.vellarex.posingapp.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;

/**
 * A memory cache of bitmaps, one per unique name, that outlives the activities using it.
 */
public class ImageCache {
	private static final HashMap<String, ImageCache> sCaches = new HashMap<String, ImageCache>();

	private LruCache<String, Bitmap> mMemoryCache;

	private ImageCache(ImageCacheParams params) {
		if (params.memoryCacheEnabled) {
			mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};
		}
	}

	public static synchronized ImageCache findOrCreateCache(Activity activity,
			ImageCacheParams cacheParams) {
		ImageCache cache = sCaches.get(cacheParams.uniqueName);
		if (cache == null) {
			cache = new ImageCache(cacheParams);
			sCaches.put(cacheParams.uniqueName, cache);
		}
		return cache;
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (mMemoryCache != null && mMemoryCache.get(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache == null ? null : mMemoryCache.get(key);
	}

	public static class ImageCacheParams {
		public String uniqueName;
		public int memCacheSize = 5 * 1024 * 1024;
		public boolean memoryCacheEnabled = true;

		public ImageCacheParams(String uniqueName) {
			this.uniqueName = uniqueName;
		}
	}
}

package lv.vellarex.posingapp.util;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of cached files, one per key. Opening it trims the oldest files until the folder fits
 * in maxSize bytes.
 */
public class DiskLruCache {
	private static final String CACHE_FILENAME_PREFIX = "cache_";

	private final File mCacheDir;

	private DiskLruCache(File cacheDir) {
		mCacheDir = cacheDir;
	}

	public static DiskLruCache openCache(Context context, File cacheDir, long maxSize) {
		cacheDir.mkdirs();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			long size = 0;
			for (File file : files) size += file.length();
			for (int i = 0; size > maxSize && i < files.length; i++) {
				size -= files[i].length();
				files[i].delete();
			}
		}
		return new DiskLruCache(cacheDir);
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}

	public String createFilePath(String key) {
		try {
			return new File(mCacheDir, CACHE_FILENAME_PREFIX
					+ URLEncoder.encode(key, "UTF-8")).getAbsolutePath();
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean containsKey(String key) {
		return new File(createFilePath(key)).exists();
	}
}

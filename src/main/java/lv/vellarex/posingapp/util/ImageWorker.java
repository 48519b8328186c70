package lv.vellarex.posingapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lv.vellarex.posingapp.SliderAndGridActivity;

/**
 * Loads bitmaps into grid cells off the UI thread. A bitmap in the memory cache is shown at once;
 * otherwise the loading image shows until processBitmap has produced it.
 */
public abstract class ImageWorker {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	protected Context mContext;
	private ImageCache mImageCache;
	private Bitmap mLoadingBitmap;
	private ImageWorkerAdapter mImageWorkerAdapter;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** The item each cell was last given, so a late result does not land in a reused cell. */
	private final Map<SliderAndGridActivity.ViewHolder, String> mPending =
			new WeakHashMap<SliderAndGridActivity.ViewHolder, String>();

	protected ImageWorker(Context context) {
		mContext = context;
	}

	public void loadImage(final String assetDir, final String item, final Object isThumb,
			final SliderAndGridActivity.ViewHolder holder) {
		Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(item);
		mPending.put(holder, item);
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
			return;
		}
		holder.image.setImageBitmap(mLoadingBitmap);
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap result = processBitmap(assetDir, item, isThumb);
				mHandler.post(new Runnable() {
					public void run() {
						if (result == null) return;
						if (mImageCache != null) mImageCache.addBitmapToCache(item, result);
						if (item.equals(mPending.get(holder))) holder.image.setImageBitmap(result);
					}
				});
			}
		});
	}

	public void setLoadingImage(int resId) {
		mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
	}

	public void setImageCache(ImageCache cacheCallback) {
		mImageCache = cacheCallback;
	}

	public void setAdapter(ImageWorkerAdapter adapter) {
		mImageWorkerAdapter = adapter;
	}

	protected abstract Bitmap processBitmap(String assetDir, String item, Object isThumb);

	/** The items an ImageWorker works through. */
	public static abstract class ImageWorkerAdapter {
		public abstract Object getItem(int num);

		public abstract int getSize();
	}
}

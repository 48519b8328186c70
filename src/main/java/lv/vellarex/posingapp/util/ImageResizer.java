package lv.vellarex.posingapp.util;

import android.content.Context;

/**
 * An ImageWorker for images of a given size.
 */
public abstract class ImageResizer extends ImageWorker {
	protected int mImageWidth;
	protected int mImageHeight;

	public ImageResizer(Context context, int imageSize) {
		this(context, imageSize, imageSize);
	}

	public ImageResizer(Context context, int imageWidth, int imageHeight) {
		super(context);
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}
}

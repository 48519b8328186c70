package lv.vellarex.posingapp.util;

import android.content.Context;

/**
 * An ImageWorker for images of a given size; ImageFetcher decodes at its own fixed size.
 */
public abstract class ImageResizer extends ImageWorker {

	public ImageResizer(Context context, int imageSize) {
		super(context);
	}

	public ImageResizer(Context context, int imageWidth, int imageHeight) {
		super(context);
	}
}

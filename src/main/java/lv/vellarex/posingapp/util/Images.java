/*
 * Keeps the image item strings in a static list shared by the whole app and exposes it through two
 * ImageWorker adapters that read that same list; items must be assigned before either adapter is
 * used.
 */
package lv.vellarex.posingapp.util;

import java.util.ArrayList;

public class Images {
	
	public static ArrayList<String> items;
	
	public static int size;
	
	public final static ImageWorker.ImageWorkerAdapter imageWorkerUrlsAdapter = new ImageWorker.ImageWorkerAdapter() {
        @Override
        public Object getItem(int num) {
            return Images.items.get(num);
        }

        @Override
        public int getSize() {
            return Images.items.size();
        }
    };
    
    public final static ImageWorker.ImageWorkerAdapter imageThumbWorkerUrlsAdapter = new ImageWorker.ImageWorkerAdapter() {
        @Override
        public Object getItem(int num) {
            return Images.items.get(num);
        }

        @Override
        public int getSize() {
            return Images.items.size();
        }
    };
	
}

package lv.vellarex.posingapp.logic;

import java.io.Serializable;

/**
 * One saved pose: its thumbnail path, the title of the list it came from and its description.
 * Lists of these are written to favorites.dat.
 */
public class Favorite implements Serializable {
	private static final long serialVersionUID = 1L;

	private String path;
	private String title;
	private String text;

	public Favorite(String path, String title, String text) {
		this.path = path;
		this.title = title;
		this.text = text;
	}

	public String getPath() {
		return path;
	}

	public String getText() {
		return text;
	}
}

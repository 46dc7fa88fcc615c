package com.sylafen.vw.bluecatalogue;

/**
 * Row of InteractiveArrayAdapter: a PDF's title and its URL.
 */
public class Model {
	private String name;
	private String url;
	private boolean selected = false;

	public Model(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getURL() {
		return url;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

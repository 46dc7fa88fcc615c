package com.sylafen.vw.bluecatalogue;

/**
 * App offered in the after-sales screen: its name and its store address.
 */
public class App {
	private String name;
	private String uri;

	public App(String name, String uri) {
		this.name = name;
		this.uri = uri;
	}

	public String getName() {
		return name;
	}
}

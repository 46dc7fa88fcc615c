package com.sylafen.vw.bluecatalogue;

/**
 * Service document of services.php: its name and the URL of its PDF.
 */
public class Servicio {
	private String name;
	private String url;

	public Servicio(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}

package com.sylafen.vw.bluecatalogue;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean(null);
}

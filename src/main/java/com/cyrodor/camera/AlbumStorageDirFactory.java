/*
 * Abstract hook whose subclasses turn an album name into its storage directory.
 */
package com.cyrodor.camera;

import java.io.File;

abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}

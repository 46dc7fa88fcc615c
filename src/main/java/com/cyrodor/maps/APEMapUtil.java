/*
 * Places markers on a GoogleMap: one tracked "my position" marker that is replaced on each update,
 * and any number of untracked markers handed back to the caller. The default position icon is
 * loaded once in the constructor and used whenever no icon is passed.
 */
package com.cyrodor.maps;

import com.cyrodor.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class APEMapUtil {

	private GoogleMap googleMap = null;

	private Marker myPositionMarker = null;
	private BitmapDescriptor myPositionIcon = null;
	
	/**
	 * Hue values in degrees on the colour wheel, as BitmapDescriptorFactory.defaultMarker expects
	 * (0 to 360).
	 */
	public static final int HUE_COLOR_GREEN = 145;
	public static final int HUE_COLOR_RED = 6;
	public static final int HUE_COLOR_ORANGE = 37;
	public static final int HUE_COLOR_BLUE = 204;
	public static final String TAG = APEMapUtil.class.getSimpleName();

	public APEMapUtil(GoogleMap googleMap) {
		this.googleMap = googleMap;
		myPositionIcon = BitmapDescriptorFactory.fromResource(R.drawable.ape_ic_launcher);
	}

	/**
	 * Updates (or adds, if it doesn't exist) the marker that marks 'my
	 * position'. Uses the default icon when no icon is given.
	 */
	public void updateMyPosition(double latitude, double longitude, String title, BitmapDescriptor myPositionIcon) {
		// Removing the old marker first keeps at most one position marker from this instance on
		// the map.
		if (myPositionMarker != null)
			myPositionMarker.remove();
		// The parameter hides the field, so "this." is needed to fall back to the icon loaded in
		// the constructor.
		if (myPositionIcon == null)
			myPositionIcon = this.myPositionIcon;
		myPositionMarker = googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
				.title(title)
				.icon(myPositionIcon));
	}

	/**
	 * Adds a marker to the map.
	 */
	public Marker addMarker(double latitude, double longitude, String label, boolean isDraggable) {
		// The marker is not tracked here; the caller keeps the returned Marker to move or remove
		// it later.
		return googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(isDraggable)
				.title(label));

	}

	/**
	 * Adds a default marker colored according to the given hue.
	 */
	public Marker addMarkerCustomColor(double latitude, double longitude, String label, boolean isDraggable, int hue) {
		return googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).draggable(isDraggable)
				.title(label).icon(BitmapDescriptorFactory.defaultMarker(hue)));

	}

}

/*
 * Fragment that shows a single image loaded from a URL. Build it through newInstance, which puts
 * the URL into the arguments Bundle. onCreateView inflates the layout, reads the URL back from
 * those arguments and passes it to the shared Universal Image Loader with fade-in display options.
 */
package com.cyrodor.imagegallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrodor.R;
import com.cyrodor.image.APEUniversalImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class APEImageGalleryFragment extends Fragment{

	/**
	 * Singleton, so every gallery fragment uses the same loader instance.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private String imgUrl;
	private static final String IMG_URL = "imgUrl";
	
	public static APEImageGalleryFragment newInstance(String imgUrl) {
		APEImageGalleryFragment imgGallery = new APEImageGalleryFragment();
		// The URL also goes into the arguments Bundle, which a fragment that the system recreates
		// gets back.
		imgGallery.imgUrl = imgUrl;
		Bundle args = new Bundle();
		args.putString(IMG_URL, imgUrl);
		imgGallery.setArguments(args);
		return imgGallery;
	}
	

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ape_fragment_image, container, false);
		ImageView imageFragment = (ImageView) rootView.findViewById(R.id.imageFragment);
		// Read from the arguments, not the field, because a fragment the system recreates has no
		// field value.
		imgUrl = getArguments().getString(IMG_URL);
		// displayImage loads the image asynchronously, so the view returns before the image
		// appears.
		imageLoader.displayImage(imgUrl, imageFragment, APEUniversalImageLoaderUtil.getOptionsCustomFadeIn(300));
		return rootView;
	}	
	
}

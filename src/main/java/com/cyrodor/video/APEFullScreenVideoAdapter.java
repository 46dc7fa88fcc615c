/*
 * Backs a list of videos in which each row shows the video's thumbnail and, when it has one, its
 * title. Rows are recycled through a ViewHolder kept in each view's tag. Thumbnails load
 * asynchronously through the shared Universal Image Loader instance. Tapping a thumbnail opens the
 * full-screen playback activity with either a local path or a URL.
 */
package com.cyrodor.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodor.R;
import com.cyrodor.camera.APEVideoClass;
import com.cyrodor.image.APEUniversalImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

public class APEFullScreenVideoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<APEVideoClass> arrayVideos;
    private LayoutInflater inflater;
    /**
     * A shared singleton; displayImage needs the loader to have been initialised with a
     * configuration first.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public APEFullScreenVideoAdapter(Context context, ArrayList<APEVideoClass> arrayVideos) {
        this.context = context;
        // The list is kept by reference, so later changes to it show after notifyDataSetChanged.
        this.arrayVideos = arrayVideos;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the slot, not the video, when the list changes.
        return position;
    }
    /**
     * Caches a row's two child views so a recycled row skips findViewById.
     */
    static class ViewHolder {
        ImageView imgVideo;
        TextView lblVideo;
    }
    @SuppressLint("InflateParams")
	@Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final APEVideoClass apeVideoClass = arrayVideos.get(i);
        ViewHolder viewHolder;
        
        if (view == null) {
            // With a null parent, the layout_ attributes of the row's root are not applied; the
            // lint warning for this is suppressed above.
            view = inflater.inflate(R.layout.ape_item_video, null);
            viewHolder = new ViewHolder();
            viewHolder.imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
            viewHolder.lblVideo = (TextView) view.findViewById(R.id.lblVideo);
            // Kept on the view so the else branch can recover the holder when this row comes back
            // recycled.
            view.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) view.getTag();
        }

        // A null or empty title hides the label, so a recycled row never keeps the previous item's
        // title.
        if (apeVideoClass.getTitleVideo() != null && apeVideoClass.getTitleVideo().length() > 0) {
        	viewHolder.lblVideo.setText(apeVideoClass.getTitleVideo());
        	viewHolder.lblVideo.setVisibility(View.VISIBLE);
        } else {
        	viewHolder.lblVideo.setVisibility(View.GONE);
        }
        // Both listeners are empty, so load progress and failure are not passed on.
        if (apeVideoClass.getUrlThumbnail() != null) {
        	imageLoader.displayImage(apeVideoClass.getUrlThumbnail(), viewHolder.imgVideo, 
                    APEUniversalImageLoaderUtil.getOptionsCustomFadeIn(350),
                    new ImageLoadingListener() {
	                    @Override
	                    public void onLoadingStarted(String imageUri, View view) {
	
	                    }
	                    @Override
	                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	
	                    }
	                    @Override
	                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	
	                    }
	                    @Override
	                    public void onLoadingCancelled(String imageUri, View view) {
	
	                    }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        }
                    });
        } else {
        	// Clears the image that a recycled row still shows.
        	imageLoader.displayImage(null, viewHolder.imgVideo);
        }
        // A new listener replaces the row's old one on every bind, so a tap always opens the video
        // captured for this position.
        viewHolder.imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,
                        APEFullScreenVideoPlayback.class);
        		// A non-empty local path wins: a video with both a path and a URL plays from the
        		// path, while an empty path falls back to the URL.
        		if (apeVideoClass.getLocalPathVideo() != null && apeVideoClass.getLocalPathVideo().length() > 0) {
        			intent.putExtra("moviePath",
        					apeVideoClass.getLocalPathVideo());
        		} else {
		            intent.putExtra("movieURL",
		                    apeVideoClass.getUrlVideo());
        		}
                context.startActivity(intent);
            }
        });
        return view;
    }
}

/*
 * Builds a swipeable gallery inside an existing layout from a JSONArray of image URLs. initGallery
 * creates one APEImageGalleryFragment per entry and gives them to a ViewPager through
 * APEImageGalleryViewPagerAdapter. It also sets up up to ten bullet indicators and left/right
 * arrows. It stores these views in fields that the page-change listener reads later to keep the
 * bullets and arrows in step with the current page. The root view must contain the pager, arrow
 * and indicator ids used here.
 */
package com.cyrodor.imagegallery;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cyrodor.R;
import com.cyrodor.util.APELog;

import java.util.ArrayList;

import org.json.JSONArray;

public class APEImageGalleryUtil {

    private static final String TAG = APEImageGalleryUtil.class.getSimpleName();

    private JSONArray arrayImages;
    private ArrayList<ImageView> arrayPageIndicators;

    private ImageView rightArrow;
    private ImageView leftArrow;

    /**
     * Holds ten fixed indicator ids, where slot i marks image i; this is why indicators are
     * limited to ten images below.
     */
    private final int[] pageIndicators = {R.id.pageIndicator1, R.id.pageIndicator2, R.id.pageIndicator3,
            R.id.pageIndicator4, R.id.pageIndicator5, R.id.pageIndicator6, R.id.pageIndicator7, R.id.pageIndicator8,
            R.id.pageIndicator9, R.id.pageIndicator10};

    public APEImageGalleryUtil() {
    }

    public void initGallery(FragmentManager fragmentManager, View rootView, View galleryContainer, JSONArray jsonArrayImages) {
        this.arrayImages = jsonArrayImages;
        galleryContainer.setVisibility(View.VISIBLE);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.imgGalleryViewPager);

        rightArrow = (ImageView) rootView.findViewById(R.id.rightArrow);
        leftArrow = (ImageView) rootView.findViewById(R.id.leftArrow);

        viewPager.setVisibility(View.VISIBLE);

        // Indicators are used only for 1 to 10 images. For example, with 3 images pageIndicator1
        // to 3 become visible and the first is lit. With 0 or 11 or more images the list stays
        // empty, so the listener's bullet loop does nothing.
        if (arrayImages.length() > 0 && arrayImages.length() < 11) {
            arrayPageIndicators = new ArrayList<ImageView>();
            for (int i = 0; i < arrayImages.length(); i++) {
                arrayPageIndicators.add((ImageView) rootView.findViewById(pageIndicators[i]));
                arrayPageIndicators.get(i).setVisibility(View.VISIBLE);
            }
            arrayPageIndicators.get(0).setImageResource(R.drawable.bullet_on);
        } else {
            arrayPageIndicators = new ArrayList<ImageView>();
        }

        // The pager starts at position 0, so only the right arrow is shown. With one image the
        // arrows keep their layout visibility.
        if (arrayImages.length() > 1) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        }

        // A limit equal to the image count keeps every page's fragment alive. For example, 5
        // images allow 5 pages on each side.
        viewPager.setOffscreenPageLimit(arrayImages.length());

        ArrayList<APEImageGalleryFragment> arrayApeImageFragments = new ArrayList<APEImageGalleryFragment>();
        for (int i = 0; i < arrayImages.length(); i++) {
            try {
                // An entry whose getString fails is skipped, so the pager can then have fewer
                // pages than arrayImages.length().
                arrayApeImageFragments.add(APEImageGalleryFragment.newInstance(arrayImages.getString(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        viewPager.setAdapter(new APEImageGalleryViewPagerAdapter(fragmentManager, arrayApeImageFragments));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                APELog.Log(TAG, "Page: " + position);
                // Lights only the bullet at the selected position and turns off all the others.
                for (int i = 0; i < arrayPageIndicators.size(); i++) {
                    if (position == i) {
                        arrayPageIndicators.get(i).setImageResource(R.drawable.bullet_on);
                    } else {
                        arrayPageIndicators.get(i).setImageResource(R.drawable.bullet_off);
                    }
                }
                // Picks which arrows to show. With 4 images, position 0 hides left, position 3
                // hides right, and positions 1 and 2 show both.
                if (position == 0) {
                    leftArrow.setVisibility(View.GONE);
                    rightArrow.setVisibility(View.VISIBLE);
                } else if (position == arrayImages.length() - 1) {
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.GONE);
                } else {
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        APELog.Log(TAG, "Image Gallery initializated");
    }
}

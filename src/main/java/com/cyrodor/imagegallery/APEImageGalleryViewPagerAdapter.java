/*
 * Serves a prebuilt list of gallery fragments to a ViewPager by position, and the page count is
 * the list size.
 */
package com.cyrodor.imagegallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class APEImageGalleryViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<APEImageGalleryFragment> arrayImageFragments;

    public APEImageGalleryViewPagerAdapter(FragmentManager fm, ArrayList<APEImageGalleryFragment> arrayImageFragments) {
        super(fm);
        this.arrayImageFragments = arrayImageFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The ViewPager asks only for positions 0 to getCount() - 1.
        return arrayImageFragments.get(position);
    }

    @Override
    public int getCount() {
        return arrayImageFragments.size();
    }
}

/*
 * Serves tutorial pages to a ViewPager from a caller-supplied fragment list, with page positions
 * mapping directly to list indices for both lookup and count.
 */
package com.cyrodor.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class APETutorialViewPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<APETutorialFragment> arrayFragments;
	
	@Override
	public Fragment getItem(int num) {

		// The num value must lie between 0 and getCount() - 1, or ArrayList throws
		// IndexOutOfBoundsException.
		return arrayFragments.get(num);
	}

	public APETutorialViewPagerAdapter(FragmentManager fm, ArrayList<APETutorialFragment> arrayFragments) {
		super(fm);
		this.arrayFragments = arrayFragments;
	}

	@Override
	public int getCount() {

		return arrayFragments.size();
	}
}

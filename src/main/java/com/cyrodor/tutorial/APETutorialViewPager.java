/*
 * Builds a tutorial ViewPager from a list of fragments and drives up to ten bullet page indicators
 * from its page changes. initTutorialViewPager wires the adapter, shows one indicator per page,
 * and registers a listener that lights the bullet of the selected page. With lastPageLoading, the
 * last page's text is replaced by a hidden "Loading" text and its bullet is hidden. Reaching that
 * page then hides rootView and posts an APETutorialDelayedTask after 250 ms.
 */
package com.cyrodor.tutorial;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cyrodor.R;
import com.cyrodor.util.APELog;

import java.util.ArrayList;

public class APETutorialViewPager {
	
	final static String TAG = APETutorialViewPager.class.getSimpleName();
	
	/*
	 * STATIC
	 */

	private static final int[] pageIndicators = { R.id.pageIndicator1,
			R.id.pageIndicator2, R.id.pageIndicator3, R.id.pageIndicator4,
			R.id.pageIndicator5, R.id.pageIndicator6, R.id.pageIndicator7,
			R.id.pageIndicator8, R.id.pageIndicator9, R.id.pageIndicator10 };

	/**
	 * Static, so it is shared by all pagers built here; each call to initTutorialViewPager
	 * replaces it, and the listener reads the current list.
	 */
	static ArrayList<ImageView> arrayPageIndicators;

	public static ViewPager initTutorialViewPager(final View rootView,
			FragmentManager fragmentManager,
			final ArrayList<APETutorialFragment> arrayTutorialFragments,
			final boolean lastPageLoading, final boolean firstUse) {
		ViewPager mTutorialViewPager;

		mTutorialViewPager = (ViewPager) rootView
				.findViewById(R.id.tutorialViewPager);
		// All pages are kept alive, so each fragment's view, including the last page's text label,
		// stays built while paging.
		mTutorialViewPager.setOffscreenPageLimit(arrayTutorialFragments.size());

		final APETutorialViewPagerAdapter tutorialViewPagerAdapter = new APETutorialViewPagerAdapter(
				fragmentManager, arrayTutorialFragments);
		mTutorialViewPager.setAdapter(tutorialViewPagerAdapter);

		// Indicators exist only for 1 to 10 pages, matching the ten ids; outside that range the
		// list stays empty and page changes update no bullets.
		if (arrayTutorialFragments.size() > 0 && arrayTutorialFragments.size() < 11) {
			arrayPageIndicators = new ArrayList<ImageView>();

			for (int i = 0; i < arrayTutorialFragments.size(); i++) {
				arrayPageIndicators.add((ImageView) rootView
						.findViewById(pageIndicators[i]));

				// Example: three pages with lastPageLoading show bullets 0 and 1 and hide bullet
				// 2.
				if (lastPageLoading
						&& i == arrayTutorialFragments.size() - 1) {
					arrayPageIndicators.get(i).setVisibility(View.GONE);
				} else {
					arrayPageIndicators.get(i).setVisibility(View.VISIBLE);
				}
			}

			arrayPageIndicators.get(0).setImageResource(R.drawable.bullet_on);
		} else {
			arrayPageIndicators = new ArrayList<ImageView>();
		}

		if (lastPageLoading) {
			arrayTutorialFragments.get(arrayTutorialFragments.size() - 1)
					.setText("Loading", true);
		}

		mTutorialViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int selectedPage) {

				APELog.Log(TAG, "Page: "+selectedPage);
				
				for (int i = 0; i < arrayPageIndicators.size(); i++) {

					if (selectedPage == i) {
						arrayPageIndicators.get(i).setImageResource(
								R.drawable.bullet_on);
					} else {
						arrayPageIndicators.get(i).setImageResource(
								R.drawable.bullet_off);
					}
				}

				if (lastPageLoading) {
					if (selectedPage == arrayTutorialFragments.size() - 1) {
						rootView.setVisibility(View.GONE);
						// The task runs 250 ms later and receives this listener, firstUse and the
						// now hidden rootView.
						rootView.postDelayed(new APETutorialDelayedTask(
								this, firstUse, rootView),
								250);
					}
				}
			}
		});

		return mTutorialViewPager;

	}

}

/*
 * One page of a tutorial: it inflates a fixed layout and fills the image and labels from an
 * APETutorialClass, leaving untouched any view whose value is -1 or null. The page text label is
 * kept after inflation so that setText can later hide it and replace its text, and showText can
 * reveal it again. APETutorialViewPager does this for a final loading page.
 */
package com.cyrodor.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrodor.R;

public class APETutorialFragment extends Fragment {

	/*
	 * GLOBAL VARIABLES
	 */

	private View rootView;
	private TextView lblTutorialText;
	private APETutorialClass apeTutorialClass;

	// Required empty public constructor
	public APETutorialFragment() {
		// DO NOT INSTANTIATE THIS WAY, THIS CTOR IS FOR FRAGMENT FRAMEWORK
	}

	/*
	 * FACTORY METHODS
	 */
	public static APETutorialFragment newInstance(
			APETutorialClass apeTutorialClass) {
		APETutorialFragment fragment = new APETutorialFragment();
		// Stored in a field rather than in the fragment arguments; this factory is the only shown
		// path that sets it, and initLayout reads it when the view is created.
		fragment.apeTutorialClass = apeTutorialClass;
		return fragment;
	}

	/*
	 * FRAGMENT LIFECYCLE
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ape_fragment_tutorial, container,
				false);
		initLayout();
		return rootView;
	}

	/*
	 * LAYOUT METHODS
	 */

	private void initLayout() {

		// -1 means no background image, so the layout's own ImageView content is kept.
		if (apeTutorialClass.getImgBackground() != -1) {
			ImageView imgTutorial = (ImageView) rootView
					.findViewById(R.id.imgTutorial);
			imgTutorial.setImageResource(apeTutorialClass.getImgBackground());
		}

		if (apeTutorialClass.getTitle() != null) {
			TextView lblTutorialTitle = (TextView) rootView
					.findViewById(R.id.lblTutorialTitle);
			lblTutorialTitle.setText(apeTutorialClass.getTitle());
		}

		if (apeTutorialClass.getSubTitle() != null) {
			TextView lblTutorialSubTitle = (TextView) rootView
					.findViewById(R.id.lblTutorialSubTitle);
			lblTutorialSubTitle.setText(apeTutorialClass.getSubTitle());
		}

		if (apeTutorialClass.getText() != null) {
			// Kept in a field, unlike the other labels, because setText and showText act on it
			// after the view exists.
			lblTutorialText = (TextView) rootView
					.findViewById(R.id.lblTutorialText);
			lblTutorialText.setText(apeTutorialClass.getText());

			if (apeTutorialClass.getImgBackground() != -1) {

			}
		}

		if (apeTutorialClass.getBottomText() != null) {
			TextView lblTutorialBottomText = (TextView) rootView
					.findViewById(R.id.lblTutorialBottomText);
			lblTutorialBottomText.setText(apeTutorialClass.getBottomText());
		}

	}

	/*
	 * PUBLIC METHODS
	 */

	public void setText(String text, boolean hide) {
		// Has effect only when hide is true and the view has been built with a page text;
		// otherwise the call does nothing.
		if (hide) {
			if (lblTutorialText != null) {
				lblTutorialText.setVisibility(View.GONE);
				lblTutorialText.setText(text);
			}
		}
	}

	public void showText() {
		if (lblTutorialText != null) {
			lblTutorialText.setVisibility(View.VISIBLE);
		}
	}
	
}

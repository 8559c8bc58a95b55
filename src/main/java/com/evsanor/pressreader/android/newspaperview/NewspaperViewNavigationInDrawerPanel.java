/*
 * Keeps a navigation panel permanently shown, turning every visibility request into an instant
 * show.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The navigation panel placed in the reader's side drawer. The drawer slides it in and out, so
 * the panel itself always stays in place.
 */
public class NewspaperViewNavigationInDrawerPanel extends NewspaperViewNavigationPanel {
	public NewspaperViewNavigationInDrawerPanel(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	/**
	 * Both arguments are ignored: a hide request with any duration still becomes show-now.
	 */
	@Override
	public void animateVisibility(boolean toVisible, int duration) {
		super.animateVisibility(true, 0);
	}
}

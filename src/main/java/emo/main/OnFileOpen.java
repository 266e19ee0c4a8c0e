/*
 * Callback pair for setting up the UI and receiving the opened WordView.
 */
package emo.main;

import emo.wp.control.WordView;

public interface OnFileOpen {
	void onInitUI();
	void onWpOpenEnd(WordView wordView);
}

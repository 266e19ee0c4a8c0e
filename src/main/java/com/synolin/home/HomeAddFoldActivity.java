/*
 * Declares an activity with no behaviour beyond its BaseActivity parent.
 */
package com.synolin.home;

import com.synolin.BaseActivity;

public class HomeAddFoldActivity extends BaseActivity {
}

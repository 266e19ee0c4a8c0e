/*
 * Adds a single success callback to BaseView. FeedbackActivity implements it to reveal its success
 * view.
 */
package com.synolin.page.feedback.view;

import com.synolin.net.rx.BaseView;

public interface FbView extends BaseView {

    void onCommitSuc();

}

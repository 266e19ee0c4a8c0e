/*
 * Presenter with no state or behaviour beyond the raw RxPresenter.
 */
package com.synolin.page.template_page.presenter;

import com.synolin.net.rx.RxPresenter;

public class TpSearchPresenter extends RxPresenter {
    public TpSearchPresenter() {
    }
}

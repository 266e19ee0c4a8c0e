/*
 * Defers data loading until the view exists and the fragment is marked visible to the user, then
 * calls lazyGetData once per instance. Both lifecycle hooks run the same check, so whichever
 * condition arrives last triggers the load.
 */
package com.synolin.net.rx.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment基类,子类只需要关注，lazyGetData(),即懒加载部分数据
 */
public abstract class BaseLazyFragment extends Fragment {
    private boolean viewCreated=false;
    private boolean viewVisible=false;
    private boolean dataGot=false;

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated=true;
        lazyInit();
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        viewVisible=isVisibleToUser;
        if(viewVisible) lazyInit();
    }

    protected abstract void lazyGetData();

    private void lazyInit(){
        // dataGot is set before the call and never reset, so a repeated visible hint or a
        // recreated view does not load again.
        if (!dataGot&&viewVisible&&viewCreated){
            dataGot=true;
            lazyGetData();
        }
    }
}

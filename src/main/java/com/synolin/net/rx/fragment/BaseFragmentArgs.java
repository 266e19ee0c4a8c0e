/*
 * Describes one page to show: the fragment class to create, a title and icon resource, and
 * optional arguments. getFragmentInstance creates the fragment by reflection on first use, hands
 * it the bundle gathered so far, and caches it. Bundles added after that call do not reach the
 * cached fragment. A zero title or icon falls back to a default resource.
 */
package com.synolin.net.rx.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import org.litepal.R;

/**
 *  包含Fragment及Fragment所需数据
 */

public class BaseFragmentArgs implements Serializable{
    private static final int NONE=0;
    private static final long serialVersionUID = 1L;
    // 标题名称
    public int nameSrc;
    // 图标
    public int drawableSrc;
    // 需要实例化的fragment
    private Class<? extends BaseLazyFragment> fragment;
    // bundle数据不参与序列化
    private transient Bundle bundle;
    private Fragment fragmentInstance;

    public BaseFragmentArgs(Class<? extends BaseLazyFragment> fragment, int nameSrc) {
        this(fragment,nameSrc, NONE);
    }

    public BaseFragmentArgs(Class<? extends BaseLazyFragment> fragment, int nameSrc, int drawableSrc) {
        this.fragment = fragment;
        // Zero means unset. For example, a nameSrc of 0 becomes the app_name string and a
        // drawableSrc of 0 becomes ic_launcher.
        this.nameSrc = nameSrc == NONE?R.string.app_name:nameSrc;
        this.drawableSrc = drawableSrc == NONE?com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_launcher:drawableSrc;
    }

    /**
     * 将需要的数据保存在bundle里，在fragment启动时更新到fragment中
     */
    public BaseFragmentArgs addBundle(Bundle bundle){
        // Merges into a bundle this object owns, so repeated calls accumulate keys, and a later
        // value replaces an earlier one for the same key.
        if (this.bundle==null){
            this.bundle=new Bundle();
        }
        this.bundle.putAll(bundle);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Class<? extends BaseLazyFragment> getFragment() {
        return fragment;
    }

    public Fragment getFragmentInstance() {
        if (fragmentInstance!=null) {
            return fragmentInstance;
        }
        try{
            // newInstance needs a public no-argument constructor. On failure the error is printed
            // and null is returned, and because the cache stays null the next call tries again.
            fragmentInstance=fragment.newInstance();
            fragmentInstance.setArguments(bundle);
        }catch(Exception e){
            e.printStackTrace();
        }
        return fragmentInstance;
    }
}

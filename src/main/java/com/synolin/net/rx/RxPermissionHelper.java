/*
 * Requests a set of runtime permissions through RxPermissions and reports the outcome to a
 * Callback. Callers configure the static Builder, and call() then runs callPermissions, which
 * subscribes an observer to requestEach. The observer gathers denied permissions that appear in
 * the "must" list. On completion it either calls granted() or passes a built warning text to
 * rejected(). The static Builder wraps one helper created once, so every configuration and call
 * shares the same fields, and a value set earlier stays until it is set again.
 */
package com.synolin.net.rx;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.tools.Loger;
import com.synolin.tools.RxPermissions.Permission;
import com.synolin.tools.RxPermissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RxPermissionHelper {

    /**
     * Each setter writes straight into the single helper and returns the same Builder, so calls
     * can be chained before call().
     */
    public static Builder Builder = new Builder() {
        private RxPermissionHelper helper = new RxPermissionHelper();

        @Override
        public Builder setRxpermissions(RxPermissions rxPermissions) {
            helper.mRxPermissions = rxPermissions;
            return this;
        }

        @Override
        public Builder setNeedPermissions(String[] permissions) {
            helper.mNeedPermissions = permissions;
            return this;
        }

        @Override
        public Builder setMustPermissions(String[] permissions) {
            // Only contains() is used on this list later, to decide which denied permissions
            // matter.
            helper.mMustPermissions = Arrays.asList(permissions);
            return this;
        }

        @Override
        public Builder setCallback(Callback callback) {
            helper.mCallback = callback;
            return this;
        }

        @Override
        public void call() {
            helper.callPermissions();
        }
    };

    /**
     * Set to null after a fully granted request, so a later call() returns early unless
     * setRxpermissions is called again.
     */
    private RxPermissions mRxPermissions;
    private String[] mNeedPermissions;
    private List<String> mMustPermissions;
    private Callback mCallback;

    private void callPermissions() {
        if (mRxPermissions == null) {
            return;
        }
        // Checked after the RxPermissions check, so a missing RxPermissions returns silently even
        // when no permissions were set.
        if (mNeedPermissions == null) {
            throw new RuntimeException("必须设置需要的权限数组");
        }
        // Without a must list, every requested permission counts as required.
        final List<String> mustPermissions = mMustPermissions == null
                ? Arrays.asList(mNeedPermissions) : mMustPermissions;
        Observer<Permission> observer = new Observer<Permission>() {
            private Disposable disposable;
            private List<Permission> needAdd;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                // The list is created here, so each subscription starts with an empty list of
                // missing permissions.
                needAdd = new ArrayList<>();
            }

            @Override
            public void onNext(Permission permission) {
                // A denied permission is recorded only when it is in the must list, whether or not
                // the rationale flag is set; denied optional permissions are ignored.
                if (!permission.granted) {
                    // 未授权
                    if (permission.shouldShowRequestPermissionRationale) {
                        // 拒绝了权限
                        if (mustPermissions.contains(permission.name)) {
                            //仅需要需要的必要权限
                            needAdd.add(permission);
                        }
                    } else {
                        // 勾选不在询问
                        if (mustPermissions.contains(permission.name)) {
                            //仅需要需要的必要权限
                            needAdd.add(permission);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; neither callback method is called.
                Loger.e(e.getMessage());
            }

            @Override
            public void onComplete() {
                if (needAdd.isEmpty()) {
                    if (mCallback != null) {
                        mCallback.granted();
                    }
                    // Only the all-granted path disposes the subscription and drops the
                    // RxPermissions reference.
                    disposable.dispose();
                    mRxPermissions = null;
                } else {
                    // Example: with one missing permission named android.permission.CAMERA, the
                    // text is tip1 followed by "android.permission.CAMERA、\n" and then tip2.
                    StringBuilder builder = new StringBuilder();
                    builder.append(BaseApplication.getContext().getString(R.string.yozo_ui_warning_permission_tip1));
                    for (Permission p : needAdd) {
                        builder.append(p.name)
                                .append("、\n");
                    }
                    builder.append(BaseApplication.getContext().getString(R.string.yozo_ui_warning_permission_tip2));
                    if (mCallback != null) {
                        mCallback.rejected(builder.toString());
                    }
                }
            }
        };

        // Subscribes the observer through RxHelper.bindOnUI to requestEach, which emits one
        // Permission result per requested name and then completes.
        RxHelper.bindOnUI(mRxPermissions.requestEach(mNeedPermissions), observer);

    }

    public interface Builder {
        Builder setRxpermissions(RxPermissions rxPermissions);

        Builder setNeedPermissions(String[] permissions);

        Builder setMustPermissions(String[] permissions);

        Builder setCallback(Callback callback);

        void call();
    }

    public interface Callback {
        void granted();

        void rejected(String tips);
    }
}

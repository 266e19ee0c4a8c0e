/*
 * Base class for the app's activities. Each subclass activity is registered in ActivityCollector
 * from onCreate until onDestroy and is forced to portrait. Fields marked with AutoRestore are
 * saved and restored through reflection. Both onSaveInstanceState overloads feed
 * saveInstanceState, which writes each annotated field into the Bundle under the field's name.
 * onRestoreInstanceState hands a non-null Bundle to restoreInstanceState, which reads the same
 * names back.
 */
package com.synolin;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synolin.tools.ActivityCollector;
import com.synolin.tools.Loger;
import com.synolin.tools.annotation.AutoRestore;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 描述说明:activity 基实现activity 横竖屏判断及状态恢复
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加activity 至 集合 用于管理;
        ActivityCollector.addActivity(this);
        //全部强制为 竖屏状态;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //对应 添加 从集合中 移除
        ActivityCollector.removeActivity(this);
    }

    /**
     * 用于状态恢复 系统回收 中断activity 时 相关数据恢复;
     *
     * @param savedInstanceState 可以使用 AutoRestore 注解;实现自动恢复;
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //判断 传入值 非空 再执行用于恢复数据的方法;
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    /**
     * 用于状态保存，可以使用 AutoRestore 注解;实现自动保存；
     *
     * @param savedInstanceState 传入数据;
     * @param persistentState    保存状态;
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // This overload stores annotated fields only in the plain Bundle, not in persistentState.
        super.onSaveInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            saveInstanceState(savedInstanceState);
        }
    }

    /**
     * 用于状态保存，可以使用 AutoRestore 注解;实现自动保存；
     *
     * @param outState 传入数据;
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            saveInstanceState(outState);
        }
    }

    /**
     * 使用反射实现自动恢复;
     *
     * @param paramBundle 自动恢复;
     */
    public void restoreInstanceState(Bundle paramBundle) {
        // getDeclaredFields returns only the fields declared by the runtime subclass itself.
        // AutoRestore fields declared in an intermediate superclass are therefore neither saved
        // nor restored.
        Field localField[] = getClass().getDeclaredFields();
        for (int i = 0; i < localField.length; i++) {
            Field mField = localField[i];
            // Needed so private annotated fields can be written; without it Field.set throws
            // IllegalAccessException and the field is skipped.
            mField.setAccessible(true);
            try {
                // Annotated fields whose name is not a key in the Bundle keep whatever value they
                // hold at this point.
                if (mField.getAnnotation(AutoRestore.class) != null
                        && paramBundle.containsKey(mField.getName())) {
                    Loger.i("AutoRestore for save " + mField.getName());
                    // Only IllegalAccessException is caught. A stored value whose type does not
                    // fit the field makes Field.set throw IllegalArgumentException out of the
                    // restore.
                    mField.set(this, paramBundle.getSerializable(mField.getName()));
                    Loger.i("after restoreInstanceState " + mField.getName() + " is " + mField.get(this));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过反射，使用自动保存；
     *
     * @param paramBundle 需要保存 状态的 数据;
     */
    public void saveInstanceState(Bundle paramBundle) {
        Field localField[] = getClass().getDeclaredFields();
        for (int i = 0; i < localField.length; i++) {
            Field mField = localField[i];
            try {
                mField.setAccessible(true);
                if (mField.getAnnotation(AutoRestore.class) != null) {
                    Loger.i("AutoRestore to save " + mField.getName() + " " + mField.get(this));
                    // Annotated fields must hold a Serializable value or null, because any other
                    // value fails this cast with an uncaught ClassCastException.
                    paramBundle.putSerializable(mField.getName(), (Serializable) mField.get(this));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

}

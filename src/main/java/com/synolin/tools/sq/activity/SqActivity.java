package com.synolin.tools.sq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows one fragment at a time from a stack: push shows a fragment over the
 * current one, back returns to the one before.
 */
public class SqActivity extends AppCompatActivity {
    private final List<Fragment> stack = new ArrayList<>();
    private final List<Fragment> added = new ArrayList<>();
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
    }

    /** The fragment of that class already added, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findOrCreateFragment(Class<T> cls) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(cls.getName());
        if (fragment == null) {
            for (Fragment f : added) {
                if (f.getClass() == cls) {
                    return (T) f;
                }
            }
            try {
                fragment = cls.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException(cls.getName() + " needs a public no-argument constructor", e);
            }
        }
        return (T) fragment;
    }

    /**
     * Shows the fragment on top, hiding the one shown before. A fragment pushed again is added anew,
     * so its view is made from the arguments it was given since.
     */
    public void push(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!stack.isEmpty() && stack.get(stack.size() - 1) != fragment) {
            ft.hide(stack.get(stack.size() - 1));
        }
        stack.remove(fragment);
        stack.add(fragment);
        if (added.contains(fragment)) {
            ft.remove(fragment);
        } else {
            added.add(fragment);
        }
        ft.add(containerId, fragment, fragment.getClass().getName());
        ft.show(fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        if (stack.size() <= 1) {
            super.onBackPressed();
            return;
        }
        Fragment top = stack.remove(stack.size() - 1);
        getSupportFragmentManager().beginTransaction().hide(top).show(stack.get(stack.size() - 1)).commit();
    }
}

// Stand-in for androidx.fragment.app.FragmentManager (AAR not reachable): holds the added fragments, puts their views into their containers and moves them through their lifecycle with the host.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    // attached fragments in the order they were added
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    // every fragment held here, attached or detached
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    int mCurState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    /** Undoes the last transaction put on the back stack. */
    public void popBackStack() {
        // The library's popBackStack only queues the pop for the next run of pending actions; this
        // stub undoes the transaction at once.
        popBackStackImmediate();
    }

    /**
     * The library makes this method public; here it is package-private, so code outside this
     * package cannot call it.
     */
    boolean popBackStackImmediate() {
        if (mBackStack.isEmpty()) {
            return false;
        }
        mBackStack.remove(mBackStack.size() - 1).undo();
        return true;
    }

    void addFragment(Fragment f, ViewGroup container, int containerId, String tag) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.mFragmentManager = this;
        f.mContainer = container;
        f.mContainerId = container != null ? container.getId() : containerId;
        if (tag != null) {
            f.mTag = tag;
        }
        f.mDetached = false;
        mAdded.add(f);
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        moveToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        mActive.remove(f);
        // The library keeps a removed fragment that is on the back stack in the created state, so
        // a pop can bring it back; this stub takes it down to INITIALIZING.
        moveToState(f, Fragment.INITIALIZING);
        f.mFragmentManager = null;
    }

    void detachFragment(Fragment f) {
        if (!f.mDetached) {
            f.mDetached = true;
            mAdded.remove(f);
            moveToState(f, Fragment.CREATED);
        }
    }

    void attachFragment(Fragment f) {
        if (f.mDetached) {
            f.mDetached = false;
            mAdded.add(f);
            moveToState(f, mCurState);
        }
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden != hidden) {
            f.mHidden = hidden;
            if (f.mView != null) {
                f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            f.onHiddenChanged(hidden);
        }
    }

    /** Moves every fragment held here, and their children, to the host's new state. */
    void dispatchState(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, state);
        }
    }

    List<Fragment> allFragments() {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : mAdded) {
            all.add(f);
            if (f.mChildFragmentManager != null) {
                all.addAll(f.mChildFragmentManager.allFragments());
            }
        }
        return all;
    }

    void moveToState(Fragment f, int target) {
        if (f.mDetached) {
            target = Math.min(target, Fragment.CREATED);
        }
        if (f.mFragmentManager != this || (!mActive.contains(f) && target > Fragment.INITIALIZING)) {
            return;
        }
        target = Math.min(target, mCurState);
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mHost;
                    f.onAttach(mHost);
                    // The library hands these callbacks the fragment's saved Bundle after
                    // recreation; this stub passes null to onCreate, onActivityCreated and
                    // onViewCreated.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.onActivityCreated(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onStart();
                    break;
                default:
                    f.onResume();
                    break;
            }
            f.mState++;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchState(f.mState);
            }
        }
        while (f.mState > target) {
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchState(f.mState - 1);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    break;
                default:
                    f.onDestroy();
                    f.onDetach();
                    f.mHost = null;
                    f.mChildFragmentManager = null;
                    break;
            }
            f.mState--;
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = f.mContainer;
        if (container == null && f.mContainerId != 0) {
            View v = mParent != null ? (mParent.mView != null ? mParent.mView.findViewById(f.mContainerId) : null)
                    : mHost.findViewById(f.mContainerId);
            if (!(v instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                        + " for fragment " + f);
            }
            container = (ViewGroup) v;
        }
        f.mView = f.onCreateView(mHost.getLayoutInflater(), container, null);
        if (f.mView != null) {
            if (container != null && f.mView.getParent() == null) {
                container.addView(f.mView);
            }
            if (f.mHidden) {
                f.mView.setVisibility(View.GONE);
            }
            f.onViewCreated(f.mView, null);
        }
    }
}

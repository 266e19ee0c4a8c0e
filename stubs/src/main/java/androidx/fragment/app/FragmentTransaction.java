// Stand-in for androidx.fragment.app.FragmentTransaction (AAR not reachable): records operations and runs them at once on commit.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentTransaction {
    private static final int ADD = 1, REMOVE = 2, SHOW = 3, HIDE = 4, REPLACE = 5;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        ViewGroup container;
        int containerId;
        String tag;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        Op op = new Op(ADD, fragment);
        op.containerId = containerViewId;
        op.tag = tag;
        mOps.add(op);
        return this;
    }

    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        Op op = new Op(ADD, fragment);
        op.container = container;
        op.tag = tag;
        mOps.add(op);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        Op op = new Op(REPLACE, fragment);
        op.containerId = containerViewId;
        mOps.add(op);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(REMOVE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(new Op(SHOW, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(new Op(HIDE, fragment));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        // The name is dropped, unlike the library, which keeps it so that the back stack entry can
        // be found and popped by name.
        mAddToBackStack = true;
        return this;
    }

    /** Runs the operations at once (not posted), so the fragments are in place when commit returns. */
    public int commit() {
        // There is no check for the host's saved state here, unlike the library, where a commit
        // after onSaveInstanceState throws an IllegalStateException.
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        // show and hide take effect once, at the end, for fragments whose state changed
        Map<Fragment, Boolean> hidden = new LinkedHashMap<>();
        for (Op op : mOps) {
            switch (op.cmd) {
                case ADD:
                    mManager.addFragment(op.fragment, op.container, op.containerId, op.tag);
                    break;
                case REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old.mContainerId == op.containerId && old != op.fragment) {
                            op.removed.add(old);
                            mManager.removeFragment(old);
                        }
                    }
                    if (!mManager.mAdded.contains(op.fragment)) {
                        mManager.addFragment(op.fragment, null, op.containerId, op.tag);
                    }
                    break;
                case REMOVE:
                    op.container = op.fragment.mContainer;
                    op.containerId = op.fragment.mContainerId;
                    op.tag = op.fragment.mTag;
                    mManager.removeFragment(op.fragment);
                    break;
                default:
                    hidden.put(op.fragment, op.cmd == HIDE);
                    break;
            }
        }
        for (Map.Entry<Fragment, Boolean> e : hidden.entrySet()) {
            mManager.setHidden(e.getKey(), e.getValue());
        }
        if (mAddToBackStack) {
            mManager.mBackStack.add(this);
            return mManager.mBackStack.size() - 1;
        }
        return -1;
    }

    /** Reverses the operations, last first, when the transaction is popped off the back stack. */
    void undo() {
        Map<Fragment, Boolean> hidden = new LinkedHashMap<>();
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            switch (op.cmd) {
                case ADD:
                    mManager.removeFragment(op.fragment);
                    break;
                case REPLACE:
                    mManager.removeFragment(op.fragment);
                    for (Fragment old : op.removed) {
                        mManager.addFragment(old, null, op.containerId, null);
                    }
                    break;
                case REMOVE:
                    mManager.addFragment(op.fragment, op.container, op.containerId, op.tag);
                    break;
                default:
                    hidden.put(op.fragment, op.cmd == SHOW);
                    break;
            }
        }
        for (Map.Entry<Fragment, Boolean> e : hidden.entrySet()) {
            mManager.setHidden(e.getKey(), e.getValue());
        }
    }
}

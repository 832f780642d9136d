// Stand-in for androidx FragmentTransaction (not served by any registry here): only the members this app and its pager adapters call.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;
    static final int OP_DETACH = 6;
    static final int OP_ATTACH = 7;
    static final int OP_SET_MAX_LIFECYCLE = 8;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        int maxState;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return doAddOp(0, fragment, tag, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return doAddOp(containerViewId, fragment, null, OP_ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doAddOp(containerViewId, fragment, tag, OP_ADD);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return doAddOp(containerViewId, fragment, null, OP_REPLACE);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return doAddOp(containerViewId, fragment, tag, OP_REPLACE);
    }

    /**
     * This stub makes no checks here. androidx throws for a container id of View.NO_ID, for
     * replace with a zero container id, and for a fragment class that is not public and static.
     */
    private FragmentTransaction doAddOp(int containerViewId, Fragment fragment, String tag, int cmd) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.mTag + " now " + tag);
            }
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            if (fragment.mContainerId != 0 && fragment.mContainerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment);
            }
            fragment.mContainerId = containerViewId;
        }
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        // This stub records remove, hide, show, detach and attach ops for any fragment. androidx
        // throws when the fragment already belongs to another FragmentManager.
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(new Op(OP_HIDE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(new Op(OP_SHOW, fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(OP_DETACH, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(OP_ATTACH, fragment));
        return this;
    }

    /** Caps the fragment at a lifecycle state: Fragment.CREATED, STARTED or RESUMED (as ints here). */
    FragmentTransaction setMaxState(Fragment fragment, int state) {
        Op op = new Op(OP_SET_MAX_LIFECYCLE, fragment);
        op.maxState = state;
        mOps.add(op);
        return this;
    }

    public boolean isEmpty() {
        return mOps.isEmpty();
    }

    public int commit() {
        markCommitted();
        mManager.enqueue(this);
        return -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        markCommitted();
        mManager.execute(this);
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    private void markCommitted() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }
}

// Stand-in for support-v4's FragmentTransaction (the type that FragmentManager.beginTransaction() returns): collects fragment
// operations and runs them in order on commit.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    final FragmentManager mManager;
    final List<Runnable> mOps = new ArrayList<>();
    boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    /** Removes the fragments in the container with that id, then adds this one there. */
    public FragmentTransaction replace(final int containerViewId, final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                ViewGroup container = mManager.findContainer(containerViewId);
                for (Fragment old : new ArrayList<>(mManager.mFragments)) {
                    if (old.mContainer == container && old != fragment) {
                        mManager.remove(old);
                    }
                }
                mManager.add(fragment, container, null);
            }
        });
        return this;
    }

    FragmentTransaction add(final ViewGroup container, final Fragment fragment, final String tag) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.add(fragment, container, tag);
            }
        });
        return this;
    }

    FragmentTransaction attach(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.attach(fragment);
            }
        });
        return this;
    }

    FragmentTransaction detach(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.detach(fragment);
            }
        });
        return this;
    }

    FragmentTransaction remove(final Fragment fragment) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.remove(fragment);
            }
        });
        return this;
    }

    /** Runs the operations now; returns 0. */
    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        // Operations run at once inside commit; the library only schedules them on the main thread
        // to run later, and throws if the host's state was already saved, which is never checked
        // here.
        for (Runnable op : mOps) {
            op.run();
        }
        // The library returns a negative number when the transaction was not added to the back
        // stack.
        return 0;
    }
}

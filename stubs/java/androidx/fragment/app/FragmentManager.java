/*
 * Stand-in for the AndroidX fragment manager that the activity's getSupportFragmentManager()
 * returns (the code never names its type). It keeps the activity's fragments in the order they were
 * added, runs their lifecycle calls as the activity moves through its own (AppCompatActivity
 * reports each step), puts each fragment's view into the container it is added to, and saves and
 * restores the fragments (class, arguments and saved state) across activity recreation.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FragmentManager {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;

    private static final String SAVED_FRAGMENTS = "androidx.fragment.app:fragments";

    private final Activity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private int state = INITIALIZING;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /** The added fragments, in the order they were first added. */
    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(added);
    }

    /**
     * Adds the fragment (once), attaches it to the activity, creates it and its view with the
     * activity's LayoutInflater and the container, puts the view into the container, and brings
     * the fragment up to the activity's current state (onResume when the activity is resumed).
     * A fragment that already has a view only gets that view back into the container.
     */
    public void add(ViewGroup container, Fragment fragment) {
        if (!added.contains(fragment)) {
            added.add(fragment);
        }
        fragment.host = activity;
        if (fragment.state < CREATED) {
            moveTo(fragment, CREATED);
        }
        if (fragment.mView == null) {
            fragment.mView = fragment.onCreateView(activity.getLayoutInflater(), container, fragment.savedState);
            fragment.savedState = null;
        }
        View view = fragment.mView;
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        moveTo(fragment, Math.max(state, CREATED));
    }

    /** Re-instantiates the fragments saved by saveState, then creates all fragments. */
    public void dispatchCreate(Bundle savedInstanceState) {
        ArrayList<Bundle> saved = savedInstanceState == null ? null
                : savedInstanceState.getParcelableArrayList(SAVED_FRAGMENTS, Bundle.class);
        if (saved != null) {
            for (Bundle entry : saved) {
                String className = entry.getString("class");
                Fragment fragment;
                try {
                    fragment = (Fragment) Class.forName(className, true, activity.getClassLoader())
                            .getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to instantiate fragment " + className, e);
                }
                fragment.mArguments = entry.getBundle("arguments");
                fragment.savedState = entry.getBundle("state");
                fragment.host = activity;
                added.add(fragment);
            }
        }
        moveAll(CREATED);
    }

    public void dispatchStart() {
        moveAll(STARTED);
    }

    public void dispatchResume() {
        moveAll(RESUMED);
    }

    public void dispatchPause() {
        moveAll(STARTED);
    }

    public void dispatchStop() {
        moveAll(CREATED);
    }

    public void dispatchDestroy() {
        moveAll(INITIALIZING);
    }

    /** Passes the change to each fragment that has a view. */
    public void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.mView != null) {
                fragment.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * Saves each fragment's class, arguments and state. A fragment with a view saves its state
     * through onSaveInstanceState; one that never got a view keeps the state it was restored with.
     */
    public void saveState(Bundle outState) {
        ArrayList<Bundle> saved = new ArrayList<>();
        for (Fragment fragment : added) {
            Bundle entry = new Bundle();
            entry.putString("class", fragment.getClass().getName());
            entry.putBundle("arguments", fragment.mArguments);
            Bundle fragmentState = fragment.savedState;
            if (fragment.mView != null) {
                fragmentState = new Bundle();
                fragment.onSaveInstanceState(fragmentState);
            }
            entry.putBundle("state", fragmentState);
            saved.add(entry);
        }
        outState.putParcelableArrayList(SAVED_FRAGMENTS, saved);
    }

    private void moveAll(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            moveTo(fragment, newState);
        }
    }

    // Up: onCreate for every fragment; onResume only for one with a view, which the rest get
    // when they are added to a container. Down: onPause, onStop and onDestroy for those that got
    // that far.
    private void moveTo(Fragment fragment, int target) {
        if (fragment.state < CREATED && target >= CREATED) {
            fragment.onCreate(fragment.savedState);
            fragment.state = CREATED;
        }
        if (fragment.mView != null) {
            if (fragment.state < STARTED && target >= STARTED) {
                fragment.state = STARTED;
            }
            if (fragment.state < RESUMED && target >= RESUMED) {
                fragment.onResume();
                fragment.state = RESUMED;
            }
        }
        if (fragment.state == RESUMED && target < RESUMED) {
            fragment.onPause();
            fragment.state = STARTED;
        }
        if (fragment.state == STARTED && target < STARTED) {
            fragment.onStop();
            fragment.state = CREATED;
        }
        if (fragment.state == CREATED && target < CREATED) {
            fragment.onDestroy();
            fragment.state = INITIALIZING;
        }
    }
}

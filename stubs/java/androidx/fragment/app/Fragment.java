/*
 * Stand-in for the AndroidX Fragment: a part of an activity's screen with its own lifecycle, run
 * by the FragmentManager that attached it.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The "super was called" flag, which the app's fragment sets; nothing here checks it. */
    public boolean mCalled;
    /** The fragment's view, as returned by onCreateView. */
    public View mView;
    /** The arguments, set with setArguments. */
    public Bundle mArguments;

    // Kept by FragmentManager: the activity it is attached to, how far its lifecycle has run, and
    // the state it was restored with until its view is made.
    Activity host;
    int state;
    Bundle savedState;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The activity this fragment is attached to, or null before it is attached. */
    public Activity getActivity() {
        return host;
    }

    /** The context this fragment is attached to, or null before it is attached. */
    public Context getContext() {
        return host;
    }

    public String getString(int resId) {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host.getResources().getString(resId);
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }
}

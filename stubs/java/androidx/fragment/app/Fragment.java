/*
 * Stand-in for the AndroidX Fragment: a part of an activity's screen with its
 * own lifecycle, run by the FragmentManager that attached it. v is onCreate, w onCreateView, C
 * onResume, B onPause, F() onStop, x onDestroy and D(Bundle) onSaveInstanceState.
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
    public boolean D;
    /** The fragment's view, as returned by w. */
    public View F;
    /** The arguments, set with M. */
    public Bundle g;

    // Kept by FragmentManager: the activity it is attached to, how far its lifecycle has run, and
    // the state it was restored with until its view is made.
    Activity host;
    int state;
    Bundle savedState;

    public void v(Bundle savedInstanceState) {
    }

    public View w(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void C() {
    }

    public void B() {
    }

    public void F() {
    }

    public void x() {
    }

    public void D(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** The activity this fragment is attached to, or null before it is attached. */
    public Activity f() {
        return host;
    }

    /** The context this fragment is attached to, or null before it is attached. */
    public Context i() {
        return host;
    }

    public String m(int resId) {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host.getResources().getString(resId);
    }

    public void M(Bundle args) {
        g = args;
    }
}

/*
 * Stand-in for the AndroidX AppCompatActivity: an Activity with a fragment manager, a delegate that
 * installs a toolbar action bar and that bar. Each lifecycle method calls super first and then
 * moves the fragments along: onCreate re-instantiates the fragments saved before a recreation and
 * creates them, before the subclass body runs; onStart, onPostResume (after the subclass's
 * onResume), onPause, onStop and onDestroy start, resume, pause, stop and destroy them;
 * onSaveInstanceState saves them; onConfigurationChanged passes the change on.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private AppCompatDelegateImpl delegate;

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** The delegate, made on first use (the activity must be attached to its window by then). */
    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegateImpl(this);
        }
        return delegate;
    }

    /** The action bar installed through the delegate, or null. */
    public ActionBar getSupportActionBar() {
        return getDelegate().mActionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager.dispatchCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.dispatchStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentManager.dispatchPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatchDestroy();
        if (delegate != null && delegate.mActionBar != null) {
            delegate.mActionBar.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.saveState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fragmentManager.dispatchConfigurationChanged(newConfig);
    }
}

/*
 * Stand-in for the design library's checkable: OnCheckedChangeListener is the listener that a
 * checkable group installs on its chips; CheckableGroupListener is the one kind used.
 */
package com.google.android.material.internal;

public interface MaterialCheckable {
    abstract class OnCheckedChangeListener {
    }
}

/*
 * Stand-in for the design library's chip group listener: it hands a chip's check changes to its
 * group.
 */
package com.google.android.material.internal;

public final class CheckableGroupListener extends MaterialCheckable.OnCheckedChangeListener {
    public final CheckableGroup group;

    public CheckableGroupListener(CheckableGroup group) {
        this.group = group;
    }
}

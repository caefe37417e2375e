/*
 * Stand-in for the design library's chip: a checkable button whose check changes go to its group
 * first (onCheckedChangeListenerInternal, the group's listener) and then to the listener set by
 * its user (onCheckedChangeListener), through the picker's CheckedChangeListener (type 2).
 */
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.internal.MaterialCheckable;

import picker.CheckedChangeListener;

public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    public MaterialCheckable.OnCheckedChangeListener onCheckedChangeListenerInternal;

    public Chip(Context context) {
        super(context);
        super.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}

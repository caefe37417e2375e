/*
 * Stand-in for the design library's chip: a checkable button whose check changes go to its group
 * first (j, the group's listener) and then to the listener set by its user (i), through the
 * picker's CheckedChangeListener (type 2).
 */
package com.google.android.material.chip;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import picker.CheckedChangeListener;

public class Chip extends CheckBox {
    public CompoundButton.OnCheckedChangeListener i;
    public a2.h_2 j;

    public Chip(Context context) {
        super(context);
        super.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.i = listener;
    }
}

/*
 * Callback interface through which a grid reports the newly selected child view, with its parent,
 * adapter position and id.
 */
package com.dalsaria.education.common.view.leanback.googlebase;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told when the grid's selection moves to another child view.
 */
public interface ChildSelectedListener {
    void onChildSelected(ViewGroup parent, View child, int position, long id);
}

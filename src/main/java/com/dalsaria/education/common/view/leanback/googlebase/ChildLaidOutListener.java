/*
 * Callback interface through which a grid reports each child after layout, with its position and
 * id.
 */
package com.dalsaria.education.common.view.leanback.googlebase;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told each time the grid lays out a child.
 */
public interface ChildLaidOutListener {
    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}

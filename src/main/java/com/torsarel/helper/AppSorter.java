/*
 * Compares two apps by name through String.CASE_INSENSITIVE_ORDER, so "alpha" sorts before "Beta".
 */
package com.torsarel.helper;

import com.torsarel.database.apps.Apps;

import java.util.Comparator;

/**
 * Orders apps by name, case ignored.
 */
public class AppSorter implements Comparator<Apps> {

    @Override
    public int compare(Apps first, Apps second) {
        return String.CASE_INSENSITIVE_ORDER.compare(first.getApp_name(), second.getApp_name());
    }
}

// Stand-in for the tracker's missing callback type: TrackerConfig holds one; nothing in the build calls it.
package com.lanvezo.tracker;

public interface ReportCallback {
}

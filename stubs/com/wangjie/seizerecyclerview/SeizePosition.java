// Stand-in for SeizeRecyclerView (not served): where an adapter position falls among the sub-adapters.
package com.wangjie.seizerecyclerview;

public class SeizePosition {
    private final int sourcePosition;
    private final int subPosition;
    private final int subSourcePosition;

    public SeizePosition(int sourcePosition, int subPosition, int subSourcePosition) {
        this.sourcePosition = sourcePosition;
        this.subPosition = subPosition;
        this.subSourcePosition = subSourcePosition;
    }

    /** Position in the whole RecyclerView adapter. */
    public int getSourcePosition() {
        return sourcePosition;
    }

    /** Position inside its sub-adapter. */
    public int getSubPosition() {
        return subPosition;
    }

    /** Index of the item in its sub-adapter's data. */
    public int getSubSourcePosition() {
        return subSourcePosition;
    }
}

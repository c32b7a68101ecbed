/*
 * Moves D-pad focus between rows of nested RecyclerViews, where an inner list sits inside one item
 * of an outer list. When focus reaches the first or last item of the inner list, the helpers move
 * the outer selection by one row and select the edge item of the newly focused inner grid. Every
 * move helper starts from findRecyclerItemView. That method climbs to the direct child of the
 * nearest RecyclerView, so calling it on a RecyclerView returns the outer row that holds it. When
 * no row is left, FocusUtil.onVerticalEdge is called instead.
 */
package com.dalsaria.education.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView;

public class FocusViewUtil {
    /**
     * 在一个容器中查找第一个碰到的recyclerView
     */
    public static View findFirstRecyclerView(View view) {
        // Views that are not ViewGroups end the search. Testing this before the RecyclerView case
        // loses nothing, because every RecyclerView is a ViewGroup.
        if (view == null || !(view instanceof ViewGroup)) {
            return null;
        }

        // The start view itself counts, so passing a RecyclerView returns it unchanged.
        if (view instanceof RecyclerView) {
            return view;
        }

        // Searches depth-first in child order: the first child subtree that holds any RecyclerView
        // wins, even if a later sibling holds a shallower one.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View compontent = ((ViewGroup) view).getChildAt(i);
            View r = findFirstRecyclerView(compontent);
            if (r != null)
                return r;
        }

        return null;
    }

    /**
     * 查找最近的recyclerView中包含该view的item
     */
    public static View findRecyclerItemView(View view) {

        if (view == null) {
            return null;
        }

        // Walks up one parent per call. Reaching a parent that is not a ViewGroup, such as the
        // view root, ends the search with null.
        ViewGroup viewGroup = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;

        if (viewGroup == null) {
            return null;
        }

        if (viewGroup instanceof RecyclerView) {
            // Returns the ancestor that sits directly inside the RecyclerView, which is the item
            // view, not the RecyclerView itself.
            return view;
        }

        return findRecyclerItemView(viewGroup);
    }

    /**
     * 第一个位置
     */
    public static boolean isFirstItem(View view) {
        View itemView = findRecyclerItemView(view);


        if (itemView == null) {
            return false;
        }

        // The cast holds because findRecyclerItemView only returns views whose parent is a
        // RecyclerView.
        RecyclerView recyclerView = (RecyclerView) itemView.getParent();

        if (recyclerView == null) {
            return false;
        }

        // Only the first item of the inner list triggers a move. Passing recyclerView makes
        // moveToPreviousItem act on the outer row that holds this list, and view is the focus
        // target at the edge.
        if (recyclerView.getChildAdapterPosition(itemView) == 0) {
            return moveToPreviousItem(recyclerView, view);
        }
        return false;
    }

    /**
     * 处理最后一个位置 ，防止移动到底部时再次接受按键事件
     */
    public static boolean moveToPrevious(View view) {
        // Delegates to moveToLastItem with no offset and with focus requested, so it acts when
        // view is in the last item of its inner list.
        return moveToLast(view, true);
    }

    /**
     * 处理最后一个位置 ，防止移动到底部时再次接受按键事件
     */
    public static boolean moveToPreviousWithOffset(View view, int deltaTopPosition) {
        // Runs the same last-item path, with the offset counted from the end of the outer list.
        return moveToLastItem(view, deltaTopPosition, true);
    }

    /**
     * 处理最后一个位置 ，防止移动到底部时再次接受按键事件
     */
    public static boolean moveToNextWithOffset(View view, int deltaBottomPosition) {
        // Acts on the list that directly holds view, not on its outer row. Because the moved view
        // is null, the edge callback receives view itself.
        return moveToNextItem(view, null, deltaBottomPosition, true);
    }

    public static boolean moveToLast(View view, boolean isRequestFocus) {
        return moveToLastItem(view, 0, isRequestFocus);
    }

    /**
     * @param deltaSize 距离底部的距离
     */
    public static boolean moveToLastWithOffset(View view, int deltaSize) {
        // Checks only the position of the outer row, not where view sits in its inner list. For
        // example, with 5 outer rows and deltaSize 1, the edge triggers at outer position 3.
        View itemView = findRecyclerItemView(view);


        if (itemView == null) {
            return false;
        }

        RecyclerView recyclerView = (RecyclerView) itemView.getParent();

        if (recyclerView == null) {
            return false;
        }

        View parentView = FocusViewUtil.findRecyclerItemView(recyclerView);

        if (parentView == null) {
            return false;
        }

        RecyclerView parentRecycler = (RecyclerView) parentView.getParent();

        if (parentRecycler.getChildAdapterPosition(parentView) == parentRecycler.getAdapter().getItemCount() - 1 - deltaSize) {
            FocusUtil.onVerticalEdge(view);
            return true;
        }
        return false;
    }

    public static boolean moveToLastItem(View view, int deltaBottomPosition, boolean isRequestFocus) {
        View itemView = findRecyclerItemView(view);


        if (itemView == null) {
            return false;
        }

        RecyclerView recyclerView = (RecyclerView) itemView.getParent();

        if (recyclerView == null) {
            return false;
        }
        // getChildAdapterPosition returns -1 for an item detached from the adapter. That value
        // matches this test only when the adapter reports zero items.
        if (recyclerView.getChildAdapterPosition(itemView) == recyclerView.getAdapter().getItemCount() - 1) {
            // Passes the inner RecyclerView so that the next-row logic runs on the outer list, and
            // keeps view so the edge callback can refocus the original view.
            return moveToNextItem(recyclerView, view, deltaBottomPosition, isRequestFocus);
        }
        return false;
    }

    private static boolean moveToNextItem(View view, View movedFocusView, int deltaBottomPosition, boolean isRequestFocus) {
        View itemView = findRecyclerItemView(view);


        if (itemView == null) {
            return false;
        }

        RecyclerView recyclerView = (RecyclerView) itemView.getParent();

        if (recyclerView == null) {
            return true;
        }
        int position = recyclerView.getChildAdapterPosition(itemView);

        // For example, 6 rows with deltaBottomPosition 1 stop at position 4. There, focus is
        // handed to the edge only when isRequestFocus is set; otherwise the call just returns
        // true.
        if (position == recyclerView.getAdapter().getItemCount() - 1 - deltaBottomPosition) {
            if (isRequestFocus) {
                FocusUtil.onVerticalEdge(movedFocusView != null ? movedFocusView : view);
            }
        } else {
            if (recyclerView instanceof BaseGridView) {
                BaseGridView baseGridView = (BaseGridView) recyclerView;
                // Smoothly selects the next outer row, then finds the first nested list inside the
                // focused row and selects its item 0, so focus enters it at the top.
                baseGridView.setSelectedPositionSmooth(position + 1);

                View childGrid = recyclerView.getFocusedChild();
                childGrid = findFirstRecyclerView(childGrid);

                if (childGrid != null && childGrid instanceof RecyclerView) {
                    RecyclerView groupGridView = (RecyclerView) childGrid;
                    // Inner lists with no adapter or no children keep their selection, and so do
                    // lists that are not BaseGridView.
                    if (groupGridView.getAdapter() != null && groupGridView.getChildCount() != 0 && childGrid instanceof BaseGridView) {
                        ((BaseGridView) childGrid).setSelectedPosition(0);
                    }
                }
            }
        }
        // Returns true on every path past the item lookup, including the non-BaseGridView case
        // where nothing moves, so callers treat the key as handled.
        return true;
    }

    private static boolean moveToPreviousItem(View view, View movedFocusView) {
        View itemView = findRecyclerItemView(view);


        if (itemView == null) {
            return false;
        }

        RecyclerView recyclerView = (RecyclerView) itemView.getParent();

        if (recyclerView == null) {
            return true;
        }
        int position = recyclerView.getChildAdapterPosition(itemView);
        // At the first outer row, focus goes to the vertical-edge handling; otherwise the previous
        // row is selected.
        if (position == 0) {
            FocusUtil.onVerticalEdge(movedFocusView != null ? movedFocusView : view);
        } else {
            if (recyclerView instanceof BaseGridView) {
                ((BaseGridView) recyclerView).setSelectedPositionSmooth(position - 1);

                View childGrid = recyclerView.getFocusedChild();
                childGrid = findFirstRecyclerView(childGrid);

                if (childGrid != null && childGrid instanceof RecyclerView) {
                    RecyclerView groupGridView = (RecyclerView) childGrid;
                    // Mirrors moveToNextItem but selects the last item of the inner list, so
                    // moving up lands at the bottom of the row above.
                    if (groupGridView.getAdapter() != null && groupGridView.getChildCount() != 0 && groupGridView instanceof BaseGridView) {
                        ((BaseGridView) groupGridView).setSelectedPosition(groupGridView.getAdapter().getItemCount() - 1);
                    }
                }
            }
        }

        return true;
    }

    /**
     * @param deltaSize 距离尾部的偏移量
     */
    public static boolean moveToLastWithDelta(View view, int deltaSize) {
        View itemView = findRecyclerItemView(view);
        if (itemView == null) {
            return false;
        }
        RecyclerView recyclerView = (RecyclerView) itemView.getParent();
        // Tests the list that directly holds view rather than the outer one. For example, with 8
        // items and deltaSize 2, an item at position 5 triggers the edge.
        if (recyclerView.getChildAdapterPosition(itemView) == recyclerView.getAdapter().getItemCount() - 1 - deltaSize) {
            FocusUtil.onVerticalEdge(view);
            return true;
        }
        return false;
    }
}

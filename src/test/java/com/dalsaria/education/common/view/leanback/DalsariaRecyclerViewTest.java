/*
 * Three checks of the list classes. First, DPAD_DOWN moves focus from the first to the second of
 * three bound items, and FocusUtil scales the focused item up and the other back to 1. Second,
 * BaseListAdapter drops items whose view type has no factory. Third, EduVerticalGridView swallows
 * key repeats that arrive within its interval.
 */
package com.dalsaria.education.common.view.leanback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.education.R;
import com.dalsaria.education.common.view.baseView.EduVerticalGridView;
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView;
import com.dalsaria.education.common.view.leanback.common.FocusUtil;
import com.dalsaria.education.ui.base.adapter.AdapterWrapper;
import com.dalsaria.education.ui.base.adapter.BaseListAdapter;
import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class DalsariaRecyclerViewTest {

    @Test
    public void dpadMovesFocusThroughTheBoundItemsAndTheFocusedOneGrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GonLinearLayout root = new GonLinearLayout(activity);
        root.setOrientation(GonLinearLayout.VERTICAL);
        // The inflated layout supplies the DalsariaRecyclerView with id rv_title, which is looked
        // up after setContentView.
        LayoutInflater.from(activity).inflate(R.layout.item_exercise_completed, root);
        activity.setContentView(root);

        final BaseListAdapter<String> adapter = new BaseListAdapter<>();
        // Every item gets view type 7, the only type registered, so no item is dropped.
        adapter.setItemTypeGetter(item -> 7);
        adapter.register(7, new SeizeItemFactory(activity) {
            @Override
            public BaseViewHolder createViewHolder(ViewGroup parent) {
                // Each holder's view is a focusable text view that FocusUtil scales as its focus
                // changes, which the last two assertions read.
                GonTextView item = new GonTextView(parent.getContext());
                item.setFocusable(true);
                item.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) FocusUtil.focusIn(v); else FocusUtil.focusOut(v);
                });
                return new BaseViewHolder(item) {
                    @Override
                    public void onBindViewHolder(BaseViewHolder holder, SeizePosition position) {
                        ((TextView) holder.itemView).setText(adapter.getItem(position.getSubSourcePosition()));
                    }
                };
            }
        });
        adapter.setList(Arrays.asList("math", "physics", "english"));
        DalsariaRecyclerView list = activity.findViewById(R.id.rv_title);
        adapter.attachRecyclerView(list);
        // The adapter is attached to the list first, and then the list gets the wrapped adapter.
        list.setAdapter(AdapterWrapper.wrap(adapter));
        // Runs the posted layout pass so the three children exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("physics", ((TextView) item(list, 1)).getText().toString());

        list.requestFocus();
        // Focus requested on the list lands on its first item.
        assertTrue(item(list, 0).hasFocus());
        // true means the key was handled rather than passed on unhandled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        // One second of looper time lets the focus move and the scale change finish before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, list.getSelectedPosition());
        assertTrue(item(list, 1).hasFocus());
        assertEquals(FocusUtil.DEFAULT_SCALE, item(list, 1).getScaleX(), 0.001f);
        // The item that lost focus is back at scale 1.
        assertEquals(1f, item(list, 0).getScaleX(), 0.001f);
    }

    /** Items of a view type that no registered factory makes are dropped when the list is set. */
    @Test
    public void itemsWithoutAHolderFactoryAreLeftOut() {
        BaseListAdapter<String> adapter = new BaseListAdapter<>();
        // Items starting with "video" get type 1 and the rest get type 2; only type 1 has a
        // factory, so "paper 1" is dropped.
        adapter.setItemTypeGetter(item -> item.startsWith("video") ? 1 : 2);
        adapter.register(1, new SeizeItemFactory(RuntimeEnvironment.getApplication()) {
            @Override
            public BaseViewHolder createViewHolder(ViewGroup parent) {
                // Never runs, because no RecyclerView lays this adapter out.
                throw new AssertionError("not laid out here");
            }
        });
        adapter.setList(new ArrayList<>(Arrays.asList("video 1", "paper 1", "video 2")));
        assertEquals(Arrays.asList("video 1", "video 2"), adapter.getList());
        // After the drop index 1 holds "video 2", and index 2 is past the end, where getItemSafe
        // gives null instead of throwing.
        assertEquals("video 2", adapter.getItemSafe(1));
        assertNull(adapter.getItemSafe(2));
    }

    /**
     * A repeat of a key within the interval after the last repeat let through is dropped; the
     * first press and first repeat pass, and another key passes.
     */
    @Test
    public void theGridDropsKeyRepeatsWithinItsInterval() {
        EduVerticalGridView grid = new EduVerticalGridView(RuntimeEnvironment.getApplication());
        // A 60 s interval keeps every send in this test inside it, however slow the machine is.
        grid.setInterval(60_000);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);

        // false means the grid let the key through for normal handling; true means it swallowed
        // the key.
        assertFalse(grid.dispatchKeyEventPreIme(down));
        assertFalse(grid.dispatchKeyEventPreIme(down));
        // The third send comes within 60 s of the second one let through, so the grid consumes it.
        assertTrue(grid.dispatchKeyEventPreIme(down));
        // A different key code is not taken as a repeat and passes.
        assertFalse(grid.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no laid-out holder, and
     * reading itemView then throws NullPointerException.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

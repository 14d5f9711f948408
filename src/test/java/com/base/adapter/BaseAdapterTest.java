/*
 * Robolectric tests that show a BaseAdapter subclass in a real RecyclerView and check its list
 * edits, its drag and swipe through ItemTouchHelperCallBack, and its expandable rows. The setup
 * builds rows a to d and lays them out; layout() repeats this after each change, so
 * findViewHolderForAdapterPosition returns current holders. Each Row adds an ExpandableLayout to
 * its item view and passes it to setViewExpan on bind, so the base holder opens and closes it.
 */
package com.base.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.base.view.ExpandableLayout;
import com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * BaseAdapter behind a RecyclerView: its data calls, drag and swipe through ItemTouchHelperCallBack,
 * and expandable rows.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    /** A caller's adapter: each row holds an expandable part. */
    static class Rows extends BaseAdapter<Rows.Row, String> {
        /**
         * Read by every Row through isSaveExpan; the drag test turns it on before moving rows
         * while one is open.
         */
        boolean saveExpan;

        Rows(String... data) {
            super(new ArrayList<>(Arrays.asList(data)));
        }

        @Override
        protected Row onCreatView(View view) {
            return new Row(view);
        }

        @Override
        protected int getItemLayout() {
            return com.cyretix.blackpinkallmember.wallpapermaker.blackpinksticker.patternwallpaper.free.R.layout.item_icon;
        }

        class Row extends BaseHolder {
            final ExpandableLayout details;

            Row(View view) {
                super(view);
                details = new ExpandableLayout(view.getContext());
                // Full width and 50 px tall, so an open part has a height to show.
                details.addView(new View(view.getContext()), new ViewGroup.LayoutParams(-1, 50));
                ((ViewGroup) view).addView(details);
            }

            @Override
            protected void bindData(int position) {
                setViewExpan(details);
            }

            @Override
            protected boolean isSaveExpan() {
                return saveExpan;
            }
        }
    }

    private RecyclerView list;
    private Rows rows;

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, removed and moved rows leave at once, so child counts right
        // after layout are exact.
        list.setItemAnimator(null);
        rows = new Rows("a", "b", "c", "d");
        list.setAdapter(rows);
        activity.setContentView(list);
        layout();
    }

    private void layout() {
        Host.layOut(list);
    }

    private Rows.Row row(int position) {
        return (Rows.Row) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void dataCallsChangeTheListAndItsRows() {
        rows.addData(1, "x");
        rows.removeData(0);
        // From a b c d: adding x at 1 gives a x b c d, removing 0 gives x b c d, moving 0 to 3
        // gives b c d x, and changing 0 gives y c d x.
        rows.moveData(0, 3);
        rows.changeData(0, "y");
        layout();
        assertEquals(Arrays.asList("y", "c", "d", "x"), rows.getListData());
        assertEquals(4, list.getChildCount());
    }

    @Test
    public void dataCallsAtTheEdgesAndOutOfRange() {
        // Both -1 and an index equal to the count append.
        rows.addData(-1, "end1");
        rows.addData(rows.getItemCount(), "end2");
        rows.addData(0, "first");
        assertEquals(Arrays.asList("first", "a", "b", "c", "d", "end1", "end2"), rows.getListData());
        // Each call here has an index outside 0 to 6 and leaves all seven items where they were.
        rows.removeData(-1);
        rows.removeData(7);
        rows.moveData(0, 7);
        rows.moveData(-1, 0);
        rows.changeData(7, "z");
        rows.changeData(-1, "z");
        assertEquals(7, rows.getItemCount());
        // Moving "first" to the last index, 6, and then removing index 6 drops it.
        rows.moveData(0, 6);
        rows.removeData(6);
        assertEquals(Arrays.asList("a", "b", "c", "d", "end1", "end2"), rows.getListData());
        // A null list reads as empty instead of failing.
        rows.setListData(null);
        assertEquals(0, rows.getItemCount());
    }

    @Test
    public void dragAndSwipeGoThroughTheCallback() {
        ItemTouchHelperCallBack callback = new ItemTouchHelperCallBack(rows);
        // Before setItemTouchHelper attaches a helper to the list, long-press drag reports off.
        assertFalse(callback.isLongPressDragEnabled());
        rows.setItemTouchHelper(list);
        assertTrue(callback.isLongPressDragEnabled());
        assertTrue(callback.isItemViewSwipeEnabled());
        int flags = callback.getMovementFlags(list, row(0));
        // Bits 16 to 23 of the packed movement flags hold the drag directions, so shifting by 16
        // and masking yields only UP and DOWN.
        assertEquals(ItemTouchHelper.UP | ItemTouchHelper.DOWN, (flags >> 16) & 0xff);

        rows.saveExpan = true;
        row(2).onExpanView();
        // Dragging row 0 onto row 2 moves a to index 2, which gives b c a d.
        assertTrue(callback.onMove(list, row(0), row(2)));
        assertEquals(Arrays.asList("b", "c", "a", "d"), rows.getListData());
        layout();
        // The moved rows know their new places, and the open row "c" stays the open one.
        for (int i = 0; i < 4; i++) assertEquals(i, row(i).getCurentPosition());
        assertTrue(row(1).details.isExpanded());
        assertFalse(row(2).details.isExpanded());
        // Row 3 onto row 1 moves d to index 1: b c a d becomes b d c a.
        assertTrue(callback.onMove(list, row(3), row(1)));
        assertEquals(Arrays.asList("b", "d", "c", "a"), rows.getListData());
        layout();
        // The swipe dismisses d at position 1, whatever the direction.
        callback.onSwiped(row(1), ItemTouchHelper.START);
        assertEquals(Arrays.asList("b", "c", "a"), rows.getListData());
    }

    @Test
    public void atMostOneRowIsExpanded() {
        assertFalse(row(0).details.isExpanded());
        row(0).onExpanView();
        assertTrue(row(0).details.isExpanded());
        // Opening another row closes the one that was open.
        row(1).onExpanView();
        assertTrue(row(1).details.isExpanded());
        assertFalse(row(0).details.isExpanded());
        // Opening the open row again closes it, leaving no row open.
        row(1).onExpanView();
        assertFalse(row(1).details.isExpanded());
        // Collapsed without animation on bind, so the part takes no room.
        rows.notifyDataSetChanged();
        layout();
        assertEquals(View.GONE, row(0).details.getVisibility());
    }
}

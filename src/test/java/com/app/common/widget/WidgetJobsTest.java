/*
 * Drives several widgets on one Robolectric Activity. The Words adapter gives upper-case words
 * type 1 and a Button row. It feeds WrapRecyclerView and WrapperRecyclerView with a header, and
 * rows() reads each adapter position's view after a layout pass. This checks the header and that
 * inserts and changes land on their own rows. LoadMoreRecyclerView gets a listener that answers
 * within onLoadMore; scripted drags check that it asks again each time the list comes to rest, in
 * a linear list and in a three-column grid. FormItemLayout is checked for input after each
 * constructor and for a decimal point in its float type.
 */
package com.app.common.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.R;
import com.app.common.widget.v2.LoadMoreRecyclerView;
import com.app.common.widget.v2.WrapperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;

/**
 * The form row and the list widgets with a header or load-more footer, which no screen uses yet,
 * built as a caller would.
 */
public class WidgetJobsTest extends AppTest {

    /**
     * A field initialiser, so each test method, run on its own instance, gets a fresh activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** Words, the capitalised ones in a row of their own type (a Button). */
    private static class Words extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A mutable list; tests edit it in place and then call the matching notify method.
         */
        final List<String> words = new ArrayList<>(Arrays.asList("a", "B"));

        @Override
        public int getItemCount() {
            return words.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Decides the type by the first character: "a" gives 0 and "B" gives 1.
            return Character.isUpperCase(words.get(position).charAt(0)) ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Button extends TextView, so the cast in onBindViewHolder holds for both types.
            return new RecyclerView.ViewHolder(type == 1 ? new Button(parent.getContext()) : new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(words.get(position));
        }
    }

    private View header() {
        View header = new View(host);
        // A plain View, not a TextView, which is how rows() tells the header apart. The minimum
        // height gives it room in the layout.
        header.setMinimumHeight(40);
        return header;
    }

    /** The rows as laid out, e.g. "[header, TextView a, Button B]". */
    private static String rows(RecyclerView list) {
        // Runs the pending layout so that every position has a view holder. The count is the
        // list's own adapter, header included: 2 words give 3 rows.
        idle(1);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Uses the runtime class name, so a Button row reads "Button B" and a TextView row
            // reads "TextView a".
            rows.add(row instanceof TextView ? row.getClass().getSimpleName() + " " + ((TextView) row).getText() : "header");
        }
        return rows.toString();
    }

    private void showsHeaderAndChangesAtTheirRows(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(host));
        // Without an animator, changes take effect at the next layout instead of running as
        // animations.
        list.setItemAnimator(null);
        Words words = new Words();
        list.setAdapter(words);
        host.setContentView(list);
        assertEquals("[header, TextView a, Button B]", rows(list));
        // Inserting "c" at 0 gives c, a, B. Setting index 2 turns B into D, still upper case and
        // so still a Button row.
        words.words.add(0, "c");
        words.notifyItemInserted(0);
        words.words.set(2, "D");
        words.notifyItemChanged(2);
        assertEquals("[header, TextView c, TextView a, Button D]", rows(list));
    }

    @Test
    public void headerListsShowTheHeaderAndEachChangeAtItsRow() {
        WrapRecyclerView wrap = new WrapRecyclerView(host);
        wrap.addHeaderView(header());
        showsHeaderAndChangesAtTheirRows(wrap);
        WrapperRecyclerView wrapper = new WrapperRecyclerView(host);
        wrapper.addHeaderView(header());
        showsHeaderAndChangesAtTheirRows(wrapper);
    }

    /** A slow drag up the list, released where it stopped, so the list comes to rest. */
    private static void scrollAndStop(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // The finger moves from y=100 to y=20, 80 px upward, with 500 ms between events.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, 20, 0));
        idle(1);
    }

    @Test
    public void loadMoreAsksAgainAfterACachedAnswerAndInAThreeColumnGrid() {
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        Words words = new Words();
        list.setAdapter(words);
        // A one-element array, so the lambda can change the count.
        int[] loads = {0};
        // The listener answers from a cache, within onLoadMore.
        list.setOnLoadMoreListener(() -> {
            loads[0]++;
            // loadOver runs before onLoadMore returns, and the second drag must still bring a
            // second load.
            list.loadOver();
        });
        host.setContentView(list);
        idle(1);
        scrollAndStop(list);
        scrollAndStop(list);
        assertEquals(2, loads[0]);

        // Three columns: the last item lies in the third.
        words.words.add("c");
        // With "c" the list has three items, which fill one row of the three-column grid.
        words.notifyItemInserted(2);
        list.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        idle(1);
        scrollAndStop(list);
        // The grid must also ask once more when it comes to rest.
        assertEquals(3, loads[0]);
    }

    private static void typeKeys(EditText edit, int... keyCodes) {
        // Focus first, so the edit receives the key events.
        edit.requestFocus();
        for (int keyCode : keyCodes) {
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    @Test
    public void formRowTakesInputWhateverItsConstructor() {
        // Built in code, or by a subclass through the three-argument constructor.
        for (FormItemLayout form : new FormItemLayout[]{new FormItemLayout(host), new FormItemLayout(host, null, 0)}) {
            // Each form row must show the number typed into its edit.
            form.getEditText().setText("13800000001");
            assertEquals("13800000001", form.getEditText().getText().toString());
        }
        // The decimal type takes a point.
        FormItemLayout amount = new FormItemLayout(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inputTypes, String.valueOf(FormItemLayout.TYPE_FLOAT)).build());
        // Attached as the content view before keys are typed into it.
        host.setContentView(amount);
        typeKeys(amount.getEditText(), KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5);
        // Keys 1, period, 5 must give "1.5": the float type keeps the point.
        assertEquals("1.5", amount.getEditText().getText().toString());
    }
}

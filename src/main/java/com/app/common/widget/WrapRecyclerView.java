/*
 * A RecyclerView that wraps whatever adapter it is given in RecyclerViewWrapperAdapter together
 * with one optional header and footer view. The inner adapter's change notifications are relayed
 * to the wrapper with positions shifted by the header count, and mostly horizontal drags are not
 * intercepted so child views can take them.
 */
package com.app.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.widget.v2.RecyclerViewWrapperAdapter;

import java.util.ArrayList;

public class WrapRecyclerView extends RecyclerView {

    /**
     * The adapter actually installed on the view; mAdapter holds the caller's inner adapter.
     */
    private Adapter mWrapAdapter; // 外部wrapAdapter
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFooterViews = new ArrayList<>();



    public WrapRecyclerView(final Context context) {
        super(context);
    }

    public WrapRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    private RecyclerView.Adapter mAdapter;

    @Override
    public void setAdapter(final RecyclerView.Adapter adapter) {
        // Detaches the observer from the previous inner adapter so its later changes no longer
        // reach the new wrapper. The wrapper receives the header and footer lists and whichever
        // layout manager is set at this moment.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        mWrapAdapter = new RecyclerViewWrapperAdapter(mHeaderViews, mFooterViews, adapter, getLayoutManager());
        super.setAdapter(mWrapAdapter);
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    public void addHeaderView(final View header) {
        // Clearing first keeps at most one header; a second call replaces the first.
        mHeaderViews.clear();
        mHeaderViews.add(header);
    }

    public void addFooterView(final View footer) {
        mFooterViews.clear();
        mFooterViews.add(footer);
    }


    float downX = 0;
    float downY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        float currentX = e.getX();
        float currentY = e.getY();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares displacement from the down point, e.g. down at (100,100) and move to
                // (130,110) gives dx 30 > dy 10, so the event is left to the children.
                float dx = Math.abs(downX - currentX);
                float dy = Math.abs(downY - currentY);
                if (dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void removeFooterView() {
        mFooterViews.clear();
    }

    /**
     * Each range callback adds the header count because the wrapper places headers before the
     * inner items; with one header, inner position 0 becomes 1.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        public void onItemRangeChanged(final int positionStart, final int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
        }

        public void onItemRangeChanged(final int positionStart, final int itemCount, final Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
        }

        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
        }

        public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
        }

        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
        }
    };

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }


}

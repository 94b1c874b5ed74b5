/*
 * A list view that keeps its own header and footer lists and, on each setAdapter, wraps the given
 * adapter in a RecyclerViewWrapperAdapter that shares those lists. An observer on the user adapter
 * relays its change events to the wrapper, with positions shifted by the header count. A grid
 * layout manager must be set before setAdapter, and the adapter must then implement the span-size
 * listener.
 */
package com.app.common.widget.v2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class WrapperRecyclerView extends RecyclerView {
    public ArrayList<View> mHeaderViews = new ArrayList<View>();
    public ArrayList<View> mFooterViews = new ArrayList<View>();

    public Adapter mUserAdapter;
    public RecyclerViewWrapperAdapter mWrapAdapter;

    public WrapperRecyclerView(Context context) {
        super(context);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching from the previous adapter stops its changes from reaching the new wrapper.
        if (mUserAdapter != null) {
            mUserAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mUserAdapter = adapter;
        // The layout manager is read at this moment, so it must be in place before setAdapter for
        // the grid check and the span listener to apply.
        if (getLayoutManager() instanceof GridLayoutManager) {
            if (mUserAdapter instanceof RecyclerViewWrapperAdapter.OnGridSpanSizeLookUpListener) {
                mWrapAdapter = new RecyclerViewWrapperAdapter(mHeaderViews, mFooterViews, mUserAdapter, getLayoutManager(), (RecyclerViewWrapperAdapter.OnGridSpanSizeLookUpListener) mUserAdapter);
            } else {
                throw new IllegalArgumentException("You must implement RecyclerViewWrapperAdapter.OnGridSpanSizeLookUpListener if you set a GridLayoutManager while using WrapperRecyclerView.");
            }
        } else {
            mWrapAdapter = new RecyclerViewWrapperAdapter(mHeaderViews, mFooterViews, mUserAdapter, getLayoutManager());
        }
        super.setAdapter(mWrapAdapter);
        // Registered after the wrapper exists, since the observer forwards into mWrapAdapter; the
        // adapter passed in must be non-null here.
        mUserAdapter.registerAdapterDataObserver(mDataObserver);
    }

    /**
     * The wrapper holds this same list, so a change made after setAdapter shows in its counts,
     * though the list redraws only on the next notification.
     */
    public void addHeaderView(View v) {
        // keep a single header
        mHeaderViews.clear();
        mHeaderViews.add(v);
    }

    public void addFooterView(View v) {
        //只保留一个footer
        mFooterViews.clear();
        mFooterViews.add(v);
    }

    public void setFooterView(int position,View v) {
        // Only replaces an existing slot; an index at or beyond the size is ignored rather than
        // appended.
        if(position < mFooterViews.size()){
            mFooterViews.set(position,v);
        }
    }

    public void removeFooterView() {
        mFooterViews.clear();
    }

    /**
     * Item click listener for WrapperRecyclerView
     *
     * @see OnItemClickListener
     */
    public static interface OnItemClickListener {
        /**
         * Called when an item is clicked
         *
         * @param position Clicked item position
         * @param holder View holder of the clicked item
         */
        public void onRecyclerViewItemClick(int position, RecyclerView.ViewHolder holder, Object t);
    }

    /**
     * Positions are passed on to the wrapper shifted by the header count.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with one header, a change at user positions 0 to 2 is reported at list
            // positions 1 to 3.
            mWrapAdapter.notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
        }
    };

}

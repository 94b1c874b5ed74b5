/*
 * Turns a user adapter into one list laid out as headers, then the user's items, then footers. It
 * maps list positions to the user adapter's positions and gives header and footer rows their fixed
 * views. The header and footer lists are held by reference, so the counts follow whatever the
 * owning view adds or removes. In a grid, a span-size lookup makes header and footer rows full
 * width and leaves item rows to an optional listener; in a staggered grid, the same is done per
 * view as it attaches.
 */
package com.app.common.widget.v2;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerViewWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null: the item count then covers only headers and footers, and attach callbacks skip
     * delegation.
     */
    private RecyclerView.Adapter mUserAdapter;

    public List<View> mHeaderViews;
    public List<View> mFooterViews;

    public RecyclerView.LayoutManager mLayoutManager;
    private OnGridSpanSizeLookUpListener mSpanSizeLookUpListener;

    /**
     * Wrapper-only view types; a user adapter that returns -101 or -102 from getItemViewType would
     * have its rows built as the header or footer view.
     */
    private static final int TYPE_HEADER = -101;
    private static final int TYPE_FOOTER = -102;
    private static final int TYPE_NORMAL = -103;

    /**
     * Constructor of wrapped adapter
     *
     * @param headers
     * @param footers
     * @param adapter Wrapped adapter
     */
    public RecyclerViewWrapperAdapter(List<View> headers, List<View> footers, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.mUserAdapter = adapter;
        this.mHeaderViews = headers;
        this.mFooterViews = footers;
        this.mLayoutManager = layoutManager;
    }

    /**
     * Constructor of wrapped adapter
     *
     * @param headers
     * @param footers
     * @param adapter Wrapped adapter
     */
    public RecyclerViewWrapperAdapter(List<View> headers, List<View> footers, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager, OnGridSpanSizeLookUpListener spanSizeLookUpListener) {
        this.mUserAdapter = adapter;
        this.mHeaderViews = headers;
        this.mFooterViews = footers;
        this.mLayoutManager = layoutManager;
        this.mSpanSizeLookUpListener = spanSizeLookUpListener;
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        // Example: one header, 6 items and one footer give 8 rows, so position 7 and above are
        // footers.
        return position >= getItemCount() - getFooterCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Only index 0 is used, so one view type stands for every header; WrapperRecyclerView
            // keeps at most one header and one footer, which makes that the right view.
            View view = mHeaderViews.get(0);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CustomViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mFooterViews.get(0);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CustomViewHolder(view);
        }
        return mUserAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are supplied ready-made, so there is nothing to bind.
        if (isHeader(position)) {
            return;
        }

        if (isFooter(position)) {
            return;
        }

        // Example: with one header, list position 3 binds user position 2.
        int adjPosition = position - getHeaderCount();
        int adapterCount;
        if (mUserAdapter != null) {
            adapterCount = mUserAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                mUserAdapter.onBindViewHolder(holder, adjPosition);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // check what type our position is, based on the assumption that the order is headers > items > footers
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }

        // Item rows report the user adapter's own type for the position shifted back by the header
        // count.
        int bodyItemCount = mUserAdapter.getItemCount();
        int adjPosition = position - getHeaderCount();
        if (adjPosition < bodyItemCount) {
            return mUserAdapter.getItemViewType(adjPosition);
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if (mUserAdapter != null) {
            return getHeaderCount() + getFooterCount() + mUserAdapter.getItemCount();
        } else {
            return getHeaderCount() + getFooterCount();
        }
    }

    /**
     * The list observes this adapter, not the user adapter: WrapperRecyclerView and
     * WrapRecyclerView pass the user adapter's changes on with positions shifted by the headers.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // With no user adapter nothing registers, so the list receives no change notifications
        // through this wrapper.
        if (mUserAdapter != null) {
            super.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (mUserAdapter != null) {
            super.unregisterAdapterDataObserver(observer);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int headerViewsCountCount = getHeaderCount();
        int itemCount = mUserAdapter != null ? mUserAdapter.getItemCount() : 0;

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid, rows outside the user-item range take the full width. Example: one
        // header and 6 items make layout position 0 and positions 7 and above full span.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (holder.getLayoutPosition() < headerViewsCountCount || holder.getLayoutPosition() >= headerViewsCountCount + itemCount)) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        if (mUserAdapter != null) {
            mUserAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The lookup is installed when the list attaches, on whatever grid manager the list holds
        // at that moment, not the manager given to the constructor.
        setFullSpan(recyclerView.getLayoutManager());
        if (mUserAdapter != null) {
            mUserAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    private void setFullSpan(final RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new WrapperSpanSizeLookup(gridLayoutManager));
        }
    }

    /**
     * Custom view holder
     *
     * @see ViewHolder
     */
    private class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class WrapperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final GridLayoutManager layoutManager;

        public WrapperSpanSizeLookup(GridLayoutManager gridLayoutManager) {
            this.layoutManager = gridLayoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            // Example: 3 spans, one header, 6 items and one footer give 3 spans to positions 0 and
            // 7, while positions 1 to 6 ask the listener, or get 1 without one. The listener
            // receives the list position, header included, not the user adapter's position.
            if (position >= getHeaderCount() && position < getItemCount() - getFooterCount()) {
                return mSpanSizeLookUpListener != null ? mSpanSizeLookUpListener.onGridSpanSizeLookUp(layoutManager, position) : 1;
            } else {
                return layoutManager.getSpanCount();
            }
        }
    }

    public interface OnGridSpanSizeLookUpListener {

        int onGridSpanSizeLookUp(GridLayoutManager layoutManager, int position);
    }
}

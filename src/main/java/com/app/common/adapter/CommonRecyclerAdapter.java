/*
 * RecyclerView adapter that reports zero items and creates no view holders; its only state is an
 * item-click listener, stored by setOnItemClickLitener and null until set.
 */
package com.app.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CommonRecyclerAdapter extends RecyclerView.Adapter {
    public CommonRecyclerAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(CommonRecyclerAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Callback taking the clicked view and its adapter position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


}

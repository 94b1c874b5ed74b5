/*
 * Extends the header/footer list with one lazily built footer and fires a load-more callback when
 * scrolling stops with the last row on screen. The footer shows one of three panels (loading, no
 * more, nothing at all), plus a placeholder whose height can be set. Every constructor installs
 * the scroll listener, which reads two flags. The state methods set both flags and the footer
 * panels together, so a caller registers the listener, calls enableLoadMore, then calls loadOver,
 * noMore, neverMore or hideMore as each page request ends. The footer counts as the last row, so
 * loading starts only once it is visible.
 */
package com.app.common.widget.v2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.R;
import com.app.common.util.UIUtil;

public class LoadMoreRecyclerView extends WrapperRecyclerView {

    private boolean mIsLoading;//正在加载
    private boolean mNoMore;//没有更多

    private View mFooterView;
    private View mLoadingView;
    private View mNoMoreView;
    private View mNeverView;

    private TextView mNullTv;
    private ImageView mNullIv;

    private View mPlaceholderView;

    /**
     * While null, reaching the end never sets mIsLoading and no load is started.
     */
    private OnRecyclerViewLoadMoreListener mLoadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnRecyclerViewScrollListener());
    }

    /**
     * 加载更多的回调监听
     *
     * @param loadMoreListener
     */
    public void setOnLoadMoreListener(OnRecyclerViewLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
    }

    /**
     * 加载结束
     */
    public void loadOver() {
        // Clears only the loading flag; the footer panels and mNoMore stay as the last state
        // method left them, so the next idle scroll at the bottom triggers again unless mNoMore is
        // set.
        mIsLoading = false;
    }

    /**
     * 可以继续加载
     */
    public void enableLoadMore() {
        if (mFooterView == null) {
            initFooter();
        }
        mLoadingView.setVisibility(VISIBLE);
        mNoMoreView.setVisibility(GONE);
        mNeverView.setVisibility(GONE);
        mNoMore = false;
        mIsLoading = false;
    }

    public void noMore() {
        if (mFooterView == null) {
            initFooter();
        }
        mLoadingView.setVisibility(GONE);
        mNoMoreView.setVisibility(VISIBLE);
        mNeverView.setVisibility(GONE);
        mNoMore = true;
        mIsLoading = false;
    }

    /**
     * A blank tips string or a zero resId keeps the text or image shown before, so a call may
     * change just one of them. Unlike the other state methods it notifies the user adapter, which
     * the observer registered in setAdapter relays to the wrapper, so an adapter must already be
     * set.
     */
    public void neverMore(int resId, String tips) {
        if (mFooterView == null) {
            initFooter();
        }
        if (!TextUtils.isEmpty(tips)) {
            mNullTv.setText(tips);
        }
        if (resId!=0) {
            mNullIv.setImageResource(resId);
        }
        mLoadingView.setVisibility(GONE);
        mNoMoreView.setVisibility(GONE);
        mNeverView.setVisibility(VISIBLE);
        mNoMore = true;
        mIsLoading = false;
        mUserAdapter.notifyDataSetChanged();
    }

    /**
     * 空白
     */
    public void hideMore() {
        // Hides all three panels but still blocks further loads, leaving only the placeholder, if
        // sized, in the footer.
        if (mFooterView == null) {
            initFooter();
        }
        mLoadingView.setVisibility(GONE);
        mNoMoreView.setVisibility(GONE);
        mNeverView.setVisibility(GONE);
        mNoMore = true;
        mIsLoading = false;
    }

    public void showPlaceHolder(int h){
        if (mFooterView == null) {
            initFooter();
        }
        // Reuses the placeholder's existing layout params and changes only width and height; a
        // height of 0, as hidePlaceHolder passes, collapses it.
        ViewGroup.LayoutParams params = mPlaceholderView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = h;
        mPlaceholderView.setLayoutParams(params);
    }

    public void hidePlaceHolder(){
        showPlaceHolder(0);
    }

    private void initFooter() {
        // Built on first use by any state method and inflated without a parent; addFooterView
        // replaces any earlier footer, and since the wrapper adapter shares that list, the footer
        // enters its row count at the next notification.
        mFooterView = UIUtil.inflate(LoadMoreRecyclerView.this.getContext(), R.layout.load_more_layout, null);
        mLoadingView = mFooterView.findViewById(R.id.load_lyt);
        mNoMoreView = mFooterView.findViewById(R.id.rl_empty);
        mNeverView = mFooterView.findViewById(R.id.rl_never);
        mPlaceholderView = mFooterView.findViewById(R.id.view_placeholder);
        mNullIv = (ImageView) mFooterView.findViewById(R.id.iv_null);
        mNullTv = (TextView) mFooterView.findViewById(R.id.tv_null);
        addFooterView(mFooterView);
    }

    /**
     * 停止滚动且到达底部时触发加载更多
     */
    class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        /**
         * Checks run only when scrolling settles, not on each onScrolled, so one fling to the end
         * raises a single check.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                //当前屏幕停止滚动
                case RecyclerView.SCROLL_STATE_IDLE:
                    //正在加载中就不处理
                    if (mIsLoading) {
                        return;
                    }

                    // 如果是没有更多的状态下就不处理
                    if (mNoMore) {
                        return;
                    }

                    //判断是否滚动到底部
                    LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        //获取最后一个可见的条目
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // Example: 10 items plus one footer give totalCount 11; a load starts only
                        // when position 10, the footer, is the last visible row, even if only
                        // partly shown.
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        //获取条目总数（含头尾）
                        int totalCount = mWrapAdapter.getItemCount();
                        //最后一个可见条目是否为最后一项
                        if (lastVisibleItemPosition == totalCount - 1) {
                            if (mLoadMoreListener != null) {
                                // Further idle events are ignored until a state method or loadOver
                                // resets this, which the listener may do inside onLoadMore.
                                mIsLoading = true;
                                mLoadMoreListener.onLoadMore();
                            }
                        }
                    } else if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                        // One entry is returned per span; the largest is the last visible item.
                        int[] visibleItems = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                        // Example: spans reporting [8, 10] give 10, which with 10 items plus one
                        // footer equals totalCount - 1 and starts a load.
                        int visibleMaxPosition = visibleItems[0];
                        for (int visibleItem : visibleItems) {
                            visibleMaxPosition = Math.max(visibleMaxPosition, visibleItem);
                        }

                        int totalCount = mWrapAdapter.getItemCount();

                        if (visibleMaxPosition == totalCount - 1) {
                            if (mLoadMoreListener != null) {
                                mIsLoading = true;
                                mLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 自定义加载更多请求
     */
    public interface OnRecyclerViewLoadMoreListener {
        /**
         * Called from the scroll listener with mIsLoading already true; the callee ends the load
         * with loadOver or a state method.
         */
        void onLoadMore();
    }
}

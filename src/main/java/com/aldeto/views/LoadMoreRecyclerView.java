/*
 * Fires a load-more callback when a scroll leaves the last adapter item visible, for lists laid
 * out by a LinearLayoutManager or a subclass. The owner sets the listener, reports the page and
 * page count with setPage, and calls setLoading(false) once a page has arrived. Until then, no
 * further callback is sent.
 */
package com.aldeto.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks for the next page once its last item is visible.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set here before each callback and cleared only by setLoading, so one visible end of list
     * asks for one page.
     */
    private boolean loading = false;
    private int page = 0;
    private int pageCount = 0;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * 当前页和总页数，page < pageCount 时才会加载更多
     */
    public void setPage(int page, int pageCount) {
        this.page = page;
        this.pageCount = pageCount;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // With the defaults of 0 and 0, nothing loads until setPage gives a larger count. After
        // setPage(3, 3), scrolling asks for nothing more.
        if (onLoadMoreListener == null || loading || page >= pageCount) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager
        if (layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // An empty list gives -1 both for the last visible position and for getItemCount() -
            // 1. The last >= 0 check keeps that match from firing a load.
            if (last >= 0 && last == layoutManager.getItemCount() - 1) {
                // 加载中，直到 setLoading(false) 前不再回调
                loading = true;
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

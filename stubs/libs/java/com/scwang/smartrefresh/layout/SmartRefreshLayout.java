// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): the served
// 2.x kernel's SmartRefreshLayout does the pulling and refreshing; this adds the 1.x listener and API.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 1.x下拉刷新布局，交给2.x的SmartRefreshLayout实现
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The 2.x kernel cannot end a refresh without a header (it stays refreshing); 1.x brought its
     * own default header, so when the layout gives none a spinning ProgressBar is the header.
     */
    @Override
    protected void onAttachedToWindow() {
        if (mRefreshHeader == null && sHeaderCreator == null) {
            setRefreshHeader(new RefreshHeaderWrapper(new ProgressBar(getContext())));
        }
        super.onAttachedToWindow();
    }

    /**
     * Hands the 1.x listener to the 2.x kernel; the listener gets this view as its 1.x RefreshLayout.
     */
    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) {
            super.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) null);
        } else {
            super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            });
        }
        return this;
    }

    /**
     * As in 1.x, finishing a refresh also clears the "no more data" state.
     */
    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        finishRefresh(delayed, success, Boolean.FALSE);
        return this;
    }
}

// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout, on top of the
// served 2.x kernel's RefreshLayout (com.scwang.smart.refresh.layout.api.RefreshLayout).
package com.scwang.smartrefresh.layout.api;

/**
 * 1.x刷新布局接口：2.x接口加上1.x的finishRefresh(int, boolean)
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {

    /**
     * Ends the refresh after delayed ms, with success or failure shown by the header.
     */
    RefreshLayout finishRefresh(int delayed, boolean success);
}

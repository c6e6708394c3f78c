// Stand-in for MuPDF's com.artifex.mupdfdemo.MuPDFReaderView: shows one adapter page at a time and
// pages forward and back through them.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * PDF阅读视图：显示当前页，moveToNext/moveToPrevious翻页
 */
public class MuPDFReaderView extends FrameLayout {

    private Adapter mAdapter;
    private int mCurrent;

    public MuPDFReaderView(Context context) {
        super(context);
    }

    /**
     * Shows the adapter's first page.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        showPage(0);
    }

    /**
     * Shows the next page, if there is one. Safe to call from any thread: the move runs on this
     * view's handler.
     */
    public void moveToNext() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mCurrent + 1 < mAdapter.getCount()) {
                    showPage(mCurrent + 1);
                }
            }
        });
    }

    /**
     * Shows the previous page, if there is one, on this view's handler like moveToNext.
     */
    public void moveToPrevious() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mCurrent > 0) {
                    showPage(mCurrent - 1);
                }
            }
        });
    }

    /**
     * Called each time a page (0-based index) becomes the current one.
     */
    protected void onMoveToChild(int index) {
    }

    private void showPage(int index) {
        removeAllViews();
        mCurrent = index;
        if (mAdapter == null || index >= mAdapter.getCount()) {
            return;
        }
        View page = mAdapter.getView(index, null, this);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onMoveToChild(index);
    }
}

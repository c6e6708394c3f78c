// Stand-in for MuPDF's com.artifex.mupdfdemo.MuPDFPageAdapter: one item per page, each shown as a
// placeholder "page n" text instead of a rendered page.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * PDF页面适配器，每页一项
 */
public class MuPDFPageAdapter extends BaseAdapter {

    private final Context mContext;
    private final MuPDFCore mCore;

    public MuPDFPageAdapter(Context context, MuPDFCore core) {
        mContext = context;
        mCore = core;
    }

    @Override
    public int getCount() {
        return mCore.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView pageView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        pageView.setGravity(Gravity.CENTER);
        pageView.setText("page " + (position + 1));
        return pageView;
    }
}

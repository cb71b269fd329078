// Stand-in for the XUI library (com.xuexiang.xui.adapter.listview.BaseListAdapter), which no
// package registry serves. A ListView adapter over a list of T: each row is inflated from
// getLayoutId(), its holder H made once by newViewHolder and kept as the row's tag, and convert
// fills it.
package com.xuexiang.xui.adapter.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseListAdapter<T, H> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mData;

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseListAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public BaseListAdapter(Context context, T[] data) {
        this(context, new ArrayList<>(Arrays.asList(data)));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder = newViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        convert(holder, getItem(position), position);
        return convertView;
    }

    protected abstract H newViewHolder(View convertView);

    protected abstract void convert(H holder, T item, int position);

    protected abstract int getLayoutId();
}

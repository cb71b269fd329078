// Stand-in for the XUI library (com.xuexiang.xui.widget.popupwindow.popup.XUIListPopup), which
// no package registry serves. A real PopupWindow holding a ListView over the adapter it is given,
// shown above or below an anchor view. Only the members the app calls.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class XUIListPopup<A extends BaseAdapter> {

    /** setPreferredDirection: above the anchor (below when there is no room above). */
    public static final int DIRECTION_TOP = 0;
    /** setPreferredDirection: below the anchor. */
    public static final int DIRECTION_BOTTOM = 1;

    /** setAnimStyle: the popup grows out of its centre; any other value fades it in. */
    public static final int ANIM_GROW_FROM_CENTER = 3;

    private final Context mContext;
    private final A mAdapter;
    private PopupWindow mWindow;
    private int mAnimStyle = ANIM_GROW_FROM_CENTER;
    private int mDirection = DIRECTION_BOTTOM;

    public XUIListPopup(Context context, A adapter) {
        mContext = context;
        mAdapter = adapter;
    }

    /**
     * Builds the popup: width in px, height the list's own up to maxHeight px. A tap on a row goes
     * to the listener; closing is left to it.
     */
    public XUIListPopup<A> create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new ListView(mContext);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(onItemClickListener);

        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount() && height < maxHeight; i++) {
            View row = mAdapter.getView(i, null, listView);
            row.measure(widthSpec, heightSpec);
            height += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        height = Math.max(Math.min(height, maxHeight), 1);

        mWindow = new PopupWindow(listView, width, height, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mWindow.setOutsideTouchable(true);
        mWindow.setElevation(8 * mContext.getResources().getDisplayMetrics().density);
        return this;
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    public void setPreferredDirection(int direction) {
        mDirection = direction;
    }

    /** Shows the popup (built by create) at the anchor, centred on it horizontally. */
    public void show(View anchor) {
        mWindow.setAnimationStyle(mAnimStyle == ANIM_GROW_FROM_CENTER
                ? android.R.style.Animation_Dialog : android.R.style.Animation_Toast);
        int xOff = (anchor.getWidth() - mWindow.getWidth()) / 2;
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        if (mDirection == DIRECTION_TOP && location[1] >= mWindow.getHeight()) {
            mWindow.showAsDropDown(anchor, xOff, -(anchor.getHeight() + mWindow.getHeight()));
        } else {
            mWindow.showAsDropDown(anchor, xOff, 0);
        }
    }

    public void dismiss() {
        if (mWindow != null) {
            mWindow.dismiss();
        }
    }
}

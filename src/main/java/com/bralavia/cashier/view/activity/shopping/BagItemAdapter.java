/*
 * Shows each shopping bag's name and a "¥ "-prefixed price in one list row, and uses the row
 * position as the item id.
 */
package com.bralavia.cashier.view.activity.shopping;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.utils.StringUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.bean.ShoppingBag;

public class BagItemAdapter extends BaseQuickAdapter<ShoppingBag, BaseViewHolder> {

    public BagItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a bag's id changes if rows are inserted or removed above it.
        return position;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShoppingBag item) {
        baseViewHolder.setText(R.id.bag_name, StringUtils.getDisplayText(item.getName()))
                .setText(R.id.bag_price, StringUtils.getDisplayText("¥ " + item.getPrice()));

    }

}

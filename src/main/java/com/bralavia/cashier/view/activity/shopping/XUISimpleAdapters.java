/*
 * Fills a ListView-style list with shopping bags through the XUI list adapter, inflating
 * item_shopping_bag and setting each bag's name and "¥ "-prefixed price. create builds an adapter
 * from a list.
 */
package com.bralavia.cashier.view.activity.shopping;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralavia.cashier.R;
import com.bralavia.cashier.bean.ShoppingBag;
import com.xuexiang.xui.adapter.listview.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class XUISimpleAdapters extends BaseListAdapter<ShoppingBag, ViewHolders> {
    private int mPaddingStartPx;

    public XUISimpleAdapters(Context context) {
        super(context);
    }

    public XUISimpleAdapters(Context context, List<ShoppingBag> list) {
        super(context, list);
    }

    public XUISimpleAdapters(Context context, ShoppingBag[] datas) {
        super(context, datas);
    }
    @Override
    protected ViewHolders newViewHolder(View view) {
        ViewHolders holders = new ViewHolders();
        // Found once per inflated row view and reused in convert.
        holders.bagName = view.findViewById(R.id.bag_name);
        holders.bagPrice = view.findViewById(R.id.bag_price);
        return holders;

    }

    @Override
    protected void convert(ViewHolders viewHolders, ShoppingBag shoppingBag, int i) {
        // Name and price are set directly, without StringUtils.getDisplayText.
        viewHolders.bagName.setText(shoppingBag.getName());
        viewHolders.bagPrice.setText("¥ " + shoppingBag.getPrice());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_shopping_bag;
    }

    /**
     * A non-empty list is copied into a new ArrayList, so the adapter does not hold the caller's
     * list. A null or empty list goes to the constructor that takes no data.
     */
    public static XUISimpleAdapters create(Context context, List<ShoppingBag> list) {
        if (list != null && list.size() > 0) {
            return new XUISimpleAdapters(context, new ArrayList<>(list));
        } else {
            return new XUISimpleAdapters(context);
        }
    }

}

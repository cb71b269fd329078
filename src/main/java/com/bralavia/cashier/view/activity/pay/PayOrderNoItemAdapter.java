/*
 * Shows a list of order numbers with their amount and time, and highlights the row chosen through
 * setSelect. setSelect toggles the flag on the tapped item, clears every other flag and redraws
 * the whole list.
 */
package com.bralavia.cashier.view.activity.pay;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.bean.PayOrderNoDo;

import java.text.DecimalFormat;
import java.util.List;

public class PayOrderNoItemAdapter extends BaseQuickAdapter<PayOrderNoDo, BaseViewHolder> implements LoadMoreModule {
    /**
     * True after a setSelect call that deselected the row that was already selected, and false
     * after a call that selected a row.
     */
    protected boolean isSelect;

    public PayOrderNoItemAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder holder, PayOrderNoDo item) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // The row label is the item's one-based position in the adapter.
        holder.setText(R.id.order_id, String.valueOf(getItemPosition(item) + 1));
        holder.setText(R.id.order_no_txt, "订单号：" + item.getOrderNo());
        // The amount string is parsed as a float and shown with two decimals, so "12.5" becomes
        // "12.50". A non-numeric amount throws NumberFormatException.
        holder.setText(R.id.order_no_amount_txt, "金   额：¥ " + decimalFormat.format(Float.parseFloat(item.getAmount())));
        holder.setText(R.id.order_no_date_txt, "时   间：" + item.getDateTime());
        ConstraintLayout constraintLayout = holder.getView(R.id.order_no_bg);
        if (item.isSelect()) {
            constraintLayout.setBackground(ZApplication.CONTEXT.getResources().getDrawable(R.drawable.btn_bg_red));
        } else {
            constraintLayout.setBackground(ZApplication.CONTEXT.getResources().getDrawable(R.drawable.builder));
        }
    }

    public void setSelect(List<PayOrderNoDo> orderNoList, int position) {
        if (orderNoList == null) {
            return;
        }
        if (orderNoList.isEmpty()) {
            return;
        }
        // If several rows were flagged, the last one found is the one compared with position.
        int selectedIndex = -1;
        for (int i = 0; i < orderNoList.size(); i++) {
            if (orderNoList.get(i).isSelect()) {
                selectedIndex = i;
            }
            orderNoList.get(i).setSelect(false);
        }
        // Tapping the selected row again leaves nothing selected, while tapping any other row
        // selects only that row. position must be a valid index of orderNoList, or get throws.
        if (selectedIndex == position) {
            orderNoList.get(position).setSelect(false);
            isSelect = true;
        } else {
            orderNoList.get(position).setSelect(true);
            isSelect = false;
        }
        notifyDataSetChanged();
    }
}

/*
 * Binds each system parameter to one list row, putting its name in the title view and its value in
 * the description view, each passed through StringUtils.getDisplayText.
 */
package com.bralavia.cashier.view.activity.setting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.utils.StringUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.bean.SysParamBeen;

public class ItemAdapter  extends BaseQuickAdapter<SysParamBeen, BaseViewHolder> {

    public ItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SysParamBeen item) {
        holder.setText(R.id.title, StringUtils.getDisplayText(item.getName()));
        holder.setText(R.id.des, StringUtils.getDisplayText(item.getValue()));
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, and the activity turns stable ids on for this adapter.
        return position;
    }
}

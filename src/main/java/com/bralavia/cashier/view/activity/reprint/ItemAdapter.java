/*
 * Lists sale numbers with their sale times for reprinting, and highlights the row chosen through
 * setSelect. setSelect toggles the tapped row's flag on the shared data list.
 */
package com.bralavia.cashier.view.activity.reprint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.utils.StringUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.bean.Reprint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ItemAdapter extends BaseQuickAdapter<Reprint, BaseViewHolder> {
    /**
     * Only the two-argument constructor points this at the list given to the base adapter. With
     * the one-argument constructor it stays empty, and setSelect then returns without doing
     * anything.
     */
    private List<Reprint> dataList = new CopyOnWriteArrayList<>();
    protected boolean isSelect;

    public ItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ItemAdapter(int layoutResId, List<Reprint> data) {
        super(layoutResId, data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, Reprint reprint) {
        holder.setText(R.id.print_id, StringUtils.getDisplayText(reprint.getVsaleno()));
        holder.setText(R.id.print_time, StringUtils.getDisplayText(reprint.getSaletime()));
        if (reprint.isSelect()) {
            holder.setBackgroundResource(R.id.pos_bg, R.drawable.list_select_bg3);
        } else {
            //设置背景色（默认的布局的背景色）
            holder.setBackgroundResource(R.id.pos_bg, R.drawable.bg_edit);
        }
    }

    public void setSelect(int position) {
        if (dataList == null) {
            return;
        }
        if (dataList.isEmpty()) {
            return;
        }
        // Tapping the selected row clears every flag and sets isSelect to true. Tapping another
        // row selects it alone and sets isSelect to false. position must be within dataList.
        int selectedPosition = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                selectedPosition = i;
            }
            dataList.get(i).setSelect(false);
        }
        if (selectedPosition == position) {
            dataList.get(position).setSelect(false);
            isSelect = true;
        } else {
            dataList.get(position).setSelect(true);
            isSelect = false;
        }
        notifyDataSetChanged();
    }
}

/*
 * Shows each log entry as a numbered row with its file name and date. setSelect keeps at most one
 * row highlighted by means of the entries' select flags.
 */
package com.bralavia.cashier.view.activity.log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.utils.StringUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.bean.LogVo;

import java.util.List;

public class UploadLogItemAdapter extends BaseQuickAdapter<LogVo, BaseViewHolder> {
    /**
     * Set by setSelect: true when the last tap cleared a selection, false when it made one.
     */
    protected boolean isSelect;

    public UploadLogItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogVo item) {
        // Row numbers start at 1, counted from the item's position in the data.
        helper.setText(R.id.log_id, (getItemPosition(item) + 1) + "");
        helper.setText(R.id.log_file_name, "文件名：" + StringUtils.getDisplayText(item.getFileName()));
        helper.setText(R.id.log_file_date, "日期：" + StringUtils.getDisplayText(item.getDate()));

        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.upload_log_bg, R.drawable.list_select_bg3);
        } else {
            helper.setBackgroundResource(R.id.upload_log_bg, R.drawable.bg_edit);
        }
    }

    public void setSelect(List<LogVo> list, int position) {
        if (list == null) return;
        if (list.isEmpty()) return;
        // Remembers the last selected index while clearing every flag. With row 2 selected,
        // tapping row 2 leaves nothing selected, and tapping row 4 selects only row 4.
        int selectedPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selectedPosition = i;
            }
            list.get(i).setSelect(false);
        }
        if (selectedPosition == position) {
            list.get(position).setSelect(false);
            isSelect = true;
        } else {
            list.get(position).setSelect(true);
            isSelect = false;
        }
        notifyDataSetChanged();
    }
}

/*
 * Shows POS sites as list rows with the POS number, the MAC text and a highlighted background for
 * the selected row. dataList holds the list currently on screen. likeQuery replaces dataList with
 * a keyword-filtered subset, and setSelect indexes into dataList, so a position always refers to
 * the list as last filtered.
 */
package com.bralavia.cashier.view.activity.login;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.utils.StringUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.bean.PosSiteBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PosSiteAdapter extends BaseQuickAdapter<PosSiteBean, BaseViewHolder> {

    protected boolean isSelect;
    private List<PosSiteBean> dataList;
    List<Integer> likes = new CopyOnWriteArrayList<>();

    public PosSiteAdapter(int layoutResId, List<PosSiteBean> data) {
        super(layoutResId, data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PosSiteBean item) {
        String posNo = StringUtils.getDisplayText(item.getPosno());
        // The second text field shows the site's mac value, not a descriptive name.
        String posName = StringUtils.getDisplayText(item.getMac());
        helper.setText(R.id.pos_number, posNo);
        helper.setText(R.id.pos_name, posName);

        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.pos_bg, R.drawable.list_select_bg3);
        } else {
            helper.setBackgroundResource(R.id.pos_bg, R.drawable.bg_edit);
        }

    }

    /**
     * Clears every item's flag while remembering the last one that was selected, then selects
     * position. isSelect is true only for a repeated tap: with item 2 selected, tapping 2 gives
     * true and tapping 3 gives false. position must lie within dataList.
     */
    public void setSelect(int position) {
        if (dataList == null) {
            return;
        }
        if (dataList.isEmpty()) {
            return;
        }
        //选中的默认是-1；
        int selectedPosition = -1;

        //之前选中的Id
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                selectedPosition = i;
            }
            dataList.get(i).setSelect(false);
        }
        if (selectedPosition == position) {
            this.dataList.get(position).setSelect(true);
            isSelect=true;
        } else {
            this.dataList.get(position).setSelect(true);
            isSelect=false;
        }
        notifyDataSetChanged();
    }

    /**
     * 模糊查询,根据编号和描述查询
     */
    public List<PosSiteBean> likeQuery(List<PosSiteBean> siteList, String keyword) {

        // keyword must not be null. An empty keyword puts the given list itself on screen, not a
        // copy.
        if (keyword.isEmpty()) {
            //输入的字符为空时，返回所有数据
            dataList = siteList;
        } else {
            //否則根據条件，显示数据;
            dataList = new ArrayList<PosSiteBean>();
            for (PosSiteBean site : siteList) {
                // Case-sensitive substring match on either the POS number or the description; both
                // fields are read directly, so neither may be null.
                if (site.getPosno().contains(keyword) || site.getDescr().contains(keyword)) {
                    dataList.add(site);
                }
            }
        }
        setList(dataList);
        return dataList;
    }
}

/*
 * Lists payment types, one row each with a name, tip text and an image that Glide loads into
 * pay_image and scales to fit. Row ids are the row positions.
 */
package com.bralavia.cashier.view.activity.shopping;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.utils.StringUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.bean.PayTypeBean;

public class ItemAdapter extends BaseQuickAdapter<PayTypeBean,BaseViewHolder> {

    public ItemAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayTypeBean item) {

        baseViewHolder.setText(R.id.typeName, StringUtils.getDisplayText(item.getTypeName()))
                .setText(R.id.typeTips, StringUtils.getDisplayText(String.valueOf(item.getTypeTips())));
        ImageView img = baseViewHolder.getView(R.id.pay_image);
        // Glide is tied to the application context, not to this row's screen.
        Glide.with(ZApplication.CONTEXT).load(item.getImageId()).fitCenter().into(img);

    }

}

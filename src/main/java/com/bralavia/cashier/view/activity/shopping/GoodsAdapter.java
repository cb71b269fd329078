/*
 * Renders the cart's goods lines in a RecyclerView and reports taps on each row's body, minus,
 * plus, delete and quantity views to optional listeners. The caller swaps in a whole new list
 * through setList or updateItem, which redraws every row. setSelect moves the single highlight to
 * one row and records in isSelect whether that row was already highlighted. onBindViewHolder draws
 * each line from the item's select flag and sums, and hands the bound position to whichever
 * listener fires.
 */
package com.bralavia.cashier.view.activity.shopping;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.utils.StringUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.bean.GoodsItem;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Replaced wholesale by setList and updateItem. setSelect changes only the items' select
     * flags. Its size is the item count.
     */
    private final List<GoodsItem> goodsList = new CopyOnWriteArrayList<>();
    /**
     * Set by setSelect: true only when the row just selected was already the flagged one, as on a
     * second tap of the same row.
     */
    protected boolean isSelect = false;

    //商品点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //减商品事件
    public interface OnItemMinusClickListener {
        void onMinusItemClick(int position);
    }

    //加商品点击事件
    public interface OnItemAddClickListener {
        void onAddItemClick(int position);
    }

    //删除商品点击事件
    public interface OnItemDeleteClickListener {
        void onDeleteItemClick(int position);
    }

    //更改商品数量点击事件
    public interface OnItemQtyListener {
        void onQtyItemClick(int position);
    }

    /**
     * Each listener is optional. A tap whose listener is null does nothing. Each listener gets the
     * adapter position from the last bind.
     */
    private GoodsAdapter.OnItemClickListener listener_item;
    private GoodsAdapter.OnItemQtyListener listener_qty_item;
    private GoodsAdapter.OnItemAddClickListener listenerAdd_item;
    private GoodsAdapter.OnItemDeleteClickListener listenerDelete_item;
    private GoodsAdapter.OnItemMinusClickListener listenerMinus_item;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(GoodsAdapter.OnItemClickListener listener) {
        this.listener_item = listener;
    }

    public void setOnItemQtyListener(GoodsAdapter.OnItemQtyListener listener) {
        this.listener_qty_item = listener;
    }

    public void setOnItemMinusClickListener(GoodsAdapter.OnItemMinusClickListener listener) {
        this.listenerMinus_item = listener;
    }

    public void setOnItemAddClickListener(GoodsAdapter.OnItemAddClickListener listener) {
        this.listenerAdd_item = listener;
    }

    public void setOnItemDeleteClickListener(GoodsAdapter.OnItemDeleteClickListener listener) {
        this.listenerDelete_item = listener;
    }

    /**
     * A null list empties the adapter. Otherwise the old rows are dropped and the new ones copied
     * in. Either way every row is redrawn.
     */
    public void setList(List<GoodsItem> list) {
        if (list == null) {
            goodsList.clear();
        } else {
            goodsList.clear();
            goodsList.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Same effect as setList: contents replaced and all rows redrawn, so positions held by callers
     * may now point at different items.
     */
    public void updateItem(List<GoodsItem> list) {
        if (list == null) {
            goodsList.clear();
        } else {
            goodsList.clear();
            goodsList.addAll(list);
        }

        notifyDataSetChanged();
    }

    //select
    public void setSelect(int position) {
        if (goodsList.isEmpty()){
            return;
        }
        // If several rows were flagged, selectedIndex ends as the last of them.
        int selectedIndex = -1;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isSelect()) {
                selectedIndex = i;
            }
            goodsList.get(i).setSelect(false);
        }
        // The target row is flagged in both branches. Only isSelect differs.
        if (selectedIndex == position) {
            goodsList.get(position).setSelect(true);
            isSelect = true;
        } else {
            goodsList.get(position).setSelect(true);
            isSelect = false;
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsAdapter.ViewHolder holder, final int position) {
        GoodsItem goodsItem = goodsList.get(position);
        if (goodsItem != null) {
            holder.goods_name.setText(StringUtils.getDisplayText(goodsItem.getVgdsname()));
            holder.good_barcode.setText(StringUtils.getDisplayText("[ " + goodsItem.getVbarcode() + " ]"));
            // Sums are divided by 100 and shown with two decimals, so 1990 shows as "¥19.90". When
            // salesum equals realsum, only that one price shows and the second price text is
            // emptied. Otherwise realsum is the main price and salesum is drawn struck through
            // beside it.
            DecimalFormat df = new DecimalFormat("#0.00");
            if (goodsItem.getSalesum() == goodsItem.getRealsum()) {
                holder.goods_price.setText(StringUtils.getDisplayText("¥" + df.format(goodsItem.getSalesum() * 1.0 / 100)));
                holder.discounted_price.setText("");
            } else {
                holder.goods_price.setText(StringUtils.getDisplayText("¥" + df.format(goodsItem.getRealsum() * 1.0 / 100)));
                holder.discounted_price.setText(StringUtils.getDisplayText("¥" + df.format(goodsItem.getSalesum() * 1.0 / 100)));
                holder.discounted_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            holder.qty.setText(StringUtils.getDisplayText(String.valueOf(goodsItem.getSaleqty())));
            // At quantity 1 the minus button is disabled and shows its inactive drawable, so the
            // quantity cannot be reduced here below one. Any other quantity re-enables it, which
            // matters because views are recycled.
            if (goodsItem.getSaleqty() == 1) {
                holder.reduceIcon.setEnabled(false);
                holder.reduceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus_f));
            } else {
                holder.reduceIcon.setEnabled(true);
                holder.reduceIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus));
            }
            // Highlighted rows get list_select_bg3. Others get builder, so a recycled view never
            // keeps an old highlight.
            if (goodsItem.isSelect()) {
                holder.layout.setBackgroundResource(R.drawable.list_select_bg3);
            } else {
                holder.layout.setBackgroundResource(R.drawable.builder);
            }
            // The row view carries its position as a tag.
            holder.itemView.setTag(position);
        }
        //点击整个layout的事件
        holder.itemView.setOnClickListener(view -> {
            if (listener_item != null) {
                listener_item.onItemClick(position);
            }
        });
        //点击减少商品数量
        holder.reduceIcon.setOnClickListener(view -> {
            if (listenerMinus_item != null) {
                listenerMinus_item.onMinusItemClick(position);
            }
        });
        //点击加商品数量事件
        holder.addIcon.setOnClickListener(view -> {
            if (listenerAdd_item != null) {
                listenerAdd_item.onAddItemClick(position);
            }
        });
        //点击删除商品事件
        holder.deleteIcon.setOnClickListener(view -> {
            if (listenerDelete_item != null) {
                listenerDelete_item.onDeleteItemClick(position);
            }
        });
        //点击修改商品数量
        holder.qty.setOnClickListener(view -> {
            if (listener_qty_item != null) {
                listener_qty_item.onQtyItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Looks up each row's child views once, when the row is created, so binding only sets their
     * values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view2;

        TextView goods_name;
        TextView good_barcode;
        TextView goods_price;
        TextView discounted_price;
        TextView qty;
        ImageView reduceIcon;
        ImageView addIcon;
        ImageView deleteIcon;
        ConstraintLayout layout;

        public ViewHolder(@NonNull View view) {
            super(view);

            goods_name = view.findViewById(R.id.goods_name);
            good_barcode = view.findViewById(R.id.barcode);
            goods_price = view.findViewById(R.id.goods_price);
            discounted_price = view.findViewById(R.id.discounted_price);
            qty = view.findViewById(R.id.qty);
            reduceIcon = view.findViewById(R.id.reduce_img);
            addIcon = view.findViewById(R.id.add_img);
            deleteIcon = view.findViewById(R.id.delete_img);
            layout = view.findViewById(R.id.layout);


        }
    }

}

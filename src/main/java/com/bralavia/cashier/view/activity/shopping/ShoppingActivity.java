/*
 * Runs a self-checkout cart screen. Barcodes come from a hardware scanner, an on-screen numeric
 * keypad or a bag picker and go to the presenter. Its callbacks replace goodsList, refresh the
 * adapter and the price, discount and count labels, and rebuild amountBean. Every presenter call
 * carries cartNo, which initData takes from the intent or generates. Reductions, deletions and
 * leaving a non-empty cart go through checkRight, and the answer returns later in
 * checkCashierRightSuc or checkCashierRightFail with the same type string and position. A
 * committed cart opens PayActivity, and leaving clears the cart on the server and finishes only
 * once that succeeds.
 */
package com.bralavia.cashier.view.activity.shopping;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utils.ClickUtils;
import com.example.utils.FastJsonUtils;
import com.example.utils.ScreenUtil;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.GoodsItem;
import com.bralavia.cashier.bean.PayGoodsItem;
import com.bralavia.cashier.bean.PayTypeBean;
import com.bralavia.cashier.bean.Permission;
import com.bralavia.cashier.bean.ShoppingBag;
import com.bralavia.cashier.databinding.ActivityShoppingBinding;
import com.bralavia.cashier.utils.BarcodeScannerResolver;
import com.bralavia.cashier.utils.PaymentUtils;
import com.bralavia.cashier.utils.RegularUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.SpeechUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.cashier.view.activity.pay.PayActivity;
import com.bralavia.cashier.view.customView.MyDialog;
import com.bralavia.cashier.view.customView.NumKeyboard;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.popupwindow.popup.XUIListPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Every view callback below answers a presenter request started from this class. Most of them
 * rewrite the shared cart state: goodsList, amountBean and the labels in the layout.
 */
public final class ShoppingActivity extends BaseActivity<ShoppingContract.Presenter, ActivityShoppingBinding> implements ShoppingContract.View {


    /**
     * Shows goodsList. Each new list is pushed with updateItem followed by notifyDataSetChanged.
     */
    private GoodsAdapter goodsAdapter;
    /**
     * Payment choices for checkout. initData always adds scan first and adds the others by
     * setting, so a size of 1 means scan is the only option and the type dialog is skipped.
     */
    private final List<PayTypeBean> payTypeList = new ArrayList<>();
    /**
     * Current cart lines, as last returned by the presenter or parsed from the intent data. Its
     * size gates payment and decides whether leaving needs a permission check.
     */
    private List<GoodsItem> goodsList = new ArrayList<>();
    /**
     * Auto-close timer for the bag popup. It is kept so that opening a new popup can cancel the
     * previous countdown.
     */
    private CountDownTimer countDownTimerBag = null;
    /**
     * Last action passed to checkRight.
     */
    private String type = "";
    private XUIListPopup mListPopup;
    /**
     * cartNo identifies the cart in every presenter call. payCode holds an 18-character code from
     * a failed lookup, for PayActivity. input_qty is the typed quantity waiting for a permission
     * answer. shoppingData and types are the intent extras.
     */
    private String userid, cartNo, payCode, input_qty, shoppingData, types;
    /**
     * Created in initView and fed from dispatchKeyEvent, so it must exist before keys arrive. Its
     * listener is removed in onDestroy.
     */
    private BarcodeScannerResolver mBarcodeScannerResolver = null;
    /**
     * Rows shown in the latest bag popup, used to map a clicked position to a bag barcode.
     */
    private List<ShoppingBag> shoppingBags = new ArrayList<>();
    /**
     * Cart amounts as strings from the server. Created on a lookup or a restore, updated in place
     * by later callbacks, and read by showPayTypeDialog.
     */
    private AmountBean amountBean;
    private List<PayGoodsItem> payGoodsItemList = new ArrayList<>();

    @Override
    protected ActivityShoppingBinding initLayout() {
        return ActivityShoppingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        LogUtils.i("进入购物车界面==", "=====================");
        // Gives the scan field focus. The scan listener and the goods callbacks clear it and
        // return focus here.
        vB.scanBarcode.requestFocus();
        playMedia(ShoppingActivity.this, R.raw.scanshoping);
        SpeechUtils.getInstance(getApplication());
        // The resolver is set up before the layout work so that scans can be handled as soon as
        // keys arrive.
        initScannerResolver();
        // The header title comes from the stored appTitle, with a fixed default.
        vB.logo.setText((String) SpUtils.getValue("appTitle", "LONGTEN"));
        vB.goodsRec.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsAdapter = new GoodsAdapter(ShoppingActivity.this);
        vB.goodsRec.setAdapter(goodsAdapter);
        // Needs initData to have already set types, shoppingData and cartNo from the intent. A
        // member session shows the stored member's card and points. Recent and Recent(Fail)
        // restore the saved cart JSON and its optional member block. Any other type starts empty
        // with the member button shown.
        if ("member".equals(types)) {
            vB.memberBtn.setVisibility(View.GONE);
            vB.memberLay.setVisibility(View.VISIBLE);
            // Card numbers of 10 or more characters are masked by setPhoneNum; shorter ones are
            // shown whole.
            if (SpUtils.getMemberBean().getCardno().length() >= 10) {
                vB.memberInfo.setText("卡号：" + setPhoneNum(SpUtils.getMemberBean().getCardno()));
            } else {
                vB.memberInfo.setText("卡号：" + SpUtils.getMemberBean().getCardno());
            }
            vB.memberPoint.setText("积分：" + SpUtils.getMemberBean().getMember_point());
        } else if ("Recent".equals(types)) {
            // The member block is optional. Without it the member views stay as laid out and only
            // the goods are restored.
            if (!"".equals(shoppingData)) {
                String member_data = FastJsonUtils.getItemData(shoppingData, "member");
                if (member_data != null && !"".equals(member_data)) {
                    vB.memberBtn.setVisibility(View.GONE);
                    vB.memberLay.setVisibility(View.VISIBLE);
                    if (FastJsonUtils.getItemData(member_data, "memberno").length() >= 10) {
                        vB.memberInfo.setText("卡号：" + setPhoneNum(FastJsonUtils.getItemData(member_data, "memberno")));
                    } else {
                        vB.memberInfo.setText("卡号：" + FastJsonUtils.getItemData(member_data, "memberno"));
                    }
                    vB.memberPoint.setText("积分：" + FastJsonUtils.getItemData(member_data, "originScore"));

                }
                updateGoodsView();
            }
        } else if ("Recent(Fail)".equals(types)) {
            if (!"".equals(shoppingData)) {
                String member_data = FastJsonUtils.getItemData(shoppingData, "member");
                if (member_data != null && !"".equals(member_data)) {
                    vB.memberBtn.setVisibility(View.GONE);
                    vB.memberLay.setVisibility(View.VISIBLE);
                    if (FastJsonUtils.getItemData(member_data, "memberno").length() >= 10) {
                        vB.memberInfo.setText("卡号：" + setPhoneNum(FastJsonUtils.getItemData(member_data, "memberno")));
                    } else {
                        vB.memberInfo.setText("卡号：" + FastJsonUtils.getItemData(member_data, "memberno"));
                    }
                    vB.memberPoint.setText("积分：" + FastJsonUtils.getItemData(member_data, "originScore"));

                }
                updateGoodsView();
                // Asks whether to continue paying the cart that previously failed. The fourth
                // argument is a runnable that clears this cart through the presenter.
                dialogMessage("提示", "该订单为未支付成功的购物车数据，是否继续进行支付", null, CartInfoClean(cartNo));
            }
        } else {
            vB.memberLay.setVisibility(View.GONE);
            vB.memberBtn.setVisibility(View.VISIBLE);
        }

        // When the bag setting is "1" the customer is asked about bags first. Agreeing plays the
        // bag prompt and opens the popup under the bag button.
        if ("1".equals(SpUtils.getIsGetShoppingBag())) {
            showGetShoppingBag();
        }

    }

    private void showGetShoppingBag() {
        dialogMessage("提示", "是否需要购物袋", shoppingBagPopupAction(), null);
    }

    /**
     * Deferred so the sound and popup happen only when the dialog runs the action.
     */
    private Runnable shoppingBagPopupAction() {
        return () -> {
            playMedia(ShoppingActivity.this, R.raw.shoppingbag);
            initListPopup(vB.shoppingBag);
        };
    }

    /**
     * Routes scanner results by shape: a "barcode=quantity" form has its quantity checked first,
     * and every other non-empty result is looked up directly.
     */
    private void initScannerResolver() {
        mBarcodeScannerResolver = new BarcodeScannerResolver();
        mBarcodeScannerResolver.setScanSuccessListener(result -> {
            // When ClickUtils.clickable(500L) returns false the result is ignored, though the scan
            // field is still cleared below.
            if (ClickUtils.clickable(500L)) {
                LogUtils.i("扫描到的值====", result);
                // An empty result only restores focus to the scan field.
                if ("".equals(result)) {
                    vB.scanBarcode.requestFocus();
                } else if (result.contains("=")) {
                    // "barcode=quantity": a valid quantity goes to the server with the barcode.
                    String quantity = result.split("=", -1)[1];
                    // Splitting with limit -1 keeps a trailing empty piece, so "123=" yields an
                    // empty quantity that the regex tests instead of an index error. For "123=1.5"
                    // the quantity is "1.5" and the whole string is sent.
                    if (!Pattern.matches(RegularUtils.QUANTITY_REGEX_DECIMAL, quantity)) {
                        Toaster.show("条码有误");
                        vB.scanBarcode.setText("");
                    } else {
                        presenter.queryGoods(result, cartNo, "scan");
                    }
                } else if (result.length() == 18) {
                    presenter.queryGoods(result, cartNo, "scan");
                } else {
                    playMedia(ShoppingActivity.this, R.raw.scansuccess);
                    presenter.queryGoods(result, cartNo, "scan");
                }
            }
            // Runs for every result, ignored ones included, so the field never accumulates scanner
            // text.
            vB.scanBarcode.setText("");
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key except back is also handed to the resolver, which assembles scanner keystrokes
        // into a result. The event still proceeds normally, so onKeyDown still sees back.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            mBarcodeScannerResolver.resolveKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    private Runnable CartInfoClean(String cartno) {
        // Wrapped in a Runnable so a dialog can clear the given cart later, when its action runs.
        return () -> presenter.CartInfoClean(cartno);
    }

    @Override
    protected void initData() {
        // Reads the launch mode and the saved cart JSON, which initView depends on.
        types = getIntent().getStringExtra("type");
        shoppingData = getIntent().getStringExtra("data");
        // member carries the cart number directly, and the two Recent modes read cartNo from the
        // saved JSON. A fresh session generates a new order code.
        if ("member".equals(types)) {
            cartNo = getIntent().getStringExtra("cartNo");
        } else if ("Recent".equals(types)) {
            cartNo = FastJsonUtils.getItemData(shoppingData, "cartNo");
        } else if ("Recent(Fail)".equals(types)) {
            cartNo = FastJsonUtils.getItemData(shoppingData, "cartNo");
        } else {
            cartNo = PaymentUtils.INSTANCE.createOrderCode();
        }
        // Scan payment is always offered. Face and stored-value card are added only when their
        // settings equal "1".
        payTypeList.add(new PayTypeBean(R.drawable.ic_pay_type_scan_code, "扫码支付", "支持微信、支付宝、云闪付"));

        if ("1".equals(SpUtils.getIsWeiFace())) {
            payTypeList.add(new PayTypeBean(R.drawable.ic_pay_type_scan_face, "刷脸支付", "刷脸支付更便捷"));

        }
        if ("1".equals(SpUtils.getIsPaymentByStoredValueCard())) {
            payTypeList.add(new PayTypeBean(R.drawable.ic_pay_type_stored_value_card, "储值卡支付", "支持储值卡"));
        }


    }

    @Override
    protected void initEvent() {
        // Payment needs at least one cart line. A Recent(Fail) cart is revoked first, and
        // CartOrderRevokeSuc then applies the same choice. Otherwise a single option commits as
        // scan payment at once, and several options open the type dialog.
        vB.payment.setOnClickListener(view -> {
            if (ClickUtils.clickable(500L)) {
                if (goodsList.size() > 0) {
                    if ("Recent(Fail)".equals(types)) {
                        presenter.CartOrderRevoke(cartNo);
                    } else {
                        if (payTypeList.size() == 1) {
                            presenter.CartOrderCommit(cartNo, "扫码支付");
                        } else {
                            showPayTypeDialog();
                        }
                    }
                }
            }
        });

        vB.shoppingBag.setOnClickListener(view -> {
            playMedia(ShoppingActivity.this, R.raw.shoppingbag);
            initListPopup(view);
        });


        vB.inputCode.setOnClickListener(view -> {
            playMedia(ShoppingActivity.this, R.raw.inputshopcode);
            manualInputDialog();

        });

        // An empty cart only asks for confirmation. A non-empty one needs permission first, and
        // checkCashierRightSuc calls back() for "finish".
        vB.closeShopping.setOnClickListener(view -> {
            if (goodsList.size() < 1) {
                back();
            } else {
                checkRight("8", "finish", -1);
            }
        });

        // The row is marked selected at once, while the decrement itself waits for
        // checkCashierRightSuc.
        goodsAdapter.setOnItemMinusClickListener(position -> {
            checkRight("8", "minus", position);
            goodsAdapter.setSelect(position);
            goodsAdapter.notifyDataSetChanged();

        });
        goodsAdapter.setOnItemAddClickListener(position -> {
            goodsAdapter.setSelect(position);
            // Weighed lines (getNweight() == 1) can't be incremented. Other lines re-send their
            // own barcode with type "add", so the success callback plays the add sound.
            if (goodsList.get(position).getNweight() == 1) {
                showDialogMessage("提示", "称重商品不允许添加数量");
            } else {
                presenter.queryGoods(goodsList.get(position).getVbarcode(), cartNo, "add");
            }
            goodsAdapter.notifyDataSetChanged();

        });
        goodsAdapter.setOnItemDeleteClickListener(position -> {
            goodsAdapter.setSelect(position);
            // Deletion also waits for permission, and delItem then asks for confirmation.
            checkRight("8", "del", position);
        });

        goodsAdapter.setOnItemQtyListener(position -> {

            // Ignored when ClickUtils.clickable(1000L) returns false. Weighed lines can't have a
            // typed quantity.
            if (ClickUtils.clickable(1000L)) {
                goodsAdapter.setSelect(position);
                if (goodsList.get(position).getNweight() == 1) {
                    showDialogMessage("提示", "称重商品不允许添加数量");
                } else {
                    inputGoodsQtyDialog(position);
                }
            }
        });
        vB.memberBtn.setOnClickListener(view -> {
            playMedia(ShoppingActivity.this, R.raw.inputphone);
            showMemberDialog();
        });
    }

    /**
     * Restores a saved cart from shoppingData into the list, the labels and a new amountBean, like
     * getGoodsInfoSuccess but without a sound. An empty or unparsed item list leaves the screen as
     * it was and amountBean unset.
     */
    private void updateGoodsView() {

        if (!"".equals(shoppingData)) {
            String totalFee = FastJsonUtils.getItemData(shoppingData, "totalFee");
            String actualFee = FastJsonUtils.getItemData(shoppingData, "actualFee");
            String shareFee = FastJsonUtils.getItemData(shoppingData, "shareFee");
            String discountFee = FastJsonUtils.getItemData(shoppingData, "discountFee");
            String itemInfo = FastJsonUtils.getItemData(shoppingData, "item_list");
            // item_list is parsed into GoodsItem objects; a null result skips everything below.
            List<GoodsItem> list = FastJsonUtils.parseList(itemInfo, GoodsItem.class);

            if (list != null) {
                // Total units is the sum of saleqty over all lines; lines of 2 and 3 give 5.
                int goodsCount = 0;
                for (GoodsItem entity : list) {
                    goodsCount = goodsCount + entity.getSaleqty();
                }

                if (list.size() > 0) {
                    // Reversed in place, so the adapter shows item_list back to front and the
                    // scroll to position 0 lands on what was its last entry.
                    Collections.reverse(list);
                    vB.goodsRec.setVisibility(View.VISIBLE);
                    goodsList = list;
                    vB.scanGoodImg.setVisibility(View.GONE);
                    vB.linearLayout7.setVisibility(View.GONE);

                    goodsAdapter.updateItem(list);
                    goodsAdapter.notifyDataSetChanged();
                    vB.goodsRec.smoothScrollToPosition(0);
                    showShoppingBagCount(list);

                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    // Fee strings hold hundredths of the displayed amount. actualFee "1250" shows
                    // "¥ 12.50", and with totalFee "1500" the discount label shows "¥ 2.50".
                    vB.priceTotal.setText("¥ " + decimalFormat.format(Float.parseFloat(actualFee) * 1.0 / 100));
                    double decimal_total = Float.parseFloat(totalFee) * 1.0 / 100;
                    double decimal_actual = Float.parseFloat(actualFee) * 1.0 / 100;
                    vB.discountsTotal.setText("¥ " + decimalFormat.format(decimal_total - decimal_actual));
                    vB.goodsQty.setText(" (共 " + goodsCount + " 件) ");
                    amountBean = new AmountBean();
                    amountBean.setTotalFee(totalFee);
                    amountBean.setActualFee(actualFee);
                    amountBean.setShareFee(shareFee);
                    amountBean.setDiscountFee(discountFee);
                    amountBean.setQtyCount(goodsCount);

                    vB.scanBarcode.requestFocus();
                }
            }
        }
    }

    /**
     * Shows the payment choices with the payable amount. Tapping one commits the cart with that
     * type name, which CartOrderCommitSuc maps to a PayActivity mode. Reads amountBean, so a goods
     * callback or restore must already have created it.
     */
    private void showPayTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ZApplication.getActivity());
        AlertDialog dialog = builder.create();
        View view = View.inflate(ZApplication.CONTEXT, R.layout.pay_type_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        ImageView close_pay_type_dialog = view.findViewById(R.id.dialog_close);
        TextView popup_amount = view.findViewById(R.id.dialog_total_txt);
        RecyclerView recyclerView = view.findViewById(R.id.pay_recyclerView);
        ItemAdapter itemAdapter = new ItemAdapter(R.layout.item_pay_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        itemAdapter.setAnimationEnable(true);
        itemAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        itemAdapter.setAnimationFirstOnly(false);
        itemAdapter.setHasStableIds(true);
        itemAdapter.setList(payTypeList);
        itemAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setEmptyView(R.layout.activity_empty);


        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Same hundredths-to-amount conversion as the price label.
        popup_amount.setText("¥ " + decimalFormat.format(Float.parseFloat(amountBean.getActualFee()) * 1.0 / 100));

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        itemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            presenter.CartOrderCommit(cartNo, itemAdapter.getItem(position).getTypeName());
            dialog.dismiss();
        });

        close_pay_type_dialog.setOnClickListener(view1 -> dialog.dismiss());
        dialog.setView(view);
        dialog.show();
        // Sized to 90% by 60% of the screen after show(), once the dialog window exists.
        dialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(ShoppingActivity.this) * 0.9), (int) (ScreenUtil.getScreenHeight(ShoppingActivity.this) * 0.6));

        playMedia(ShoppingActivity.this, R.raw.pay_type);

    }


    /**
     * Collects a member or phone number on the custom keypad and sends it to getMemberInfo. The
     * dialog closes on done even when the input is empty, unlike the manual barcode dialog.
     */
    private void showMemberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ZApplication.getActivity());
        AlertDialog regDialog = builder.create();
        View view = View.inflate(ZApplication.CONTEXT, R.layout.dialog_member, null);
        regDialog.setCanceledOnTouchOutside(false);


        EditText editText = view.findViewById(R.id.editText_pop);
        ImageView close = view.findViewById(R.id.close_member_dialog);
        NumKeyboard keyboard = view.findViewById(R.id.keyBoard);
        editText.setShowSoftInputOnFocus(false);//隐藏系统键盘出现的方法
        Window window = regDialog.getWindow();
        keyboard.setMyWindow(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        keyboard.setOnNumKeyBoardListener(new NumKeyboard.NumKeyBoardListener() {
            @Override
            public void onNumListener(int number) {
                // append edits the field's own Editable. The text is then set again and the cursor
                // moved to the end, so the delete key always trims the last character.
                final Editable editable = editText.getText().append(String.valueOf(number));
                editText.setText(editable.toString());
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onDelListener() {
                //光标在最后,要删除多余的会员位数
                if (!editText.getText().toString().equals("")) {
                    // The emptiness check above keeps delete(start - 1, start) from getting a
                    // negative start.
                    int start = editText.getText().length();
                    final Editable editable = editText.getText().delete(start - 1, start);
                    editText.setText(editable.toString());
                    editText.setSelection(editText.getText().length());
                }
            }


            @Override
            public void onDoneListener() {
                // Input is trimmed, so only non-blank entries reach the presenter.
                String input = editText.getText().toString().trim();
                if (!"".equals(input)) {
                    presenter.getMemberInfo(input);
                } else {
                    Toaster.show("会员号或手机号不能为空");
                }
                regDialog.dismiss();
            }

            @Override
            public void onClearListener() {
                if (!editText.getText().toString().equals("")) {
                    editText.setText("");
                }
            }

            @Override
            public void onDecimalListener() {
                final Editable editable = editText.getText().append(".");
                editText.setText(editable.toString());
                editText.setSelection(editText.getText().length());

            }

            @Override
            public void onKeyListener() {

            }


        });


        close.setOnClickListener(view1 -> {
            regDialog.dismiss();
        });
        regDialog.setView(view);
        regDialog.show();
        regDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(ShoppingActivity.this) * 0.8), (int) (ScreenUtil.getScreenHeight(ShoppingActivity.this) * 0.8));

    }

    /**
     * Records the action and asks the presenter whether the logged-in cashier, read from the
     * stored userid and pwd, holds right "8". type_way and position come back unchanged in the
     * success or failure callback.
     */
    private void checkRight(String userRight, String type_way, int position) {
        type = type_way;
        presenter.checkCashierRight((String) SpUtils.getValue("userid", ""), (String) SpUtils.getValue("pwd",
                ""), userRight, type_way, position);
    }

    /**
     * Confirms abandoning the cart. On yes the server cart is cleared, and CartInfoCleanSuc
     * finishes the activity, so the screen stays open if clearing doesn't succeed.
     */
    private void back() {
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("提示");
        myDialog.setContent("确定不购买了吗");
        myDialog.setPositive("确定");
        myDialog.setNegtive("取消");
        myDialog.setCanceled(true);
        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                myDialog.dismiss();
                presenter.CartInfoClean(cartNo);
            }

            @Override
            public void onCancelClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(ShoppingActivity.this) * 0.8), (int) (ScreenUtil.getScreenHeight(ShoppingActivity.this) * 0.4));

    }

    /**
     * Reuses the member dialog layout, retitled for a barcode. Done queries the code with type
     * "scan" and stays open on empty input so the cashier can keep typing.
     */
    private void manualInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ZApplication.getActivity());
        AlertDialog regDialog = builder.create();
        View view = View.inflate(ZApplication.CONTEXT, R.layout.dialog_member, null);
        regDialog.setCanceledOnTouchOutside(false);

        TextView title = view.findViewById(R.id.editText_title);
        EditText editText = view.findViewById(R.id.editText_pop);
        ImageView close = view.findViewById(R.id.close_member_dialog);
        NumKeyboard keyboard = view.findViewById(R.id.keyBoard);
        editText.setShowSoftInputOnFocus(false);//隐藏系统键盘出现的方法
        Window window = regDialog.getWindow();
        keyboard.setMyWindow(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        title.setText("手动输入");
        editText.setHint("请输入商品条码");
        Selection.selectAll(editText.getText());
        keyboard.setOnNumKeyBoardListener(new NumKeyboard.NumKeyBoardListener() {
            @Override
            public void onNumListener(int number) {
                final Editable editable = editText.getText().append(String.valueOf(number));
                editText.setText(editable.toString());
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onDelListener() {
                if (!editText.getText().toString().equals("")) {
                    int start = editText.getText().length();
                    final Editable editable = editText.getText().delete(start - 1, start);
                    editText.setText(editable.toString());
                    editText.setSelection(editText.getText().length());
                }
            }


            @Override
            public void onDoneListener() {
                String input = editText.getText().toString().trim();
                if (!"".equals(input)) {
                    // Uses the same query path as a scanner result, but without the "=" quantity
                    // check.
                    presenter.queryGoods(input, cartNo, "scan");
                    regDialog.dismiss();
                } else {
                    Toaster.show("商品条码不能为空");
                }
            }

            @Override
            public void onClearListener() {
                if (!editText.getText().toString().equals("")) {
                    editText.setText("");
                }
            }

            @Override
            public void onDecimalListener() {
                final Editable editable = editText.getText().append(".");
                editText.setText(editable.toString());
                editText.setSelection(editText.getText().length());

            }

            @Override
            public void onKeyListener() {

            }


        });


        close.setOnClickListener(view1 -> {
            regDialog.dismiss();
        });
        regDialog.setView(view);
        regDialog.show();
        regDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(ShoppingActivity.this) * 0.8), (int) (ScreenUtil.getScreenHeight(ShoppingActivity.this) * 0.8));

    }

    /**
     * Lets the cashier type a new quantity for one line. The change is applied only after the
     * permission check.
     */
    private void inputGoodsQtyDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ZApplication.getActivity());
        AlertDialog regDialog = builder.create();
        View view = View.inflate(ZApplication.CONTEXT, R.layout.dialog_member, null);
        regDialog.setCanceledOnTouchOutside(false);

        TextView title = view.findViewById(R.id.editText_title);
        EditText editText = view.findViewById(R.id.editText_pop);
        ImageView close = view.findViewById(R.id.close_member_dialog);
        NumKeyboard keyboard = view.findViewById(R.id.keyBoard);
        editText.setShowSoftInputOnFocus(false);//隐藏系统键盘出现的方法
        Window window = regDialog.getWindow();
        keyboard.setMyWindow(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        title.setText("手动输入");
        editText.setHint("请输入商品数量");
        Selection.selectAll(editText.getText());
        keyboard.setOnNumKeyBoardListener(new NumKeyboard.NumKeyBoardListener() {
            @Override
            public void onNumListener(int number) {
                final Editable editable = editText.getText().append(String.valueOf(number));
                editText.setText(editable.toString());
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onDelListener() {
                if (!editText.getText().toString().equals("")) {
                    int start = editText.getText().length();
                    final Editable editable = editText.getText().delete(start - 1, start);
                    editText.setText(editable.toString());
                    editText.setSelection(editText.getText().length());
                }
            }


            @Override
            public void onDoneListener() {
                String input = editText.getText().toString().trim();
                if (!"".equals(input)) {
                    // Only whole numbers of at least 1 pass; other input closes the dialog with no
                    // change. Equal or larger counts take the add path: with a current count of 3,
                    // input 5 asks for "add" and input 2 asks for "decrease".
                    if (Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, input) && Integer.parseInt(input) >= 1) {
                        int qty = goodsList.get(position).getSaleqty();//商品当前数量
                        // input_qty has to outlive the asynchronous permission check. It is read
                        // again in checkCashierRightSuc and checkCashierRightFail, so it must be
                        // set before checkRight.
                        input_qty = input;
                        if (qty <= Integer.parseInt(input)) {//增加
                            checkRight("8", "add", position);

                        } else {
                            checkRight("8", "decrease", position);
                        }
                    }
                    // Dismissed whenever something was typed, whether valid or not.
                    regDialog.dismiss();
                } else {
                    Toaster.show("输入的商品数量有误,不能为空,请重新输入");
                }
            }

            @Override
            public void onClearListener() {
                if (!editText.getText().toString().equals("")) {
                    editText.setText("");
                }
            }

            @Override
            public void onDecimalListener() {
                final Editable editable = editText.getText().append(".");
                editText.setText(editable.toString());
                editText.setSelection(editText.getText().length());

            }

            @Override
            public void onKeyListener() {

            }


        });


        close.setOnClickListener(view1 -> {
            regDialog.dismiss();
        });
        regDialog.setView(view);
        regDialog.show();
        regDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(ShoppingActivity.this) * 0.8), (int) (ScreenUtil.getScreenHeight(ShoppingActivity.this) * 0.8));


    }


    /**
     * Opens the bag picker anchored to the given view and starts the four-second auto-close timer.
     * Choosing a bag adds its barcode to the cart with type "add".
     */
    private void initListPopup(View view) {
        countDownBag();
        // shoppingBags is assigned in the same statement, so the click handler indexes the same
        // rows the adapter shows.
        XUISimpleAdapters adapters = XUISimpleAdapters.create(this, shoppingBags = ZApplication.getDaoSession().getShoppingBagDao().queryBuilder().list());
        mListPopup = new XUIListPopup<>(this, adapters);

        mListPopup.create(DensityUtils.dp2px(250), DensityUtils.dp2px(300), (parent, view1, position, id) -> {
            LogUtils.i("选择了购物袋=", shoppingBags.get(position).getName() + "----" + shoppingBags.get(position).getBarcode());
            presenter.queryGoods(shoppingBags.get(position).getBarcode(), cartNo, "add");
            mListPopup.dismiss();
        });

        mListPopup.setAnimStyle(3);
        mListPopup.setPreferredDirection(0);
        mListPopup.show(view);
    }





    /*
     * 创建 Presenter
     */
    @Override
    public ShoppingContract.Presenter createPresenter() {
        return new ShoppingPresenter();
    }


    /**
     * Back works like the close button: confirmation for an empty cart, a permission check
     * otherwise. Returning true stops the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (goodsList.size() < 1) {
                back();
            } else {
                checkRight("8", "finish", -1);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the change; nothing on screen is rebuilt.
        super.onConfigurationChanged(newConfig);
        LogUtils.i("执行了外接设备的断开重连操作:", "=========");
    }


    /**
     * Applies the cart the presenter returns after a lookup. Type "add" plays the add sound and
     * any other type the scan sound. Then the list, the labels and a new amountBean are all
     * replaced together.
     */
    @Override
    public void getGoodsInfoSuccess(List<GoodsItem> list, String totalFee, String actualFee, String shareFee, String discountFee, int goodsCount, String type) {
        //在这里对获取的数据进行处理，使adapter数据刷新
        if ("add".equals(type)) {
            playMedia(ShoppingActivity.this, R.raw.add_gds);
        } else {
            playMedia(ShoppingActivity.this, R.raw.scansuccess);
        }
        vB.scanBarcode.setText("");
        vB.goodsRec.setVisibility(View.VISIBLE);
        goodsList = list;
        vB.scanGoodImg.setVisibility(View.GONE);
        vB.linearLayout7.setVisibility(View.GONE);
        goodsAdapter.updateItem(list);
        goodsAdapter.notifyDataSetChanged();
        vB.goodsRec.smoothScrollToPosition(0);
        showShoppingBagCount(list);

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        vB.priceTotal.setText("¥ " + decimalFormat.format(Float.parseFloat(actualFee) * 1.0 / 100));
        double decimal_total = Float.parseFloat(totalFee) * 1.0 / 100;
        double decimal_actual = Float.parseFloat(actualFee) * 1.0 / 100;
        vB.discountsTotal.setText("¥ " + decimalFormat.format(decimal_total - decimal_actual));
        vB.goodsQty.setText(" (共 " + goodsCount + " 件) ");
        amountBean = new AmountBean();
        amountBean.setTotalFee(totalFee);
        amountBean.setActualFee(actualFee);
        amountBean.setShareFee(shareFee);
        amountBean.setDiscountFee(discountFee);
        amountBean.setQtyCount(goodsCount);
        vB.scanBarcode.requestFocus();

    }

    @Override
    public void getGoodsInfoFailure(String error, String code) {
        // The not-found message isn't toasted up front. An 18-character code with goods in the
        // cart goes on as a payment code and is kept in payCode for PayActivity.
        if (!"所查询商品不存在！".equals(error)) {
            Toaster.show(error);
        }
        playMedia(ShoppingActivity.this, R.raw.nogoos);
        vB.scanBarcode.requestFocus();

        // Example: an 18-character scan that matches no goods, with two lines in the cart, commits
        // the cart as scan payment. With an empty cart it only shows a notice.
        if (code.length() == 18) {
            if (goodsList.size() > 0) {
                payCode = code;
                presenter.CartOrderCommit(cartNo, "扫码支付");
            } else {
                Toaster.show("没有录入商品，无须付款");
            }
        } else {
            Toaster.show(error);
        }
    }

    /**
     * Counts bag units in the cart by matching every stored bag barcode against every line barcode
     * with contains. With bag "B1" and lines "B1" x2 and "X" x1 the count is 2. A line whose
     * barcode contains two bag barcodes is counted twice.
     */
    private void showShoppingBagCount(List<GoodsItem> list) {
        List<ShoppingBag> shoppingBagList = ZApplication.getDaoSession().getShoppingBagDao().queryBuilder().list();
        //购物袋
        int qty = 0;
        if (list.size() > 0) {
            for (ShoppingBag s : shoppingBagList) {
                for (GoodsItem g : list) {
                    if (g.getVbarcode().contains(s.getBarcode())) {
                        qty = qty + g.getSaleqty();
                    }
                }
            }
        }
        // A zero count switches the header back to the pick-a-bag text and clears the number.
        if (qty != 0) {
            vB.bagTitle.setText("已选购物袋");
            vB.bagQty.setText("(" + qty + ")");
        } else {
            vB.bagTitle.setText("选择购物袋");
            vB.bagQty.setText("");
        }
    }

    /**
     * Applies a quantity change: the list, bag count and labels are refreshed. amountBean is
     * updated in place, so a lookup or restore must already have created it.
     */
    @Override
    public void modifyGoodsQtySuccess(List<GoodsItem> list, int position, String actualFee, String totalFee, String shareFee, String discountFee, int goodsCount) {

        goodsList = list;
        goodsAdapter.updateItem(list);
        goodsAdapter.notifyDataSetChanged();
        showShoppingBagCount(list);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        vB.priceTotal.setText("¥ " + decimalFormat.format(Float.parseFloat(actualFee) * 1.0 / 100));
        double decimal_total = Float.parseFloat(totalFee) * 1.0 / 100;
        double decimal_actual = Float.parseFloat(actualFee) * 1.0 / 100;
        vB.discountsTotal.setText("¥ " + decimalFormat.format(decimal_total - decimal_actual));
        vB.goodsQty.setText(" (共 " + goodsCount + " 件) ");
        // An empty list leaves the placeholder views as they are. The empty state is restored in
        // modifyGoodsQtyNull.
        if (goodsList.size() > 0) {
            vB.scanGoodImg.setVisibility(View.INVISIBLE);
            vB.linearLayout7.setVisibility(View.INVISIBLE);
        }
        amountBean.setTotalFee(totalFee);
        amountBean.setActualFee(actualFee);
        amountBean.setShareFee(shareFee);
        amountBean.setDiscountFee(discountFee);
        amountBean.setQtyCount(goodsCount);

    }

    @Override
    public void modifyGoodsQtyFailure(String error) {

    }

    @Override
    public void modifyGoodsQtyNull() {
        // Resets the screen to its empty state. The list is cleared in place, the totals and bag
        // labels are blanked, and the scan placeholder is shown again.
        LogUtils.i("提示", "获取商品数据为空");
        goodsList.clear();
        goodsAdapter.updateItem(goodsList);
        goodsAdapter.notifyDataSetChanged();
        vB.goodsRec.smoothScrollToPosition(0);
        vB.priceTotal.setText("");
        vB.discountsTotal.setText("");
        vB.goodsQty.setText("");
        vB.bagTitle.setText("选择购物袋");
        vB.bagQty.setText("");
        vB.scanGoodImg.setVisibility(View.VISIBLE);
        vB.linearLayout7.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the action named by type once the returned Permission has bright "1"; a null entity or
     * any other value does nothing. input_qty is read for add and decrease, so it must still hold
     * the typed quantity.
     */
    @Override
    public void checkCashierRightSuc(Permission entity, String type, int position) {
        if (entity != null) {
            if ("1".equals(entity.getBright())) {
                userid = entity.getUserid();
                if ("del".equals(type)) {
                    playMedia(ShoppingActivity.this, R.raw.delete_gds);
                    delItem(position);
                } else if ("finish".equals(type)) {
                    back();
                } else if ("add".equals(type)) {
                    // Speaks the difference; going from 2 to 5 announces 3 added.
                    SpeechUtils.getInstance(ShoppingActivity.this).speakText("增加" + (Integer.parseInt(input_qty) - goodsList.get(position).getSaleqty()) + "个商品");
                    presenter.modifyGoodsQty(goodsList, position, Integer.parseInt(input_qty), cartNo);
                } else if ("decrease".equals(type)) {
                    // Decrease also sends an unusual-record entry with the authorizing user, the
                    // barcode, and the old and new counts, such as "5" and "3".
                    SpeechUtils.getInstance(ShoppingActivity.this).speakText("减少" + (goodsList.get(position).getSaleqty() - Integer.parseInt(input_qty)) + "个商品");
                    presenter.modifyGoodsQty(goodsList, position, Integer.parseInt(input_qty), cartNo);
                    presenter.submitUnusualRecord(entity.getUserid(), goodsList.get(position).getVbarcode(), String.valueOf(goodsList.get(position).getSaleqty()), String.valueOf(Integer.parseInt(input_qty)));
                } else {//minus
                    playMedia(ShoppingActivity.this, R.raw.decrease_gds);
                    presenter.modifyGoodsQty(goodsList, position, goodsList.get(position).getSaleqty() - 1, cartNo);
                    presenter.submitUnusualRecord(entity.getUserid(), goodsList.get(position).getVbarcode(), String.valueOf(goodsList.get(position).getSaleqty()), String.valueOf(goodsList.get(position).getSaleqty() - 1));
                }
            }
        }
    }

    /**
     * Confirms removing the named line before sending the change.
     */
    private void delItem(int position) {
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("提示");
        myDialog.setContent("是否移除商品[" + goodsList.get(position).getVgdsname() + "]");
        myDialog.setPositive("确定");
        myDialog.setNegtive("取消");
        myDialog.setCanceled(true);
        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                myDialog.dismiss();
                // Removal is a quantity of 0 sent through modifyGoodsQty.
                presenter.modifyGoodsQty(goodsList, position, 0, cartNo);
                if (goodsList.size() > 0) {
                    vB.scanGoodImg.setVisibility(View.GONE);
                    vB.linearLayout7.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(ShoppingActivity.this) * 0.8), (int) (ScreenUtil.getScreenHeight(ShoppingActivity.this) * 0.4));

    }


    @Override
    public void checkCashierRightFail(int logType, int position, String type) {
        // A logType of 1 with "add" goes ahead without authorization. Every other type with a
        // logType of 1 asks for credentials, and any other logType is refused outright.
        if (logType == 1) {
            if ("add".equals(type)) {
                SpeechUtils.getInstance(ShoppingActivity.this).speakText("增加" + (Integer.parseInt(input_qty) - goodsList.get(position).getSaleqty()) + "个商品");
                presenter.modifyGoodsQty(goodsList, position, Integer.parseInt(input_qty), cartNo);
            } else {
                checkCashierRightFailDialog(position, type);//提示验证权限
            }
        } else {
            showDialogMessage("提示", "抱歉，没有操作权限");
        }
    }

    /**
     * Opens PayActivity for the committed cart. orderMode is mapped to "code", "face" or "card";
     * an unmatched name gives an empty mode.
     */
    @Override
    public void CartOrderCommitSuc(AmountBean amountBean, String orderMode) {

        String mode = "";
        if ("扫码支付".equals(orderMode)) {
            mode = "code";
        } else if ("刷脸支付".equals(orderMode)) {
            mode = "face";
        } else if ("储值卡支付".equals(orderMode)) {
            mode = "card";
        }


        Intent intent = new Intent(ShoppingActivity.this, PayActivity.class);
        intent.putExtra("cartNo", cartNo);
        intent.putExtra("type", mode);
        // payCode is empty unless getGoodsInfoFailure captured an 18-character code since the last
        // onResume.
        intent.putExtra("payCode", payCode);

        // The amounts passed here are the presenter's parameter, which shadows the field of the
        // same name.
        intent.putExtra("data", FastJsonUtils.toJSONString(amountBean));

        List<Map<String, String>> jsonList = new ArrayList<>();

        // Builds one map per line, with the barcode as goodsId, salesum as a two-decimal price,
        // and the quantity.
        for (GoodsItem s : goodsList) {
            Map<String, String> map = new HashMap<>();
            map.put("goodsId", s.getVbarcode());
            map.put("goodsName", "goods name");//商品名称
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");//保留两位小数

            // A salesum of 1990 becomes "19.90".
            map.put("price", decimalFormat.format(s.getSalesum() * 1.0 / 100));
            // Weighed lines report quantity "1" whatever saleqty holds.
            if (s.getNweight() == 1) {//称重
                map.put("quantity", "1");//数量
            } else {
                map.put("quantity", String.valueOf(s.getSaleqty()));//数量
            }
            jsonList.add(map);
        }

        intent.putExtra("goodsDetail", FastJsonUtils.toJSONString(jsonList));
        startActivity(intent);
    }

    @Override
    public void CartInfoCleanSuc(String result) {

        // The cart has been cleared on the server, so the screen closes.
        finish();
    }

    @Override
    public void CartOrderRevokeSuc() {
        // Continues checkout for a Recent(Fail) cart once its old order is revoked. It uses the
        // same rule as the payment button: one option commits at once, several open the dialog.
        if (payTypeList.size() == 1) {
            presenter.CartOrderCommit(cartNo, "扫码支付");
        } else {
            showPayTypeDialog();
        }
    }

    @Override
    public void getMemberInfoSuc() {
        // After the member lookup succeeds, the member is attached to this cart, and the repriced
        // cart arrives in SetCartMemberInfoSuc.
        presenter.SetCartMemberInfo(cartNo);
    }

    @Override
    public void SetCartMemberInfoSuc(List<GoodsItem> list, String totalFee, String actualFee, String shareFee, String discountFee, int goodsCount) {
        // Shows the member header from the stored member and applies the repriced cart. amountBean
        // is updated in place, so it must already exist.
        Toaster.show("会员登录成功" + SpUtils.getMemberBean().getMember_name());
        vB.memberBtn.setVisibility(View.GONE);
        vB.memberLay.setVisibility(View.VISIBLE);
        if (SpUtils.getMemberBean().getCardno().length() >= 10) {
            vB.memberInfo.setText("卡号：" + setPhoneNum(SpUtils.getMemberBean().getCardno()));
        } else {
            vB.memberInfo.setText("卡号：" + SpUtils.getMemberBean().getCardno());
        }
        vB.memberPoint.setText("积分：" + SpUtils.getMemberBean().getMember_point());

        goodsList = list;
        goodsAdapter.updateItem(list);
        goodsAdapter.notifyDataSetChanged();
        vB.goodsRec.smoothScrollToPosition(0);
        showShoppingBagCount(list);

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        vB.priceTotal.setText("¥ " + decimalFormat.format(Float.parseFloat(actualFee) * 1.0 / 100));
        double decimal_total = Float.parseFloat(totalFee) * 1.0 / 100;
        double decimal_actual = Float.parseFloat(actualFee) * 1.0 / 100;
        vB.discountsTotal.setText("¥ " + decimalFormat.format(decimal_total - decimal_actual));
        vB.goodsQty.setText(" (共 " + goodsCount + " 件) ");
        amountBean.setTotalFee(totalFee);
        amountBean.setActualFee(actualFee);
        amountBean.setShareFee(shareFee);
        amountBean.setDiscountFee(discountFee);
        amountBean.setQtyCount(goodsCount);

    }

    @Override
    public void SetCartMemberInfoFail() {
        // Shows the member header from the stored member; the goods list and totals stay as they
        // were.
        Toaster.show("会员登录成功" + SpUtils.getMemberBean().getMember_name());
        vB.memberBtn.setVisibility(View.GONE);
        vB.memberLay.setVisibility(View.VISIBLE);
        if (SpUtils.getMemberBean().getCardno().length() >= 10) {
            vB.memberInfo.setText("卡号：" + setPhoneNum(SpUtils.getMemberBean().getCardno()));
        } else {
            vB.memberInfo.setText("卡号：" + SpUtils.getMemberBean().getCardno());
        }
        vB.memberPoint.setText("积分：" + SpUtils.getMemberBean().getMember_point());

    }

    /**
     * Asks for another user's credentials when the logged-in cashier lacks the right. A
     * 13-character entry is sent with an empty password, and any other entry needs a password. The
     * dialog closes after OK even when input is missing, so the action has to be started again.
     */
    private void checkCashierRightFailDialog(int position, String type) {
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("验证权限");
        myDialog.setContent("请使用权限卡或者用户名密码进行权限验证");

        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                String number = myDialog.dialog_userName.getText().toString().trim();
                String password = myDialog.dialog_password.getText().toString().trim();
                if ("".equals(number)) {
                    showDialogMessage("提示", "请输入工号或权限卡号");
                } else {
                    if (number.length() == 13) {
                        presenter.checkCashierRight(number, "", "8", type, position);
                    } else {
                        if ("".equals(password)) {
                            Toaster.show("请输入密码");
                        } else {
                            presenter.checkCashierRight(number, password, "8", type, position);
                        }
                    }

                }
                myDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(ShoppingActivity.this) * 0.8), (int) (ScreenUtil.getScreenHeight(ShoppingActivity.this) * 0.5));

        myDialog.getDialog_userName().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the user field reaches 13 characters, Enter on that field submits it
                // without a password and closes the dialog.
                if (s != null && s.length() == 13) {
                    myDialog.dialog_userName.setOnKeyListener((view, keyCode, keyEvent) -> {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            LogUtils.i("文本框的值", myDialog.dialog_userName.getText().toString().trim());
                            presenter.checkCashierRight(myDialog.dialog_userName.getText().toString().trim(), "", "8", type, position);
                            myDialog.dismiss();
                            return true;
                        }
                        return false;
                    });
                }
            }
        });


    }


    /**
     * Restarts a four-second countdown that dismisses the bag popup. The previous timer is
     * cancelled first so it can't close a newer popup early.
     */
    private void countDownBag() {
        if (countDownTimerBag != null) {
            countDownTimerBag.cancel();
        }
        countDownTimerBag = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (mListPopup != null) {
                    mListPopup.dismiss();
                }
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        // Closes the popup and detaches the scan listener so no scan result reaches the destroyed
        // screen.
        super.onDestroy();
        if (mListPopup != null) {
            mListPopup.dismiss();
        }
        if (mBarcodeScannerResolver != null) {

            mBarcodeScannerResolver.removeScanSuccessListener();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // payCode is cleared each time the screen returns, so a code captured before PayActivity
        // opened isn't sent with the next commit.
        payCode = "";
        SpUtils.putValue("ISPLAY", "0");
    }

    /**
     * Masks the characters from index 3 to 6 with four asterisks, so "1234567890" becomes
     * "123****890". Callers here pass only values of 10 or more characters.
     */
    public static String setPhoneNum(String phone) {
        StringBuilder phoneNum = new StringBuilder(phone);
        return phoneNum.replace(3, 7, "****").toString();
    }

}

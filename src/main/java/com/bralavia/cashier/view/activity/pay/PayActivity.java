/*
 * Runs the checkout payment screen of the cashier. initData reads the cart number, pay type
 * ("face", "code" or "card"), an optional pay code, goods detail and the amount JSON from the
 * Intent. initView then sets the screen up for that pay type, shows the totals, starts a
 * 200-second countdown that revokes the cart order, and pays at once when an 18-character code was
 * passed in. Payments start from a scanner Enter in scanPayCode, from the manual-entry dialogs or
 * from the stored-value card check, and the presenter answers through the PayContract.View
 * callbacks. Those callbacks close the shared loading dialog, record the paid order in the local
 * PayOrderNoDo table, sync the sale, print tickets and open PaySucActivity, or after a failure
 * prepare a fresh order code. initView reads what initData sets, and initEvent uses the loading
 * dialog made in initView, so these three have to run in that order.
 */
package com.bralavia.cashier.view.activity.pay;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.utils.ClickUtils;
import com.example.utils.EncoderUtils;
import com.example.utils.FastJsonUtils;
import com.example.utils.ScreenUtil;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.ActivityCollector;
import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.Member;
import com.bralavia.cashier.bean.PayInfo;
import com.bralavia.cashier.bean.PayOrderNoDo;
import com.bralavia.cashier.bean.PaySucBean;
import com.bralavia.cashier.dao.PayInfoDao;
import com.bralavia.cashier.dao.PayOrderNoDoDao;
import com.bralavia.cashier.databinding.ActivityPayBinding;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.PaymentUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.TimeCountRefresh;
import com.bralavia.cashier.utils.USBPrinter;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.cashier.view.activity.main.PrintSaleTicketUtils;
import com.bralavia.cashier.view.activity.pay_suc.PaySucActivity;
import com.bralavia.cashier.view.customView.MyDialog;
import com.bralavia.cashier.view.customView.NumKeyboard;
import com.bralavia.network.utils.DateUtil;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * presenter and the view binding vB are used here without being declared in this class, so they
 * come from BaseActivity; the binding is the one initLayout returns.
 */
public final class PayActivity extends BaseActivity<PayContract.Presenter, ActivityPayBinding> implements PayContract.View{
    /**
     * These views, and the card fields below up to cardKeyBoard, are bound from the card dialog in
     * showInputCardCodeDialog and read by getMemberInfoSuc and GetCheckPayInfoSuc; they stay null
     * until that dialog has been opened once.
     */
    Button payBtn;
    TextView editText_pay;
    TextView textView_card_value;
    private String cartNo;
    private String payCode;
    private String pay_type;
    private String goodsDetail;
    /**
     * Fees arrive as strings of cents: every use divides actualFee or totalFee by 100, so "1250"
     * is shown as 12.5.
     */
    private AmountBean amountBean;
    private TextView textView_money_value;
    private LinearLayout linearLayout_card;
    private TextView cardTitle;
    private ConstraintLayout cardContentLayout;
    private NumKeyboard cardKeyBoard;
    /**
     * Only the card dialog is tracked here, so onStop and onDestroy can dismiss it; its close
     * button and its dismiss listener set this back to null.
     */
    private AlertDialog currentInputDialog;
    private PayOrderNoItemAdapter payOrderNoItemAdapter;
    /**
     * Row last picked in the order list dialog; nothing resets it, so a pick from an earlier
     * opening of that dialog stays until a new row is picked.
     */
    private PayOrderNoDo payOrderNoDo;
    /**
     * Count of all stored PayOrderNoDo rows, taken each time showPayOrderNoListDialog opens, while
     * the list itself shows at most 100 rows.
     */
    private int pageNumSize;
    /**
     * Static, so one reference is shared by every instance of this screen. Each new request
     * replaces it with a fresh dialog, and every callback checks get() for null because the dialog
     * is held only weakly and may already be collected.
     */
    private static WeakReference<MiniLoadingDialog> mMiniLoadingDialog;
    /**
     * "0" lets an Enter in scanPayCode start a payment. AdditionalRecordingDialog sets "1" while its
     * dialog is open and puts "0" back when the dialog closes.
     */
    private String isPaying = "0";
    /**
     * Created and started only in timeCount, which initView calls; onStop and onDestroy cancel it.
     */
    private TimeCountRefresh timer;
    private int pageNumber=1;
    /**
     * payInfoList is refilled from the PayInfo table each time Done is pressed in the card dialog;
     * payOrderNoDoList is the list the order adapter shows, so a clicked position indexes the same
     * rows.
     */
    private List<PayInfo> payInfoList=new ArrayList<>();
    private List<PayOrderNoDo> payOrderNoDoList=new ArrayList<>();
    /**
     * Inflates the binding; if inflation throws, the exception is swallowed and null is returned.
     */
    @Override
    protected ActivityPayBinding initLayout() {
        ActivityPayBinding binding = null;
        try {
            binding = ActivityPayBinding.inflate(getLayoutInflater());
        } catch (Exception e) {

        }
        return binding;
    }

    @Override
    protected void initView() {
        LogUtils.i("进入支付界面==","=====================");
        // The title comes from the "appTitle" preference, falling back to "SHOPDESK" when none is
        // stored.
        vB.logo.setText((CharSequence) SpUtils.getValue("appTitle","SHOPDESK"));
        timeCount();
        USBPrinter.Companion.initPrinter(getApplication());
        // Made before initEvent runs, because initEvent dereferences this reference to attach its
        // dismiss listener.
        mMiniLoadingDialog = new WeakReference<>(WidgetUtils.getMiniLoadingDialog(this, "支付中..."));
        // A new order code is stored under "payOrderNo" for each visit; paySuc and
        // PayTypeConsumeSuc empty it after a payment, and payFailure replaces it so the next
        // attempt uses a new code.
        SpUtils.putValue("payOrderNo", PaymentUtils.INSTANCE.createOrderCode());
        // Only the face type asks the presenter for face-pay data here; "code" and "card" just
        // change prompts and play a sound, and any other type keeps the layout as inflated.
        if ("face".equals(pay_type)) {
            vB.imageView4.setImageResource(R.mipmap.ic_pay_scan_face);
            vB.zfbImg.setVisibility(View.GONE);
            vB.ylImg.setVisibility(View.GONE);
            vB.hint.setText("请看向摄像头");
            vB.PaymentMethod.setText("微信刷脸付款方式");
            presenter.getWxPayFaceRawData(amountBean);
            playMedia(this, R.raw.shualianpay);

        } else if ("code".equals(pay_type)) {
            playMedia(this, R.raw.scancode);
        } else if ("card".equals(pay_type)){
            vB.zfbImg.setVisibility(View.GONE);
            vB.ylImg.setVisibility(View.GONE);
            vB.wxImg.setImageResource(R.drawable.ic_pay_type_stored_value_card);
            vB.hint.setText("请输入储值卡号");
            vB.PaymentMethod.setText("储值卡付款方式");
            vB.inputPayCodeText.setText("手动输入储值卡号");
            playMedia(this, R.raw.please_swipe_your_card_number);
        }
        vB.qtyTxt.setText(amountBean.getQtyCount() + "");
        DecimalFormat df = new DecimalFormat("#0.00");
        // The cents are turned into yuan and split at the dot: actualFee "1250" gives 1250.0 / 100
        // = 12.5, the string "12.5", and the labels "¥ 12" and ".5"; "1200" gives "12.0" and ".0",
        // so the fraction is not padded to two digits here.
        String monetaryValue = String.valueOf(Float.parseFloat(amountBean.getActualFee()) * 1.0 / 100);
        String[] amountParts = monetaryValue.split("\\.");
        vB.shoppingTotal.setText("¥ " +amountParts[0]);
        vB.shoppingTotalPoints.setText("."+amountParts[1]);
        vB.scanPayCode.requestFocus();
        // Savings are the total minus the actual fee, formatted to two places: totalFee "1500" and
        // actualFee "1250" give 15.0 - 12.5 = 2.5, shown as "2.50".
        double total = Float.parseFloat(amountBean.getTotalFee()) * 1.0 / 100;
        double actualFee = Float.parseFloat(amountBean.getActualFee()) * 1.0 / 100;
        vB.discountFeeTxt.setText("本单为你节省 ¥ " + df.format(total - actualFee));
        // The pre-pay request gets the amount in yuan as a float, e.g. "1250" * 0.01 = 12.5.
        presenter.CartIPrePayInfo(cartNo,(float) (Float.parseFloat(amountBean.getActualFee())*0.01));
        // A code passed in from the previous screen is paid at once only if it is exactly 18
        // characters long and the "ISPLAY" preference is "0"; any other "ISPLAY" value shows a
        // wait toast, and a missing or differently sized code leaves the screen waiting for a
        // scan.
        LogUtils.i("传递过来的付款码为==", payCode);
        // 断言参数是否有效
        if (payCode != null && !"".equals(payCode) && payCode.length() == 18) {
            // 检查是否允许支付
            if ("0".equals(SpUtils.getValue("ISPLAY", ""))) {
                // 显示加载对话框
                mMiniLoadingDialog = new WeakReference<>(WidgetUtils.getMiniLoadingDialog(this, "支付中..."));
                if (mMiniLoadingDialog.get() != null && !mMiniLoadingDialog.get().isShowing()) {
                    mMiniLoadingDialog.get().show();
                }
                // 播放支付提示音频
                playMedia(this, R.raw.paying);
                // 执行支付操作
                presenter.pay(payCode, amountBean, (String) FastJsonUtils.toJSON(goodsDetail));
            } else {
                // 系统正在处理另一个支付请求，提示用户稍后重试
                Toaster.show("正在支付中，请稍后。。。。。");
            }
        }
    }

    /**
     * Reads every extra before initView uses them; "data" has to be AmountBean JSON, since
     * initView reads its fees and count directly. The adapter is built here so that initEvent can
     * set its click listener.
     */
    @Override
    protected void initData() {
        pay_type = getIntent().getStringExtra("type");
        cartNo = getIntent().getStringExtra("cartNo");
        payCode = getIntent().getStringExtra("payCode");
        goodsDetail = getIntent().getStringExtra("goodsDetail");
        LogUtils.i("传递的商品数据为======》", (String) FastJsonUtils.toJSON(goodsDetail));
        String data = getIntent().getStringExtra("data");
        LogUtils.i("传递的金额数据为======》", data);
        amountBean = FastJsonUtils.parseEntity(data, AmountBean.class);
        payOrderNoItemAdapter = new PayOrderNoItemAdapter(R.layout.pay_order_item);
    }

    @Override
    protected void initEvent() {
        // The revoke with type "0" comes back through CartOrderRevokeSuc or
        // CartOrderRevokeFailure, and both finish this screen for that type.
        vB.returnShopping.setOnClickListener(view -> {
            // 调用取消支付操作
            presenter.CartOrderRevoke(cartNo,"0");
        });
        // Opens the choice between picking a stored paid order and typing an order number for a
        // supplement record.
        vB.getWebPayRecord.setOnClickListener(view ->{
            LogUtils.i("进行补录操作=","");
            AdditionalRecordingTypeDialog();
        });
        // 设置“手动输入支付码”按钮的点击事件
        vB.inputPayCode.setOnClickListener(v -> {
            // Only "card" and "code" open a dialog; for "face" the button does nothing.
            if ("card".equals(pay_type)){
                playMedia(this, R.raw.please_swipe_your_card_number);
                showInputCardCodeDialog();
            }else if ("code".equals(pay_type)){
                playMedia(this, R.raw.inputplaycode);
                showInputCodeDialog();
            }
        });

        // 设置支付码输入框的按键监听事件
        vB.scanPayCode.setOnKeyListener((view, keyCode, keyEvent) -> {
            // A scanner ending its code with Enter lands here. Payment starts only if isPaying is
            // "0", ClickUtils.clickable(1500) returns true, "ISPLAY" is "0" and the code has at
            // least 10 characters; a shorter code is only logged. In every case the field is
            // cleared and the Enter consumed, so the next scan starts from an empty field; other
            // keys return false and are handled normally.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if ("0".equals(isPaying)) {
                    // 获取输入框中的支付码
                    String payCode = vB.scanPayCode.getText().toString().trim();

                    // 全选输入框内容
                    Selection.selectAll(vB.scanPayCode.getText());

                    // 记录支付码获取信息
                    LogUtils.i("获取到支付码=====", payCode);

                    // 判断按键点击频率是否合规
                    if (ClickUtils.clickable(1500)) {
                        if ("0".equals(SpUtils.getValue("ISPLAY", ""))) {
                            // 检查支付码长度是否合规
                            if (payCode.length() < 10) {
                                LogUtils.i("获取到支付码=====", "付款码有误，请重新扫描==" + payCode);
                            } else {
                                // 显示加载对话框
                                mMiniLoadingDialog = new WeakReference<>(WidgetUtils.getMiniLoadingDialog(this, "支付中..."));
                                // Each payment attempt replaces the shared reference with a new
                                // loading dialog, and the isShowing check keeps it from being
                                // shown twice.
                                if (mMiniLoadingDialog.get() != null && !mMiniLoadingDialog.get().isShowing()) {
                                    mMiniLoadingDialog.get().show();
                                }
                                // 播放支付提示音频
                                playMedia(this, R.raw.paying);
                                // 执行支付操作
                                presenter.pay(payCode, amountBean, (String) FastJsonUtils.toJSON(goodsDetail));
                            }
                        } else {
                            // 系统正在处理另一个支付请求，提示用户稍后重试
                            Toaster.show("正在支付中，请稍后。。。。。");
                        }
                    }
                }

                // 清空输入框内容
                vB.scanPayCode.setText("");
                return true;
            }
            return false;
        });

        //加载弹框取消设置监听; the weakly held dialog may already be collected
        if (mMiniLoadingDialog.get() != null) {
            // Only the dialog made in initView gets this listener; dialogs made later replace the
            // reference without it, so clear() runs only when that first dialog is dismissed.
            mMiniLoadingDialog.get().setOnDismissListener((dialog -> {
                mMiniLoadingDialog.clear();
            }));
        }

        // setSelect marks the clicked row, and the row is kept in payOrderNoDo for the confirm
        // button of showPayOrderNoListDialog.
        payOrderNoItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                payOrderNoItemAdapter.setSelect(payOrderNoDoList,position);
                payOrderNoDo= payOrderNoDoList.get(position); // 获取当前项目的数据
            }
        });
    }
    /**
     * Manual entry of a pay code: the NumKeyboard writes into the text field with the soft
     * keyboard switched off, and Done checks the input and starts the request. The dialog is built
     * with ZApplication.getActivity() and inflated from ZApplication.CONTEXT rather than from this
     * activity.
     */
    private void showInputCodeDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ZApplication.getActivity());
        AlertDialog myDialog = builder.create();
        View myView = View.inflate(ZApplication.CONTEXT, R.layout.dialog_member, null);
        myDialog.setCanceledOnTouchOutside(false);
        EditText editText = myView.findViewById(R.id.editText_pop);
        TextView textView_title = myView.findViewById(R.id.editText_title);
        textView_title.setText("手动输入");
        ImageView close_member_dialog = myView.findViewById(R.id.close_member_dialog);
        NumKeyboard keyboard = myView.findViewById(R.id.keyBoard);
        editText.setShowSoftInputOnFocus(false);
        if ("card".equals(pay_type)){
            editText.setHint("请输入储值卡号码");
        }else if ("code".equals(pay_type)){
            editText.setHint("请输入付款码");
        }
        Selection.selectAll(editText.getText());
        Window window = myDialog.getWindow();
        keyboard.setMyWindow(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        keyboard.setOnNumKeyBoardListener(new NumKeyboard.NumKeyBoardListener() {
            @Override
            public void onNumListener(int value) {
                // Each digit is appended and the text set again with the cursor moved to the end:
                // "12" plus 3 gives "123".
                Editable s = editText.getText().append(String.valueOf(value));
                editText.setText(s.toString());//输入
                editText.setSelection(editText.getText().length());//将光标始终定位在最后
            }

            @Override
            public void onDelListener() {
                if (!editText.getText().toString().equals("")) {
                    int digits = editText.getText().length();
                    // Deletes the last character, so "123" becomes "12"; an empty field is left as
                    // it is.
                    Editable s = editText.getText().delete(digits - 1, digits);
                    editText.setText(s.toString());//删除
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void onDoneListener() {
                String inputStr = editText.getText().toString().trim();
                // Input shorter than 10 characters shows a toast and keeps the dialog open for
                // correction; otherwise the loading dialog is shown, "code" pays and "card" looks
                // up the member, and the dialog closes.
                if (inputStr.length() < 10) {
                    Toaster.show("付款码有误，请重新扫描==" + inputStr);
                    return;
                }
                if (!"".equals(inputStr)) {
                    mMiniLoadingDialog = new WeakReference<>(WidgetUtils.getMiniLoadingDialog(PayActivity.this, "支付中..."));
                    if (mMiniLoadingDialog.get() != null && !mMiniLoadingDialog.get().isShowing()) {
                        mMiniLoadingDialog.get().show();
                    }
                    if ("code".equals(pay_type)){
                        presenter.pay(inputStr,amountBean, (String) FastJsonUtils.toJSON(goodsDetail));
                    }else if ("card".equals(pay_type)){
                        presenter.getMemberInfo(inputStr);
                    }
                } else {
                    Toaster.show("付款码不能为空");
                }
                myDialog.dismiss();
            }

            @Override
            public void onClearListener() {
                if (!editText.getText().toString().equals("")) {
                    editText.setText("");
                }
            }

            @Override
            public void onDecimalListener() {
                // Appends a dot with no check, so several dots can be typed.
                Editable s = editText.getText().append(".");
                editText.setText(s.toString());//输入
                editText.setSelection(editText.getText().length());//将光标始终定位在最后
            }

            @Override
            public void onKeyListener() {

            }
        });
        close_member_dialog.setOnClickListener(v -> myDialog.dismiss());
        myDialog.setView(myView);
        myDialog.show();
        // The size is set after show(), at 70% of the screen width and height.
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(PayActivity.this) * 0.7),
                (int) (ScreenUtil.getScreenHeight(PayActivity.this) * 0.7));

    }
    /**
     * Card number entry. The views are kept in fields so that GetCheckPayInfoSuc and
     * getMemberInfoSuc can later turn this same dialog into the card info view, hiding the entry
     * layout and keyboard and showing the card block. Done does not close the dialog, because the
     * card result is shown inside it.
     */
    private void showInputCardCodeDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ZApplication.getActivity());
        AlertDialog myDialog = builder.create();
        View myView = View.inflate(ZApplication.CONTEXT, R.layout.dialog_card_value, null);
        myDialog.setCanceledOnTouchOutside(false);
        currentInputDialog = myDialog;
        EditText editText = myView.findViewById(R.id.editText_pop);
        cardTitle = myView.findViewById(R.id.editText_title);
        textView_money_value = myView.findViewById(R.id.textView_money_value);
        editText_pay = myView.findViewById(R.id.editText_pay);
        cardContentLayout = myView.findViewById(R.id.contentLayout);
        cardKeyBoard = myView.findViewById(R.id.keyBoard);
        textView_card_value = myView.findViewById(R.id.textView_card_value);
        payBtn = myView.findViewById(R.id.button_pay);
        // editText_pay shows the amount in yuan, e.g. "1250" gives "12.5".
        String monetaryValue = String.valueOf(Float.parseFloat(amountBean.getActualFee()) * 1.0 / 100);
        editText_pay.setText(monetaryValue);
        linearLayout_card = myView.findViewById(R.id.linearLayout_card);
        // The card block stays hidden until a card check succeeds.
        linearLayout_card.setVisibility(View.GONE);
        cardTitle.setText("手动输入");
        ImageView close_member_dialog = myView.findViewById(R.id.close_member_dialog);
        NumKeyboard keyboard = myView.findViewById(R.id.keyBoard);
        editText.setShowSoftInputOnFocus(false);
        Selection.selectAll(editText.getText());
        // 设置键盘监听
        Window window = myDialog.getWindow();
        keyboard.setMyWindow(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        keyboard.setOnNumKeyBoardListener(new NumKeyboard.NumKeyBoardListener() {
            @Override
            public void onNumListener(int value) {
                Editable s = editText.getText().append(String.valueOf(value));
                editText.setText(s.toString());//输入
                editText.setSelection(editText.getText().length());//将光标始终定位在最后
            }

            @Override
            public void onDelListener() {
                if (!editText.getText().toString().equals("")) {
                    int digits = editText.getText().length();
                    Editable s = editText.getText().delete(digits - 1, digits);
                    editText.setText(s.toString());//删除
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void onDoneListener() {
                String inputStr = editText.getText().toString().trim();
                if (!"".equals(inputStr)) {
                    // This loading dialog covers only the card query; paying starts later from
                    // payBtn.
                    mMiniLoadingDialog = new WeakReference<>(WidgetUtils.getMiniLoadingDialog(PayActivity.this, "查询中..."));
                    if (mMiniLoadingDialog.get() != null && !mMiniLoadingDialog.get().isShowing()) {
                        mMiniLoadingDialog.get().show();
                    }
                    if ("card".equals(pay_type)){
                        // Sends one GetCheckPayInfo request for each stored pay type whose
                        // cpaytype is "4" and whose vdescr is "储值卡". If no row matches, no request
                        // is sent and the loading dialog is closed.
                        payInfoList = ZApplication.getDaoSession().getPayInfoDao().queryBuilder().list();
                        boolean sent = false;
                        for (PayInfo payInfo : payInfoList) {
                            if ("4".equals(payInfo.getCpaytype())){
                                if ("储值卡".equals(payInfo.getVdescr())){
                                    presenter.GetCheckPayInfo(inputStr,payInfo);
                                    sent = true;
                                }
                            }
                        }
                        if (!sent && mMiniLoadingDialog.get() != null) {
                            mMiniLoadingDialog.get().dismiss();
                        }
                    }
                } else {
                    Toaster.show("储值卡号码不能为空");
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
                Editable s = editText.getText().append(".");
                editText.setText(s.toString());//输入
                editText.setSelection(editText.getText().length());//将光标始终定位在最后
            }

            @Override
            public void onKeyListener() {

            }
        });
        // Both the close button and the dismiss listener clear currentInputDialog, so a dismissal
        // from onStop or onDestroy clears it as well.
        close_member_dialog.setOnClickListener(v -> {
            myDialog.dismiss();
            currentInputDialog = null; // 清除 AlertDialog 状态

        });
        myDialog.setView(myView);
        myDialog.show();
        // Set after show(), at 80% of the screen width and 70% of its height.
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(PayActivity.this) * 0.8),
                (int) (ScreenUtil.getScreenHeight(PayActivity.this) * 0.7));
        // 设置对话框消失时的监听
        myDialog.setOnDismissListener(dialog -> currentInputDialog = null);

    }
    /**
     * Two-way choice: the positive button opens the list of locally stored paid orders, the
     * negative one the dialog for typing an order number; each button closes this dialog first.
     */
    private void AdditionalRecordingTypeDialog() {
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("提示");
        myDialog.setContent("选择补录方式");
        myDialog.setPositive("选择订单补录");
        myDialog.setNegtive("手动输入订单号");
        myDialog.setCanceled(true);
        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                myDialog.dismiss();
                showPayOrderNoListDialog();
            }

            @Override
            public void onCancelClick() {
                myDialog.dismiss();
                AdditionalRecordingDialog();
            }
        });
        myDialog.show();
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(PayActivity.this) * 0.8),
                (int) (ScreenUtil.getScreenHeight(PayActivity.this) * 0.4));
    }
    private void AdditionalRecordingDialog(){
        // While this dialog is open, an Enter in scanPayCode no longer starts a payment.
        isPaying = "1";
        AlertDialog.Builder builder = new AlertDialog.Builder(ZApplication.getActivity());
        AlertDialog myDialog = builder.create();
        View myView = View.inflate(ZApplication.CONTEXT, R.layout.dialog_member, null);
        myDialog.setCanceledOnTouchOutside(false);
        EditText editText = myView.findViewById(R.id.editText_pop);
        TextView textView_title = myView.findViewById(R.id.editText_title);
        textView_title.setText("手动输入");
        ImageView close_member_dialog = myView.findViewById(R.id.close_member_dialog);
        NumKeyboard keyboard = myView.findViewById(R.id.keyBoard);
        editText.setShowSoftInputOnFocus(false);
        editText.setHint("请输入订单号");
        Selection.selectAll(editText.getText());
        Window window = myDialog.getWindow();
        keyboard.setMyWindow(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The hardware Enter key and the keyboard's Done do the same thing: an empty number shows
        // a toast, anything else goes to getWebPayRecord with "16" and "1", and the dialog closes
        // either way.
        editText.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String editText_value = editText.getText().toString().trim();
                if ("".equals(editText_value)) {
                    Toaster.show("订单号不能为空");
                } else {
                    presenter.getWebPayRecord(editText_value,"16","1");
                }
                myDialog.dismiss();
                return true;
            }
            return false;
        });
        keyboard.setOnNumKeyBoardListener(new NumKeyboard.NumKeyBoardListener() {
            @Override
            public void onNumListener(int value) {
                Editable s = editText.getText().append(String.valueOf(value));
                editText.setText(s.toString());//输入
                editText.setSelection(editText.getText().length());//将光标始终定位在最后
            }

            @Override
            public void onDelListener() {
                if (!editText.getText().toString().equals("")) {
                    int digits = editText.getText().length();
                    Editable s = editText.getText().delete(digits - 1, digits);
                    editText.setText(s.toString());//删除
                    editText.setSelection(editText.getText().length());
                }
            }

            @Override
            public void onDoneListener() {
                String editText_value = editText.getText().toString().trim();
                if ("".equals(editText_value)) {
                    Toaster.show("订单号不能为空");
                } else {
                    presenter.getWebPayRecord(editText_value,"16","1");
                }

                myDialog.dismiss();
            }

            @Override
            public void onClearListener() {
                if (!editText.getText().toString().equals("")) {
                    editText.setText("");
                }
            }

            @Override
            public void onDecimalListener() {
                Editable s = editText.getText().append(".");
                editText.setText(s.toString());//输入
                editText.setSelection(editText.getText().length());//将光标始终定位在最后
            }

            @Override
            public void onKeyListener() {

            }
        });
        close_member_dialog.setOnClickListener(v -> {
            myDialog.dismiss();
        });
        // Enter, Done and the close button all end in dismiss(), so each of those paths puts
        // isPaying back to "0".
        myDialog.setOnDismissListener(dialog -> isPaying = "0");
        myDialog.setView(myView);
        myDialog.show();
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(PayActivity.this) * 0.7),
                (int) (ScreenUtil.getScreenHeight(PayActivity.this) * 0.7));
    }
    /**
     * The order list dialog reuses the one adapter created in initData, which queryPayOrders fills
     * with up to 100 of the newest stored orders.
     */
    private void showPayOrderNoListDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ZApplication.getActivity());
        AlertDialog myDialog = builder.create();
        View myView = View.inflate(ZApplication.CONTEXT, R.layout.dialog_add_r, null);
        myDialog.setCanceledOnTouchOutside(false);
        RecyclerView pay_order_recycle = myView.findViewById(R.id.pay_order_recycle);
        Button cancelButton = myView.findViewById(R.id.add_cancel);
        Button add_positive = myView.findViewById(R.id.add_positive);
        Window window = myDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置布局管理器为LinearLayoutManager
        pay_order_recycle.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器到pay_order_recycle
        pay_order_recycle.setAdapter(payOrderNoItemAdapter);
        List<PayOrderNoDo> payOrderNoDos = ZApplication.getDaoSession().getPayOrderNoDoDao().queryBuilder().list();
        pageNumSize = payOrderNoDos.size();
        queryPayOrders(100);
        cancelButton.setOnClickListener(v -> myDialog.dismiss());
        add_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a picked row with a non-empty order number; the record is then
                // requested with "16" and "1" and the dialog closes, otherwise a toast explains
                // and the dialog stays open.
                if (payOrderNoDo!=null) {
                    if (!"".equals(payOrderNoDo.getOrderNo())) {
                        presenter.getWebPayRecord(payOrderNoDo.getOrderNo(),"16","1");
                        myDialog.dismiss();
                    } else {
                        Toaster.show("订单号不能为空");
                    }
                }else{
                    Toaster.show("请选择订单");
                }
            }
        });
        myDialog.setView(myView);
        myDialog.show();
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(PayActivity.this) * 0.8),
                (int) (ScreenUtil.getScreenHeight(PayActivity.this) * 0.7));
    }
    //获取补录上订单
    private void queryPayOrders(int pageNumber){
        // 查询日志数据
        List<PayOrderNoDo> payOrderNoDos = ZApplication.getDaoSession().getPayOrderNoDoDao().queryBuilder().orderDesc(PayOrderNoDoDao.Properties.DateTime).limit(pageNumber).list();
        LogUtils.i("获取补录订单数据==",""+payOrderNoDos.size());
        // The query sorts by DateTime newest first and is capped by the argument, so 100 returns
        // at most the latest 100 rows. The old list is cleared before the field points at the new
        // one, and the adapter gets that same list, so click positions map to the shown rows.
        payOrderNoDoList.clear();
        payOrderNoDoList=payOrderNoDos;
        payOrderNoItemAdapter.setList(payOrderNoDos);        payOrderNoItemAdapter.notifyDataSetChanged();
    }
    /**设置自动检测时长*/
    private void timeCount(){
        //设置倒计时 200s
        timer = new TimeCountRefresh(200000, 1000);
        //设置返回时间
        timer.setOnTimerProgressListener(millisUntilFinished -> vB.time.setText("00:" + (int) millisUntilFinished / 1000));
        //倒计时结束，取消订单
        timer.setOnTimerFinishListener(this::finishAc);
        // The countdown runs 200000 ms with 1000 ms ticks; each tick shows "00:" plus the whole
        // seconds left, so 125000 ms shows "00:125", and the end revokes the order through
        // finishAc just as the back key does.
        timer.start();
    }
    //finish结束
    private void finishAc(){
        // 调用取消支付操作
        presenter.CartOrderRevoke(cartNo,"0");

    }

    @Override
    public PayContract.Presenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Closes the card dialog and stops the timer before super.onDestroy, then closes any loading
     * dialog still held and releases the printer set up in initView.
     */
    @Override
    protected void onDestroy() {
        if (currentInputDialog != null && currentInputDialog.isShowing()) {
            currentInputDialog.dismiss(); // 关闭未完成的对话框
            currentInputDialog = null; // 清除状态
        }
        if (timer != null) {
            timer.cancel(); // 释放资源，停止计时器
        }
        super.onDestroy();
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss(); // 尝试关闭加载动画
        }

        USBPrinter.Companion.destroyPrinter();
    }
    /**
     * Same cleanup as onDestroy except that the printer is kept; the card dialog's dismiss
     * listener clears currentInputDialog.
     */
    @Override
    protected void onStop() {
        // 释放对话框
        if (currentInputDialog != null && currentInputDialog.isShowing()) {
            currentInputDialog.dismiss();
        }
        // 释放计时器
        if (timer != null) {
            timer.cancel();
        }
        super.onStop();
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss();
        }
    }
    /**
     * Called after a successful payment with JSON data holding "orderNo". The sale number is
     * saved, the pending order code emptied, and a PayOrderNoDo row is stored with a random MD5
     * id, the amount to two places ("1250" gives "12.50") and the current time; these rows feed
     * the order list of the supplement dialog. Syncing the cart order then leads to
     * CartOrderSynSuc.
     */
    @Override
    public void paySuc(String data) {
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss(); // 尝试关闭加载动画
        }
        String orderNo = JSONObject.parseObject(data).getString("orderNo");
        SpUtils.putValue("vsaleno",amountBean.getSaleNo());
        SpUtils.putValue("payOrderNo","");
        DecimalFormat df = new DecimalFormat("#0.00");
        PayOrderNoDo payOrderNoDo = new PayOrderNoDo();
        payOrderNoDo.setId(EncoderUtils.getMD5(EncoderUtils.getRandom()));
        payOrderNoDo.setOrderNo(orderNo);
        payOrderNoDo.setAmount(df.format(Float.parseFloat(amountBean.getActualFee()) * 1.0 / 100));
        payOrderNoDo.setDateTime(DateUtil.getNowDateTime());
        ZApplication.getDaoSession().getPayOrderNoDoDao().insertInTx(payOrderNoDo);
        presenter.CartOrderSynchronization(cartNo, data);
    }

    /**
     * The message is read as "<tag>====<text>": "payQuery====timeout" logs and toasts "timeout"
     * without the fail sound, while "pay====declined" also plays it. A message with no "===="
     * splits to one part, so the default toast shows; a message made only of the separator, such
     * as "====", splits to no parts at all, which is why split.length > 0 is checked.
     */
    @Override
    public void payFailure(String message) {
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss(); // 尝试关闭加载动画
        }
        String[] split = message.split("====");
        if (split.length > 1) {
            LogUtils.i("payFailure=======", split[1]);
        } else {
            LogUtils.i("payFailure=======", "Unexpected message format: " + message);
        }
        // A fresh order code and a new pre-pay request ready the cart for the next attempt.
        SpUtils.putValue("payOrderNo", PaymentUtils.INSTANCE.createOrderCode());
        presenter.CartIPrePayInfo(cartNo,(float) (Float.parseFloat(amountBean.getActualFee())*0.01));
        // 播放付款失败的语音提示
        if (split.length > 0 && !"payQuery".equals(split[0])) {
            playMedia(this, R.raw.payfail);
        }
        // 弹出一个 Toast 提示付款失败的详细信息
        if (split.length > 1) {
            Toaster.show(split[1]);
        } else {
            Toaster.show("支付失败，请重试"); // 如果消息格式不符，提供一个默认提示
        }

        // 更新界面显示，告知用户支付失败，并且请他们重新扫码支付
        vB.stateTxt.setText("支付失败,请重新支付");
        vB.stateImg.setImageResource(R.drawable.ic_pay_fali); // 设置失败的图标
    }

    /**
     * Only closes the loading dialog; the query result itself is not used here.
     */
    @Override
    public void paymentQuerySuc(String message) {
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss(); // 尝试关闭加载动画
        }
    }

    @Override
    public void getWebPayRecordSuc(String data, String success,String type) {
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss();
        }
    }

    @Override
    public void getPayRecordNull(String orderNo, String payType,String type,PaySucBean paySucBean) {
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss();
        }
        // Type "0" asks for the payment status again, using orderNo. Type "1" means a supplement
        // record was found, and it is printed and closed out.
        if ("0".equals(type)){
            presenter.paymentQuery(orderNo);
        }else if ("1".equals(type)){
            // 尝试解析支付金额
            try {
                LogUtils.i("补录成功","=====================================");
                // A pay amount that is not a number ends in the catch below: nothing is printed
                // and the order is not revoked.
                double payAmount = Double.parseDouble(paySucBean.getPayAmount());
                PrintSaleTicketUtils printSaleTicketUtils = new PrintSaleTicketUtils();
                int result = printSaleTicketUtils.printPayTicket(payType, paySucBean.getOrderNo(), orderNo, payAmount, this);
                // A non-negative result from printPayTicket leads to a sale ticket request for
                // orderNo, whose answer prints in printSaleTicketSuc; either way the supplement
                // counts as done and the order is revoked with type "1".
                if (result >= 0) {
                    presenter.printSaleTicket(orderNo);
                    LogUtils.i("取销售单流水号成功","=====================================");
                }
                Toaster.show("补录成功");
                presenter.CartOrderRevoke(cartNo,"1");
            } catch (NumberFormatException e) {
                // 处理金额转换错误的情况
                LogUtils.e("金额转换错误", "无效金额格式: " + paySucBean.getPayAmount());
                Toaster.show("金额格式错误，无法打印");
            }
        }
    }

    /**
     * Back does not finish directly: it revokes the order with type "0" through finishAc, and the
     * revoke callbacks finish the screen whether the revoke succeeds or fails.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishAc();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Last step after paySuc: prints the sale tickets from the sync answer, then hands the raw
     * data and the amount JSON to PaySucActivity and closes this screen.
     */
    @Override
    public void CartOrderSynSuc(String data, PaySucBean paySucBean, ResponseEntity sucData) {
        PrintSaleTicketUtils printSaleTicketUtils = new PrintSaleTicketUtils();
        printSaleTicketUtils.printSaleTickets(sucData,this);
        Intent intent = new Intent(PayActivity.this, PaySucActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("amountBean", FastJsonUtils.toJSONString(amountBean));
        startActivity(intent);
        finish();
    }

    /**
     * Type "1" follows a finished supplement record and asks ActivityCollector to finish its entry
     * at index 2, which both branches do whatever the count; any other type finishes this screen.
     */
    @Override
    public void CartOrderRevokeSuc(String type) {
        if("1".equals(type)){
            int activityCount = ActivityCollector.getActivitySize();
            if (activityCount == 4){
                ActivityCollector.finishActivity(2);
            } else {
                ActivityCollector.finishActivity(2);
            }
        }else{
            finish();
        }
    }

    /**
     * The screen closes even when revoking fails, so a failed revoke does not keep the user here.
     */
    @Override
    public void CartOrderRevokeFailure(String type) {
        finish();
    }

    /**
     * Prints the sale tickets requested after a supplement record.
     */
    @Override
    public void printSaleTicketSuc(ResponseEntity response, String orderNo) {
        PrintSaleTicketUtils printSaleTicketUtils = new PrintSaleTicketUtils();
        printSaleTicketUtils.printSaleTickets(response,this);

    }

    /**
     * Fills the card views of showInputCardCodeDialog with the member's card number and balance.
     * The balance has to be strictly greater than the amount in yuan: a balance of 12.5 against
     * "1250" is refused as too low, while 12.51 passes and shows the loading dialog.
     */
    @Override
    public void getMemberInfoSuc(Member data) {
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss(); // 尝试关闭加载动画
        }
        if (data != null) {
            linearLayout_card.setVisibility(View.VISIBLE);
            textView_card_value.setText(data.getCardno());
            textView_money_value.setText(data.getSave_balance() + "");
            cardContentLayout.setVisibility(View.GONE);
            cardKeyBoard.setVisibility(View.GONE);
            cardTitle.setText("储值卡信息");
            payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double pay = Double.parseDouble(String.valueOf(Float.parseFloat(amountBean.getActualFee()) * 1.0 / 100));
                    LogUtils.i("getMemberInfoSuc", "会员储值卡余额：" + data.getSave_balance() + "==支付金额" + pay);
                    if (data.getSave_balance() > pay) {
                        // 余额足够进行支付，显示加载动画
                        mMiniLoadingDialog = new WeakReference<>(WidgetUtils.getMiniLoadingDialog(PayActivity.this, "支付中..."));
                        if (mMiniLoadingDialog.get() != null && !mMiniLoadingDialog.get().isShowing()) {
                            mMiniLoadingDialog.get().show();
                        }

                    } else {
                        // 余额不足，提示用户
                        Toaster.show("储值卡余额不足");
                    }
                }
            });
        }
    }

    /**
     * Shows the checked card and its balance in the card dialog and sets payBtn up for payment.
     * The comparison uses BigDecimal, so "12.50" against "12.5" compares equal and is enough; a
     * balance that is not a number throws NumberFormatException, which is caught below with a
     * toast.
     */
    @Override
    public void GetCheckPayInfoSuc(String csId, String curValue) {
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss(); // 尝试关闭加载动画
        }
        linearLayout_card.setVisibility(View.VISIBLE);
        textView_card_value.setText(csId);
        textView_money_value.setText(curValue);
        cardContentLayout.setVisibility(View.GONE);
        cardKeyBoard.setVisibility(View.GONE);
        cardTitle.setText("储值卡信息");
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String monetaryValue = String.valueOf(Float.parseFloat(amountBean.getActualFee()) * 1.0 / 100);
                    BigDecimal balance = new BigDecimal(curValue);
                    BigDecimal payValue = new BigDecimal(monetaryValue);
                    LogUtils.i("getMemberInfoSuc", "会员储值卡余额：" + curValue + "==支付金额" + monetaryValue);
                    if (balance.compareTo(payValue) >= 0) {
                        // 余额足够进行支付，显示加载动画
                        mMiniLoadingDialog = new WeakReference<>(WidgetUtils.getMiniLoadingDialog(PayActivity.this, "支付中..."));
                        if (mMiniLoadingDialog.get() != null && !mMiniLoadingDialog.get().isShowing()) {
                            mMiniLoadingDialog.get().show();
                        }
                        // The first stored pay type with this description; the card check above
                        // found at least one.
                        PayInfo payInfo = ZApplication.getDaoSession().getPayInfoDao().queryBuilder().where(PayInfoDao.Properties.Vdescr.eq("储值卡")).limit(1).unique();
                        // The consume request carries the cart, that pay type, the card id, the
                        // pending order code and the amount; its answer arrives in
                        // PayTypeConsumeSuc.
                        presenter.PayTypeConsume(cartNo, payInfo, csId, SpUtils.getPayOrderNo(), amountBean);
                    } else {
                        // 余额不足，提示用户
                        Toaster.show("储值卡余额不足");
                    }

                } catch (NumberFormatException e) {
                    Toaster.show("金额格式错误");
                    LogUtils.e("金额转换错误", e.getMessage());
                }
            }
        });
    }

    /**
     * Same bookkeeping as paySuc for a card payment: the order is recorded in PayOrderNoDo, the
     * pending code emptied, and the sale bill synced, which ends in CartSaleBillSyncSuc.
     */
    @Override
    public void PayTypeConsumeSuc(String data) {
        if (mMiniLoadingDialog.get() != null) {
            mMiniLoadingDialog.get().dismiss();
        }
        LogUtils.i("支付项核销返回数据11==",data);
        String orderNo = JSONObject.parseObject(data).getString("orderNo");
        SpUtils.putValue("vsaleno",amountBean.getSaleNo());
        SpUtils.putValue("payOrderNo","");
        DecimalFormat df = new DecimalFormat("#0.00");
        PayOrderNoDo payOrderNoDo = new PayOrderNoDo();
        payOrderNoDo.setId(EncoderUtils.getMD5(EncoderUtils.getRandom()));
        payOrderNoDo.setOrderNo(orderNo);
        payOrderNoDo.setAmount(df.format(Float.parseFloat(amountBean.getActualFee()) * 1.0 / 100));
        payOrderNoDo.setDateTime(DateUtil.getNowDateTime());
        ZApplication.getDaoSession().getPayOrderNoDoDao().insertInTx(payOrderNoDo);
        presenter.CartSaleBillSync(cartNo,data);
    }

    /**
     * Last step of a card payment: prints from the sync answer, opens PaySucActivity with the data
     * and the amount JSON, and closes this screen.
     */
    @Override
    public void CartSaleBillSyncSuc(String data, ResponseEntity sucData) {
        PrintSaleTicketUtils printSaleTicketUtils = new PrintSaleTicketUtils();
        printSaleTicketUtils.printSaleTickets(sucData,this);
        Intent intent = new Intent(PayActivity.this, PaySucActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("amountBean", FastJsonUtils.toJSONString(amountBean));
        startActivity(intent);
        finish();
    }

    @Override
    public void CartIPrePayInfoSuc() {
    }
}

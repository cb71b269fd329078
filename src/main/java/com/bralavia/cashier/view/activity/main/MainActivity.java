/*
 * Runs the cashier's standby screen, from which a customer starts shopping as a member or
 * non-member and staff reprint tickets, upload logs or leave the screen after entering
 * credentials. Each user action sends a request to the presenter, and the flow continues in the
 * matching callback. For example, a member lookup leads to getMemberInfoSuc, which creates cartNo
 * and calls SetCartMemberInfo, and SetCartMemberInfoSuc then opens ShoppingActivity. On start,
 * GetRecentCartInfo checks for a leftover cart; its text is kept in resumeData so that the later
 * payment-query callbacks and orderSyn can read pay_list, actualFee and cartNo again.
 */
package com.bralavia.cashier.view.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.utils.AppUtils;
import com.example.utils.ClickUtils;
import com.example.utils.FastJsonUtils;
import com.example.utils.ScreenUtil;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.bean.Permission;
import com.bralavia.cashier.databinding.ActivityMainBinding;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.DateUtils;
import com.bralavia.cashier.utils.PaymentUtils;
import com.bralavia.cashier.utils.RoundTransform;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.cashier.view.activity.log.LogActivity;
import com.bralavia.cashier.view.activity.reprint.RePrintActivity;
import com.bralavia.cashier.view.activity.shopping.ShoppingActivity;
import com.bralavia.cashier.view.customView.MyDialog;
import com.bralavia.cashier.view.customView.NumKeyboard;

import java.io.File;

public final class MainActivity extends BaseActivity<MainContract.Presenter, ActivityMainBinding> implements MainContract.View {
    /**
     * Holds the response of the most recent reprint lookup; it is set in printSaleTicketSuc.
     */
    ResponseEntity response;

    /**
     * Member cart number created in getMemberInfoSuc; goToShoppingActivity passes it on only when
     * type is "member". GetRecentCartInfoSuc declares a local variable of the same name, which
     * does not touch this field.
     */
    private String cartNo;
    private String resumeData;

    @Override
    protected ActivityMainBinding initLayout() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Fills in the title (default "SAMPLESHOP"), the two rounded entry images and the version
        // line, then asks for the recent cart, whose reply arrives in GetRecentCartInfoSuc.
        LogUtils.i("进入待机界面==","=====================");
        vB.logo.setText((CharSequence)SpUtils.getValue("appTitle","SAMPLESHOP"));
        // Both Glide loads share these options: centerCrop first, then RoundTransform with 8.
        RequestOptions options = new RequestOptions().centerCrop().transform(new RoundTransform(this,8));
        Glide.with(this)
                .load(getResources().getDrawable(R.mipmap.feihuiyuan)) // 此处可替换为自己的图片链接
                .apply(options)
                .into(vB.noMemberImg);
        Glide.with(this)
                .load(getResources().getDrawable(R.mipmap.huiyuan)) // 此处可替换为自己的图片链接
                .apply(options)
                .into(vB.memberImg);
        vB.companyName.setText(getResources().getString(R.string.companyName) + "- V " + AppUtils.getVerName(this));
        presenter.GetRecentCartInfo();
    }
    @Override
    protected void initData() {
        presenter.getShoppingBagInfo();
    }

    @Override
    protected void initEvent() {
        // The back button opens the same credential dialog that onKeyDown shows for the hardware
        // back key.
        vB.back.setOnClickListener(v -> backDialog());
        vB.memberLayout.setOnClickListener(v -> {
            // ClickUtils.clickable(ms) throttles repeated taps; a tap within the window is
            // ignored.
            if (ClickUtils.clickable(500)) {
                playMedia(this,R.raw.inputphone);
                showMemberDialog();
            }
        });
        vB.nonmemberLayout.setOnClickListener(v -> {
            if (ClickUtils.clickable(500)) {
                goToShoppingActivity("","");
            }
        });
        vB.print.setOnClickListener(v -> {
            if (ClickUtils.clickable(2000)) {
                // Print and upload both check the stored userid and pwd. The usertype is "5" for
                // reprint and "12" for log upload, and checkCashierRightSuc later picks the dialog
                // from the permission's userright.
                presenter.checkCashierRight((String) SpUtils.getValue("userid",""),
                        (String) SpUtils.getValue("pwd",""),"5");
            }
        });
        vB.upload.setOnClickListener(v -> {
            if (ClickUtils.clickable(2000)) {
                presenter.checkCashierRight((String) SpUtils.getValue("userid",""),
                        (String) SpUtils.getValue("pwd",""),"12");
            }
        });
    }

    /**
     * 上传日志的提示框
     */
    private void uploadDialog() {
        // Builds the log-upload prompt: the positive button uploads today's log file, and the
        // negative button opens LogActivity to pick another date.
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("提示");
        myDialog.setContent("是否上传本地日志");
        myDialog.setPositive("上传当天文件");
        myDialog.setNegtive("选择其它时间");
        myDialog.setCanceled(true);
        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                // The dialog is closed before the throttle check, so a throttled tap only shows
                // the wait toast.
                myDialog.dismiss();
                if(ClickUtils.clickable(1000)){
                    //根据当天的日期获取日志文件
                    String fileName = "CashierLog_OrgCode：" + SpUtils.getValue("OrgCode","") + "-PosNo：" + SpUtils.getValue("PosNo","") + "_" + DateUtils.getDate() +".log";
                    String filePath = ZApplication.CONTEXT.getExternalFilesDir(null).getAbsolutePath() + "/YouXunCashierLog/" + fileName;
                    Log.d("上传日志的文件路径为==",filePath);
                    File file = new File(filePath);
                    if (file.exists()){
                        // Upload goes to the stored ServerIP followed by the LogFileUpLoad
                        // endpoint; a missing file only shows a toast.
                        presenter.uploadFile(file,SpUtils.getValue("ServerIP","") + "/UxunPosApi.asmx/LogFileUpLoad");
                    }else{
                        Toaster.show("日志文件不存在");
                    }
                }else {
                    Toaster.show("不要连续点击,请稍后 10s....");
                }
            }

            @Override
            public void onCancelClick() {
                changeUI(LogActivity.class);
                myDialog.dismiss();
            }
        });
        myDialog.show();
        Window dialogWindow = myDialog.getWindow();
        // The window is sized after show(), at 80% of screen width and 40% of height; for example,
        // a 1080x1920 screen gives 864x768.
        dialogWindow.setLayout((int) (ScreenUtil.getScreenWidth(this) * 0.8),
                (int)(ScreenUtil.getScreenHeight(this) * 0.4)); // 宽度设置为屏幕的0.8
    }
    /**
     * @describe(会员数据录入)
     *
     */
    private void showMemberDialog() {
        // Builds the member-number entry dialog, in which the on-screen NumKeyboard replaces the
        // system keyboard.
        AlertDialog regDialog = new AlertDialog.Builder(this).create();
        @SuppressLint("InflateParams")final View view = View.inflate(ZApplication.CONTEXT, R.layout.dialog_member, null);
        regDialog.setCanceledOnTouchOutside(false);
        final EditText editText = view.findViewById(R.id.editText_pop);
        ImageView imageView = view.findViewById(R.id.close_member_dialog);
        NumKeyboard keyBoard = view.findViewById(R.id.keyBoard);
        // The soft keyboard is blocked so that input comes only through the NumKeyboard listeners
        // below.
        editText.setShowSoftInputOnFocus(false);
        Window window = regDialog.getWindow();
        keyBoard.setMyWindow(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        keyBoard.setOnNumKeyBoardListener(new NumKeyboard.NumKeyBoardListener() {
            @Override
            public void onNumListener(int num) {
                // The digit is appended to the current text, and the text is set back into the
                // field. The cursor is then moved to the end, since setText resets it.
                Editable mEdit = editText.getText().append(String.valueOf(num));
                editText.setText(mEdit.toString());
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onDelListener() {
                // Delete does nothing on empty text; otherwise it removes the last character, e.g.
                // "123" becomes delete(2, 3), which leaves "12".
                if(!editText.getText().toString().equals("")){
                    int start = editText.getText().length();
                    Editable mEdit = editText.getText().delete(start - 1, start);
                    editText.setText(mEdit.toString());
                    editText.setSelection(editText.getText().length());
                }
            }


            @Override
            public void onDoneListener() {
                // On Done, the trimmed text is looked up through getMemberInfo, and the reply
                // continues in getMemberInfoSuc. The dialog closes whether or not the text was
                // empty, but only when the 2000 ms throttle lets the tap through.
                String phone = editText.getText().toString().trim();
                if (ClickUtils.clickable(2000)){
                    if(!"".equals(phone)){
                       presenter.getMemberInfo(phone);
                    }else{
                        Toaster.show("会员号或手机号不能为空");
                    }
                    regDialog.dismiss();
                }
            }

            @Override
            public void onClearListener() {
                if(!editText.getText().toString().equals("")){
                    editText.setText("");
                }
            }

            @Override
            public void onDecimalListener() {
                // A point is appended to the end in the same way as a digit.
                Editable mEdit = editText.getText().append(".");
                editText.setText(mEdit.toString());
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onKeyListener() {

            }
        });
        // The close icon dismisses the dialog without a lookup.
        imageView.setOnClickListener(view1 -> regDialog.dismiss());
        regDialog.setView(view);
        regDialog.show();
        Window dialogWindow = regDialog.getWindow();
        // Sized after show() to 80% of screen width and 80% of height.
        dialogWindow.setLayout((int) (ScreenUtil.getScreenWidth(this) * 0.8), (int)(ScreenUtil.getScreenHeight(this) * 0.8)); // 宽度设置为屏幕的0.8
    }
    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * @describe(验证机员工密码)
     *
     */
    private void backDialog() {
        // Asks for a user name and password before leaving the screen. Both must be non-empty to
        // call login, and on an empty field the dialog stays open behind the message.
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("验证权限");
        myDialog.setContent("请输入用户名密码进行权限验证");
        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                String userName = myDialog.dialog_userName.getText().toString().trim();
                String password = myDialog.dialog_password.getText().toString().trim();
                if(!"".equals(userName) && !"".equals(password)){
                    presenter.login(userName,password);
                    myDialog.dismiss();
                }else{
                    showDialogMessage("提示","账号或密码不能为空");
                }
            }

            @Override
            public void onCancelClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
        Window dialogWindow = myDialog.getWindow();
        dialogWindow.setLayout((int) (ScreenUtil.getScreenWidth(this) * 0.8), (int)(ScreenUtil.getScreenHeight(this) * 0.5)); // 宽度设置为屏幕的0.8
    }

    /**
     * @describe(选择重打印方式)
     *
     */
    private void cashierRightDialog(Permission data) {
        // Offers a reprint of the last sale, stored under "vsaleno", or opens RePrintActivity for
        // the user who passed the permission check.
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("重打印");
        myDialog.setContent("请选择打印方式");
        myDialog.setPositive("打印最后一单");
        myDialog.setNegtive("重打印");
        myDialog.setCanceled(true);
        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() {
                myDialog.dismiss();
                //这里需要判断一下是否有数据可以重打印
                if("".equals(SpUtils.getValue("vsaleno",""))){
                    Toaster.show("没有数据可以重打印");
                }else{
                    LogUtils.i("重打印最后一单==",SpUtils.getValue("vsaleno","").toString());
                    presenter.printSaleTicket((String) SpUtils.getValue("vsaleno",""));
                }
            }

            @Override
            public void onCancelClick() {
                myDialog.dismiss();
                Intent intent = new Intent(MainActivity.this, RePrintActivity.class);
                // RePrintActivity receives the userid of the permission that was just granted, not
                // the stored login.
                intent.putExtra("userid",data.getUserid());
                startActivity(intent);
            }
        });
        myDialog.show();
        Window dialogWindow = myDialog.getWindow();
        dialogWindow.setLayout((int) (ScreenUtil.getScreenWidth(this) * 0.85), (int)(ScreenUtil.getScreenHeight(this) * 0.4)); // 宽度设置为屏幕的0.85
    }

    /**
     * @describe(跳转购物界面)
     * @param type  member  Recent  Recent(Fail)
     *
     */
    private void goToShoppingActivity(String  type, String data) {
        // The "type" extra tells ShoppingActivity how it was entered: "" for a non-member,
        // "member", "Recent" to resume a cart, or "Recent(Fail)" after a failed payment query. The
        // "data" extra carries the cart text for the Recent types.
        Intent intent = new Intent(this, ShoppingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        if("member".equals(type)){
            intent.putExtra("cartNo", cartNo);
        }
        startActivity(intent);
    }

    // 添加按键监听捕获返回键。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over so that leaving this screen always goes through credential
        // checking; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDialog();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored memberData is cleared every time this screen becomes visible again, including on
        // return from ShoppingActivity.
        SpUtils.putValue("memberData","");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loginSuc() {
        // After a successful login, the screen closes with RESULT_OK and the extra state "yes".
        setResult(RESULT_OK,new Intent().putExtra("state","yes"));
        finish();
    }

    @Override
    public void getMemberInfoSuc() {
        // A new order code becomes the member's cart number; it is stored in cartNo before
        // SetCartMemberInfo so that the later navigation can pass it on.
        cartNo = PaymentUtils.INSTANCE.createOrderCode();
        presenter.SetCartMemberInfo(cartNo);
    }

    @Override
    public void SetCartMemberInfoSuc() {
        goToShoppingActivity("member","");
        // The toast is moved to the centre, 250 px up, before the member name is shown.
        Toaster.setGravity(Gravity.CENTER,0,-250);
        Toaster.show("会员登录成功"+SpUtils.getMemberBean().getMember_name());
    }


    @Override
    public void checkCashierRightSuc(Permission permission) {
        // bright must be "1" for any access. A userright of "5" then opens the reprint choice, and
        // any other value opens the log upload.
        if("1".equals(permission.getBright())){
            if("5".equals(permission.getUserright())){
                cashierRightDialog(permission);
            }else{
                uploadDialog();
            }

        }else{
            showDialogMessage("提示","没有对应操作权限");
        }
    }

    @Override
    public void checkCashierRightFail(int type,String userRight) {
        // Only type 1 asks for other credentials; any other type ends with a no-permission
        // message.
        if(type == 1){
            MyDialog myDialog = new MyDialog(this);
            myDialog.setTitle("验证权限");
            myDialog.setContent("请输入工号或权限卡号");
            myDialog.setPositive("确定");
            myDialog.setNegtive("取消");
            myDialog.setCanceled(true);
            myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
                @Override
                public void onPositiveClick() {
                    String userName = myDialog.dialog_userName.getText().toString().trim();
                    String password = myDialog.dialog_password.getText().toString().trim();
                    if("".equals(userName)){
                        showDialogMessage("提示","请输入工号或权限卡号");
                    }else{
                        // Exactly 13 characters count as a permission card number, checked with an
                        // empty password; any other length needs a password. userRight "5" keeps
                        // the reprint check, and anything else checks "12".
                        if(userName.length() == 13){
                            if("5".equals(userRight)){
                                presenter.checkCashierRight(userName,"","5");
                            }else{
                                presenter.checkCashierRight(userName,"","12");
                            }
                        }else{
                            if("".equals(password)){
                                Toaster.show("请输入密码");
                            }else{
                                if("5".equals(userRight)){
                                    presenter.checkCashierRight(userName,password,"5");
                                }else{
                                    presenter.checkCashierRight(userName,password,"12");
                                }

                            }
                        }
                    }
                    // The dialog closes after every positive tap, including the ones that only
                    // showed a message for missing input.
                    myDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
            Window dialogWindow = myDialog.getWindow();
            dialogWindow.setLayout((int) (ScreenUtil.getScreenWidth(this) * 0.8), (int)(ScreenUtil.getScreenHeight(this) * 0.5)); // 宽度设置为屏幕的0.8
            myDialog.getDialog_userName().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Once the field holds exactly 13 characters, an Enter key listener is set
                    // that submits it as a card with no password. This lets a scanner that ends
                    // with Enter complete the check. The listener stays on the field after it is
                    // set.
                    if(editable != null){
                        if(editable.length() == 13){
                            myDialog.dialog_userName.setOnKeyListener((v, keyCode, event) -> {
                                if(keyCode == KeyEvent.KEYCODE_ENTER){
                                    LogUtils.i("文本框的值",myDialog.dialog_userName.getText().toString().trim());
                                    String userName = myDialog.dialog_userName.getText().toString().trim();
                                    if("5".equals(userRight)){
                                        presenter.checkCashierRight(userName,"","5");
                                    }else{
                                        presenter.checkCashierRight(userName,"","12");
                                    }

                                    myDialog.dismiss();
                                    return true;
                                }
                                return false;
                            });
                        }
                    }
                }
            });
        }else{
            showDialogMessage("提示","抱歉，没有操作权限");
        }
    }

    @Override
    public void printSaleTicketSuc(ResponseEntity response,String saleNo) {
        this.response = response;
        // No data, or an empty list of lines, is no ticket to print.
        if(response.getData() != null && !"[]".equals(new Gson().toJson(response.getData()))){
            PrintSaleTicketUtils printSaleTicketUtils = new PrintSaleTicketUtils();
            printSaleTicketUtils.printSaleTicket(response,this);
            // After printing, the reprint is recorded for the current user with saleNo from index
            // 14 onward, so saleNo must have at least 14 characters or substring throws.
            presenter.submitUnusualRecord(SpUtils.getUserBean().getUserId(),saleNo.substring(14));
        }else{
            Toaster.show("获取重打印数据为空");
        }
    }

    /**
     * 获取最近是否有未进行支付的产品
     * @param cartInfo
     */
    @Override
    public void GetRecentCartInfoSuc(String cartInfo) {
        // Kept because paymentQuerySuc, paymentQueryFail and orderSyn re-read pay_list, actualFee
        // and cartNo from this text later.
        resumeData = cartInfo;
        String payData = FastJsonUtils.getItemData(cartInfo, "pay_list");//支付列表
        String cartNo = FastJsonUtils.getItemData(cartInfo, "cartNo");//购物车流水号
        LogUtils.i("获取最近两天购物车信息（payData）=====",payData);
        // A cart with no payment entry can be resumed or cleared. resumeShopping and cartInfoClean
        // are handed to dialogMessage for the two choices.
        if (payData == null || "".equals(payData)){
            dialogMessage("提示", "有未进行支付的购物车数据，是否继续进行购物",resumeShopping(cartInfo),cartInfoClean(cartNo)
            );
        }else{
            // Stripping every bracket turns a one-entry list such as [{"payStatus":"0",...}] into
            // the single object text, so payStatus and orderNo can be read directly.
            String infoData = payData.replace("[", "").replace("]", "");
            String payStatus = FastJsonUtils.getItemData(infoData, "payStatus");//付款状态
            String orderNo = FastJsonUtils.getItemData(infoData, "orderNo");//付款流水号
            // Only payStatus "0" triggers a payment query; any other status leaves the screen as
            // it is.
            if("0".equals(payStatus)){
                presenter.paymentQuery(orderNo);
            }
        }
    }

    /**
     *  清空购物车
     */
    private Runnable cartInfoClean(String cartNo) {
        // Returned as a Runnable so the clean request is sent only when the dialog runs it, not
        // when the dialog is built.
        return () -> presenter.CartInfoClean(cartNo);
    }

    /**
     * 继续购物
     * @param cartInfo
     */
    private Runnable resumeShopping(String cartInfo) {
        return () -> goToShoppingActivity("Recent",cartInfo);
    }

    @Override
    public void CartOrderSynSuc(ResponseEntity data) {
        PrintSaleTicketUtils printSaleTicketUtils = new PrintSaleTicketUtils();
        // Prints the ticket or tickets for the order that was just synchronised.
        printSaleTicketUtils.printSaleTickets(data,this);
    }

    @Override
    public void paymentQuerySuc(String data) {
        LogUtils.i("paymentQuerySuc",data);

        // The entry is read again from resumeData because only the query result arrives here. The
        // dialog names the order number and runs orderSyn(data) on confirm; no action is given for
        // the other choice.
        String payData = FastJsonUtils.getItemData(resumeData, "pay_list");//支付列表
        if (payData == null || "".equals(payData)){
            return;
        }
        String infoData = payData.replace("[", "").replace("]", "");

        String payStatus = FastJsonUtils.getItemData(infoData, "payStatus");//付款状态
        dialogMessage("提示", "订单编号为："+FastJsonUtils.getItemData(infoData, "orderNo")+" \n的订单数据待补录", orderSyn(data),null
        );
    }
    @Override
    public void paymentQueryFail(String message) {
        // When the payment query fails, shopping resumes with the saved cart text under the type
        // "Recent(Fail)".
        goToShoppingActivity("Recent(Fail)",resumeData);
    }

    private Runnable orderSyn(String data) {
        return () -> {
            String payData = FastJsonUtils.getItemData(resumeData, "pay_list");//支付列表
            String infoData = payData.replace("[", "").replace("]", "");


            String payAmount = FastJsonUtils.getItemData(infoData, "payAmount");//付款金额

            String rawActualFee = FastJsonUtils.getItemData(resumeData, "actualFee");//实付款
            // Splitting on the regex "\.0" drops a ".0" tail, e.g. "1250.0" becomes "1250", so the
            // value can be compared as a string with payAmount.
            String[] split = rawActualFee.split("\\.0");

            String actualFee = split[0];
            String orderCartNo = FastJsonUtils.getItemData(resumeData, "cartNo");//购物车流水号

            LogUtils.i("首页获取支付信息==","payAmount=="+payAmount+ " actualFee==" + actualFee);

            //判断订单数据是否正常
            if(payAmount.equals(actualFee)){
                presenter.CartOrderSynchronization(orderCartNo, data);
                presenter.CartInfoClean(orderCartNo);
            }else{
                // On a mismatch, both amounts are divided by 100 for display, e.g. 1250 and 1300
                // show as 12.5/13.0.
                Toaster.show("支付金额和销售单应付款不相同"+Float.parseFloat(payAmount)*1.0/100+"/"+Float.parseFloat(actualFee)*1.0/100);
            }
        };
    }

    /**
     * A successful clean needs no further change to the screen.
     */
    @Override
    public void CartInfoCleanSuc(String data) {

    }

    @Override
    public void uploadFileSuc() {
        
    }

}

/*
 * Runs the cashier's login screen. At startup it refills saved credentials, requests permissions,
 * deletes logs older than a month and stored PayOrderNoDo records older than seven days, and then
 * may log in automatically. The login button checks the input and passes it to the presenter,
 * which calls back loginLogic. On success loginLogic stores the remember and auto-login flags and
 * the user JSON, then opens MainActivity. On retflag "1" with setup "true" it can open a
 * site-assignment dialog, whose shared adapter is filled later by getPosSiteSuc. Each onResume
 * fetches system parameters and checks for an app update.
 */
package com.bralavia.cashier.view.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utils.AppUtils;
import com.example.utils.ClickUtils;
import com.example.utils.FastJsonUtils;
import com.example.utils.ScreenUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.AssistFragment;
import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.bean.PayOrderNoDo;
import com.bralavia.cashier.bean.PosSiteBean;
import com.bralavia.cashier.bean.UserBean;
import com.bralavia.cashier.databinding.ActivityLoginBinding;
import com.bralavia.cashier.utils.DateUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.cashier.utils.sdkinit.UpdateInit;
import com.bralavia.cashier.utils.sdkinit.WxPayFaceInit;
import com.bralavia.cashier.view.activity.main.MainActivity;
import com.bralavia.cashier.view.activity.setting.SettingActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * View side of LoginContract; presenter and vB are not declared here and are supplied through
 * BaseActivity, with vB built from initLayout's ActivityLoginBinding.
 */
public final class LoginActivity extends BaseActivity<LoginContract.Presenter, ActivityLoginBinding>
        implements LoginContract.View {

    /**
     * Sites shown in the assignment dialog; getPosSiteSuc replaces the whole list, and the
     * dialog's query button filters against it.
     */
    private List<PosSiteBean> posSiteBeanList = new ArrayList<>();
    /**
     * Created only inside the setPosSite runnable, once per dialog opening; getPosSiteSuc writes
     * into whichever adapter was made last.
     */
    private PosSiteAdapter adapter;
    /**
     * Copy of the stored "loginState" flag, read once in showUserIdPwd; autoLogin submits only
     * when it is true.
     */
    private Boolean saveLogin = false;
    /**
     * Site picked by tapping a dialog row; it stays null until a row is tapped, and the confirm
     * button checks for that.
     */
    private PosSiteBean posSiteBean;

    @Override
    protected ActivityLoginBinding initLayout() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        LogUtils.i("======", "进入登录界面");
        // Must run before isUpdateApp at the end of initView, because autoLogin reads the fields
        // and saveLogin that this call fills.
        showUserIdPwd();
        getPermissions();
        vB.companyName.setText("V " + AppUtils.getVerName(this));
        //日志清理
        try {
            deleteLogFiles();
            safeDeleteOrder();
        } catch (ParseException e) {
            // Only deleteLogFiles can throw here, since safeDeleteOrder catches everything; a log
            // name that will not parse ends initView with an unchecked exception.
            throw new RuntimeException(e);
        }
        //判断有无保存IP
        if ("".equals(SpUtils.getServerIp())) {
            Toaster.show("请配置相关服务地址");
            changeUI(SettingActivity.class);
        }
        //是否启用储值卡支付
        if ("1".equals(SpUtils.getIsPaymentByStoredValueCard())) {
            presenter.GetPayInfoList();
        }
        //判断是否有新版本APP更新
        isUpdateApp((Boolean) SpUtils.getValue("ISAppUpdateState", false));
    }

    /**
     * Order cleanup is skipped when no DaoSession exists yet, and any exception is only logged, so
     * startup continues.
     */
    private void safeDeleteOrder() throws ParseException {
        try {
            // 检查数据库是否已初始化
            if (ZApplication.getDaoSession() != null) {
                deleteOrder();
            }
        } catch (Exception e) {
            // 数据库可能没有初始化，记录日志
            LogUtils.e("数据库初始化前跳过订单清理", e.getMessage());
        }
    }


    /**
     * 删除超过1个月的日志
     */
    private void deleteLogFiles() throws ParseException {
        // One yyyy-MM-dd pattern parses both today and the file dates, so the age test works on
        // whole days.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String OrgCode = Objects.toString(SpUtils.getValue("OrgCode", ""));
        String PosNo = Objects.toString(SpUtils.getValue("PosNo", ""));
        String currentDate = DateUtils.getDate();
        //日志清理
        String filePath = ZApplication.CONTEXT.getExternalFilesDir(null).getAbsolutePath() + "/YouXunCashierLog/";
        File file = new File(filePath);
        Date today = dateFormat.parse(DateUtils.getDate());
        // 判断log的目录是否存在
        if (file.exists()) {
            File[] logFiles = file.listFiles();  // 获取当前路径 下文件列表
            if (logFiles != null) {
                for (File logFile : logFiles) {  //遍历目录
                    String name = logFile.getName();    //获得文件名  带后缀
                    // The date is taken from the third underscore-separated part, so a name shaped
                    // like a_b_yyyy-MM-dd.log gives yyyy-MM-dd after ".log" is stripped. Names
                    // with fewer than three parts are skipped, and a third part that does not
                    // parse throws out of this method.
                    String[] nameParts=name.split("_");
                    if (nameParts.length>2){
                        String fileDate = nameParts[2].replace(".log", "").trim();
                        // 删除大于1个月的日志信息
                        boolean isExpired = DateUtils.isMoreThanAMonth(dateFormat.parse(fileDate), today);
                        String logPath = logFile.getPath();
                        if (isExpired) {
                            File fileToDelete = new File(logPath);
                            // A failed delete is only logged; the loop goes on to the next file.
                            if (fileToDelete.delete()) {
                                LogUtils.i("=log=", name + "==》日志文件删除成功");
                            } else {
                                LogUtils.i("=log=", name + "==》日志文件删除失败");
                            }
                        }
                    }

                }
            }
        } else {
            // A missing log folder only shows a toast; nothing is created.
            Toaster.show("日志文件夹不存在");
        }
    }
    
    /**
     * 删除超过7天的订单数据
     */
    private void deleteOrder() throws ParseException {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date today = dateFormat.parse(DateUtils.getDate());
            // Loads every stored pay-order row, so the cost grows with the table size.
            List<PayOrderNoDo> payOrderRecordList = ZApplication.getDaoSession().getPayOrderNoDoDao().queryBuilder().list();
            if (!payOrderRecordList.isEmpty()) {
                for (PayOrderNoDo order : payOrderRecordList) {
                    String orderDate = order.getDateTime();
                    // SimpleDateFormat.parse(String) reads a leading prefix, so a dateTime that
                    // starts with yyyy-MM-dd parses even with a time after it. Rows outside the
                    // 7-day window are deleted one at a time, and any exception stops the
                    // remaining deletions and is logged.
                    boolean isRecent = DateUtils.isWithinDays(dateFormat.parse(orderDate), today, 7);
                    if (!isRecent) {
                        ZApplication.getDaoSession().getPayOrderNoDoDao().delete(order);
                        LogUtils.i("删除数据==", "删除超过7天的历史订单数据");

                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("数据库操作异常", e.getMessage());
        }
    }

    /**
     * 获取保存的密码
     */
    private void showUserIdPwd() {
        String userid = (String) SpUtils.getValue("userid", "");
        String pwd = (String) SpUtils.getValue("pwd", "");
        Boolean savePwd = (Boolean) SpUtils.getValue("savePwd", false);
        saveLogin = (Boolean) SpUtils.getValue("loginState", false);
        // Saved credentials appear only when savePwd is true, but both checkboxes always mirror
        // their stored flags.
        if (savePwd) {
            vB.userName.setText(userid);
            vB.password.setText(pwd);
        }
        vB.rememberPaw.setChecked(savePwd);
        vB.autoLogin.setChecked(saveLogin);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        vB.login.setOnClickListener(v -> {
            // ClickUtils.clickable(2000) gates repeated taps before any other work is done.
            if (ClickUtils.clickable(2000)) {
                if ("".equals(SpUtils.getServerIp())) {
                    Toaster.show("请配置相关服务地址");
                    changeUI(SettingActivity.class);
                    return;
                }
                String userName = Objects.requireNonNull(vB.userName.getText()).toString().trim();
                String password = Objects.requireNonNull(vB.password.getText()).toString().trim();
                // 初始化登陆写入当前支付类型
                SpUtils.putValue("ISPLAY", "0");
                LogUtils.i("微信刷脸支付初始化==", "登录模块==");
                WxPayFaceInit.init(ZApplication.CONTEXT);
                if ("".equals(userName) || "".equals(password)) {
                    showDialogMessage("提示", "账号或密码不能为空");
                } else {
                    presenter.login(userName, password);
                }
            }
        });
        vB.setting.setOnClickListener(v -> changeUI(SettingActivity.class));
        // Ends the whole process, not just this activity.
        vB.quitBtn.setOnClickListener(v -> System.exit(0));
        // Toggling remember-password either way clears auto-login if it was checked, so the user
        // must re-check auto-login afterwards.
        vB.rememberPaw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (vB.autoLogin.isChecked()) {
                vB.autoLogin.setChecked(false);
                Toaster.show("请先选择记住密码");
            }

        });
        // Auto-login can only stay checked while remember-password is checked; otherwise it is
        // reset at once.
        vB.autoLogin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!vB.rememberPaw.isChecked()) {
                vB.autoLogin.setChecked(false);
                Toaster.show("请先选择记住密码");
            }
        });
    }

    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void loginSuc() {

    }

    /**
     * 获取权限
     */
    private void getPermissions() {
        // All four permissions are requested in one batch. A partial grant arrives as all=false,
        // and a permanent denial opens the system permission settings for the denied list.
        XXPermissions.with(this)
                // 申请读取图像权限
                .permission("android.permission.READ_MEDIA_IMAGES")
                // 申请读取视频权限
                .permission("android.permission.READ_MEDIA_VIDEO")
                // 申请读取手机状态权限
                .permission("android.permission.READ_PHONE_STATE")
                // 申请定位权限
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            Toaster.show("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Toaster.show("被永久拒绝授权，请手动授予存储权限权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(LoginActivity.this, permissions);
                        } else {
                            Toaster.show("获取存储权限权限失败");
                        }
                    }
                });
    }


    @Override
    public void loginLogic(UserBean userBean, String username, String pwd) {
        String retflag = userBean.getRetflag();
        String retmsg = userBean.getRetmsg();
        String setup = userBean.getSetup();
        // Only "0" counts as success. "1" may lead to site assignment, and any other value just
        // shows retmsg.
        switch (retflag) {
            case "0":
                // With remember-password checked, loginState follows the auto-login box. Without
                // it, both flags are cleared; userid and pwd stay stored but are no longer shown
                // on the next launch.
                if (vB.rememberPaw.isChecked()) {
                    //记住密码
                    savePassWord(username, pwd);
                    if (vB.autoLogin.isChecked()) {
                        SpUtils.putValue("loginState", true);
                    } else {
                        SpUtils.putValue("loginState", false);
                    }
                } else {
                    SpUtils.putValue("savePwd", false);
                    SpUtils.putValue("loginState", false);
                }
                // The password is set on the bean before it is serialized into "userData", so the
                // stored JSON includes it.
                userBean.setUserPwd(pwd);
                // 初始化登陆写入当前支付类型
                SpUtils.putValue("ISPLAY", "0");
                SpUtils.putValue("userData", FastJsonUtils.toJSONString(userBean));
                // When MainActivity returns RESULT_OK with state "yes" and remember-password
                // unchecked, the input fields are cleared.
                AssistFragment.startActivityForResult(new Intent(this, MainActivity.class), this, (e, resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        String state = (String) data.getSerializableExtra("state");
                        if (state.equals("yes") && !vB.rememberPaw.isChecked()) {
                            vB.userName.setText("");
                            vB.password.setText("");
                        }
                    }
                });
                break;
            case "1":
                if (("true".equals(setup))) {
                    // The Runnable from setPosSite() is handed to dialogMessage; the site dialog
                    // is built only when that runnable runs.
                    dialogMessage("提示", "该设备没有分配收银站点,是否需要分配站点？", setPosSite(), null);
                } else {
                    showDialogMessage("提示", retmsg);
                }
                break;
            default:
                showDialogMessage("提示", retmsg);

                break;
        }
    }

    @Override
    public void setPosSiteMacSuc() {

    }

    @Override
    public void getPosSiteSuc(List<PosSiteBean> posSiteBeanList) {
        // The field is replaced as well as the adapter's data, so later query filtering uses the
        // new list.
        this.posSiteBeanList = posSiteBeanList;
        adapter.setList(posSiteBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void savePassWord(String userName, String password) {
        SpUtils.putValue("userid", userName);
        SpUtils.putValue("pwd", password);
        // savePwd=true is what lets showUserIdPwd refill these fields on the next launch.
        SpUtils.putValue("savePwd", true);
    }

    @Override
    public void isUpdateApp(Boolean isAppUpdate) {
        // A pending update blocks auto-login and only shows a toast.
        if (!isAppUpdate) {
            autoLogin();
        } else {
            Toaster.show("有新版本程序，请更新");
        }
    }

    /**
     * 更新APP
     */
    private void updateApp() {
        // Runs on every onResume, and only when an auto-update server is stored; the config URL is
        // that address plus "/updateAppConfig.json".
        if (!"".equals(SpUtils.getAutoServerIp())) {
            UpdateInit.checkUpdate(
                    this, SpUtils.getAutoServerIp() + "/updateAppConfig.json", true);
        }
    }

    @Override
    public void autoLogin() {
        // saveLogin holds the value read at startup, and the fields hold whatever showUserIdPwd or
        // the user put in them.
        if (saveLogin) {
            String userName = Objects.requireNonNull(vB.userName.getText()).toString().trim();
            String password = Objects.requireNonNull(vB.password.getText()).toString().trim();
            if ("".equals(userName) || "".equals(password)) {
                showDialogMessage("提示", "账号或密码不能为空");
            } else {
                presenter.login(userName, password);
            }
        } else {
            Toaster.show("没勾选自动登录");
        }

    }

    /**
     * 分配站点信息
     *
     * @return runnable
     */
    private Runnable setPosSite() {
        // Each run builds a new dialog and adapter bound to the current posSiteBeanList. Tapping a
        // row records posSiteBean, and confirming needs a non-empty orgcode and posno before
        // presenter.setPosSiteMac is called and the dialog closes.
        return () -> {
            AlertDialog alertDialog = new AlertDialog.Builder(ZApplication.getActivity()).create();
            //分配站点布局
            @SuppressLint("InflateParams") View posSite = View.inflate(ZApplication.CONTEXT, R.layout.dialog_pos_site, null);
            Button cancel = posSite.findViewById(R.id.cancel);
            Button query = posSite.findViewById(R.id.query);
            Button confirmButton = posSite.findViewById(R.id.confirm_button);
            EditText editText = posSite.findViewById(R.id.number);
            RecyclerView recyclerView = posSite.findViewById(R.id.recycler_view);
            // The progress bar in the layout is hidden from the start and is never shown again in
            // this code.
            posSite.findViewById(R.id.progressbar).setVisibility(View.GONE);
            alertDialog.setCanceledOnTouchOutside(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new PosSiteAdapter(R.layout.item_pos_site, posSiteBeanList);
            adapter.setAnimationEnable(true);
            adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
            adapter.setAnimationFirstOnly(false);
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(R.layout.activity_empty);
            adapter.notifyDataSetChanged();
            //背景透明
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.setView(posSite);
            // The lambda's adapter parameter hides the field, so this.adapter is used to reach the
            // PosSiteAdapter methods.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                this.adapter.setSelect(position);
                posSiteBean = this.adapter.getItem(position);
            });
            // likeQuery receives the full field list and the trimmed search text on each tap.
            query.setOnClickListener(v -> adapter.likeQuery(posSiteBeanList, editText.getText().toString().trim()));
            cancel.setOnClickListener(v -> alertDialog.dismiss());
            confirmButton.setOnClickListener(v -> {
                if (posSiteBean != null) {
                    if ("".equals(posSiteBean.getOrgcode()) || ("".equals(posSiteBean.getPosno()))) {
                        Toaster.show("门店或设备号为空!");
                        return;
                    }
                    presenter.setPosSiteMac(posSiteBean.getOrgcode(), posSiteBean.getPosno());
                    alertDialog.dismiss();
                } else {
                    Toaster.show("请选择站点信息");
                }
            });
            //弹出层大小布局
            alertDialog.show();
            // The size is set after show(): 80% of screen width and 90% of height, so a
            // 1080-px-wide screen gives an 864-px dialog.
            alertDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(this) * 0.8),
                    (int) (ScreenUtil.getScreenHeight(this) * 0.9));
            // Sites are requested last, after the adapter exists, so getPosSiteSuc has a list to
            // fill.
            presenter.getPosSite();
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取系统参数设置
        if (!"".equals(SpUtils.getServerIp())) {
            presenter.getSysParams();
        }
        //检查APP更新
        updateApp();
    }
}

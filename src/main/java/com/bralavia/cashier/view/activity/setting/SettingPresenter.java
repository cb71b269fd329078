/*
 * Presenter for a settings screen that shows stored application settings as a list and lets the
 * user edit each one in a popup dialog. getParamList reads every value from the "AppConfig"
 * preference store, replaces empty strings with a readable placeholder, and hands the rows to the
 * view. Each setter opens a dialog via the dialog helper, prefilled from the matching SpUtils
 * getter. On confirm it validates the input, writes it back under the key that getParamList reads,
 * and asks the view to refresh so the list is rebuilt. The view is held weakly and is checked for
 * null before every callback, because dialogs can outlive the screen.
 */
package com.bralavia.cashier.view.activity.setting;

import android.content.Context;
import android.util.Patterns;

import com.example.utils.SPUtils;
import com.example.utils.ScreenUtil;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BasePresenterImpl;
import com.bralavia.cashier.bean.SysParamBeen;
import com.bralavia.cashier.utils.RegularUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.sdkinit.BasicLibInit;
import com.bralavia.cashier.view.customView.SettingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Each setter method follows the same flow: return early if the view is gone, open a dialog,
 * validate on the positive button, save to "AppConfig", and refresh the view. Returning before
 * dismiss() on a validation failure leaves the dialog open so the user can correct the input.
 */
public class SettingPresenter extends BasePresenterImpl<SettingContract.View> implements SettingContract.Presenter {

    /**
     * view is a reference held by the base class, so get() returns null once the view has been
     * released. Callers must null-check each result rather than caching it.
     */
    private SettingContract.View getSettingView() {
        return view.get();
    }

    /**
     * Builds the rows in a fixed order: server URLs, print settings, feature switches, title, and
     * a final shortcut to the system settings. The view presumably maps a tapped row back to its
     * setter by position, so inserting or reordering rows here would change that mapping.
     */
    @Override
    public void getParamList() {
        SPUtils config = SPUtils.getInstance(ZApplication.CONTEXT,"AppConfig");
        // Each read casts to String, so every value must be stored as a string; the setters below
        // only ever put strings. The default "未设置" (not set) is used when the key is absent.
        String serverIP = (String) config.get("ServerIP", "未设置");                                    //Web服务器地址

        //支付Web服务器地址
        String payWeb = (String) config.get("PayWebUrl", "未设置");
        //程序更新地址
        String autoWeb = (String) config.get("AutoUpdateUrl", "未设置");
        //销售小票打印份数
        String saleTicketNum = (String) config.get("SaleTicketCopys", "1");
        //支付结果凭证打印份数
        String payTicketNum = (String) config.get("PayTicketCopys", "0");
        //打印纸宽度
        String prnPaperWidth = (String) config.get("PrnPaperWidth", "80");
        //最后留空的行数
        String prnNextLine = (String) config.get("PrnNetLine", "5");
        //是否启用微信刷脸支付
        String weiFace = (String) config.get("ISWEI", "0");

        // Fallback title used when appTitle is missing from the store or was saved as an empty
        // string. setAppTitle also uses this literal as the dialog's prefill.
        String DEF_APP_TITLE = "STARPOS";
        String appTitle = (String) config.get("appTitle", DEF_APP_TITLE);

        String isShoppingBag = (String) config.get("ISShoppingBag", "0");

        String isStoredValuePay = (String) config.get("PaymentByStoredValueCard", "0");

        // Missing keys already get defaults from config.get, but a key can exist with an empty
        // value. setAppTitle, for instance, saves whatever was typed, including "". Each row
        // therefore maps "" to "未设置" as well.
        List<SysParamBeen> list = new ArrayList<>();
        list.add(new SysParamBeen("Web服务器地址", "".equals(serverIP) ? "未设置" : serverIP));
        list.add(new SysParamBeen("支付Web服务地址", "".equals(payWeb) ? "未设置" : payWeb));
        list.add(new SysParamBeen("程序更新地址", "".equals(autoWeb) ? "未设置" : autoWeb));
        list.add(new SysParamBeen("销售小票打印份数", "".equals(saleTicketNum) ? "未设置" : saleTicketNum));
        list.add(new SysParamBeen("支付小票打印份数", "".equals(payTicketNum) ? "未设置" : payTicketNum));
        list.add(new SysParamBeen("小票打印纸宽度", "".equals(prnPaperWidth) ? "未设置" : prnPaperWidth));
        list.add(new SysParamBeen("最后留空的行数", "".equals(prnNextLine) ? "未设置" : prnNextLine));
        list.add(new SysParamBeen("是否启用微信刷脸支付", "".equals(weiFace) ? "未设置" : weiFace));
        list.add(new SysParamBeen("是否启用储值卡支付", "".equals(isStoredValuePay) ? "未设置" : isStoredValuePay));
        list.add(new SysParamBeen("是否启用选取购物袋提示", "".equals(isShoppingBag) ? "未设置" : isShoppingBag));
        // The title row falls back to the default title rather than the "not set" placeholder. So
        // a title saved as "" shows the default title, not "未设置".
        list.add(new SysParamBeen("设置程序标题", "".equals(appTitle) ? DEF_APP_TITLE : appTitle));
        // Action row with a fixed label instead of a stored value; nothing in this presenter reads
        // or writes a key for it.
        list.add(new SysParamBeen("系统设置", "跳转到系统设置界面"));

        // The list is built before this check, so if the view has gone the work is simply
        // discarded and no callback is made.
        if (null == getSettingView()) {
            return;
        }
        getSettingView().getParamListSuc(list);
    }

    /**
     * Edits the main server address. The value must be non-empty, must match Android's WEB_URL
     * pattern, and must not contain the endpoint file name checked below. It is stored with a
     * trailing slash, and the network layer is then rebuilt.
     */
    @Override
    public void setServerIP(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置服务地址", "例如：http://xxx.xxx.xxx.xxx:9050", "请输入服务地址",
                "".equals(SpUtils.getServerIp()) ? "http://" : SpUtils.getServerIp())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        // If the dialog has no input field, nothing is saved but the dialog is
                        // still dismissed at the end.
                        if (null != settingDialog.getInputEditText()) {
                            final String value = settingDialog.getInputEditText().getText().toString().trim();
                            // Empty input shows a toast and returns before dismiss, so the dialog
                            // stays open.
                            if ("".equals(value)) {
                                Toaster.show("服务地址不能为空");
                                return;
                            }
                            if (Patterns.WEB_URL.matcher(value).matches()) {
                                // A URL that includes the service file name is rejected, because
                                // only the host and port are expected here; the rest of the path
                                // is presumably appended elsewhere.
                                if(value.contains("uxunposapi.asmx")) {
                                    Toaster.show("地址设置错误，只需 IP+端口号");
                                    return;
                                } else {
                                    if (!value.endsWith("/")) {
                                        SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("ServerIP", value + "/");
                                    } else {
                                        SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("ServerIP", value);
                                    }
                                    // The list is refreshed before BasicLibInit.initNetWork runs,
                                    // and the network configuration is re-initialised only after
                                    // the new address has been written, so the rebuilt client
                                    // picks it up.
                                    if (null != getSettingView()) {
                                        getSettingView().refreshList();
                                    }
                                    //重新初始化网络配置...
                                    BasicLibInit.initNetWork(ZApplication.CONTEXT);
                                }
                            } else {
                                Toaster.show("服务地址不合法");
                            }
                        }
                        // Reached after a save, after an invalid-URL toast, or when there is no
                        // input field. An invalid URL therefore closes the dialog, unlike empty
                        // input.
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Same validation and trailing-slash normalisation as setServerIP, but for the payment server
     * key "PayWebUrl". There is no endpoint-name check and no network re-initialisation.
     */
    @Override
    public void setPayWebUrl(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置支付服务地址", "例如：http://xxx.xxx.xxx.xxx:7080", "请输入支付服务地址",
                "".equals(SpUtils.getPayServerIp()) ? "http://" : SpUtils.getPayServerIp())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            final String value = settingDialog.getInputEditText().getText().toString().trim();
                            if ("".equals(value)) {
                                Toaster.show("支付服务地址不能为空");
                                return;
                            }
                            if (Patterns.WEB_URL.matcher(value).matches()) {
                                if (!value.endsWith("/")) {
                                    SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("PayWebUrl", value + "/");
                                } else {
                                    SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("PayWebUrl", value);
                                }
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("支付服务地址不合法");
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    @Override
    public void setAutoDownUrl(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置自动更新URL地址", "例如：http://xxx.xxx.xxx.xxx:5280", "请输入自动更新URL地址",
                "".equals(SpUtils.getAutoServerIp()) ? "http://" : SpUtils.getAutoServerIp())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            final String value = settingDialog.getInputEditText().getText().toString().trim();
                            if ("".equals(value)) {
                                Toaster.show("自动更新URL地址不能为空");
                                return;
                            }
                            if (Patterns.WEB_URL.matcher(value).matches()) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("AutoUpdateUrl", value);
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("自动更新URL地址不合法");
                            }
                        }
                        if (null != getSettingView()) {
                            getSettingView().refreshList();
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Edits the sales-receipt copy count stored under "SaleTicketCopys". The prefill is "0" when
     * the stored value is empty.
     */
    @Override
    public void setSaleTicketCopys(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置销售小票打印份数", "例如：(1 - 10 )", "请输入销售小票打印份数",
                "".equals(SpUtils.getSaleTicketCopys()) ? "0" : SpUtils.getSaleTicketCopys())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            final String value = settingDialog.getInputEditText().getText().toString().trim();
                            // Because && binds tighter than ||, parseInt runs only when the value
                            // already matches the integer regex. Empty input and counts above 10
                            // both show the same toast and keep the dialog open. For example, "12"
                            // is rejected here, "5" passes on to the next check, and "abc" skips
                            // this branch.
                            if ("".equals(value) || Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, value) && Integer.parseInt(value) > 10) {
                                Toaster.show("销售小票打印份数不能为空");
                                return;
                            }
                            // Anything that does not match QUANTITY_REGEX_INT shows the invalid
                            // toast and returns, keeping the dialog open. Only a matching value is
                            // saved.
                            if (Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, value)) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("SaleTicketCopys", value);
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("销售小票打印份数不合法");
                                return;
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Edits the payment-voucher copy count under "PayTicketCopys". It only checks for empty input
     * and the integer regex; there is no upper limit here, unlike the sales-receipt count.
     */
    @Override
    public void setPayTicketCopys(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置支付凭证打印份数", "例如：1-10", "请输入销售小票打印份数",
                "".equals(SpUtils.getPayTicketCopys()) ? "0" : SpUtils.getPayTicketCopys())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            final String value = settingDialog.getInputEditText().getText().toString().trim();
                            if ("".equals(value)) {
                                Toaster.show("支付凭证打印份数不能为空");
                                return;
                            }
                            if (Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, value)) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("PayTicketCopys", value);
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("销售小票打印份数不合法");
                                return;
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Edits the paper width under "PrnPaperWidth". Empty input is not an error here: it is
     * replaced with "58" before validation.
     */
    @Override
    public void setPrnPaperWidth(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置打印纸宽度", "例如：(58，80)", "请输入打印纸宽度",
                "".equals(SpUtils.getPrnPaperWidth()) ? "58" : SpUtils.getPrnPaperWidth())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            String value = settingDialog.getInputEditText().getText().toString().trim();
                            // Substituting "58" means confirming an empty field saves "58" and
                            // closes the dialog. getParamList would otherwise show "80" only when
                            // the key is absent.
                            if ("".equals(value)) {
                                value = "58";
                            }
                            if (Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, value)) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("PrnPaperWidth", value);
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("打印纸宽度不合法");
                                return;
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Edits the number of trailing blank lines. It writes the key "PrnNetLine", which is the same
     * spelling getParamList reads, so the two must stay in sync if either is renamed.
     */
    @Override
    public void setPrnNextLine(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置最后留空的行数", "例如：(0 - 10 )", "请输入打印纸宽度",
                "".equals(SpUtils.getPrnNextLine()) ? "0" : SpUtils.getPrnNextLine())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            String value = settingDialog.getInputEditText().getText().toString().trim();
                            // Empty input becomes "0", so confirming a blank field stores zero
                            // blank lines rather than rejecting the input.
                            if ("".equals(value)) {
                                value = "0";
                            }
                            if (Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, value)) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("PrnNetLine", value);
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("最后留空的行数不合法");
                                return;
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });

    }

    /**
     * Switch for face payment under "ISWEI". Empty input becomes "0", and any value matching
     * QUANTITY_REGEX_INT is saved as is. The code does not check that it is exactly 0 or 1, even
     * though the toast mentions those values.
     */
    @Override
    public void setIsWeiFace(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置是否启用微信刷脸支付", "例如：(0 :不启用  1 :启用)", "请输入是否启用微信刷脸支付",
                "".equals(SpUtils.getIsWeiFace()) ? "0" : SpUtils.getIsWeiFace())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            String value = settingDialog.getInputEditText().getText().toString().trim();
                            if ("".equals(value)) {
                                value = "0";
                            }
                            if (Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, value)) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("ISWEI", value);
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("配置不合法，需为数字(0 或 1)");
                                return;
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Switch for stored-value card payment under "PaymentByStoredValueCard". Validation and the
     * empty-to-"0" default are the same as for setIsWeiFace.
     */
    @Override
    public void setIsPaymentByStoredValueCard(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置是否启用储值卡支付", "例如：(0 :不启用  1 :启用)", "请输入是否启用储值卡支付",
                "".equals(SpUtils.getIsPaymentByStoredValueCard()) ? "0" : SpUtils.getIsPaymentByStoredValueCard())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            String value = settingDialog.getInputEditText().getText().toString().trim();
                            if ("".equals(value)) {
                                value = "0";
                            }
                            if (Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, value)) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("PaymentByStoredValueCard", value);
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("配置不合法，需为数字(0 或 1)");
                                return;
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Switch for the shopping-bag prompt under "ISShoppingBag". Validation and the empty-to-"0"
     * default are the same as for the other switches.
     */
    @Override
    public void setIsGetShoppingBag(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "是否启用选取购物袋提示", "例如：(0 :不启用  1 :启用)", "请输入是否启用选取购物袋提示",
                "".equals(SpUtils.getIsGetShoppingBag()) ? "0" : SpUtils.getIsGetShoppingBag())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {
                        if (null != settingDialog.getInputEditText()) {
                            String value = settingDialog.getInputEditText().getText().toString().trim();
                            if ("".equals(value)) {
                                value = "0";
                            }
                            if (Pattern.matches(RegularUtils.QUANTITY_REGEX_INT, value)) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("ISShoppingBag", value);
                                if (null != getSettingView()) {
                                    getSettingView().refreshList();
                                }
                            } else {
                                Toaster.show("配置不合法，需为数字(0 或 1)");
                                return;
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Saves the title without any validation; an empty field is stored as "". getParamList then
     * displays the default title for that row, and the dialog prefill falls back to the same
     * default.
     */
    @Override
    public void setAppTitle(Context context) {
        if (null == getSettingView()) {
            return;
        }
        dialog(context, "设置程序标题", "例如：STARPOS", "请输入程序标题",
                "".equals(SpUtils.getAppTitle()) ? "STARPOS" : SpUtils.getAppTitle())
                .setOnButtonClickListener(new SettingDialog.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(SettingDialog settingDialog) {

                        if (null != settingDialog.getInputEditText()) {
                            String value = settingDialog.getInputEditText().getText().toString().trim();
                            // The trimmed text is written even when empty, so the stored key
                            // always exists after a confirm. The key is "appTitle", in lower camel
                            // case, unlike the other keys.
                            SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("appTitle", value);
                            if (null != getSettingView()) {
                                getSettingView().refreshList();
                            }
                        }
                        settingDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(SettingDialog settingDialog) {
                        settingDialog.dismiss();
                    }
                });
    }

    /**
     * Creates, configures and shows a SettingDialog, and returns it so the caller can attach the
     * button listener. The listener is set after show(), so it must be in place before the user
     * can tap a button.
     */
    private SettingDialog dialog(Context context, String title, String content, String hint, String defValue) {
        final SettingDialog settingDialog = new SettingDialog(context);
        settingDialog.setTitle(title);
        settingDialog.setContent(content);
        settingDialog.setHint(hint);
        settingDialog.setDefValue(defValue);
        // The window size is set after show() and is derived from the screen size: 75% of the
        // width and 50% of the height. For example, a 1080 by 1920 screen gives a dialog 810 by
        // 960, with the fractions truncated by the int cast.
        settingDialog.show();
        double width = ScreenUtil.getScreenWidth(context);
        double height = ScreenUtil.getScreenHeight(context);
        settingDialog.getWindow().setLayout((int) (width * 0.75), (int) (height * 0.5));
        return settingDialog;
    }
}

/*
 * Runs the cashier payment screen. Each public method builds a parameter map and sends it as JSON
 * through NetworkApi or PaymentApi, then turns the reply into a toast or a call on
 * PayContract.View. Scan payments and face payments first call getSysParams to find the payment
 * channel, then call WebScanPay on the pay server; a "query" state passes the order to
 * paymentQuery, which calls WebPayQuery and on success checks the mobile payment record. WeChat
 * face pay runs in a chain: raw data, then an auth info request, then the face code, then the
 * payment, and finally the result is sent back to the face device. setPayParam fills the static
 * paySucBean after a success, and order sync and record checks read it later; the stored ISPLAY
 * flag is "1" while a payment waits and "0" once an outcome arrives.
 */
package com.bralavia.cashier.view.activity.pay;

import android.os.RemoteException;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.utils.AppUtils;
import com.example.utils.FastJsonUtils;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BasePresenterImpl;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.Member;
import com.bralavia.cashier.bean.PayInfo;
import com.bralavia.cashier.bean.PaySucBean;
import com.bralavia.cashier.bean.UserBean;
import com.bralavia.cashier.bean.ValueCardVo;
import com.bralavia.cashier.dao.ValueCardVoDao;
import com.bralavia.cashier.https.PaymentApi;
import com.bralavia.cashier.https.api.ApiService;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.GsonUtils;
import com.bralavia.cashier.utils.PaymentUtils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.network.NetworkApi;
import com.bralavia.network.observer.BaseObserver;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 收银支付 presenter
 */
public class PayPresenter extends BasePresenterImpl<PayContract.View> implements PayContract.Presenter {

    /**
     * Static, so every PayPresenter instance shares this one bean and it is never reset between
     * payments. Only setPayParam writes it, after a "success" state; getWebPayRecord,
     * CartOrderSynchronization and OrderSynParams read it. If they run before any success in the
     * process, they see the bean's initial field values; otherwise they see the last successful
     * payment.
     */
    private final static PaySucBean paySucBean = new PaySucBean();

    /**
     * 获取view实例
     */
    private PayContract.View getPayView() {
        // The result may be null. Public entry points check it first and return early. Inside
        // async callbacks the code either checks again and falls back to Toaster, or calls it
        // directly.
        return this.view.get();
    }

    /**
     * Records the pre-pay amount for a cart, together with the current pay order number taken from
     * SpUtils. The reply is only checked and logged. The view gets no callback, so the only sign
     * of failure is a toast.
     */
    @Override
    public void CartIPrePayInfo(String cartNo, Float payMoney) {
        if (getPayView() == null) return;
        // payMoney is sent as the Float the caller passes, with no 0.01 scaling. payParams and the
        // other payment builders do apply that scaling.
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(CartIPrePayInfoParams(cartNo, SpUtils.getPayOrderNo(), payMoney)));
        LogUtils.i("提交购物车预支付信息参数==", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .CartIPrePayInfo(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        // Only the exact string "false" counts as a rejection. Any other result
                        // value, including null, goes on to the logging step.
                        if ("false".equals(response.getResult())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        LogUtils.i("提交购物车预支付信息返回数据==", new Gson().toJson(response.getData()));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Timeouts are found by the text of the message. String.valueOf turns a
                        // null message into "null", so contains never throws here.
                        if (String.valueOf(throwable.getMessage()).contains("java.net.SocketTimeoutException")) {
                            Toaster.show("错误:网络链接超时，请稍后再试！");
                        } else {
                            Toaster.show("错误:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Takes a scanned barcode payment in two requests. getSysParams supplies the default channel,
     * then WebScanPay is called on the pay server with payParams. The order number is read from
     * SpUtils.getPayOrderNo() at each use, and a "query" reply is followed up with that same
     * number.
     */
    @Override
    public void pay(String barCode, AmountBean amountBean, String goodsDetail) {
        if (getPayView() == null) return;
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(getSysParamsParams()));
        LogUtils.i(" 取系统数据参数(pay)==", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .getSysParams(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null || response.getData() == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        // The channel is cut out of the data's toString text. The text is split on
                        // commas, the second piece loses any "}" or "]", and the part after the
                        // first "=" is kept. For a text such as [{k1=v1, k2=v2}] the second piece
                        // is " k2=v2}]", which becomes " k2=v2" and then "v2". The text needs at
                        // least one comma, and an "=" in the second piece, or the indexing throws
                        // inside onSuccess.
                        String[] dataParts = response.getData().toString().split(",");
                        String channel = dataParts[1].replace("}", "").replace("]", "").split("=")[1];
                        LogUtils.i("获取系统参数返回结果(pay)==", channel);
                        LogUtils.i("收银请求参数==", GsonUtils.toJson(payParams(barCode, amountBean, channel, SpUtils.getPayOrderNo(), goodsDetail)));

                        // A non-empty channel stored in SpUtils overrides the server value. The
                        // server value is used only when the stored channel is null or "".
                        String channelIP;
                        if (SpUtils.getChannel() == null || SpUtils.getChannel().isEmpty()) {
                            channelIP = channel;
                        } else {
                            channelIP = SpUtils.getChannel();
                        }
                        // ISPLAY is set to "1" before the request is sent. It goes back to "0" on
                        // every terminal outcome below. It stays "1" when a "query" state passes
                        // control to paymentQuery.
                        SpUtils.putValue("ISPLAY", "1");
                        // The endpoint is the stored pay server address plus
                        // "/UxunPayService.asmx", and the method name is WebScanPay. payParams is
                        // built a second time here rather than reusing the logged map, so the log
                        // and the request agree only while the SpUtils values they read stay
                        // unchanged.
                        PaymentApi.request(SpUtils.getPayServerIp() + "/UxunPayService.asmx", "WebScanPay", GsonUtils.toJson(payParams(barCode, amountBean, channelIP, SpUtils.getPayOrderNo(), goodsDetail)))
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String str) {
                                        // An empty reply is ignored. No view callback runs and
                                        // ISPLAY stays "1".
                                        if (str.equals("")) return;
                                        JSONObject jsonObject = JSONObject.parseObject(str);
                                        // msgid "0" means the outcome is in "state". "-2", "-1"
                                        // and "FAIL" are failures, each reported with the server's
                                        // msg text. Any other msgid, or any other state under "0",
                                        // matches no case: ISPLAY stays "1" and nothing is
                                        // reported.
                                        switch (jsonObject.getString("msgid")) {
                                            case "0":
                                                switch (jsonObject.getString("state")) {
                                                    case "success":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        // paySucBean is filled before paySuc, so the view
                                                        // and any later order sync read the values of this
                                                        // payment.
                                                        setPayParam(jsonObject);
                                                        // Any exception thrown by the view's paySuc is
                                                        // caught and printed, so a view failure does not
                                                        // reach the observer. The early return leaves only
                                                        // onNext; ISPLAY has already been cleared.
                                                        try {
                                                            if (getPayView() == null) return;
                                                            getPayView().paySuc(str);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    case "cancel":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        if (getPayView() == null) {
                                                            Toaster.show("pay====订单已撤销(cancel)");
                                                        } else {
                                                            getPayView().payFailure("pay====订单已撤销(cancel)");
                                                        }
                                                        break;
                                                    case "fail":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        if (getPayView() == null) {
                                                            Toaster.show("pay====支付失败(fail)");
                                                        } else {
                                                            getPayView().payFailure("pay====支付失败(fail)");
                                                        }
                                                        break;
                                                    // ISPLAY stays "1" and the same pay order number is
                                                    // queried once through paymentQuery. paymentQuery
                                                    // reports a second "query" as a failure, so this
                                                    // chain makes at most one follow-up query.
                                                    case "query":
                                                        SpUtils.putValue("ISPLAY", "1");
                                                        paymentQuery(SpUtils.getPayOrderNo());
                                                        break;
                                                }
                                                break;
                                            case "-2":
                                                SpUtils.putValue("ISPLAY", "0");
                                                if (getPayView() == null) {
                                                    Toaster.show("pay====支付失败(-2)" + jsonObject.getString("msg"));
                                                } else {
                                                    getPayView().payFailure("pay====支付失败(-2)" + jsonObject.getString("msg"));
                                                }
                                                break;
                                            case "-1":
                                                SpUtils.putValue("ISPLAY", "0");
                                                if (getPayView() == null) {
                                                    Toaster.show("pay====支付失败(-1)" + jsonObject.getString("msg"));
                                                } else {
                                                    getPayView().payFailure("pay====支付失败(-1)" + jsonObject.getString("msg"));
                                                }
                                                break;
                                            case "FAIL":
                                                SpUtils.putValue("ISPLAY", "0");
                                                if (getPayView() == null) {
                                                    Toaster.show("pay====支付失败(FAIL)" + jsonObject.getString("msg"));
                                                } else {
                                                    getPayView().payFailure("pay====支付失败(FAIL)" + jsonObject.getString("msg"));
                                                }
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A transport error clears ISPLAY and shows a toast. The
                                        // view's payFailure is not called on this path.
                                        SpUtils.putValue("ISPLAY", "0");
                                        Toaster.show("错误:" + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (String.valueOf(throwable.getMessage()).contains("java.net.SocketTimeoutException")) {
                            Toaster.show("错误:网络链接超时，请稍后再试！");
                        } else {
                            Toaster.show("错误:" + throwable.getMessage());
                        }
                    }
                }));

    }

    /**
     * Writes off one payment item against a cart. This method does not check the view at entry. On
     * success it goes through Objects.requireNonNull, so a cleared view throws a
     * NullPointerException inside the callback instead of being skipped.
     */
    @Override
    public void PayTypeConsume(String cartNo, PayInfo payInfo, String csId, String orderNo, AmountBean amountBean) {
        // PayTypeConsumeParams scales the amount by 0.01. It adds orderNo only for pay kind "B".
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(PayTypeConsumeParams(cartNo, payInfo, csId, orderNo, amountBean)));
        LogUtils.i("支付项核销提交参数(支付界面)====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .PayTypeConsume(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        // The no-matching-data message is checked before result, so it is shown as
                        // an error even when result is not "false".
                        if ("没有符合条件的数据".equals(response.getErrmsg())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        if ("false".equals(response.getResult())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        // Whatever data holds is passed back to the view as a Gson JSON string.
                        String mJsonData = new Gson().toJson(response.getData());
                        LogUtils.i("支付项核销返回数据==", mJsonData);
                        Objects.requireNonNull(getPayView()).PayTypeConsumeSuc(mJsonData);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toaster.show("错误:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Checks a card or voucher number for a pay type that needs checking. A local database lookup
     * comes first, then the server request, and the csId and curValue from the reply go to the
     * view. Like PayTypeConsume, this method has no view check at entry and uses
     * Objects.requireNonNull when it reports success.
     */
    @Override
    public void GetCheckPayInfo(String checkNo, PayInfo payInfo) {
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(getGetCheckPayInfoParams(checkNo, payInfo)));
        LogUtils.i("取需校验的付款方式数据参数(GetCheckPayInfo)==", jsonParams);

        // A card number that already has a stored ValueCardVo row as its csId is refused before
        // any request goes out. This keeps the same card from being added twice.
        List<ValueCardVo> cardVos = ZApplication.getDaoSession().getValueCardVoDao().queryBuilder().where(ValueCardVoDao.Properties.CsId.eq(checkNo)).list();
        // A null list and an empty list both let the request go ahead. One or more matching rows
        // stop it with a toast.
        if (cardVos != null && cardVos.size() > 0) {
            Toaster.show("不能重复添加");
            return;
        }

        NetworkApi.createService(ApiService.class, "")
                .GetCheckPayInfo(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        if ("没有符合条件的数据".equals(response.getErrmsg())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        if ("false".equals(response.getResult())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        String mJsonData = new Gson().toJson(response.getData());
                        LogUtils.i("取需校验的付款方式数据返回数据==", mJsonData);
                        String csId = null, curValue = null;
                        if (mJsonData != null) {
                            // Both values are read by key from the data JSON through
                            // FastJsonUtils.getItemData and passed to the view as strings.
                            csId = FastJsonUtils.getItemData(mJsonData, "csId");
                            curValue = FastJsonUtils.getItemData(mJsonData, "curValue");
                            Objects.requireNonNull(getPayView()).GetCheckPayInfoSuc(csId, curValue);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toaster.show("错误:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Looks up a member by card number. Unlike the other requests, errors here appear in a dialog
     * on the view, not as a toast. The callbacks call getPayView() without checking it again.
     */
    @Override
    public void getMemberInfo(String cardNo) {
        if (getPayView() == null) return;
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(memberParams(cardNo)));
        LogUtils.i("会员登录参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .getMemberInfo(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            getPayView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        if ("false".equals(response.getResult())) {
                            getPayView().showDialogMessage("错误", response.getErrmsg());
                            return;
                        }
                        // data must be a non-empty JSON array. Only its first object is turned
                        // into a Member; any other elements are ignored.
                        JSONArray jsonArray = (JSONArray) JSONArray.parse(new Gson().toJson(response.getData()));
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        Member mMember = new Gson().fromJson(jsonObject.toString(), Member.class);
                        // retflag "0" passes the member to the view. Any other value, including
                        // null, only shows retmsg.
                        if ("0".equals(mMember.getRetflag())) {
                            getPayView().getMemberInfoSuc(mMember);
                        } else {
                            Toaster.show(mMember.getRetmsg());
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (String.valueOf(throwable.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getPayView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getPayView().showDialogMessage("错误", throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Asks the pay server for the state of an order. It first calls getSysParams to derive the
     * channel, the same way pay does, then calls WebPayQuery while a loading dialog is shown. On
     * success it fills paySucBean, notifies the view, and then checks whether a mobile payment
     * record already exists.
     */
    @Override
    public void paymentQuery(String orderNo) {
        if (getPayView() == null) return;
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(getSysParamsParams()));
        LogUtils.i(" 取系统数据参数(paymentQuery)==", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .getSysParams(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null || response.getData() == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        // Same channel extraction as in pay: the second comma piece, cleaned of
                        // "}" and "]", after its "=".
                        String[] dataParts = response.getData().toString().split(",");
                        String channel = dataParts[1].replace("}", "").replace("]", "").split("=")[1];
                        LogUtils.i("获取系统参数返回结果(paymentQuery)==", channel);
                        String channelIP;
                        if (SpUtils.getChannel() == null || SpUtils.getChannel().isEmpty()) {
                            channelIP = channel;
                        } else {
                            channelIP = SpUtils.getChannel();
                        }
                        // The dialog is attached to ZApplication.getActivity(). It is dismissed in
                        // onNext, onError and onComplete, so it closes on every path and may be
                        // dismissed more than once.
                        MiniLoadingDialog miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(ZApplication.getActivity(), "支付查询中...");
                        miniLoadingDialog.show();
                        LogUtils.i("收银查询请求参数==", GsonUtils.toJson(payQueryParams(orderNo, channelIP)));
                        PaymentApi.request(SpUtils.getPayServerIp() + "/UxunPayService.asmx", "WebPayQuery", GsonUtils.toJson(payQueryParams(orderNo, channelIP)))
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String str) {
                                        miniLoadingDialog.dismiss();
                                        if (str.equals("")) return;
                                        JSONObject jsonObject = JSONObject.parseObject(str);
                                        // Same msgid and state dispatch as in pay, except that
                                        // "query" here ends the flow and the -2, -1 and FAIL cases
                                        // only show a toast.
                                        switch (jsonObject.getString("msgid")) {
                                            case "0":
                                                switch (jsonObject.getString("state")) {
                                                    case "success":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        setPayParam(jsonObject);
                                                        try {
                                                            // There is no null check before this call. If the
                                                            // view is gone, the NullPointerException is caught
                                                            // and printed, and getWebPayRecord then returns
                                                            // early because the view is null.
                                                            getPayView().paySuc(str);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        // The record check uses the order number and pay
                                                        // kind just stored by setPayParam. payResResult "2"
                                                        // means that, if no record exists, the view gets
                                                        // getPayRecordNull with "1".
                                                        getWebPayRecord(paySucBean.getOrderNo(), paySucBean.getPayKind(), "2");
                                                        break;
                                                    case "cancel":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        if (getPayView() == null) {
                                                            Toaster.show("payQuery====订单已撤销(cancel)");
                                                        } else {
                                                            getPayView().payFailure("payQuery====订单已撤销(cancel)");
                                                        }
                                                        break;
                                                    case "fail":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        if (getPayView() == null) {
                                                            Toaster.show("payQuery====支付失败(fail)");
                                                        } else {
                                                            getPayView().payFailure("payQuery====支付失败(fail)");
                                                        }
                                                        break;
                                                    // A second "query" state is treated as a failure and
                                                    // ISPLAY is cleared. This ends the chain started by
                                                    // pay or WxFacePay.
                                                    case "query":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        if (getPayView() == null) {
                                                            Toaster.show("payQuery====支付失败(query)");
                                                        } else {
                                                            getPayView().payFailure("payQuery====支付失败(query)");
                                                        }
                                                        break;
                                                }
                                                break;
                                            // Failures under these msgid values are only shown as
                                            // toasts. payFailure is not called, unlike the same
                                            // cases in pay.
                                            case "-2":
                                                SpUtils.putValue("ISPLAY", "0");
                                                Toaster.show(jsonObject.getString("msg"));
                                                break;
                                            case "-1":
                                                SpUtils.putValue("ISPLAY", "0");
                                                Toaster.show("" + jsonObject.getString("msg"));
                                                break;
                                            case "FAIL":
                                                SpUtils.putValue("ISPLAY", "0");
                                                Toaster.show("FAIL==" + jsonObject.getString("msg"));
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        SpUtils.putValue("ISPLAY", "0");
                                        miniLoadingDialog.dismiss();
                                        Toaster.show("错误:" + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                        miniLoadingDialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toaster.show("错误:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Starts the WeChat face payment chain. It asks the face SDK for raw data, and on SUCCESS
     * passes that data on to get auth info for the payment.
     */
    @Override
    public void getWxPayFaceRawData(AmountBean amountBean) {
        if (getPayView() == null) return;
        WxPayFace.getInstance().getWxpayfaceRawdata(new IWxPayfaceCallback() {
            @Override
            public void response(Map map) {
                // A null reply map is reported with a toast, and a stack trace is printed for the
                // log without throwing.
                if (map == null) {
                    Toaster.show("调用返回为空, 请查看日志");
                    new RuntimeException("调用返回为空").printStackTrace();
                    return;
                }
                String return_code = (String) map.get("return_code");
                String return_msg = (String) map.get("return_msg");
                String rawdata = (String) map.get("rawdata"); //用于请求支付凭证的凭证参数
                LogUtils.i("====555======", map.toString());
                if ("SUCCESS".equals(return_code)) {
                    // getWxPayFaceAuthInfo only starts an async request. The success toast below
                    // therefore shows before any auth info comes back.
                    getWxPayFaceAuthInfo(rawdata, amountBean);
                    Toaster.show("获取人脸验证成功");
                } else {
                    Toaster.show("获取人脸验证失败");
                }
            }
        });
    }

    /**
     * Last step of the face payment chain. It calls getSysParams for the channel, then WebScanPay
     * with wxPayParams. A success is reported to the face device, through updateWxPayFacePayResult
     * with the same appId, mchNo and authInfo, before the view hears of it.
     */
    private void WxFacePay(String tradeNo, AmountBean amountBean, String mchNo, String openId, String face_code, String
            appId, String authInfo) {
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(getSysParamsParams()));
        LogUtils.i("取系统数据参数(wxPay)==", jsonParams);
        // The parameter string is built and logged before this view check, but no request is sent
        // if the view is gone.
        if (getPayView() == null) return;
        NetworkApi.createService(ApiService.class, "")
                .getSysParams(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null || response.getData() == null) {
                            Toaster.show("请求结果为空");
                            return;
                        }
                        String[] dataParts = response.getData().toString().split(",");
                        String channel = dataParts[1].replace("}", "").replace("]", "").split("=")[1];
                        LogUtils.i("获取系统参数返回结果(刷脸pay)==", channel);
                        String channelIP;
                        if (SpUtils.getChannel() == null || SpUtils.getChannel().isEmpty()) {
                            channelIP = channel;
                        } else {
                            channelIP = SpUtils.getChannel();
                        }
                        // Same ISPLAY rule as in pay: "1" while pending, "0" on every reported
                        // outcome, kept at "1" across a hand-off to paymentQuery.
                        SpUtils.putValue("ISPLAY", "1");
                        LogUtils.i("刷脸收银请求参数==", GsonUtils.toJson(wxPayParams(channelIP, tradeNo, amountBean, mchNo, openId, face_code)));
                        PaymentApi.request(SpUtils.getPayServerIp() + "/UxunPayService.asmx", "WebScanPay", GsonUtils.toJson(wxPayParams(channelIP, tradeNo, amountBean, mchNo, openId, face_code)))
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String str) {
                                        if (str.equals("")) return;
                                        JSONObject jsonObject = JSONObject.parseObject(str);
                                        switch (jsonObject.getString("msgid")) {
                                            case "0":
                                                switch (jsonObject.getString("state")) {
                                                    case "success":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        // Only the success state notifies the face device.
                                                        // The cancel, fail and error paths below report to
                                                        // the view or a toast and do not call
                                                        // updateWxPayFacePayResult.
                                                        setPayParam(jsonObject);

                                                        //通知刷脸设备支付成功
                                                        updateWxPayFacePayResult(appId, mchNo, authInfo, "SUCCESS");
                                                        try {
                                                            if (getPayView() == null) return;
                                                            getPayView().paySuc(str);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        break;
                                                    case "cancel":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        if (getPayView() == null) {
                                                            Toaster.show("订单已撤销");
                                                        } else {
                                                            getPayView().payFailure("订单已撤销");
                                                        }
                                                        break;
                                                    case "fail":
                                                        SpUtils.putValue("ISPLAY", "0");
                                                        if (getPayView() == null) {
                                                            Toaster.show("支付失败");
                                                        } else {
                                                            getPayView().payFailure("支付失败");
                                                        }
                                                        break;
                                                    case "query":
                                                        SpUtils.putValue("ISPLAY", "1");
                                                        // The follow-up query uses tradeNo, the code created
                                                        // in getWxPayFaceAuthInfo, and not
                                                        // SpUtils.getPayOrderNo() as pay does.
                                                        paymentQuery(tradeNo);
                                                        break;
                                                }
                                                break;
                                            case "-2":
                                                SpUtils.putValue("ISPLAY", "0");
                                                if (getPayView() == null) {
                                                    Toaster.show("支付失败==" + jsonObject.getString("msg"));
                                                } else {
                                                    getPayView().payFailure("支付失败==" + jsonObject.getString("msg"));
                                                }

                                                break;
                                            case "-1":
                                                SpUtils.putValue("ISPLAY", "0");
                                                if (getPayView() == null) {
                                                    Toaster.show(jsonObject.getString("msg"));
                                                } else {
                                                    getPayView().payFailure(jsonObject.getString("msg"));
                                                }

                                                break;
                                            case "FAIL":
                                                SpUtils.putValue("ISPLAY", "0");
                                                if (getPayView() == null) {
                                                    Toaster.show("支付失败FAIL==" + jsonObject.getString("msg"));
                                                } else {
                                                    getPayView().payFailure("支付失败FAIL==" + jsonObject.getString("msg"));
                                                }
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        SpUtils.putValue("ISPLAY", "0");
                                        Toaster.show("错误:" + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (String.valueOf(throwable.getMessage()).contains("java.net.SocketTimeoutException")) {
                            Toaster.show("错误:网络链接超时，请稍后再试！");
                        } else {
                            Toaster.show("错误:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Builds the face code request for the WeChat face SDK. The SDK returns the face_code and
     * openid that WxFacePay needs. store_id comes from the logged-in user's orgcode. total_fee
     * comes from getTotalFee, while the payment request itself uses getActualFee.
     */
    private void getWxPayFaceCode(String appId, String mchNo, String authInfo, String tradeNo, AmountBean amountBean) {
        HashMap map = new HashMap();
        map.put("appid", appId);
        map.put("mch_id", mchNo);
        map.put("authinfo", authInfo);
        map.put("store_id", SpUtils.getUserBean().getOrgcode());
        map.put("out_trade_no", tradeNo);
        map.put("total_fee", amountBean.getTotalFee());
        map.put("face_authtype", "FACEPAY");
        map.put("face_code_type", "1");
        map.put("ask_face_permit", "0");
        map.put("ask_ret_page", "1");
        LogUtils.i("获取支付凭证或用户信息参数==", String.valueOf(map));
        //启动刷脸，获取face_code和openid
        WxPayFace.getInstance().getWxpayfaceCode(map, new IWxPayfaceCallback() {
            @Override
            public void response(Map map) throws RemoteException {
                if (map == null) {
                    Toaster.show("启动人脸识别失败");
                    new RuntimeException("调用返回为空").printStackTrace();
                    return;
                }
                String return_code = (String) map.get("return_code");
                String return_msg = (String) map.get("return_msg");
                // On SUCCESS, face_code and openid are read from the reply and passed to
                // WxFacePay. The same tradeNo, appId and authInfo go with them, so the final
                // payment and the device notification match this face session.
                if ("SUCCESS".equals(return_code)) {
                    Toaster.show("获取人脸验证成功");
                    String face_code = (String) map.get("face_code");
                    String openid = (String) map.get("openid");
                    WxFacePay(tradeNo, amountBean, mchNo, openid, face_code, appId, authInfo);
                } else {
                    //失败
                    Toaster.show("获取人脸验证失败");
                }
            }
        });
    }

    /**
     * A new trade number is created once, from PaymentUtils.createOrderCode, before anything is
     * sent. It is then carried through the auth info request, doGetFaceCode, getWxPayFaceCode and
     * WxFacePay, so every step of one face payment shares it.
     */
    private void getWxPayFaceAuthInfo(String rawData, AmountBean amountBean) {
        String tradeNo = PaymentUtils.INSTANCE.createOrderCode();
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(getSysParamsParams()));
        LogUtils.i("取系统数据参数(wxPay)==", jsonParams);
        if (getPayView() == null) return;
        NetworkApi.createService(ApiService.class, "")
                .getSysParams(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null || response.getData() == null) {
                            Toaster.show("请求结果为空");
                            return;
                        }
                        String[] dataParts = response.getData().toString().split(",");
                        String channel = dataParts[1].replace("}", "").replace("]", "").split("=")[1];
                        LogUtils.i("获取系统参数返回结果(刷脸付调用凭证)==", channel);
                        // Same channel rule as the other getSysParams callers: a stored non-empty
                        // channel wins over the value parsed from the server.
                        String channelIP;
                        if (SpUtils.getChannel() == null || SpUtils.getChannel().isEmpty()) {
                            channelIP = channel;
                        } else {
                            channelIP = SpUtils.getChannel();
                        }
                        //获取凭证
                        PaymentApi.request(SpUtils.getPayServerIp() + "/UxunPayService.asmx", "wechat_GetAuthInfo", GsonUtils.toJson(authInfoParams(rawData, tradeNo, channelIP)))
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String str) {
                                        // An empty reply is dropped silently. The face flow stops
                                        // here and nothing is shown to the user.
                                        if (str.equals("")) return;
                                        LogUtils.i("刷脸付调用凭证返回结果=", str);
                                        JSONObject jsonObject = JSONObject.parseObject(str);
                                        // Only return_code SUCCESS continues the flow. authinfo,
                                        // mch_id and appid from this reply go on to the face code
                                        // request, and any other reply is shown in full in a
                                        // toast.
                                        if ("SUCCESS".equals(jsonObject.getString("return_code"))) {
                                            String authinfo = jsonObject.getString("authinfo");
                                            String expires_in = jsonObject.getString("expires_in");
                                            String mch_id = jsonObject.getString("mch_id");
                                            String nonce_str = jsonObject.getString("nonce_str");
                                            String appid = jsonObject.getString("appid");
                                            String sign = jsonObject.getString("sign");
                                            doGetFaceCode(tradeNo, amountBean, appid, mch_id, authinfo);
                                        } else {
                                            Toaster.show("获取人脸凭证失败：" + str);
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toaster.show("获取人脸凭证失败：" + e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toaster.show("错误:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Passes its arguments straight to getWxPayFaceCode, only in a different order: appId, mchNo
     * and authInfo first, then tradeNo and amountBean.
     */
    private void doGetFaceCode(String tradeNo, AmountBean amountBean, String appId, String mchNo, String authInfo) {
        getWxPayFaceCode(appId, mchNo, authInfo, tradeNo, amountBean);
    }

    /**
     * 更新微信刷脸支付结果
     */
    public void updateWxPayFacePayResult(String appId, String mchNo, String authInfo, String payResult) {
        // Tells the face SDK the final result of a face payment, together with the session's
        // appid, mch_id and authinfo and the store's orgcode. WxFacePay calls it only with
        // "SUCCESS". The SDK's reply is only logged and shown in a toast.
        HashMap map = new HashMap();
        map.put("appid", appId);
        map.put("mch_id", mchNo);
        map.put("authinfo", authInfo);
        map.put("store_id", SpUtils.getUserBean().getOrgcode());
        map.put("payresult", payResult);
        WxPayFace.getInstance().updateWxpayfacePayResult(map, new IWxPayfaceCallback() {
            @Override
            public void response(Map map) throws RemoteException {
                if (map == null) {
                    Toaster.show("更新支付结果：调用返回为空");
                    return;
                }
                String return_code = (String) map.get("return_code");
                String return_msg = (String) map.get("return_msg");
                LogUtils.i("微信刷脸支付返回(updateWxPayFacePayResult)== ", "code==" + return_code + "------msg==" + return_msg);
                if ("SUCCESS".equals(return_code)) {
                    Toaster.show("更新刷脸支付成功");
                } else {
                    //失败
                    Toaster.show("更新刷脸支付失败");
                }
            }
        });
    }

    /**
     * Checks whether a mobile payment record exists for an order and pay kind. A no-data reply
     * means no record exists, and the view is asked to handle the missing record. Any other reply
     * means a record already exists, and a toast explains that it cannot be entered again.
     */
    @Override
    public void getWebPayRecord(String orderNo, String payType, String payResResult) {
        if (getPayView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(getWebPayRecordParams(orderNo, payType)));
        LogUtils.i("取移动支付记录请求参数", params);
        NetworkApi.createService(ApiService.class, "")
                .getWebPayRecord(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        LogUtils.i("取移动支付记录返回数据==", response.toString());
                        if ("没有符合条件的数据".equals(response.getErrmsg())) {
                            // The caller's code is mapped to the code the view gets: "1" becomes
                            // "0" and "2" becomes "1". For example, paymentQuery passes "2", so
                            // the view receives "1". Any other payResResult does nothing.
                            if ("1".equals(payResResult)) {
                                getPayView().getPayRecordNull(orderNo, payType, "0", paySucBean);
                            } else if ("2".equals(payResResult)) {
                                getPayView().getPayRecordNull(orderNo, payType, "1", paySucBean);
                            }
                        } else {
                            // Both branches refuse re-entry. An empty data string gets the
                            // record-exists message; any other data gets the already-submitted
                            // message, which asks for the ticket to be reprinted.
                            if ("".equals(response.getData())) {
                                Toaster.show("错误:记录已存在不允许补录");
                            } else {
                                Toaster.show("错误:记录已提交成功，不允许补录，请重打小票");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (String.valueOf(throwable.getMessage()).contains("java.net.SocketTimeoutException")) {
                            Toaster.show("错误:网络链接超时，请稍后再试！");
                        } else {
                            Toaster.show("错误:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Syncs a paid cart order to the server. OrderSynParams builds the request from paySucBean, so
     * this should follow a successful pay or paymentQuery in the same process. The view gets
     * cartInfo, the shared paySucBean and the raw response.
     */
    @Override
    public void CartOrderSynchronization(String cartNo, String cartInfo) {
        if (getPayView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(OrderSynParams(cartNo, cartInfo)));
        LogUtils.i("订单同步参数==", params);
        NetworkApi.createService(ApiService.class, "")
                .CartOrderSyn(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        if ("false".equals(response.getResult())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        String mJsonData = new Gson().toJson(response.getData());
                        LogUtils.i("订单同步返回数据==", mJsonData);
                        // There is no null check on the view inside this callback, although the
                        // entry check passed before the request was sent.
                        getPayView().CartOrderSynSuc(cartInfo, paySucBean, response);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toaster.show("错误" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Syncs the cart's sales bill. cartInfo is not part of the request; it is only handed back to
     * the view together with the response on success.
     */
    @Override
    public void CartSaleBillSync(String cartNo, String cartInfo) {
        if (getPayView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(CartSaleBillSyncParams(cartNo)));
        LogUtils.i("购物车销售单同步提交参数(支付界面)====", params);
        NetworkApi.createService(ApiService.class, "")
                .CartSaleBillSync(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        if ("false".equals(response.getResult())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        String mJsonData = new Gson().toJson(response.getData());
                        LogUtils.i("购物车销售单同步返回数据==", mJsonData);
                        getPayView().CartSaleBillSyncSuc(cartInfo, response);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (String.valueOf(throwable.getMessage()).contains("java.net.SocketTimeoutException")) {
                            Toaster.show("错误:网络链接超时，请稍后再试！");
                        } else {
                            Toaster.show("错误:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Releases a cart order. The caller's type is passed unchanged to CartOrderRevokeSuc or
     * CartOrderRevokeFailure. A network failure calls neither callback and only shows a toast.
     */
    @Override
    public void CartOrderRevoke(String cartNo, String type) {
        if (getPayView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(CartOrderRevokeParams(cartNo)));
        LogUtils.i("购物车订单解除提交参数====", params);
        NetworkApi.createService(ApiService.class, "")
                .CartOrderRevoke(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            Toaster.show("错误请求结果为空");
                            return;
                        }
                        if ("false".equals(response.getResult())) {
                            // A null errmsg is shown as an empty string instead of the text
                            // "null".
                            Toaster.show("错误" + (response.getErrmsg() == null ? "" : response.getErrmsg()));
                            getPayView().CartOrderRevokeFailure(type);
                            return;
                        }
                        String mJsonData = new Gson().toJson(response.getData());
                        LogUtils.i("购物车订单解除提交返回数据==", mJsonData);
                        getPayView().CartOrderRevokeSuc(type);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toaster.show("错误:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Fetches the printable sales ticket for an order. printParams derives the sale date and
     * serial number from the order number, and the response goes to the view together with that
     * order number.
     */
    @Override
    public void printSaleTicket(String orderNo) {
        if (getPayView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(printParams(orderNo)));
        LogUtils.i("获取销售小票参数====", params);
        NetworkApi.createService(ApiService.class, "")
                .GetSalePrnTicket(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            Toaster.show("错误:请求结果为空");
                            return;
                        }
                        if ("没有符合条件的数据".equals(response.getErrmsg())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        if ("false".equals(response.getResult())) {
                            Toaster.show("错误:" + response.getErrmsg());
                            return;
                        }
                        getPayView().printSaleTicketSuc(response, orderNo);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toaster.show("错误:" + throwable.getMessage());
                    }
                }));
    }

    private Map<String, Object> printParams(String orderNo) {
        Map<String, Object> mParams = new LinkedHashMap<>();
        // The order number is sliced by position, so it must be at least 14 characters long or
        // substring throws. For a 20-character number, saledate is characters 0 to 7, serialno is
        // characters 14 to 19, and characters 8 to 13 are not sent.
        mParams.put("saledate", orderNo.substring(0, 8));
        mParams.put("posno", SpUtils.getUserBean().getPosno());
        mParams.put("serialno", orderNo.substring(14));
        // The paper width is read from the PrnPaperWidth key with "58" as the fallback. The sync
        // builders use SpUtils.getPrnPaperWidth() instead.
        mParams.put("paperwidth", SpUtils.getValue("PrnPaperWidth", "58"));
        return mParams;
    }


    /**
     * Builds the revoke request with lower-case keys: the user bean's orgcode and posno, the cart
     * number and the app version name.
     */
    private Map<String, Object> CartOrderRevokeParams(String cartNo) {
        Map<String, Object> mParams = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        mParams.put("orgcode", userBean.getOrgcode());
        mParams.put("posno", userBean.getPosno());
        mParams.put("cartno", cartNo);
        mParams.put("version", AppUtils.getVerName(ZApplication.CONTEXT));
        return mParams;
    }

    /**
     * 微信付款请求参数
     */
    private static Map<String, Object> wxPayParams(String channel, String orderNo, AmountBean amountBean, String
            mchNo, String openid, String face_code) {
        // Builds the WebScanPay request for a face payment. It carries openid and face_code from
        // the face SDK and the merchant number from the auth info reply. orgCode comes from the
        // stored OrgCode value, goodsDetail and hashKey are empty, and the barcode is a fixed
        // constant.
        Map<String, Object> mParams = new LinkedHashMap<>();
        mParams.put("channel", channel);
        // Face payments send payKind "21", while payParams sends "WXPAY" or "ALIPAY" depending on
        // the barcode.
        mParams.put("payKind", "21");
        mParams.put("orderNo", orderNo);
        mParams.put("barcode", "123");
        // The actual fee string is parsed as a float and multiplied by the double 0.01, so
        // payMoney is sent as a double. For example, "1250" gives about 12.5. A fee that does not
        // parse throws NumberFormatException while the map is built.
        mParams.put("payMoney", Float.parseFloat(amountBean.getActualFee()) * 0.01);
        mParams.put("orgCode", SpUtils.getValue("OrgCode", ""));
        mParams.put("posNo", SpUtils.getValue("PosNo", ""));
        mParams.put("shroff", SpUtils.getValue("userid", ""));
        mParams.put("goodsDetail", "");
        mParams.put("mchNo", mchNo);
        mParams.put("hashKey", "");
        mParams.put("openid", openid);
        mParams.put("face_code", face_code);
        mParams.put("acctCode", SpUtils.getAcctCode());
        mParams.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        return mParams;
    }

    /**
     * 获取系统参数
     */
    private static Map<String, Object> getSysParamsParams() {
        // This fixed request is the same for all four callers: pay, paymentQuery, WxFacePay and
        // getWxPayFaceAuthInfo. Each one reads the channel from the second comma-separated piece
        // of the reply.
        Map<String, Object> mParams = new LinkedHashMap<>();
        mParams.put("ntype", "1");
        mParams.put("cparacode", "066");
        return mParams;
    }

    /**
     * 参数
     */
    private Map<String, Object> getWebPayRecordParams(String orderNo, String payType) {
        // tradeNo carries the order number passed in. When paymentQuery calls it, that is the
        // orderNo stored in paySucBean from the server reply.
        Map<String, Object> mParams = new LinkedHashMap<>();
        mParams.put("tradeNo", orderNo);
        mParams.put("payType", payType);
        return mParams;
    }

    /**
     * 支付参数
     */
    private Map<String, Object> payParams(String barCode, AmountBean amountBean, String channel, String orderNo, String
            goodsDetail) {
        Map<String, Object> mParams = new LinkedHashMap<>();
        // The pay kind is chosen only by barcode shape. An 18-character code starting with 10 to
        // 15 is WXPAY; anything else is ALIPAY. For example, an 18-character code starting "13" is
        // WXPAY, and a 16-character code is ALIPAY without its prefix being read. The length test
        // runs first, so substring is never called on a code shorter than two characters.
        if (barCode.length() == 18 && ("10".equals(barCode.substring(0, 2)) || "11".equals(barCode.substring(0, 2)) || "12".equals(barCode.substring(0, 2)) || "13".equals(barCode.substring(0, 2)) || "14".equals(barCode.substring(0, 2)) || "15".equals(barCode.substring(0, 2)))) {
            mParams.put("payKind", "WXPAY");
        } else {
            mParams.put("payKind", "ALIPAY");
        }
        mParams.put("orderNo", orderNo);
        mParams.put("barcode", barCode);
        // Same scaling as wxPayParams: a fee string of "1250" becomes a payMoney of about 12.5.
        mParams.put("payMoney", Float.parseFloat(amountBean.getActualFee()) * 0.01);
        // orgCode is empty here and in payQueryParams. wxPayParams and authInfoParams send the
        // stored OrgCode instead.
        mParams.put("orgCode", "");
        mParams.put("shroff", SpUtils.getValue("userid", ""));
        mParams.put("channel", channel);
        mParams.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        mParams.put("posNo", SpUtils.getValue("PosNo", ""));
        // goodsDetail is passed through FastJsonUtils.toJSON before it is put in the map, and the
        // whole map is serialized again by GsonUtils when sent.
        mParams.put("goodsDetail", FastJsonUtils.toJSON(goodsDetail));
        mParams.put("acctCode", SpUtils.getAcctCode());
        return mParams;
    }

    /**
     * 设置支付成功返回参数
     */
    private void setPayParam(JSONObject jsonObject) {
        // Copies payKind, orderNo, payAmount and tradeNo from the server's success reply into the
        // shared bean. A key missing from the reply stores null. Later readers such as
        // OrderSynParams and getWebPayRecord then send or compare that null.
        paySucBean.setPayKind(jsonObject.getString("payKind"));
        paySucBean.setOrderNo(jsonObject.getString("orderNo"));
        paySucBean.setPayKind(jsonObject.getString("payKind"));
        paySucBean.setPayAmount(jsonObject.getString("payAmount"));
        paySucBean.setTradeNo(jsonObject.getString("tradeNo"));
    }

    /**
     * 支付项核销
     */
    private Map<String, Object> PayTypeConsumeParams(String cartNo, PayInfo payInfo, String csId, String orderNo, AmountBean amountBean) {
        // The request nests the ten PayInfo fields under payTypes and sends the cart, the user
        // bean's orgcode and posno, csId and the scaled amount. tradeNo is left empty.
        Map<String, Object> params = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        params.put("orgcode", userBean.getOrgcode());
        params.put("posno", userBean.getPosno());
        params.put("cartno", cartNo);
        Map<String, Object> paytypes = new LinkedHashMap<>();
        paytypes.put("cpaytype", payInfo.getCpaytype());
        paytypes.put("vdescr", payInfo.getVdescr());
        paytypes.put("cpaykind", payInfo.getCpaykind());
        paytypes.put("icurrency", payInfo.getIcurrency());
        paytypes.put("rate", payInfo.getRate());
        paytypes.put("bchkno", payInfo.getBchkno());
        paytypes.put("bpayback", payInfo.getBpayback());
        paytypes.put("blockcashbox", payInfo.getBlockcashbox());
        paytypes.put("vnotes", payInfo.getVnotes());
        paytypes.put("csortno", payInfo.getCsortno());
        //支付项
        params.put("payTypes", paytypes);
        params.put("csId", csId);
        params.put("payMoney", Float.parseFloat(amountBean.getActualFee()) * 0.01);//支付金额
        // The trade serial number is sent only for pay kind "B". For any other kind the orderNo
        // argument is ignored.
        if ("B".equals(payInfo.getCpaykind())) {
            params.put("orderNo", orderNo);//交易流水
        }
        params.put("tradeNo", "");
        // Platform discount, store discount and preRowNo are always sent as zero.
        params.put("platDiscount", 0.0);//平台折扣
        params.put("storeDiscount", 0.0);//终端折扣
        params.put("preRowNo", 0);
        params.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        return params;
    }

    /**
     * 支付查询
     */
    private Map<String, Object> payQueryParams(String orderNo, String channel) {
        // payKind is always "ALIPAY" in a query, whatever kind the payment was.
        Map<String, Object> mParams = new LinkedHashMap<>();
        mParams.put("payKind", "ALIPAY");
        // An order number longer than 23 characters is sent as qryNo as well as orderNo. For
        // example, a 24-character number yields both keys, while a 20-character number yields
        // orderNo only. Putting orderNo again just below keeps its first position in the
        // LinkedHashMap and stores the same value.
        if (orderNo.length() > 23) {
            mParams.put("qryNo", orderNo);
        } else {
            mParams.put("orderNo", orderNo);
        }
        mParams.put("orderNo", orderNo);
        mParams.put("orgCode", "");
        mParams.put("shroff", SpUtils.getValue("userid", ""));
        mParams.put("channel", channel);
        mParams.put("acctCode", SpUtils.getAcctCode());
        mParams.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));

        return mParams;
    }

    /**
     * 订单同步
     */
    private Map<String, Object> OrderSynParams(String cartNo, String cartInfo) {
        Map<String, Object> mParams = new LinkedHashMap<>();
        // cartInfo must be a JSON object. Its platformDiscount and storeDiscount fields are
        // forwarded as strings, or as null when absent.
        JSONObject jsonObject = JSONObject.parseObject(cartInfo);
        String platformDiscount = jsonObject.getString("platformDiscount");
        String storeDiscount = jsonObject.getString("storeDiscount");
        LogUtils.i("订单同步获取json数据==", platformDiscount + "=======" + storeDiscount);
        String payId;
        // The stored pay kind is mapped to a pay type code: ALIPAY to "16", WXPAY to "17", YLPAY
        // to "25" and DCEP to "30". Any other kind, including null, falls back to "17".
        if ("ALIPAY".equals(paySucBean.getPayKind())) {
            payId = "16";//支付宝
        } else if ("WXPAY".equals(paySucBean.getPayKind())) {
            payId = "17";//微信
        } else if ("YLPAY".equals(paySucBean.getPayKind())) {
            payId = "25";//银联
        } else if ("DCEP".equals(paySucBean.getPayKind())) {
            payId = "30";//数字货币
        } else {
            payId = "17";//默认微信
        }
        mParams.put("paytype", payId);
        mParams.put("cartno", cartNo);
        mParams.put("posno", SpUtils.getValue("PosNo", ""));
        mParams.put("orgcode", SpUtils.getValue("OrgCode", ""));
        // classno joins the order number and the trade number with one space. For example, "A1"
        // and "T9" give "A1 T9", and two nulls give "null null".
        mParams.put("classno", paySucBean.getOrderNo() + " " + paySucBean.getTradeNo());
        mParams.put("paymoney", paySucBean.getPayAmount());//支付金额
        mParams.put("platformdiscount", platformDiscount);//平台优惠金额
        mParams.put("storediscount", storeDiscount);//店铺优惠金额
        mParams.put("paperwidth", SpUtils.getPrnPaperWidth());
        mParams.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        return mParams;
    }

    /**
     * 购物车销售单同步
     */
    private Map<String, Object> CartSaleBillSyncParams(String cartNo) {
        // Builds the bill sync request with lower-case keys, the stored print paper width and the
        // version name.
        Map<String, Object> mParams = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        mParams.put("orgcode", userBean.getOrgcode());
        mParams.put("posno", userBean.getPosno());
        mParams.put("cartno", cartNo);
        mParams.put("paperwidth", SpUtils.getPrnPaperWidth());
        mParams.put("version", AppUtils.getVerName(ZApplication.CONTEXT));
        return mParams;
    }

    /**
     * 调用凭证参数
     */
    private static Map<String, Object> authInfoParams(String rawdata, String orderNo, String channel) {
        // Builds the wechat_GetAuthInfo request. The face SDK's rawdata is sent with the new trade
        // number and the chosen channel, plus the stored posno, OrgCode and account code.
        Map<String, Object> mParams = new LinkedHashMap<>();
        mParams.put("channel", channel);
        mParams.put("posno", SpUtils.getValue("PosNo", ""));
        mParams.put("orgCode", SpUtils.getValue("OrgCode", ""));
        mParams.put("orderNo", orderNo);
        mParams.put("rawdata", rawdata);
        mParams.put("acctCode", SpUtils.getAcctCode());
        mParams.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        return mParams;
    }

    /**
     * 支付项验证
     */
    public Map<String, Object> getGetCheckPayInfoParams(String checkNo, PayInfo payInfo) {
        // Public, unlike the other builders, and used by GetCheckPayInfo. The ten PayInfo fields
        // are nested under payTypes, in the same layout as in PayTypeConsumeParams.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("checkNo", checkNo);
        // pointValue is added only while a member bean is stored. Without a logged-in member the
        // key is left out, not sent as null.
        if (SpUtils.getMemberBean() != null) {
            params.put("pointValue", SpUtils.getMemberBean().getMember_point());
        }
        Map<String, Object> paytypes = new LinkedHashMap<>();
        paytypes.put("cpaytype", payInfo.getCpaytype());
        paytypes.put("vdescr", payInfo.getVdescr());
        paytypes.put("cpaykind", payInfo.getCpaykind());
        paytypes.put("icurrency", payInfo.getIcurrency());
        paytypes.put("rate", payInfo.getRate());
        paytypes.put("bchkno", payInfo.getBchkno());
        paytypes.put("bpayback", payInfo.getBpayback());
        paytypes.put("blockcashbox", payInfo.getBlockcashbox());
        paytypes.put("vnotes", payInfo.getVnotes());
        paytypes.put("csortno", payInfo.getCsortno());
        params.put("payTypes", paytypes);
        params.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        return params;
    }

    /**
     * 会员参数
     */
    private Map<String, Object> memberParams(String cardNo) {
        // Only the card number is sent; getMemberInfo turns the first element of the returned
        // array into a Member.
        Map<String, Object> mParams = new LinkedHashMap<>();
        mParams.put("card_no", cardNo);
        return mParams;
    }

    /**
     * 预支付参数
     */
    private static Map<String, Object> CartIPrePayInfoParams(String cartno, String orderno, Float fee) {
        // The fee is stored as the Float given, so it is serialized without the 0.01 scaling the
        // payment builders apply.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("posNo", SpUtils.getValue("PosNo", ""));
        params.put("orgCode", SpUtils.getValue("OrgCode", ""));
        params.put("cartNo", cartno);
        params.put("orderNo", orderno);
        params.put("payMoney", fee);
        params.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        return params;
    }

}

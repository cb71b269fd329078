/*
 * Drives the main cashier screen's calls to the back end: sign-in, the shopping-bag list, members,
 * cashier permission checks, unusual-operation reports, ticket reprints, log upload, recent carts,
 * cart order sync, cart clearing and payment queries. Each public method builds its request body
 * from a LinkedHashMap helper and SpUtils values, posts it through an ApiService, PaymentApi or
 * OkHttpUtils call, and reports the outcome back to MainContract.View. A static PaySucBean links
 * two of these calls. paymentQuery fills it when the payment service reports success, and
 * CartOrderSynchronization later reads it, so the query must succeed before the sync is sent.
 */
package com.bralavia.cashier.view.activity.main;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.utils.AppUtils;
import com.example.utils.EncoderUtils;
import com.example.utils.FastJsonUtils;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BasePresenterImpl;
import com.bralavia.cashier.bean.Member;
import com.bralavia.cashier.bean.PaySucBean;
import com.bralavia.cashier.bean.Permission;
import com.bralavia.cashier.bean.ShoppingBag;
import com.bralavia.cashier.bean.UserBean;
import com.bralavia.cashier.https.PaymentApi;
import com.bralavia.cashier.https.api.ApiService;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.GsonUtils;
import com.bralavia.cashier.utils.Md5Utils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.SystemUtils;
import com.bralavia.network.NetworkApi;
import com.bralavia.network.observer.BaseObserver;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import static com.bralavia.cashier.utils.log.LogUtils.i;
import static com.bralavia.network.NetworkApi.applySchedulers;

/**
 * Each public method first returns when no view is attached, then works only through the view's
 * callbacks, toasts and loading dialogs.
 */
public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {
    /**
     * Static, so it is shared by every presenter instance and outlives any one screen. setPayParam
     * is the only writer and orderSynParams the only reader. Until a payment query succeeds, its
     * fields keep their initial values or those of the last successful payment.
     */
    private static final PaySucBean paySucBean = new PaySucBean();

    /**
     * Reads the view reference held by the base presenter. The entry points test it for null
     * before sending, but the async callbacks call it again without that test.
     */
    private MainContract.View getMainView() {
        return view.get();
    }

    /**
     * Signs a cashier in by sending the device Android ID, the user id and an MD5 of the password.
     * The view is told of success only when the first row of the reply has retflag "0" or "1".
     * This method does not store the user.
     */
    @Override
    public void login(String userid, String pwd) {
        if (getMainView() == null) {
            return;
        }
        // The map is turned into a JSON string and passed as a single argument to posSign.
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(params(userid, pwd)));
        i(" 登录参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .posSign(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // A rejection may carry only errmsg and no data.
                        if (res.getData() == null) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                            return;
                        }
                        // The server can return its "no matching data" text in the data field
                        // itself, so that string is shown as the error before any attempt to parse
                        // it as a JSON array.
                        if ("没有符合条件的数据".equals(res.getData().toString())) {
                            getMainView().showDialogMessage("错误", (String) res.getData());
                            return;
                        }
                        // Data is serialised back to JSON with Gson and re-parsed with fastjson to
                        // get a JSONArray. Only the first element is read as a UserBean, and any
                        // further rows are ignored.
                        JSONArray array = (JSONArray) JSONArray.parse(new Gson().toJson(res.getData()));
                        JSONObject object = array.getJSONObject(0);
                        UserBean retErrBean = new Gson().fromJson(object.toString(), UserBean.class);
                        // Any retflag other than "0" or "1", null included, shows retmsg as a
                        // prompt instead of signing in.
                        if ("0".equals(retErrBean.getRetflag()) || "1".equals(retErrBean.getRetflag())) {
                            getMainView().loginSuc();
                        } else {
                            getMainView().showDialogMessage("提示", retErrBean.getRetmsg());
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // String.valueOf turns a null message into "null", so the contains check
                        // cannot throw. A timeout is matched by the exception class name inside
                        // the message text, and any other failure shows its raw message.
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getMainView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getMainView().showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Replaces the locally stored shopping-bag table with the server's current bag list.
     */
    @Override
    public void getShoppingBagInfo() {
        if (getMainView() == null) {
            return;
        }
        NetworkApi.createService(ApiService.class, "").getToteBagData()
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        // The local table is cleared before the reply is checked. A null reply or
                        // a "no matching data" reply therefore leaves no bags stored rather than
                        // the old ones.
                        ZApplication.getDaoSession().getShoppingBagDao().deleteAll();
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        if ("没有符合条件的数据".equals(res.getErrmsg())) {
                            Toaster.show(res.getErrmsg());
                            return;
                        }
                        // Each element of the data array is taken as a string. The list's toString
                        // output is then parsed by fastjson as a list of ShoppingBag objects.
                        JSONArray array = (JSONArray) JSONArray.parse(new Gson().toJson(res.getData()));
                        List<String> strings = array.toJavaList(String.class);
                        i("获取购物袋信息==", strings.toString());
                        final List<ShoppingBag> shoppingBagsList = FastJsonUtils.parseList(strings.toString(), ShoppingBag.class);
                        for (ShoppingBag bean : shoppingBagsList) {
                            // Ids are an MD5 of a random value, not anything from the server, so a
                            // row gets a new id on every refresh.
                            bean.setId(EncoderUtils.getMD5(EncoderUtils.getRandom()));

                            // A name of the form "name|price" is split in two. For example,
                            // "Bag|0.5" becomes name "Bag" and price 0.5. A price part that
                            // Double.valueOf cannot parse throws a NumberFormatException. Names
                            // without a "|" keep their text and the server's price.
                            if (bean.getName().contains("|")) {
                                String name = bean.getName().split("\\|")[0];
                                String price = bean.getName().split("\\|")[1];
                                bean.setName(name);
                                bean.setPrice(Double.valueOf(price));
                            }
                            // Rows are written one insertInTx call per bag, so each insert is its
                            // own transaction.
                            ZApplication.getDaoSession().getShoppingBagDao().insertInTx(bean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getMainView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getMainView().showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Looks up a member by card number. When the member is found, it is stored as JSON under the
     * "memberData" preference before the view is told.
     */
    @Override
    public void getMemberInfo(String cardNo) {
        if (getMainView() == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(memberParams(cardNo)));
        i("会员登录参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .getMemberInfo(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // result "false" is the server's rejection flag, and errmsg carries its
                        // reason.
                        if ("false".equals(res.getResult())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                            return;
                        }
                        JSONArray array = (JSONArray) JSONArray.parse(new Gson().toJson(res.getData()));
                        JSONObject object = array.getJSONObject(0);
                        Member member = new Gson().fromJson(object.toString(), Member.class);
                        // Only retflag "0" counts as found. Any other value only toasts retmsg and
                        // leaves "memberData" as it was.
                        if ("0".equals(member.getRetflag())) {
                            SpUtils.putValue("memberData", FastJsonUtils.toJSONString(member));
                            getMainView().getMemberInfoSuc();
                        } else {
                            Toaster.show(member.getRetmsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getMainView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getMainView().showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Attaches the member read from SpUtils.getMemberBean to the given cart on the server.
     */
    @Override
    public void SetCartMemberInfo(String cartNo) {
        if (getMainView() == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(setCartMemberInfoParams(cartNo)));
        i("Set购物车参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .setCartMemberInfo(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // On rejection, "memberData" is reset to an empty string, which drops the
                        // stored member, before the error is shown.
                        if ("false".equals(res.getResult())) {
                            SpUtils.putValue("memberData", "");
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                        } else {
                            getMainView().SetCartMemberInfoSuc();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getMainView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getMainView().showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));

    }

    /**
     * Checks whether the given credentials or card hold a permission. The tag computed by
     * checkCashierRightParams is kept for checkCashierRightFail.
     */
    @Override
    public void checkCashierRight(String userid, String pwd, String userright) {
        if (getMainView() == null) {
            return;
        }
        // The helper returns "json==tag". Splitting on "==" gives the JSON body at index 0 and the
        // tag at index 1. The helper is called twice, once for each part, and both calls give the
        // same result for the same inputs and preferences.
        String params = checkCashierRightParams(userid, pwd, userright).split("==")[0];
        final int tag = Integer.parseInt(checkCashierRightParams(userid, pwd, userright).split("==")[1]);
        i("权限验证请求参数", params);
        NetworkApi.createService(ApiService.class, "")
                .checkCashierRight(params)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // "No matching data" is treated as the permission being denied, not as an
                        // error, and the view gets the tag and requested right so it can react.
                        if ("没有符合条件的数据".equals(res.getErrmsg())) {
                            getMainView().checkCashierRightFail(tag, userright);
                        } else if ("false".equals(res.getResult())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                        } else {
                            JSONArray array = (JSONArray) JSONArray.parse(new Gson().toJson(res.getData()));
                            JSONObject object = array.getJSONObject(0);
                            Permission permission = new Gson().fromJson(object.toString(), Permission.class);
                            getMainView().checkCashierRightSuc(permission);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getMainView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getMainView().showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Reports an unusual operation for a sale number. On success only a log line is written, and
     * the view is not called back.
     */
    @Override
    public void submitUnusualRecord(String userid, String saleno) {
        if (getMainView() == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(submitUnusualRecordParams(userid, saleno)));
        i(" 提交异常操作参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .submitUnusualRecord(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        if ("false".equals(res.getResult())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                            return;
                        }
                        // This check comes after the result test, so a "no matching data" text
                        // with a result other than "false" is still shown as an error.
                        if ("没有符合条件的数据".equals(res.getErrmsg())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                        } else {
                            i("异常操作提交成功==", "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getMainView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getMainView().showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));

    }

    /**
     * Fetches the data needed to reprint a sale's ticket. The reply and the sale number are handed
     * back to the view for printing.
     */
    @Override
    public void printSaleTicket(String saleno) {
        if (getMainView() == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(printParams(saleno)));
        i(" 获取重打印数据参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .GetSalePrnTicket(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }

                        i("获取重打印数据返回结果==", res.toString());
                        // The "no matching data" check comes before the result flag. Either one
                        // shows errmsg, and all other replies go to printSaleTicketSuc.
                        if ("没有符合条件的数据".equals(res.getErrmsg())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                        } else if ("false".equals(res.getResult())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                        } else {
                            getMainView().printSaleTicketSuc(res, saleno);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getMainView().showDialogMessage("错误", e.getMessage());
                    }
                }));
    }

    /**
     * Uploads a log file as a multipart POST to the given URL. The "sparams" field carries the POS
     * and organisation codes, and the file goes in the "fileContent" part.
     */
    @Override
    public void uploadFile(File logFileDir, String uploadFileUrl) {
        if (getMainView() == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(uploadParams()));
        i("上传日志参数====", jsonParams);
        i("上传日志url====", uploadFileUrl);
        // The dialog is bound to the current activity from ZApplication. Both the error and the
        // response callbacks dismiss it.
        MiniLoadingDialog miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(ZApplication.getActivity(), "正在上传中...");
        miniLoadingDialog.show();
        OkHttpUtils.post()
                .url(uploadFileUrl)
                .addParams("sparams", jsonParams)
                .addFile("fileContent", "", logFileDir)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        i("上传日志参数返回====", e.getMessage());
                        Toaster.show(e.getMessage());
                        miniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        i("上传日志参数返回====", response);
                        miniLoadingDialog.dismiss();
                        // An empty body does nothing. Otherwise only a "result" of "true" shows
                        // success and notifies the view. Any other value ends without a message.
                        if (!"".equals(response)) {
                            String result = FastJsonUtils.getItemData(response, "result");
                            FastJsonUtils.getItemData(response, "errcode");
                            if ("true".equals(result)) {
                                Toaster.show("上传成功");
                                getMainView().uploadFileSuc();
                            }
                        }
                    }
                });
    }

    /**
     * Requests the recent carts for this store and POS. The data is passed to the view as a JSON
     * string.
     */
    @Override
    public void GetRecentCartInfo() {
        if (getMainView() == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(getRecentCartInfoParams()));
        i(" 取最近两天购物车信息参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .GetRecentCartInfo(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        i("获取最近两天购物车信息返回结果==", res.toString());
                        if ("false".equals(res.getResult())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                        } else {
                            // The reply for no carts is matched exactly, including its trailing
                            // full stop. In that case it is only logged, and the view is not
                            // called.
                            if ("没有符合条件的购物车数据。".equals(res.getErrmsg())) {
                                i("GetRecentCartInfo==", res.getErrmsg());
                            } else {
                                getMainView().GetRecentCartInfoSuc(FastJsonUtils.toJSON(res.getData()).toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getMainView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getMainView().showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Sends a cart's order data with the details of the last successful payment, which come from
     * the static paySucBean.
     */
    @Override
    public void CartOrderSynchronization(String cartNo, String orderData) {
        if (getMainView() == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(orderSynParams(cartNo, orderData)));
        i("订单同步参数(首页)==", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .CartOrderSyn(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // On success the whole ResponseEntity goes to the view, and the data is
                        // logged as JSON first.
                        if ("false".equals(res.getResult())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                        } else {
                            i("订单同步返回数据==", new Gson().toJson(res.getData()));
                            getMainView().CartOrderSynSuc(res);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getMainView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getMainView().showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Runs in two steps. It first reads a system parameter to learn the payment channel, then
     * queries the payment service's WebPayQuery method for the order and maps the returned state
     * to view callbacks.
     */
    @Override
    public void paymentQuery(String orderNo) {
        if (getMainView() == null) {
            return;
        }
        // Requests the system parameter with ntype "1" and cparacode "066", as built by
        // getSysParamsParams.
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(getSysParamsParams()));
        i(" 取系统数据参数(paymentQuery)==", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .getSysParams(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        // Null data is rejected here because the channel is cut from data's
                        // toString text on the next line.
                        if (res == null || res.getData() == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // The channel is taken from text, not parsed fields. The code splits on
                        // commas, takes the second piece, strips any "}" and "]", splits on "="
                        // and keeps the second part. Data whose text has fewer than two comma
                        // pieces, or no "=" in the second one, throws an
                        // ArrayIndexOutOfBoundsException.
                        String channel = res.getData().toString().split(",")[1].replace("}", "").replace("]", "").split("=")[1];
                        i("获取系统参数返回结果(paymentQuery)==", channel);
                        String refnoPayType = channel;
                        i("收银查询请求参数==", GsonUtils.toJson(payQueryParams(orderNo, refnoPayType)));
                        // A non-empty channel saved in preferences overrides the one from the
                        // server. The line logged above still shows the server's channel, but the
                        // request below sends the override.
                        if (SpUtils.getChannel() != null && !SpUtils.getChannel().isEmpty()) {
                            refnoPayType = SpUtils.getChannel();
                        }
                        MiniLoadingDialog miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(ZApplication.getActivity(), "支付查询中...");
                        miniLoadingDialog.show();
                        // The payment service address is the saved pay server IP followed by the
                        // service path. The parameters are sent as a Gson JSON string.
                        PaymentApi.request(SpUtils.getPayServerIp() + "/UxunPayService.asmx",
                                "WebPayQuery", GsonUtils.toJson(payQueryParams(orderNo, refnoPayType)))
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String val) {
                                        miniLoadingDialog.dismiss();
                                        // An empty reply is ignored, and only the dialog is
                                        // dismissed.
                                        if (!val.equals("")) {
                                            JSONObject object = JSONObject.parseObject(val);
                                            // msgid "0" means the query itself was answered, and
                                            // "state" then gives the payment outcome. "-1" fails
                                            // the query in the view and toasts msg. "-2" and
                                            // "FAIL" only toast, and any other msgid does nothing.
                                            switch (object.getString("msgid")) {
                                                //请求成功
                                                case "0":
                                                    switch (object.getString("state")) {
                                                        //支付成功
                                                        case "success":
                                                            // The payment fields are stored before the view is
                                                            // told, so a sync started from paymentQuerySuc sees
                                                            // this payment.
                                                            setPayParam(object);
                                                            // Exceptions thrown by the view are caught and
                                                            // printed here, so they do not reach this observer's
                                                            // onError.
                                                            try {
                                                                getMainView().paymentQuerySuc(val);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            break;
                                                        //支付失败
                                                        case "fail":
                                                            getMainView().paymentQueryFail("payQuery====支付查询失败(fail)");
                                                            break;
                                                        //订单已撤销
                                                        case "cancel":
                                                            getMainView().paymentQueryFail("payQuery====订单已撤销(cancel)");
                                                            break;
                                                        // "query" is reported as a failure as well, and no
                                                        // further query is made here.
                                                        case "query":
                                                            getMainView().paymentQueryFail("payQuery====支付查询失败(query)");
                                                            break;
                                                    }
                                                    break;
                                                case "-1":
                                                    getMainView().paymentQueryFail("payQuery====支付查询失败(-1)");
                                                    Toaster.show("" + object.getString("msg"));
                                                    break;
                                                case "-2":
                                                    Toaster.show(object.getString("msg"));
                                                    break;
                                                case "FAIL":
                                                    Toaster.show("FAIL==" + object.getString("msg"));
                                                    break;
                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A transport error resets the "ISPLAY" preference to "0"
                                        // before the message is shown.
                                        SpUtils.putValue("ISPLAY", "0");
                                        miniLoadingDialog.dismiss();
                                        getMainView().showDialogMessage("失败", e.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {
                                        miniLoadingDialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getMainView().showDialogMessage("错误", e.getMessage());
                    }
                }));
    }

    /**
     * Builds the WebPayQuery body. payKind is fixed at "ALIPAY" whatever the actual method, and
     * channel carries the real route.
     */
    private Map<String, Object> payQueryParams(String saleno, String payType) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("payKind", "ALIPAY");
        // A sale number longer than 23 characters is also sent as qryNo. Because orderNo is always
        // put on the next step, a long number yields qryNo then orderNo, both holding it, and a
        // short one yields only orderNo in second place.
        if (saleno.length() > 23) {
            maps.put("qryNo", saleno);
        } else {
            maps.put("orderNo", saleno);
        }
        maps.put("orderNo", saleno);
        maps.put("orgCode", "");
        maps.put("shroff", SpUtils.getValue("userid", ""));
        maps.put("channel", payType);
        maps.put("acctCode", SpUtils.getAcctCode());
        maps.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        return maps;
    }

    /**
     * Fixed parameters that select the system setting read in paymentQuery.
     */
    private static Map<String, Object> getSysParamsParams() {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("ntype", "1");
        maps.put("cparacode", "066");
        return maps;
    }

    /**
     * Asks the server to clear a cart's order. On success the server's errmsg text is passed to
     * the view as the message.
     */
    @Override
    public void CartInfoClean(String cartNo) {
        if (getMainView() == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(cartInfoCleanParams(cartNo)));
        i("购物车订单清空参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "")
                .CartInfoClean(jsonParams)
                .compose(applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity res) {
                        if (res == null) {
                            getMainView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        if ("false".equals(res.getResult())) {
                            getMainView().showDialogMessage("错误", res.getErrmsg());
                        } else {
                            getMainView().CartInfoCleanSuc(res.getErrmsg());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getMainView().showDialogMessage("错误", e.getMessage());
                    }
                }));
    }

    /**
     * Store, POS and cart numbers come from the saved UserBean, and the app version name is
     * included.
     */
    private Map<String, Object> cartInfoCleanParams(String cartNo) {
        Map<String, Object> maps = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        maps.put("orgCode", userBean.getOrgcode());
        maps.put("posNo", userBean.getPosno());
        maps.put("cartNo", cartNo);
        maps.put("version", AppUtils.getVerName(ZApplication.CONTEXT));
        return maps;
    }

    /**
     * Combines the discounts from the given order JSON with the stored payment. orderData must be
     * a JSON object, since parseObject on other text throws.
     */
    private Map<String, Object> orderSynParams(String cartNumber, String orderData) {
        Map<String, Object> maps = new LinkedHashMap<>();
        JSONObject object = JSONObject.parseObject(orderData);
        String platformDiscount = object.getString("platformDiscount");
        String storeDiscount = object.getString("storeDiscount");
        i("订单同步获取json数据==", platformDiscount + "=======" + storeDiscount);
        // The pay type code is taken from paySucBean's payKind: "16" for ALIPAY, "17" for WXPAY,
        // "25" for YLPAY and "30" for DCEP. A null or any other kind keeps the default "17".
        String paytype = "17";
        if ("ALIPAY".equals(paySucBean.getPayKind())) {
            paytype = "16";
        } else if ("WXPAY".equals(paySucBean.getPayKind())) {
            paytype = "17";
        } else if ("YLPAY".equals(paySucBean.getPayKind())) {
            paytype = "25";
        } else if ("DCEP".equals(paySucBean.getPayKind())) {
            paytype = "30";
        }
        maps.put("paytype", paytype);
        maps.put("cartno", cartNumber);
        maps.put("posno", SpUtils.getValue("PosNo", ""));
        maps.put("orgcode", SpUtils.getValue("OrgCode", ""));
        // classno joins the order number and trade number with a space, so "A1" and "T9" give "A1
        // T9". A missing value appears as "null".
        maps.put("classno", paySucBean.getOrderNo() + " " + paySucBean.getTradeNo());
        maps.put("paymoney", paySucBean.getPayAmount());
        maps.put("platformdiscount", platformDiscount);
        maps.put("storediscount", storeDiscount);
        maps.put("paperwidth", SpUtils.getPrnPaperWidth());
        maps.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));

        return maps;
    }

    /**
     * Only the store and POS codes from the saved UserBean are sent.
     */
    private Map<String, Object> getRecentCartInfoParams() {
        Map<String, Object> maps = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        maps.put("orgCode", userBean.getOrgcode());
        maps.put("posNo", userBean.getPosno());
        return maps;
    }

    /**
     * The password is sent as an MD5 digest, and the Android ID identifies the device as "mac".
     */
    private Map<String, Object> params(String userId, String pwd) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("mac", SystemUtils.INSTANCE.getAndroidId());
        maps.put("userid", userId);
        maps.put("pwd", Md5Utils.INSTANCE.stringToMd5(pwd));
        return maps;
    }

    /**
     * The card number is the only field in the request.
     */
    private Map<String, Object> memberParams(String cardNo) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("card_no", cardNo);
        return maps;
    }

    /**
     * Merges the saved user and the saved member into one request. Both beans are read from
     * SpUtils at call time, so a member must have been stored first.
     */
    private Map<String, Object> setCartMemberInfoParams(String cartNo) {
        Map<String, Object> maps = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        Member member = SpUtils.getMemberBean();
        maps.put("orgcode", userBean.getOrgcode());
        maps.put("posno", userBean.getPosno());
        maps.put("cartno", cartNo);
        maps.put("memberno", member.getCardno());
        maps.put("membername", member.getMember_name());
        maps.put("phoneno", member.getPhone_no());
        maps.put("memberlevel", member.getCard_level());
        maps.put("isbirthday", member.getIs_birthday());
        maps.put("originscore", member.getMember_point());
        maps.put("cashierno", userBean.getUserId());
        maps.put("version", AppUtils.getVerName(ZApplication.CONTEXT));
        return maps;
    }

    // Returns the request JSON and the check type, joined by "=="
    private String checkCashierRightParams(String userid, String pwd, String permission) {
        // The body is JSON text, and the tag is appended after "==" so that one return value
        // carries both.
        UserBean userBean = SpUtils.getUserBean();
        Map<String, Object> maps = new LinkedHashMap<>();
        // Tag 2 is the default, and only the branch below that matches the signed-in user sets 1.
        int tag = 2;
        // A 13-character id is sent as "liccard" with no password. Any other id is sent as a user
        // id with an MD5 password. For example, "1234567890123" gives liccard and tag 2.
        if (userid.length() == 13) {
            maps.put("orgcode", userBean.getOrgcode());
            maps.put("liccard", userid);
            maps.put("userright", permission);
        } else {
            // The id and password are compared with the stored "userid" and "pwd". A match sends
            // the same fields as the other branch and differs only in tag 1.
            if (userid.equals(SpUtils.getValue("userid", "")) && Objects.equals(pwd, SpUtils.getValue("pwd", ""))) {
                tag = 1;
                maps.put("orgcode", userBean.getOrgcode());
                maps.put("userid", userid);
                maps.put("userpwd", Md5Utils.INSTANCE.stringToMd5(pwd));
                maps.put("userright", permission);
            } else {
                maps.put("orgcode", userBean.getOrgcode());
                maps.put("userid", userid);
                maps.put("userpwd", Md5Utils.INSTANCE.stringToMd5(pwd));
                maps.put("userright", permission);
            }

        }
        // The result looks like {"orgcode":...,"userright":...}==1 and is split apart again by
        // checkCashierRight.
        return FastJsonUtils.toJSON(maps) + "==" + tag;
    }

    private Map<String, Object> submitUnusualRecordParams(String userid, String saleno) {
        Map<String, Object> maps = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        maps.put("posno", userBean.getPosno());
        maps.put("saleno", saleno);
        // opertype is fixed at "5" for every report sent from here.
        maps.put("opertype", "5");
        maps.put("userid", userid);
        return maps;
    }

    /**
     * The sale number is split by position. Characters 0–7 become saledate and everything from
     * index 14 becomes serialno, while characters 8–13 are not sent. A number shorter than 14
     * characters throws StringIndexOutOfBoundsException.
     */
    private Map<String, Object> printParams(String saleno) {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("saledate", saleno.substring(0, 8));
        maps.put("posno", SpUtils.getUserBean().getPosno());
        maps.put("serialno", saleno.substring(14));
        // The paper width falls back to "58" when no width preference is stored.
        maps.put("paperwidth", SpUtils.getValue("PrnPaperWidth", "58"));
        return maps;
    }

    /**
     * Identifies the POS and store to the log server from the saved preferences.
     */
    private Map<String, Object> uploadParams() {
        Map<String, Object> maps = new LinkedHashMap<>();
        maps.put("posNo", SpUtils.getValue("PosNo", ""));
        maps.put("orgCode", SpUtils.getValue("OrgCode", ""));
        return maps;
    }

    /**
     * Copies the successful payment's fields from the WebPayQuery reply into the shared
     * paySucBean, which later supplies orderSynParams with the kind, order and trade numbers and
     * the amount.
     */
    private void setPayParam(JSONObject object) {
        paySucBean.setPayKind(object.getString("payKind"));
        paySucBean.setOrderNo(object.getString("orderNo"));
        paySucBean.setPayKind(object.getString("payKind"));
        paySucBean.setPayAmount(object.getString("payAmount"));
        paySucBean.setTradeNo(object.getString("tradeNo"));
    }
}

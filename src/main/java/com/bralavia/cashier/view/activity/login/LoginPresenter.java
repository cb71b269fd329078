/*
 * Runs the login screen's server calls and reports each outcome either to the view held by
 * BasePresenterImpl or to a toast. Each public method sends a request through an ApiService built
 * by NetworkApi and handles the reply in a BaseObserver. login parses the returned user record and
 * stores the org code, POS number and payment settings in shared preferences before handing the
 * record to the view. getPosSite and setPosSiteMac list POS sites and bind one to this device's
 * Android ID. GetPayInfoList replaces the locally stored payment methods, and the private helpers
 * build the ordered parameter maps each request serializes.
 */
package com.bralavia.cashier.view.activity.login;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.utils.AppUtils;
import com.example.utils.EncoderUtils;
import com.example.utils.FastJsonUtils;
import com.example.utils.SPUtils;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BasePresenterImpl;
import com.bralavia.cashier.bean.PayInfo;
import com.bralavia.cashier.bean.PosSiteBean;
import com.bralavia.cashier.bean.UserBean;
import com.bralavia.cashier.https.api.ApiService;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.Md5Utils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.SystemUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.network.NetworkApi;
import com.bralavia.network.observer.BaseObserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(String account, String passWord) {
        // The parameter map is serialized to a JSON string; it carries the MD5 hash that params
        // builds from the password, not the typed text.
        String params = String.valueOf(FastJsonUtils.toJSON(params(account, passWord)));
        NetworkApi.createService(ApiService.class, "").posSign(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity result) {
                        // The view is looked up inside the callback, because the screen may have
                        // been closed while the request was running; when it is gone, the reply is
                        // dropped without any message.
                        final LoginContract.View v = LoginPresenter.this.view.get();
                        if (v == null) {
                            return;
                        }
                        if (result == null) {
                            v.showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // A rejection may carry only errmsg and no data.
                        if (result.getData() == null) {
                            v.showDialogMessage("错误", result.getErrmsg());
                            return;
                        }
                        String msg = result.getData().toString();// 返回提示信息
                        // The server can send this plain "no matching data" text in data instead
                        // of a user list, so it is shown as the error before any array parsing is
                        // tried.
                        if ("没有符合条件的数据".equals(msg)) {
                            v.showDialogMessage("错误", (String) result.getData());
                            return;
                        }
                        // Gson turns data back into JSON, and fastjson reads that JSON as an
                        // array, so data is expected to be a list of user records; only the first
                        // record is used.
                        JSONArray arrayJson = (JSONArray) JSONArray.parse(new Gson().toJson(result.getData()));
                        JSONObject jsonObject = arrayJson.getJSONObject(0);
                        UserBean userBean = new Gson().fromJson(jsonObject.toString(), UserBean.class);
                        //保存支付URL信息
                        SpUtils.putValue("OrgCode", userBean.getOrgcode());
                        SpUtils.putValue("PosNo", userBean.getPosno());
                        // Channel, account code and pay URL are written only when the record has a
                        // payurl; otherwise the values saved by an earlier login stay in place.
                        if (userBean.getPayurl() != null) {

                            String uPayUrl = userBean.getPayurl() ;
                            // Strips the service file name so only the base address is kept; for
                            // example, a URL ending in "host/UxunPayService.asmx" becomes one
                            // ending in "host/".
                            if (uPayUrl.contains("UxunPayService.asmx")) {
                                uPayUrl = uPayUrl.replace("UxunPayService.asmx", "");
                                userBean.setPayurl(uPayUrl);
                            }
                            SpUtils.putValue("channel", userBean.getChannel() == null ? "" : userBean.getChannel());
                            SpUtils.putValue("acctcode", userBean.getAcctcode() == null ? "" : userBean.getAcctcode());


                            // When channel is null, an empty pay URL is saved even if the record
                            // carried one.
                            String payurl = userBean.getChannel() == null ? "" : userBean.getPayurl();
                            SpUtils.putValue("payurl", payurl);
                            // The pay URL is copied into the AppConfig preferences as PayWebUrl
                            // only if it is not empty and is not just the pay server IP with
                            // "/UxunPayService.asmx" appended.
                            if (!SpUtils.getPayUrl().isEmpty() && !SpUtils.getPayUrl().equals(SpUtils.getPayServerIp() + "/UxunPayService.asmx")) {
                                SPUtils.getInstance(ZApplication.CONTEXT, "AppConfig").put("PayWebUrl", SpUtils.getPayUrl());
                            }
                        }
                        // The typed account becomes the user id before the view gets the bean, and
                        // the credentials are saved before loginLogic runs.
                        userBean.setUserId(account);
                        v.savePassWord(account, passWord);
                        v.loginLogic(userBean,account,passWord);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        final LoginContract.View v = LoginPresenter.this.view.get();
                        if (v != null) {
                            v.showDialogMessage("错误", e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void getPosSite() {
        // The view is taken before the request here, so both callbacks use this captured reference
        // and make no second null check.
        final LoginContract.View v = this.view.get();
        if (v == null) {
            return;
        }
        NetworkApi.createService(ApiService.class, "").getPosSite()
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity responseEntity) {
                        if (responseEntity == null) {
                            v.showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        if ("没有符合条件的数据".equals(responseEntity.getData())) {
                            v.showDialogMessage("错误", (String) responseEntity.getData());
                            return;
                        }
                        JSONArray arrayJson = (JSONArray) JSONArray.parse(new Gson().toJson(responseEntity.getData()));
                        // Each array element is turned into its string form, and the string of the
                        // whole list is then parsed into PosSiteBean objects.
                        List<String> javaList = arrayJson.toJavaList(String.class);
                        List<PosSiteBean> posSiteBeans = FastJsonUtils.parseList(javaList.toString(), PosSiteBean.class);
                        // An empty site list shows a prompt instead of passing an empty list to
                        // the view.
                        if (posSiteBeans.size() > 0) {
                            v.getPosSiteSuc(posSiteBeans);
                        } else {
                            v.showDialogMessage("提示", "获取站点数据为空");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        v.showDialogMessage("错误", e.getMessage());
                    }
                }));
    }

    @Override
    public void setPosSiteMac(String orgCode, String posNo) {
        final LoginContract.View v = this.view.get();
        if (v == null) {
            return;
        }
        String params = String.valueOf(FastJsonUtils.toJSON(setPosSiteMacParams(orgCode, posNo)));
        Log.i(" 设置站点信息参数====", params);
        NetworkApi.createService(ApiService.class, "").setPosSiteMac(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {

                    @Override
                    public void onSuccess(ResponseEntity result) {
                        if (result == null) {
                            v.showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        String data = result.getResult();
                        // Success needs both a result of "true" and no data; any other combination
                        // shows errmsg, which may be null.
                        if ("true".equals(data) && result.getData() == null) {
                            v.showDialogMessage("成功", "站点设置成功");
                            v.setPosSiteMacSuc();
                        } else {
                            v.showDialogMessage("错误", result.getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        v.showDialogMessage("错误", e.getMessage());
                    }
                }));


    }

    @Override
    public void getSysParams() {
        final LoginContract.View v = this.view.get();
        if (v == null) {
            return;
        }
        String params = String.valueOf(FastJsonUtils.toJSON(getSysParamsParams()));
        Log.i(" 取系统数据参数====", params);
        NetworkApi.createService(ApiService.class, "").getSysParams(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {

                    @Override
                    public void onSuccess(ResponseEntity responseEntity) {
                        if (responseEntity == null) {
                            v.showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        Object data = responseEntity.getData();
                        Log.i("获取系统参数返回结果==", String.valueOf(data));

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        v.showDialogMessage("错误", e.getMessage());
                    }
                }));


    }

    @Override
    public void GetPayInfoList() {
        // Results go to Toaster rather than the view, so this method needs no attached view.
        NetworkApi.createService(ApiService.class, "").GetPayInfoList()
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity responseEntity) {
                        //如果返回数据为空，return
                        if (responseEntity == null) {
                            Toaster.show("请求结果为空");
                            return;
                        }
                        //获取请求结果
                        Object data = responseEntity.getData();
                        // When data is missing, errmsg is shown; if errmsg is also null, a generic
                        // "data is empty" text is shown.
                        if (data == null) {
                            String msg = responseEntity.getErrmsg() == null ? "数据为空" : responseEntity.getErrmsg();
                            Toaster.show(msg);
                            return;
                        }
                        if ("没有符合条件的数据".equals(data.toString())) {
                            Toaster.show("错误：" + data);
                            return;
                        }
                        if ("没有符合条件的数据".equals(data.toString())) {
                            Toaster.show("错误" + data);
                            return;
                        }
                        JSONArray jsonArray = (JSONArray) JSONArray.parse(new Gson().toJson(responseEntity.getData()));
                        List<String> list = jsonArray.toJavaList(String.class);
                        LogUtils.i("获取支付方式信息==",list.toString());
                        //删除所有支付方式, only once a valid list has come
                        ZApplication.getDaoSession().getPayInfoDao().deleteAll();

                        // Each PayInfo gets a new id, the MD5 of a random value, so inserted rows
                        // do not depend on any id sent by the server.
                        List<PayInfo> payInfoList = FastJsonUtils.parseList(list.toString(),PayInfo.class);
                        for (PayInfo payInfo : payInfoList) {
                            payInfo.setId(EncoderUtils.getMD5(EncoderUtils.getRandom()));
                            // Every item is inserted in its own transaction call, one at a time.
                            ZApplication.getDaoSession().getPayInfoDao().insertInTx(payInfo);
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Toaster.show(e.getMessage());
                    }
                }));
    }
    /**
     * 设置登陆参数
     */
    private Map<String, Object> params(String account, String passWord) {
        // LinkedHashMap keeps the keys in the order they are put: mac, userid, pwd, Version.
        Map<String, Object> map = new LinkedHashMap<>();
        // The device is identified by its Android ID; setPosSiteMacParams sends the same value, so
        // a site is bound to the device that logs in.
        map.put("mac", SystemUtils.INSTANCE.getAndroidId());
        map.put("userid", account);
        map.put("pwd", Md5Utils.INSTANCE.stringToMd5(passWord));
        map.put("Version", AppUtils.getVerName(ZApplication.CONTEXT));
        return map;
    }

    /**
     * 获取系统参数
     */
    private Map<String, Object> getSysParamsParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ntype", "1");
        map.put("cparacode", "179");
        return map;
    }

    /**
     * 设置站点信息
     */
    private Map<String, Object> setPosSiteMacParams(String orgCode, String posno) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("mac", SystemUtils.INSTANCE.getAndroidId());
        map.put("orgcode", orgCode);
        map.put("posno", posno);
        return map;
    }
}

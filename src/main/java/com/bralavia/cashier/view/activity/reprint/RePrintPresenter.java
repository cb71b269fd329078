/*
 * Sends the reprint screen's three requests through NetworkApi: loading today's sale numbers for
 * this device and org, fetching a ticket for reprint, and submitting an unusual-operation record.
 * Each method serializes a LinkedHashMap of parameters to JSON, logs it and sends it. Before the
 * view is called, the response is checked for null and for the server's no-matching-data errmsg,
 * and ticket responses are also checked for a result of "false". Failures whose message mentions
 * SocketTimeoutException get a timeout notice, and all others show their own message.
 */
package com.bralavia.cashier.view.activity.reprint;

import com.alibaba.fastjson.JSONArray;
import com.example.utils.FastJsonUtils;
import com.google.gson.Gson;
import com.bralavia.cashier.base.BasePresenterImpl;
import com.bralavia.cashier.bean.Reprint;
import com.bralavia.cashier.bean.UserBean;
import com.bralavia.cashier.https.api.ApiService;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.network.NetworkApi;
import com.bralavia.network.observer.BaseObserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RePrintPresenter extends BasePresenterImpl<RePrintContract.View> implements RePrintContract.Presenter {
    /**
     * Every public method checks this for null and sends nothing when it is.
     */
    private RePrintContract.View getRePrintView() {
        return this.view.get();
    }

    @Override
    public void getTodaySaleNo() {
        RePrintContract.View view = getRePrintView();
        if (view == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(params()));
        LogUtils.i("取收银机当天销售单号参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "").getTodaySaleNo(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            getRePrintView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // The server signals an empty result through this errmsg text, or sends no
                        // data with its errmsg; either is shown as an error.
                        if ("没有符合条件的数据".equals(response.getErrmsg()) || response.getData() == null) {
                            getRePrintView().showDialogMessage("错误", response.getErrmsg());
                        } else {
                            Gson gson = new Gson();
                            // data is first re-serialized by Gson and parsed by fastjson as a JSON
                            // array. Each element then becomes its own JSON text, and
                            // List.toString joins them as "[{...}, {...}]", which parseList reads
                            // into Reprint objects.
                            JSONArray jsonArray = (JSONArray) JSONArray.parse(gson.toJson(response.getData()));
                            List<String> reprintStrings = jsonArray.toJavaList(String.class);
                            List<Reprint> reprints = FastJsonUtils.parseList(reprintStrings.toString(), Reprint.class);
                            // An empty array is not passed on to getTodaySaleNoSuc; it is shown as
                            // a notice dialog instead.
                            if (reprints.size() > 0) {
                                getRePrintView().getTodaySaleNoSuc(reprints);
                            } else {
                                getRePrintView().showDialogMessage("提示", "获取收银机当天销售单号数据为空");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // String.valueOf turns a missing message into "null", so the contains
                        // check does not throw when the exception has no message.
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getRePrintView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getRePrintView().showDialogMessage("错误", e.getMessage());
                        }
                    }

                }));
    }

    @Override
    public void submitUnusualRecord(String userId, String saleno) {
        RePrintContract.View view = getRePrintView();
        if (view == null) {
            return;
        }
        //提交异常操作记录信息
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(submitUnusualRecordParams(userId, saleno)));
        LogUtils.i(" 提交异常操作参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "").submitUnusualRecord(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            getRePrintView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // Only the no-matching-data errmsg is shown. Any other reply is silent,
                        // and nothing reaches the view on success.
                        if ("没有符合条件的数据".equals(response.getErrmsg())) {
                            getRePrintView().showDialogMessage("错误", response.getErrmsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getRePrintView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getRePrintView().showDialogMessage("错误", e.getMessage());
                        }
                    }

                }));
    }

    @Override
    public void printSaleTicket(String saleno) {
        RePrintContract.View view = getRePrintView();
        if (view == null) {
            return;
        }
        String jsonParams = String.valueOf(FastJsonUtils.toJSON(printParams(saleno)));
        LogUtils.i("获取重打印数据参数====", jsonParams);
        NetworkApi.createService(ApiService.class, "").GetSalePrnTicket(jsonParams)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
                    @Override
                    public void onSuccess(ResponseEntity response) {
                        if (response == null) {
                            getRePrintView().showDialogMessage("错误", "请求结果为空");
                            return;
                        }
                        // A result of "false" is checked after the no-data text, and both cases
                        // show errmsg. Otherwise the view gets the response along with the saleno
                        // that was requested.
                        if ("没有符合条件的数据".equals(response.getErrmsg())) {
                            getRePrintView().showDialogMessage("错误", response.getErrmsg());
                        } else if ("false".equals(response.getResult())) {
                            getRePrintView().showDialogMessage("错误", response.getErrmsg());
                        } else {
                            getRePrintView().printSaleTicketSuc(response, saleno);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                            getRePrintView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                        } else {
                            getRePrintView().showDialogMessage("错误", e.getMessage());
                        }
                    }

                }));
    }

    /**
     * 基础参数
     */
    private Map<String, Object> params() {
        // LinkedHashMap keeps keys in insertion order, so posno is serialized before orgcode.
        Map<String, Object> map = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        map.put("posno", userBean.getPosno());
        map.put("orgcode", userBean.getOrgcode());
        return map;
    }

    /**
     * 提交异常操作记录信息 入参
     *
     * @return map
     */
    private Map<String, Object> submitUnusualRecordParams(String userId, String saleno) {
        // The user id comes from the caller while posno is read from the stored user, and opertype
        // is the same fixed code for every record sent.
        Map<String, Object> map = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        map.put("posno", userBean.getPosno());
        map.put("saleno", saleno);
        map.put("opertype", "5");
        map.put("userid", userId);
        return map;
    }

    /**
     * 打印需要的参数
     */
    private Map<String, Object> printParams(String saleno) {
        // saleno is sliced by position: its first eight characters become saledate, and everything
        // from index 14 on becomes serialno, so characters 8 to 13 are not sent. A saleno shorter
        // than 14 characters throws StringIndexOutOfBoundsException. paperwidth is read with "58"
        // as the default passed to SpUtils.getValue.
        Map<String, Object> map = new LinkedHashMap<>();
        //交易日期
        map.put("saledate", saleno.substring(0, 8));
        //收银机号(设备号)
        map.put("posno", SpUtils.getUserBean().getPosno());
        //小票号
        map.put("serialno", saleno.substring(14));
        //打印纸张宽度↓
        map.put("paperwidth", SpUtils.getValue("PrnPaperWidth", "58"));
        return map;
    }

}

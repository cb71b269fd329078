/*
 * Presenter for the cashier's shopping-cart screen: each public method builds a parameter map from
 * its arguments and the logged-in user read through SpUtils, sends it as JSON through ApiService,
 * and hands the answer to the view in asynchronous BaseObserver callbacks. Every success callback
 * follows one pattern: a null response shows a dialog, a result of "false" takes an error path,
 * and otherwise the data is turned back into JSON with Gson and read field by field. The stored
 * member ties two calls together: getMemberInfo saves it under "memberData", and SetCartMemberInfo
 * clears that key when the server rejects the cart update.
 */
package com.bralavia.cashier.view.activity.shopping;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.utils.AppUtils;
import com.example.utils.ClickUtils;
import com.example.utils.FastJsonUtils;
import com.google.gson.Gson;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BasePresenterImpl;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.GoodsItem;
import com.bralavia.cashier.bean.Member;
import com.bralavia.cashier.bean.Permission;
import com.bralavia.cashier.bean.UserBean;
import com.bralavia.cashier.https.api.ApiService;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.Md5Utils;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.network.NetworkApi;
import com.bralavia.network.observer.BaseObserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each request method returns early when no view is attached. Otherwise it fires one network call
 * and reports back only through the view's callbacks.
 */
public class ShoppingPresenter extends BasePresenterImpl<ShoppingContract.View> implements ShoppingContract.Presenter {

    /**
     * Reads the view held by the base class. It can be null once the screen is gone, which is why
     * every request method checks it before building parameters.
     */
    private ShoppingContract.View getShoppingView() {

        return view.get();
    }

    @Override
    public void queryGoods(String barcode, String cartNo, String type) {
        if (getShoppingView() == null) return;
        // The map is serialized to a JSON string before it is sent. The endpoint receives a single
        // JSON string rather than separate form fields.
        String params = String.valueOf(FastJsonUtils.toJSON(queryGoodsParams(barcode, cartNo)));
        LogUtils.i(" 查询商品参数====", params);
        NetworkApi.createService(ApiService.class, "").getGoodsInfo(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                // The constant is compared first, so a null result does not throw and is treated
                // as success, like any value other than "false".
                if ("false".equals(responseModel.getResult())) {
                    getShoppingView().getGoodsInfoFailure(responseModel.getErrmsg(), barcode);
                    return;
                }
                Gson gson = new Gson();
                // The response data is re-serialized to a JSON string so that single fields such
                // as totalFee can be pulled out by name.
                String result = gson.toJson(responseModel.getData());
                LogUtils.i("查询商品返回数据==", result);

                String totalFee = FastJsonUtils.getItemData(result, "totalFee");
                String actuallyAmount = FastJsonUtils.getItemData(result, "actualFee");
                String shareDiscount = FastJsonUtils.getItemData(result, "shareFee");
                String discountFee = FastJsonUtils.getItemData(result, "discountFee");

                String item_list = FastJsonUtils.getItemData(result, "item_list");
                List<GoodsItem> resultList = FastJsonUtils.parseList(item_list, GoodsItem.class);
                // Sums saleqty over all returned lines, so lines with quantities 2 and 3 give a
                // count of 5. The sum is taken before the list is reversed, but order does not
                // affect it.
                int qtyCount = 0;
                for (GoodsItem obj : resultList) {
                    qtyCount += obj.getSaleqty();
                }

                // An empty item list is reported as a plain dialog, not through
                // getGoodsInfoFailure.
                if (resultList.size() > 0) {
                    //调整list顺序，使最新一条在最上面
                    Collections.reverse(resultList);
                    // The type argument is passed back unchanged, so the view can tell which
                    // action started this query.
                    getShoppingView().getGoodsInfoSuccess(resultList, totalFee, actuallyAmount, shareDiscount, discountFee, qtyCount, type);
                } else {
                    getShoppingView().showDialogMessage("提示", "获取商品数据为空");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A timeout is recognized only by substring in the message. String.valueOf turns a
                // null message into "null" instead of throwing.
                if (String.valueOf(e.getMessage()).contains("java.net.SocketTimeoutException")) {
                    getShoppingView().showDialogMessage("错误", "网络链接超时，请稍后再试！");
                } else {
                    getShoppingView().showDialogMessage("错误", e.getMessage());
                }
            }
        }));
    }

    @Override
    public void modifyGoodsQty(List<GoodsItem> dataList, int pos, Integer qty, String cartNo) {
        if (getShoppingView() == null) return;
        // pos must be a valid index into dataList. That row's barcode and row number identify the
        // cart line to change. qty is an Integer unboxed into an int parameter, so it must not be
        // null.
        String params = String.valueOf(FastJsonUtils.toJSON(modifyGoodsQtyParams(dataList.get(pos).getVbarcode(),
                cartNo, dataList.get(pos).getRow_no(), qty)));
        LogUtils.i(" 减少商品参数====", params);
        NetworkApi.createService(ApiService.class, "").GoodQtyModify(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                if ("false".equals(responseModel.getResult())) {
                    // Failures reuse the goods-query failure callback, reporting the barcode of
                    // the row being modified.
                    getShoppingView().getGoodsInfoFailure(responseModel.getErrmsg(), dataList.get(pos).getVbarcode());
                    return;
                }
                Gson gson = new Gson();
                String result = gson.toJson(responseModel.getData());
                LogUtils.i("修改商品信息返回数据==", result);
                String totalFee = FastJsonUtils.getItemData(result, "totalFee");
                String actuallyAmount = FastJsonUtils.getItemData(result, "actualFee");
                String shareDiscount = FastJsonUtils.getItemData(result, "shareFee");
                String discountFee = FastJsonUtils.getItemData(result, "discountFee");

                String item_list = FastJsonUtils.getItemData(result, "item_list");
                LogUtils.i("item_list===", item_list);
                // A null item_list, an empty string and an empty parsed list all end in
                // modifyGoodsQtyNull.
                if (null != item_list) {
                    if (!"".equals(item_list)) {
                        List<GoodsItem> resultList = FastJsonUtils.parseList(item_list, GoodsItem.class);
                        int qtyCount = 0;
                        for (GoodsItem obj : resultList) {
                            qtyCount += obj.getSaleqty();
                        }

                        if (resultList.size() > 0) {
                            //调整list顺序，使最新一条在最上面
                            Collections.reverse(resultList);
                            // The argument order here differs from getGoodsInfoSuccess:
                            // actuallyAmount comes before totalFee. pos is handed back so the view
                            // can locate the edited row.
                            getShoppingView().modifyGoodsQtySuccess(resultList, pos, actuallyAmount, totalFee, shareDiscount, discountFee, qtyCount);
                        } else {
                            getShoppingView().modifyGoodsQtyNull();
                        }
                    } else {
                        getShoppingView().modifyGoodsQtyNull();
                    }
                } else {
                    getShoppingView().modifyGoodsQtyNull();
                }

            }

            @Override
            public void onFailure(Throwable e) {
                getShoppingView().showDialogMessage("错误", e.getMessage());
            }
        }));
    }

    @Override
    public void checkCashierRight(String loginId, String loginPwd, String userRight, String type, int pos) {
        if (getShoppingView() == null) return;
        // checkCashierRightParams returns "<json>==<logType>". Piece 0 is the request body and
        // piece 1 is the login type. For example, a 13-character card id yields a string ending in
        // "==2". The builder is called twice, so the stored user is read and the password hashed
        // twice.
        String params = checkCashierRightParams(loginId, loginPwd, userRight).split("==")[0];
        final int logType = Integer.parseInt(checkCashierRightParams(loginId, loginPwd, userRight).split("==")[1]);  //logType=2 其他工号登录  =1 当前工号登录
        // Only the log line is gated by ClickUtils.clickable(1000). The request below is sent
        // either way.
        if (ClickUtils.clickable(1000)) {
            LogUtils.i("权限验证请求参数", params);
        }
        NetworkApi.createService(ApiService.class, "").checkCashierRight(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                // This check comes before the result check. A "no matching data" message therefore
                // goes to checkCashierRightFail with the login type, whatever the result flag
                // says.
                if ("没有符合条件的数据".equals(responseModel.getErrmsg())) {
                    getShoppingView().checkCashierRightFail(logType, pos, type);
                    return;
                }

                if ("false".equals(responseModel.getResult())) {
                    getShoppingView().showDialogMessage("错误", responseModel.getErrmsg());
                    return;
                }
                Gson gson = new Gson();
                // The data is expected to be a JSON array. Only its first element is read and
                // mapped to Permission.
                JSONArray arrays = (JSONArray) JSONArray.parse(gson.toJson(responseModel.getData()));
                JSONObject jsonObject = arrays.getJSONObject(0);
                Permission permission = gson.fromJson(jsonObject.toString(), Permission.class);
                getShoppingView().checkCashierRightSuc(permission, type, pos);
            }

            @Override
            public void onFailure(Throwable e) {
                getShoppingView().showDialogMessage("错误", e.getMessage());
            }
        }));

    }

    @Override
    public void submitUnusualRecord(String userId, String vBarcode, String originalNumber, String quantity) {
        if (getShoppingView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(submitUnusualRecordParams(userId, vBarcode, originalNumber, quantity)));
        LogUtils.i(" 提交异常操作参数====", params);
        NetworkApi.createService(ApiService.class, "").submitUnusualRecord(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                // Here the result flag is checked first. A "no matching data" message with a
                // non-false result still shows an error dialog below.
                if ("false".equals(responseModel.getResult())) {
                    getShoppingView().showDialogMessage("错误", responseModel.getErrmsg());
                    return;
                }

                if ("没有符合条件的数据".equals(responseModel.getErrmsg())) {
                    getShoppingView().showDialogMessage("错误", responseModel.getErrmsg());
                } else {
                    // On success the view is not notified. The outcome is only logged.
                    LogUtils.i("提示", "异常操作提交成功");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                getShoppingView().showDialogMessage("错误", e.getMessage());
            }
        }));

    }

    @Override
    public void CartOrderCommit(String cartNo, String payTypeName) {
        if (getShoppingView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(CartOrderCommitParams(cartNo)));
        LogUtils.i(" 购物车订单提交参数====", params);
        NetworkApi.createService(ApiService.class, "").CartOrderCommit(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                if ("false".equals(responseModel.getResult())) {
                    getShoppingView().showDialogMessage("错误", responseModel.getErrmsg());
                    return;
                }
                // This method does not check for an empty list, and it does not reverse the list.
                // The items are used only to count quantities.
                LogUtils.i("购物车订单提交返回数据成功==", "");
                Gson gson = new Gson();
                String result = gson.toJson(responseModel.getData());
                LogUtils.i("购物车订单提交返回数据==", result);

                String totalFee = FastJsonUtils.getItemData(result, "totalFee");
                String actuallyAmount = FastJsonUtils.getItemData(result, "actualFee");
                String shareDiscount = FastJsonUtils.getItemData(result, "shareFee");
                String discountFee = FastJsonUtils.getItemData(result, "discountFee");
                FastJsonUtils.getItemData(result, "istatus");
                String saleNo = FastJsonUtils.getItemData(result, "saleNo");

                String item_list = FastJsonUtils.getItemData(result, "item_list");
                List<GoodsItem> resultList = FastJsonUtils.parseList(item_list, GoodsItem.class);
                int qtyCount = 0;
                for (GoodsItem obj : resultList) {
                    qtyCount += obj.getSaleqty();
                }

                // Bundles the amounts, the line quantity total and the sale number for the view.
                // payTypeName is passed through unchanged.
                AmountBean amountBean = new AmountBean();
                amountBean.setTotalFee(totalFee);
                amountBean.setActualFee(actuallyAmount);
                amountBean.setShareFee(shareDiscount);
                amountBean.setDiscountFee(discountFee);
                amountBean.setQtyCount(qtyCount);
                amountBean.setSaleNo(saleNo);

                getShoppingView().CartOrderCommitSuc(amountBean, payTypeName);

            }

            @Override
            public void onFailure(Throwable e) {
                getShoppingView().showDialogMessage("错误", e.getMessage());
            }
        }));

    }

    @Override
    public void CartInfoClean(String cartNo) {
        if (getShoppingView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(CartInfoCleanParams(cartNo)));
        LogUtils.i("购物车订单清空参数====", params);
        NetworkApi.createService(ApiService.class, "").CartInfoClean(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                if ("false".equals(responseModel.getResult())) {
                    getShoppingView().showDialogMessage("错误", responseModel.getErrmsg());
                    return;
                }
                // On success the server's errmsg text is handed to the view as the message to
                // show.
                getShoppingView().CartInfoCleanSuc(responseModel.getErrmsg());
            }

            @Override
            public void onFailure(Throwable e) {
                getShoppingView().showDialogMessage("错误", e.getMessage());
            }
        }));

    }

    @Override
    public void CartOrderRevoke(String cartNo) {
        if (getShoppingView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(CartOrderRevokeParams(cartNo)));
        LogUtils.i("购物车订单解除提交参数====", params);
        NetworkApi.createService(ApiService.class, "").CartOrderRevoke(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                if ("false".equals(responseModel.getResult())) {
                    // The error text is split on "]" and the piece after the first "]" is compared
                    // exactly. For example, "[X]并非提交状态。" splits into "[X" and "并非提交状态。", which
                    // counts as a successful revoke. A null errmsg becomes "null", which has one
                    // piece and goes to the dialog.
                    String[] errmsg = String.valueOf(responseModel.getErrmsg()).split("]");
                    if (errmsg.length > 1 && "并非提交状态。".equals(errmsg[1])) {
                        getShoppingView().CartOrderRevokeSuc();
                    } else {
                        getShoppingView().showDialogMessage("错误", responseModel.getErrmsg());
                    }
                    return;
                }

                Gson gson = new Gson();
                String result = gson.toJson(responseModel.getData());
                LogUtils.i("购物车订单解除提交返回数据==", result);

                getShoppingView().CartOrderRevokeSuc();
            }

            @Override
            public void onFailure(Throwable e) {
                getShoppingView().showDialogMessage("错误", e.getMessage());
            }
        }));

    }

    @Override
    public void getMemberInfo(String cardNo) {
        if (getShoppingView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(memberParams(cardNo)));
        LogUtils.i(" 会员登录参数====", params);
        NetworkApi.createService(ApiService.class, "").getMemberInfo(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                if ("false".equals(responseModel.getResult())) {
                    getShoppingView().showDialogMessage("错误", responseModel.getErrmsg());
                    return;
                }
                Gson gson = new Gson();
                // Like checkCashierRight, this reads only the first element of the returned array.
                JSONArray arrays = (JSONArray) JSONArray.parse(gson.toJson(responseModel.getData()));
                JSONObject jsonObject = arrays.getJSONObject(0);
                Member memberBean = gson.fromJson(jsonObject.toString(), Member.class);
                // Only a retflag of "0" is treated as a found member. In that case the member is
                // saved as a JSON string before the view is told. Any other flag shows retmsg.
                if ("0".equals(memberBean.getRetflag())) {
                    SpUtils.putValue("memberData", FastJsonUtils.toJSONString(memberBean));
                    getShoppingView().getMemberInfoSuc();
                } else {
                    getShoppingView().showDialogMessage("错误", memberBean.getRetmsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                getShoppingView().showDialogMessage("错误", e.getMessage());
            }
        }));

    }

    @Override
    public void SetCartMemberInfo(String cartNo) {
        if (getShoppingView() == null) return;
        String params = String.valueOf(FastJsonUtils.toJSON(SetMemberParams(cartNo)));
        LogUtils.i(" Set购物车参数====", params);
        NetworkApi.createService(ApiService.class, "").setCartMemberInfo(params)
                .compose(NetworkApi.applySchedulers(new BaseObserver<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseModel) {
                if (responseModel == null) {
                    getShoppingView().showDialogMessage("错误", "请求结果为空");
                    return;
                }
                if ("false".equals(responseModel.getResult())) {
                    // Clears the stored member before the error is shown, so a rejected member
                    // does not stay saved.
                    SpUtils.putValue("memberData", "");
                    getShoppingView().showDialogMessage("错误", responseModel.getErrmsg());
                    return;
                }
                Gson gson = new Gson();
                String result = gson.toJson(responseModel.getData());
                LogUtils.i("Set购物车返回数据==", result);

                String totalFee = FastJsonUtils.getItemData(result, "totalFee");
                String actuallyAmount = FastJsonUtils.getItemData(result, "actualFee");
                String shareDiscount = FastJsonUtils.getItemData(result, "shareFee");
                String discountFee = FastJsonUtils.getItemData(result, "discountFee");

                String item_list = FastJsonUtils.getItemData(result, "item_list");
                // Unlike queryGoods, a null parsed list is checked here, and the list keeps the
                // server's order without being reversed.
                List<GoodsItem> resultList = FastJsonUtils.parseList(item_list, GoodsItem.class);
                if (null != resultList && resultList.size() > 0) {
                    int qtyCount = 0;
                    for (GoodsItem obj : resultList) {
                        qtyCount += obj.getSaleqty();
                    }
                    getShoppingView().SetCartMemberInfoSuc(resultList, totalFee, actuallyAmount, shareDiscount, discountFee, qtyCount);
                } else {
                    getShoppingView().SetCartMemberInfoFail();
                }

            }

            @Override
            public void onFailure(Throwable e) {
                getShoppingView().showDialogMessage("错误", e.getMessage());
            }
        }));

    }

    /**
     * Sends only the card number. No cashier, store or version fields are added.
     */
    private Map<String, Object> memberParams(String cardNo) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("card_no", cardNo);
        return paramsMap;
    }


    /**
     * Carries the same four keys as CartOrderCommitParams.
     */
    private Map<String, Object> CartOrderRevokeParams(String cartNo) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        paramsMap.put("orgcode", userBean.getOrgcode());
        paramsMap.put("posno", userBean.getPosno());
        paramsMap.put("cartno", cartNo);
        paramsMap.put("version", AppUtils.getVerName(ZApplication.CONTEXT));
        return paramsMap;
    }

    /**
     * Both the stored user and the stored member are dereferenced. A member must therefore be
     * available through SpUtils.getMemberBean before SetCartMemberInfo is called, or this throws.
     */
    private Map<String, Object> SetMemberParams(String cartNo) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        Member memberBean = SpUtils.getMemberBean();

        paramsMap.put("orgcode", userBean.getOrgcode());
        paramsMap.put("posno", userBean.getPosno());
        paramsMap.put("cartno", cartNo);
        paramsMap.put("memberno", memberBean.getCardno());
        paramsMap.put("membername", memberBean.getMember_name());
        paramsMap.put("phoneno", memberBean.getPhone_no());
        paramsMap.put("memberlevel", memberBean.getCard_level());
        paramsMap.put("isbirthday", memberBean.getIs_birthday());
        paramsMap.put("originscore", memberBean.getMember_point());
        paramsMap.put("cashierno", userBean.getUserId());
        paramsMap.put("version", AppUtils.getVerName(ZApplication.CONTEXT));

        return paramsMap;
    }

    /**
     * These keys are camelCase (orgCode, posNo, cartNo), unlike the lowercase keys of the other
     * cart requests. Keep the spelling exact when editing.
     */
    private Map<String, Object> CartInfoCleanParams(String cartNo) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        paramsMap.put("orgCode", userBean.getOrgcode());
        paramsMap.put("posNo", userBean.getPosno());
        paramsMap.put("cartNo", cartNo);
        paramsMap.put("version", AppUtils.getVerName(ZApplication.CONTEXT));
        return paramsMap;
    }

    private Map<String, Object> CartOrderCommitParams(String cartNo) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        paramsMap.put("orgcode", userBean.getOrgcode());
        paramsMap.put("posno", userBean.getPosno());
        paramsMap.put("cartno", cartNo);
        paramsMap.put("version", AppUtils.getVerName(ZApplication.CONTEXT));
        return paramsMap;
    }

    private Map<String, Object> queryGoodsParams(String barcode, String cartNo) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        paramsMap.put("barcode", barcode);
        paramsMap.put("cashierno", userBean.getUserId());
        paramsMap.put("orgcode", userBean.getOrgcode());
        paramsMap.put("posno", userBean.getPosno());
        paramsMap.put("cartno", cartNo);
        paramsMap.put("version", AppUtils.getVerName(ZApplication.CONTEXT));
        return paramsMap;
    }

    /**
     * Chooses one of three authorization forms. An id of exactly 13 characters is sent as a card
     * with no password. An id and password equal to the stored userid and pwd give logType 1.
     * Anything else is another user with logType 2. Passwords go out MD5-hashed. loginId must not
     * be null, since its length is read first.
     */
    private String checkCashierRightParams(String loginId, String loginPwd, String userRight) {
        UserBean userBean = SpUtils.getUserBean();
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        int logType = 2;
        if (loginId.length() == 13) {
            //刷卡登陆授权
            paramsMap.put("orgcode", userBean.getOrgcode());
            paramsMap.put("liccard", loginId);
            paramsMap.put("userright", userRight);
        } else if (Objects.equals(loginId, SpUtils.getValue("userid", "")) &&
                Objects.equals(loginPwd, SpUtils.getValue("pwd", ""))) {
            //当前工号登陆授权
            paramsMap.put("orgcode", userBean.getOrgcode());
            paramsMap.put("userid", loginId);
            paramsMap.put("userpwd", Md5Utils.INSTANCE.stringToMd5(loginPwd));
            paramsMap.put("userright", userRight);
            logType = 1;
        } else {
            //不同工号登陆授权
            paramsMap.put("orgcode", userBean.getOrgcode());
            paramsMap.put("userid", loginId);
            paramsMap.put("userpwd", Md5Utils.INSTANCE.stringToMd5(loginPwd));
            paramsMap.put("userright", userRight);

        }

        // Joins the JSON and the login type with "==". checkCashierRight splits them apart again.
        return FastJsonUtils.toJSON(paramsMap) + "==" + logType;
    }

    /**
     * Unlike the other builders, this one sends no orgcode, cartno or version. opertype is always
     * the constant "8", and both quantities are passed as the caller's strings.
     */
    private Map<String, Object> submitUnusualRecordParams(String userId, String vBarcode, String originalNumber, String quantity) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        paramsMap.put("posno", userBean.getPosno());
        paramsMap.put("barcode", vBarcode);
        paramsMap.put("opertype", "8");
        paramsMap.put("userid", userId);
        paramsMap.put("oriqty", originalNumber);
        paramsMap.put("newqty", quantity);
        return paramsMap;
    }

    /**
     * The row number and quantity are put as ints, so they serialize as JSON numbers rather than
     * strings.
     */
    private Map<String, Object> modifyGoodsQtyParams(String vBarcode, String cartNo, int row_no, int qty) {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        UserBean userBean = SpUtils.getUserBean();
        paramsMap.put("posno", userBean.getPosno());
        paramsMap.put("barcode", vBarcode);
        paramsMap.put("orgcode", userBean.getOrgcode());
        paramsMap.put("cartno", cartNo);
        paramsMap.put("rowno", row_no);
        paramsMap.put("qty", qty);
        return paramsMap;
    }

}

/*
 * Declares the Retrofit endpoints of the POS web service as methods returning RxJava Observables
 * of ResponseEntity, so each request is sent only when its Observable is subscribed. Most
 * endpoints are form-encoded POSTs that carry one JSON string in the sparams field. GetPayInfoList
 * posts with no body, and getPosSite and getToteBagData are GETs with no parameters. getMemberInfo
 * sends sparams as a URL query parameter instead of a form field. uploadLogFiles is the only call
 * that carries a second field.
 */
package com.bralavia.cashier.https.api;

import com.bralavia.cashier.https.model.ResponseEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root of the base URL and
 * drops any path segment the base URL carries. Several method names differ from their endpoints:
 * CartOrderCommit calls CartOrderSubmit, CartSaleBillSync calls CartSaleBillSynch and getGoodsInfo
 * calls GoodsInfoQuery, so match calls to endpoints by path. For the Byte[] fileContent field,
 * Retrofit sends one repeated form entry per non-null element, holding that byte's text, so byte
 * 65 is sent as "65". Observable return types need an RxJava 2 call adapter on the Retrofit
 * instance.
 */
public interface ApiService {
    /**
     * posSign
     *
     * @param params json
     * @return ResponseEntity
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/PosSign")
    Observable<ResponseEntity> posSign(@Field("sparams") String params);

    /**
     * GetPayInfoList
     *
     * @return ResponseEntity
     */
    @POST("/UxunPosApi.asmx/PayInfoList")
    Observable<ResponseEntity> GetPayInfoList();

    /**
     * PayTypeConsume
     *
     * @param params json
     * @return ResponseEntity
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/PayTypeConsume")
    Observable<ResponseEntity> PayTypeConsume(@Field("sparams") String params);

    /**
     * GetCheckPayInfo
     *
     * @param params json
     * @return ResponseEntity
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/GetCheckPayInfo")
    Observable<ResponseEntity> GetCheckPayInfo(@Field("sparams") String params);

    /**
     * GetTodaySaleNo
     *
     * @param params json
     * @return ResponseEntity
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/GetTodaySaleNo")
    Observable<ResponseEntity> getTodaySaleNo(@Field("sparams") String params);

    /**
     * GetSalePrnTicket
     *
     * @param params json
     * @return ResponseEntity
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/GetSalePrnTicket")
    Observable<ResponseEntity> GetSalePrnTicket(@Field("sparams") String params);


    /*****************************************货柜*************************************/
    /**
     * checkCashierRight
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/CheckCashierRight")
    Observable<ResponseEntity> checkCashierRight(@Field("sparams") String params);

    /**
     * getSysParams
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/GetSysPara")
    Observable<ResponseEntity> getSysParams(@Field("sparams") String params);

    /**
     * getPosSite
     */
    @GET("/UxunPosApi.asmx/GetPosSite")
    Observable<ResponseEntity> getPosSite();

    /**
     * setPosSiteMac
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/SetPosSiteMac")
    Observable<ResponseEntity> setPosSiteMac(@Field("sparams") String params);

    /**
     * getToteBagData
     */
    @GET("/UxunPosApi.asmx/GetToteBagData")
    Observable<ResponseEntity> getToteBagData();

    /**
     * getGoodsInfo
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/GoodsInfoQuery")
    Observable<ResponseEntity> getGoodsInfo(@Field("sparams") String params);

    /**
     * getMemberInfo
     */
    @GET("/UxunPosApi.asmx/MemberInfoQuery")
    Observable<ResponseEntity> getMemberInfo(@Query("sparams") String params);

    /**
     * setCartMemberInfo
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/SetCartMemberInfo")
    Observable<ResponseEntity> setCartMemberInfo(@Field("sparams") String params);

    /**
     * CartIPrePayInfo
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/CartIPrePayInfo")
    Observable<ResponseEntity> CartIPrePayInfo(@Field("sparams") String params);

    /**
     * CartInfoClean
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/CartInfoClean")
    Observable<ResponseEntity> CartInfoClean(@Field("sparams") String params);

    /**
     * CartOrderCommit
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/CartOrderSubmit")
    Observable<ResponseEntity> CartOrderCommit(@Field("sparams") String params);

    /**
     * CartOrderRevoke
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/CartOrderRevoke")
    Observable<ResponseEntity> CartOrderRevoke(@Field("sparams") String params);

    /**
     * CartSaleBillSynch
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/CartSaleBillSynch")
    Observable<ResponseEntity> CartSaleBillSync(@Field("sparams") String params);

    /**
     * CartOrderSynch
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/CartOrderSynch")
    Observable<ResponseEntity> CartOrderSyn(@Field("sparams") String params);

    /**
     * submitUnusualRecord
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/SubmitUnusualRecord")
    Observable<ResponseEntity> submitUnusualRecord(@Field("sparams") String params);

    /**
     * getWebPayRecord
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/GetWebPayRecord")
    Observable<ResponseEntity> getWebPayRecord(@Field("sparams") String params);

    /**
     * GetRecentCartInfo
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/GetRecentCartInfo")
    Observable<ResponseEntity> GetRecentCartInfo(@Field("sparams") String params);

    /**
     * GoodQtyModify
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/GoodQtyModify")
    Observable<ResponseEntity> GoodQtyModify(@Field("sparams") String params);

    /**
     * logFileUpLoad
     */
    @FormUrlEncoded
    @POST("/UxunPosApi.asmx/LogFileUpLoad")
    Observable<ResponseEntity> uploadLogFiles(@Field("fileContent") Byte[] fileContent, @Field("sparams") String params);
}

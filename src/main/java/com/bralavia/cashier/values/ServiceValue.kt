/*
 * Server endpoint paths built as compile-time constants. Entries in LoginService, MainService and
 * CashierService are ServiceName plus a method name, so PosSign becomes
 * "/UxunPosApi.asmx/PosSign". In PaymentService most entries are bare method names with no prefix;
 * GetSalePrnTicket is the only one there that carries ServiceName. Several Kotlin names differ
 * from the method text they send: CartOrderCommit is "…CartOrderSubmit", GetMemberInfo is
 * "…MemberInfoQuery", and GetWxPayFaceAuthInfo is "wechat_GetAuthInfo". Search by value, not by
 * name. GetSysPara exists twice, once prefixed in LoginService and once bare in PaymentService.
 */
package com.bralavia.cashier.values

/**
 * 服务器模块
 */
object ServiceValue {

    /**
     * This ends with a slash, so appending a method name gives a complete path such as
     * "/UxunPosApi.asmx/GoodsInfoQuery". Editing it changes every prefixed constant in this
     * object.
     */
    const val ServiceName = "/UxunPosApi.asmx/"

    /**
     * Unlike ServiceName, this has no trailing slash, and no constant here is built on it.
     */
    const val WebServiceName = "/UxunPayService.asmx"

    /**
     * APP版本
     */
    const val updateAppConfigName = "/updateAppConfig.json"

    /**
     * 登录模块
     */
    object LoginService {
        /**
         *  登录
         */
        const val PosSign =  ServiceName + "PosSign"

        /**
         * 订单号
         */
        const val GetPosSite =  ServiceName + "GetPosSite"

        /**
         * 系统参数
         */
        const val GetSysPara =  ServiceName + "GetSysPara"

        /**
         * 获取参数
         */
        const val SetPosSiteMac =  ServiceName + "SetPosSiteMac"
    }

    /**
     * Main模块
     */
    object MainService {
        /**
         * 查询会员信息
         */
        const val GetMemberInfo = ServiceName + "MemberInfoQuery"

        /**
         * 选择会员
         */
        const val SetCartMemberInfo = ServiceName + "SetCartMemberInfo"
    }

    /**
     * 收银模块
     */
    object CashierService {

        /**
         * 权限判断
         */
        const val CheckCashierRight = ServiceName + "CheckCashierRight"

        /**
         * 商品查询
         */
        const val GoodsInfoQuery = ServiceName + "GoodsInfoQuery"

        /**
         * 商品数量修改
         */
        const val GoodQtyModify = ServiceName + "GoodQtyModify"

        /**
         * 支付类型消费
         */
        const val PayTypeConsume = ServiceName + "PayTypeConsume"

        /**
         * 收银台最近销售单
         */
        const val GetRecentCartInfo = ServiceName + "GetRecentCartInfo"

        /**
         * 商品赠品查询
         */
        const val PromoteCalc = ServiceName + "PromoteCalc"

        /**
         * 销售单同步
         */
        const val CartOrderSyn = ServiceName + "CartOrderSynch"

        /**
         * 销售单清空
         */
        const val CartInfoClean = ServiceName + "CartInfoClean"

        /**
         * 销售单提交
         */
        const val CartOrderCommit = ServiceName + "CartOrderSubmit"

        /**
         * 销售单撤销
         */
        const val CartOrderRevoke = ServiceName + "CartOrderRevoke"

        /**
         * 上传日志文件
         */
        const val UploadLogFile = ServiceName + "LogFileUpLoad"

        /**
         * 上传异常记录
         */
        const val SubmitUnusualRecord = ServiceName + "SubmitUnusualRecord"

        /**
         * 購物袋列表
         */
        const val GetToteBagData = ServiceName + "GetToteBagData"

        /**
         * 网络支付结果查询
         */
        const val GetWebPayRecord = ServiceName + "GetWebPayRecord"

        /**
         * 结账支付方式
         */
        const val PayInfoList = ServiceName + "PayInfoList"

        /**
         * 扫码支付前的结账信息
         */
        const val CartIPrePayInfo = ServiceName + "CartIPrePayInfo"

        /**
         * 销售单明细与支付明细数据是否一致
         */
        const val GetCheckPayInfo = ServiceName + "GetCheckPayInfo"

        /**
         * 获取当日销售单日号
         */
        const val GetTodaySaleNo = ServiceName + "GetTodaySaleNo"

        /**
         * 同步销售单
         */
        const val CartSaleBillSync = ServiceName + "CartSaleBillSynch"
    }

    /**
     * 支付模块
     */
    object PaymentService {
        /**
         * 获取系统参数
         */
        const val GetSysPara = "GetSysPara"

        /**
         * 获取平台订单号
         */
        const val GetTicketNo = "GetTicketNo"

        /**
         * 刷卡支付
         */
        const val WebScanPay = "WebScanPay"

        /**
         * 退款
         */
        const val WebRefund = "WebRefund"

        /**
         * 实体打印小票
         */
        const val GetSalePrnTicket = ServiceName + "GetSalePrnTicket"

        /**
         * 回写服务器
         */
        const val billWriteBack = "billWriteBack"

        /**
         * 结果查询
         */
        const val WebPayQuery = "WebPayQuery"

        /**
         * 获取微信 openid
         */
        const val GetWxPayFaceAuthInfo = "wechat_GetAuthInfo"
    }

    /**
     * This is a full base URL with scheme, port and a trailing slash. The path constants above
     * start with a slash, so plain concatenation with them yields a double slash, as in
     * "…7080//UxunPosApi.asmx/…".
     */
    const val PaymentServiceIP = "http://192.168.1.8:7080/"
}

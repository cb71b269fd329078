/*
 * Sets up XUpdate and checks a server for a newer app build. init configures the global updater
 * and must run before checkUpdate. It sets GET requests, no Wi-Fi restriction, manual mode,
 * versionCode and package name as common parameters, and an OkHttp-based transport. checkUpdate
 * sends a request to the given URL and passes the JSON reply to CustomUpdateParser. The parser
 * turns a higher server version into a forced, non-ignorable update. Otherwise it records that no
 * update is pending.
 */
package com.bralavia.cashier.utils.sdkinit;

import android.app.Application;
import android.content.Context;

import com.example.utils.AppUtils;
import com.example.utils.FastJsonUtils;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.bean.AppUpdate;
import com.bralavia.cashier.utils.OKHttpUpdateHttpService;
import com.bralavia.cashier.utils.SpUtils;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;

public final class UpdateInit {
    private UpdateInit() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Application application) {
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)                                               //不限于wifi下检查版本更新
                .isGet(true)                                                     //默认设置使用get请求检查版本
                .isAutoMode(false)                                                 //默认设置非自动模式，可根据具体使用配置
                .param("versionCode", UpdateUtils.getVersionCode(application))   //设置默认公共请求参数
                .param("appKey", application.getPackageName())
                .setOnUpdateFailureListener(error -> {
                    error.getCode();
                })
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //这个必须设置！实现网络请求功能。
                .init(application);
    }

    public static void checkUpdate(Context context, String url, boolean isManual) {
        // A null or empty URL ends the check before any request is built.
        if (isEmpty(url)) {
            return;
        }
        XUpdate.newBuild(context)
                .updateUrl(url)
                .updateParser(new CustomUpdateParser()) //自定义解析
                .update();
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 自定义解析类
     */
    static class CustomUpdateParser implements IUpdateParser {

        @Override
        public UpdateEntity parseJson(String json) {
            return getParseResult(json);
        }

        private UpdateEntity getParseResult(String json) {
            // If parsing returns null, no update is offered and no toast is shown, because the
            // method falls through to return null.
            AppUpdate update = FastJsonUtils.parseEntity(json, AppUpdate.class);
            if (update != null) {
                // Only a strictly higher server versionCode counts as an update. A server version
                // of 12 against an installed 11 produces an update, while 11 against 11 does not.
                if (update.getVersionCode() > AppUtils.getVerCode(ZApplication.CONTEXT)) {
                    return new UpdateEntity()
                            .setHasUpdate(true)
                            .setForce(true)
                            .setIsIgnorable(false)
                            .setVersionCode(update.getVersionCode())
                            .setVersionName(update.getVersionName())
                            .setUpdateContent(update.getModifyContent())
                            .setDownloadUrl(update.getDownloadUrl());
                } else {
                    // In the no-update branch, false is stored under ISAppUpdateState and the user
                    // is told the app is current. The method then returns null.
                    SpUtils.putValue("ISAppUpdateState", false);
                    Toaster.show("当前为最新版本，无需更新");
                }
            }
            return null;
        }

        @Override
        public void parseJson(String json, IUpdateParseCallback callback) {
            callback.onParseResult(getParseResult(json));
        }

        @Override
        public boolean isAsyncParser() {
            // Returning false makes XUpdate use the synchronous parseJson(String). The callback
            // variant delegates to the same parsing and gives the same result.
            return false;
        }
    }

}

// Stand-in for the XUpdate library (com.xuexiang.xupdate.XUpdate), which no package registry
// serves. Only the members the app calls. get() holds the settings made once at start (common
// request params, GET or POST, Wi-Fi only, auto mode, the IUpdateHttpService, the failure
// listener); newBuild(context).updateUrl(url).updateParser(parser).update() runs one check: it
// fetches the update JSON through the IUpdateHttpService with the common params, parses it with
// the parser and, when the entity has an update, shows a real dialog with the version and the
// content. A forced update cannot be put off. Its button hands the download URL on to the
// system (ACTION_VIEW), which downloads the new version.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private boolean mDebug;
    private boolean mWifiOnly;
    private boolean mIsGet = true;
    private boolean mAutoMode;
    private OnUpdateFailureListener mFailureListener;
    private IUpdateHttpService mHttpService;
    private Application mApplication;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    /** true: every step of a check is written to the log. */
    public XUpdate debug(boolean debug) {
        mDebug = debug;
        return this;
    }

    /** true: a check runs only on Wi-Fi. */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        mWifiOnly = wifiOnly;
        return this;
    }

    /** true: the JSON is fetched by GET; false: by POST. */
    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /** true: a found update is handed on at once, without asking. */
    public XUpdate isAutoMode(boolean autoMode) {
        mAutoMode = autoMode;
        return this;
    }

    /** A request parameter sent with every check. */
    public XUpdate param(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        mHttpService = httpService;
        return this;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public static UpdateBuilder newBuild(Context context) {
        return new UpdateBuilder(context);
    }

    private void log(String message) {
        if (mDebug) {
            Log.d(TAG, message);
        }
    }

    private void fail(int code, String message, Throwable cause) {
        log("update check ended: " + code + " " + message);
        if (mFailureListener != null) {
            mFailureListener.onFailure(new UpdateError(code, message, cause));
        }
    }

    /** One update check, made by XUpdate.newBuild(context). */
    public static final class UpdateBuilder {
        private final Context mContext;
        private String mUpdateUrl;
        private IUpdateParser mParser;

        private UpdateBuilder(Context context) {
            mContext = context;
        }

        public UpdateBuilder updateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public UpdateBuilder updateParser(IUpdateParser parser) {
            mParser = parser;
            return this;
        }

        /** Starts the check; parsing and the dialog run on the main thread. */
        public void update() {
            XUpdate x = INSTANCE;
            if (x.mApplication == null || x.mHttpService == null) {
                throw new IllegalStateException("XUpdate.get()...setIUpdateHttpService(...).init(application) has not run");
            }
            if (x.mWifiOnly && !onWifi()) {
                x.fail(UpdateError.CHECK_NOT_WIFI, "not on Wi-Fi", null);
                return;
            }
            Map<String, Object> params = new LinkedHashMap<>(x.mParams);
            x.log("checking " + mUpdateUrl + " " + params);
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    x.mMainHandler.post(() -> parse(result));
                }

                @Override
                public void onError(Throwable throwable) {
                    x.mMainHandler.post(() -> x.fail(UpdateError.CHECK_NET_REQUEST, String.valueOf(throwable.getMessage()), throwable));
                }
            };
            if (x.mIsGet) {
                x.mHttpService.asyncGet(mUpdateUrl, params, callback);
            } else {
                x.mHttpService.asyncPost(mUpdateUrl, params, callback);
            }
        }

        private boolean onWifi() {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }

        private void parse(String json) {
            INSTANCE.log("update JSON: " + json);
            try {
                if (mParser.isAsyncParser()) {
                    mParser.parseJson(json, entity -> INSTANCE.mMainHandler.post(() -> offer(entity)));
                } else {
                    offer(mParser.parseJson(json));
                }
            } catch (Exception e) {
                INSTANCE.fail(UpdateError.CHECK_PARSE, String.valueOf(e.getMessage()), e);
            }
        }

        private void offer(UpdateEntity entity) {
            if (entity == null || !entity.isHasUpdate()) {
                INSTANCE.fail(UpdateError.CHECK_NO_NEW_VERSION, "no newer version", null);
                return;
            }
            if (INSTANCE.mAutoMode) {
                handOn(entity.getDownloadUrl());
                return;
            }
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                INSTANCE.log("activity finishing, update dialog not shown");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setTitle("发现新版本 " + entity.getVersionName())
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("立即更新", null);
            if (!entity.isForce()) {
                builder.setNegativeButton("以后再说", null);
            }
            AlertDialog dialog = builder.show();
            // Set after show so a forced dialog stays open: the old version must not go on.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                handOn(entity.getDownloadUrl());
                if (!entity.isForce()) {
                    dialog.dismiss();
                }
            });
        }

        private void handOn(String downloadUrl) {
            INSTANCE.log("download " + downloadUrl);
            if (downloadUrl == null || downloadUrl.isEmpty()) {
                INSTANCE.fail(UpdateError.DOWNLOAD_FAILED, "no download URL", null);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                INSTANCE.fail(UpdateError.DOWNLOAD_FAILED, "nothing can open " + downloadUrl, e);
            }
        }
    }
}

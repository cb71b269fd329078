/*
 * Uploads one log file as a multipart POST while a loading dialog shows, and reports success back
 * to the log screen. uploadFile builds the form fields from uploadParams, sends them together with
 * the file, and handles the text reply in the callbacks.
 */
package com.bralavia.cashier.view.activity.log;

import com.example.utils.FastJsonUtils;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BasePresenterImpl;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class LogPresenter extends BasePresenterImpl<LogContract.View> implements LogContract.Presenter {

    private LogContract.View getLogView() {
        return view.get();
    }

    @Override
    public void uploadFile(File file, String url) {
        // With no attached view nothing is sent and no dialog is shown.
        if (getLogView() == null) return;

        //上传多个参数配置
        String sparams = String.valueOf(FastJsonUtils.toJSON(uploadParams()));
        LogUtils.i("上传日志参数====", sparams);
        LogUtils.i("上传日志url====", url);

        // The dialog is tied to the activity that ZApplication returns, and both callbacks dismiss
        // it.
        MiniLoadingDialog miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(ZApplication.getActivity(), "正在上传中...");
        miniLoadingDialog.show();

        // The form field sparams carries the JSON of uploadParams, and the field fileContent
        // carries the file.
        OkHttpUtils.post()
                .url(url)
                .addParams("sparams", sparams)
                .addFile("fileContent", "", file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure shows the exception message as a toast.
                        LogUtils.i("上传日志参数返回====", e.getMessage());
                        Toaster.show(e.getMessage());
                        miniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("上传日志参数返回====", response);
                        miniLoadingDialog.dismiss();
                        // Success needs a non-empty reply whose result item is the string "true".
                        // Any other reply only closes the dialog and shows no message.
                        if (!"".equals(response)) {
                            String result = FastJsonUtils.getItemData(response, "result");
                            FastJsonUtils.getItemData(response, "errcode");

                            if ("true".equals(result)) {
                                Toaster.show("上传成功");
                                // The screen may have closed while the upload ran.
                                if (getLogView() != null) {
                                    getLogView().uploadFileSuc();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 上传多参数parms
     *
     * @return
     */
    private Map<String, Object> uploadParams() {
        // LinkedHashMap keeps posNo before orgCode in the JSON. Both values come from saved
        // preferences, with an empty string when unset.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("posNo", SpUtils.getValue("PosNo", ""));
        map.put("orgCode", SpUtils.getValue("OrgCode", ""));
        return map;
    }

}

/*
 * Lists the log files in the app's external YouXunCashierLog folder, newest first, and lets the
 * user upload one. initData scans the folder into logVoList and creates the adapter, and initView
 * then attaches both to the RecyclerView, so initData must run first. A tap highlights the row and
 * opens a confirm dialog. Confirming hands the file and an upload URL to LogPresenter.
 */
package com.bralavia.cashier.view.activity.log;

import android.content.res.Configuration;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.utils.ClickUtils;
import com.example.utils.ScreenUtil;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.bean.LogVo;
import com.bralavia.cashier.databinding.ActivityLogBinding;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.view.customView.MyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 上传日志文件页面
 */
public final class LogActivity extends BaseActivity<LogContract.Presenter, ActivityLogBinding> implements LogContract.View {

    private UploadLogItemAdapter adapter;
    /**
     * Shared by the adapter, the selection toggle and the dialog; tap positions index straight
     * into this list.
     */
    private List<LogVo> logVoList = new ArrayList<>();

    @Override
    protected ActivityLogBinding initLayout() {
        return ActivityLogBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // 设置布局管理器
        vB.uploadLogRecycle.setLayoutManager(new LinearLayoutManager(this));
        // 设置隐藏布局
        adapter.setEmptyView(R.layout.activity_empty);
        //设置adapter
        vB.uploadLogRecycle.setAdapter(adapter);

        adapter.setList(logVoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        adapter = new UploadLogItemAdapter(R.layout.upload_log_item);

        // 获取日志文件夹下面的文件
        String filePath = ZApplication.CONTEXT.getExternalFilesDir(null).getAbsolutePath() + "/YouXunCashierLog/";

        File fileDir = new File(filePath);
        // listFiles returns null if the folder does not exist or cannot be read, and the null
        // check below then leaves the list empty, so the empty layout shows.
        File[] files = fileDir.listFiles();

        if (files != null) {
            // 对文件数组进行排序
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // 比较文件的最后修改时间
                    return Long.compare(f1.lastModified(), f2.lastModified());
                }
            });

            for (File file : files) {
                LogVo vo = new LogVo();
                vo.setPath(file.getAbsoluteFile() + "");
                // The file name is the path after "YouXunCashierLog" with slashes removed, e.g.
                // ".../YouXunCashierLog/a.log" gives "a.log".
                vo.setFileName(file.getAbsoluteFile().toString().split("YouXunCashierLog")[1].replace("/", "").trim());
                // 提取posNo的部分
                String posNo = file.getAbsoluteFile().toString().split("PosNo")[1];
                // posNo is the text after the first "PosNo" in the path. When it holds a '-', the
                // date is the part after the first '_' with ".log" removed, e.g. "PosNo7_a-b.log"
                // gives "a-b". Otherwise the date stays unset.
                if (posNo.contains("-")){
                    vo.setDate(posNo.split("_")[1].replace(".log","").trim());
                }
                logVoList.add(vo);

            }
            // Reverses the oldest-first order from the sort, so modification times 100, 200, 300
            // are shown as 300, 200, 100.
            Collections.reverse(logVoList);

        }
    }

    @Override
    protected void initEvent() {
        //返回上一级
        vB.back.setOnClickListener(view -> {
            finish();
        });
        //列表点击选中
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the already selected row clears its highlight, and any other row becomes the
            // only selection; the upload dialog opens in either case.
            this.adapter.setSelect(logVoList, position);
            uploadDialog(position);
        });
    }

    @Override
    public LogContract.Presenter createPresenter() {
        return new LogPresenter();
    }

    @Override
    public void uploadFileSuc() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The dialog reads logVoList only when confirmed, so it relies on the list not changing while
     * the dialog is open.
     */
    private void uploadDialog(int position) {
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitle("提示");
        myDialog.setContent("是否上传本地日志");
        myDialog.setPositive("确定");
        myDialog.setNegtive("取消");
        myDialog.setCanceled(true);
        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void onPositiveClick() { //确定
                myDialog.dismiss();
                // ClickUtils gates repeated confirms with a 1000 ms argument; a rejected tap only
                // shows a toast.
                if (ClickUtils.clickable(1000L)) {
                    File file = new File(logVoList.get(position).getPath());
                    Log.d("上传日志的文件路径为==", logVoList.get(position).getPath());
                    // The file may have been removed since the folder was scanned, so existence is
                    // checked again before uploading. The URL is the ServerIP preference plus the
                    // fixed endpoint path.
                    if (file.exists()) {
                        presenter.uploadFile(file, SpUtils.getValue("ServerIP", "") + "/UxunPosApi.asmx/LogFileUpLoad");
                    } else {
                        Toaster.show("日志文件不存在");
                    }
                } else {
                    Toaster.show("不要连续点击,请稍后 10s....");
                }
            }

            @Override
            public void onCancelClick() {
                myDialog.dismiss();
            }
        });

        myDialog.show();
        // Sized after show() to 80% of the screen width and 40% of its height.
        myDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(this) * 0.8), (int) (ScreenUtil.getScreenHeight(LogActivity.this) * 0.4));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

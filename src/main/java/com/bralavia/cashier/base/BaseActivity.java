/*
 * Base for the app's screens, typed by a presenter and a view binding. onCreate runs in a fixed
 * order: build the binding, set it as content, register with ActivityCollector, create and attach
 * the presenter, initialise the USB printer, record network status, run the initData, initView and
 * initEvent hooks, then hide the system bars. Network status is kept as a string under "network"
 * in the "AppConfig" preferences, written by network() and read back by isNetwork. Static helpers
 * play sounds for any screen, and the dialog builders fulfil BaseView for presenters. onDestroy
 * unregisters the receiver, leaves ActivityCollector and detaches the presenter.
 */
package com.bralavia.cashier.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.example.utils.ClickUtils;
import com.example.utils.NetUtil;
import com.example.utils.SPUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.ZApplication;
import com.bralavia.cashier.utils.IntentReceiver;
import com.bralavia.cashier.utils.MediaUtils;
import com.bralavia.cashier.utils.USBPrinter;
import com.bralavia.cashier.utils.mediaPlayer.MediaPlayerUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity<P extends BasePresenter, V extends ViewBinding> extends AppCompatActivity implements BaseView<P>, BundleAction, ClickAction, HandlerAction {
    /**
     * Null when createPresenter returns null; every use here checks for that.
     */
    protected P presenter;
    /**
     * Returned by initLayout; null means the activity finishes at once.
     */
    protected V vB;
    /**
     * Static, so it is shared by all activities; holds the player last started by play until that
     * player completes.
     */
    private static MediaPlayer mediaPlayer;

    private static final List<Integer> mediaList = new ArrayList<>();
    private static int playIndex = 0;

    /**
     * Registered in network() and unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new IntentReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vB = initLayout();
        // A null binding finishes the activity before content is set, any init hook runs or the
        // network receiver is registered; onDestroy then leaves the receiver alone.
        if (vB == null) {
            finish();
            return;
        }
        setContentView(vB.getRoot());
        ActivityCollector.addActivity(this);
        presenter = createPresenter();
        // Runs on every activity creation and is given the application, not this activity.
        USBPrinter.Companion.initPrinter(getApplication());
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Runs before the init hooks, so subclasses can already call isNetwork while they set up.
        network();
        initData();
        initView();
        initEvent();
        hideNavigationBar();
    }

    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // Hides both the status bar and the navigation bar; with immersive-sticky they come back
        // only briefly after a swipe from the edge.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplied each time the window regains focus so the bars are hidden again after a dialog
        // or other window took focus.
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    @Override
    public Bundle getBundle() {
        // Null when the launching intent carried no extras; the BundleAction getters then return
        // their defaults.
        return getIntent().getExtras();
    }

    protected void changeUI(Class tclass) {
        // Built with the application context but started from this activity, so the new screen
        // joins the current task.
        Intent intent = new Intent(getApplicationContext(), tclass);
        startActivity(intent);
    }

    protected void startToInternet(String link) {
        // If no installed app can handle the parsed URI, startActivity throws.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));

    }

    /**
     * 网络状态
     */
    protected void network() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
        // Wifi or mobile both store the connected marker; anything else, including no connection
        // at all, stores the disconnected one.
        if (NetUtil.isConnected(this)) {
            boolean wifi = NetUtil.isWifi(this);
            boolean mobile = NetUtil.isMobile(this);
            if (wifi) {
                SPUtils.getInstance(this,"AppConfig").put("network","有网");
            } else if (mobile) {
                SPUtils.getInstance(this,"AppConfig").put("network","有网");
            } else {
                SPUtils.getInstance(this,"AppConfig").put("network","无网");
            }

        } else {
            SPUtils.getInstance(this,"AppConfig").put("network","无网");
        }
    }

    public static boolean isNetwork(Context context) {
        // Before network() has ever run the stored value is the empty default, so this returns
        // false.
        return ((String) SPUtils.getInstance(context,"AppConfig").get("network","")).equals("有网");
    }


    /**
     * 播放提示音
     *
     * @param resId 资源id
     */
    public static void play(int resId) {

        try {
            // The whole call is skipped when ClickUtils.clickable(50) reports false.
            if (!ClickUtils.clickable(50)) {
                return;
            }
            // Replaces the stored player; an earlier one still playing keeps its own completion
            // listener, which releases it.
            mediaPlayer = MediaUtils.playNotLoop(ZApplication.CONTEXT, resId);
            if (mediaPlayer == null) {
                // A null player means nothing could be prepared for this resource, so nothing is
                // played.
                return;
            }
            mediaPlayer.start();
            // The listener stops and releases the player that finished, not a newer one started
            // since, and clears the field only while it still holds that player.
            mediaPlayer.setOnCompletionListener(mp -> {
                MediaUtils.stopPlay(mp);
                mp.release();
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void playMedia(Context context, int resid) {
        // Goes through the MediaPlayerUtils singleton instead of the static mediaPlayer, so play
        // and playMedia do not interfere.
        MediaPlayerUtils.getInstance().setRawPlay(ZApplication.CONTEXT, resid);
        MediaPlayerUtils.getInstance().start();
    }


    /**
     * 显示进度弹窗
     */
    public void showProgress(String title, String content) {
        // The dialog is not kept in a field, and setCancelable(false) stops back presses and
        // outside touches from closing it.
        new MaterialDialog.Builder(this)
                .iconRes(R.drawable.ic_hint)
                .limitIconToDefaultSize()
                .title(title)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show().setCancelable(false);
    }

    @Override
    public void hideDialog() {

    }

    public MaterialDialog showDialogMessage(String title, String content) {
        // Returned so the caller can close the dialog itself.
        return new MaterialDialog.Builder(this)
                .iconRes(R.drawable.ic_hint)
                .title(title)
                .content(content)
                .negativeText("确定")
                .negativeColor(ContextCompat.getColor(this, R.color.common_primary_color))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Confirm runs onConfirm and then dismisses. On cancel, a non-null onCancel replaces the
     * dismiss, so onCancel must close the dialog itself if needed.
     */
    public MaterialDialog dialogMessage(String title, String content, Runnable onConfirm, Runnable onCancel) {
        return new MaterialDialog.Builder(this)
                .iconRes(R.drawable.ic_hint)
                .title(title)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .positiveColor(ContextCompat.getColor(this, R.color.common_primary_color))
                .negativeColor(ContextCompat.getColor(this, R.color.common_cancel_text_color))
                .onPositive((dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                    // Dismissal comes after onConfirm, so the dialog is still showing while the
                    // callback runs.
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    } else {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vB != null) {
            unregisterReceiver(receiver);
        }
        // Removed from ActivityCollector even when the activity finished early because the binding
        // was null.
        ActivityCollector.removeActivity(this);
        if (presenter != null) {
            presenter.detachView();
        }
        // The shared player is torn down only while it is idle, so a sound that is still playing
        // outlives the screen that started it.
        if (!MediaPlayerUtils.getInstance().isPlaying()) {
            MediaPlayerUtils.getInstance().destroy();
        }
    }

    /**
     * Called first in onCreate; the returned binding's root becomes the content view.
     */
    protected abstract V initLayout();

    /**
     * Runs after the presenter is attached and network status is stored, before initView and
     * initEvent.
     */
    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initEvent();
}

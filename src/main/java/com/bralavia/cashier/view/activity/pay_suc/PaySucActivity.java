/*
 * Shows the payment-success screen: it plays a sound and displays the original price, the discount
 * and the amount paid, all parsed from the intent's JSON extras. It then counts down three seconds
 * before calling ActivityCollector.finishActivity. The timer is cancelled when the screen stops or
 * is destroyed.
 */
package com.bralavia.cashier.view.activity.pay_suc;

import com.example.utils.FastJsonUtils;
import com.bralavia.cashier.R;
import com.bralavia.cashier.base.ActivityCollector;
import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.bean.AmountBean;
import com.bralavia.cashier.bean.PaySucBean;
import com.bralavia.cashier.databinding.ActivityPaySucBinding;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.TimeCountRefresh;
import com.bralavia.cashier.utils.log.LogUtils;

import java.text.DecimalFormat;

public final class PaySucActivity extends BaseActivity<PaySucContract.Presenter, ActivityPaySucBinding> implements PaySucContract.View {
    private TimeCountRefresh timer;
    private PaySucBean paySucBean;
    private AmountBean amountBean;

    @Override
    protected void initEvent() {
    }

    @Override
    protected ActivityPaySucBinding initLayout() {
        return ActivityPaySucBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        //播放支付成功语音
        playMedia(getApplication(), R.raw.paysuccess);
        vB.logo.setText((CharSequence) SpUtils.getValue("appTitle", "LONGTEN"));
        timeCount();
        DecimalFormat priceFormat = new DecimalFormat("#0.00");
        //订单金额
        //totalFee 和 actualFee 是分，转为元
        double totalFee = (Float.parseFloat(amountBean.getTotalFee()) * 1.00d / 100);
        double actualFee = (Float.parseFloat(amountBean.getActualFee()) * 1.00d / 100);
        vB.OriginalPrice.setText("¥ " + priceFormat.format(totalFee));
        vB.PreferentialPrice.setText(" - ¥ " + priceFormat.format((totalFee - actualFee)));

        //本单实付
        vB.totalPrice.setText("¥ " + paySucBean.getPayAmount());
    }

    @Override
    protected void initData() {
        // Both extras are JSON strings, and the screen needs both because initView reads fields
        // from each bean.
        paySucBean = FastJsonUtils.parseEntity(getIntent().getStringExtra("data"), PaySucBean.class);
        amountBean = FastJsonUtils.parseEntity(getIntent().getStringExtra("amountBean"), AmountBean.class);

    }

    @Override
    public PaySucContract.Presenter createPresenter() {
        return new PaySucPresenter();
    }

    /**
     * 倒计时：
     */
    private void timeCount() {
        timer = new TimeCountRefresh(3000, 1 * 1000);
        // The cast applies before the division, so the tick is truncated to whole seconds; for
        // example, 2999 ms shows ( 2 ).
        timer.setOnTimerProgressListener(millis -> vB.downTime.setText(" ( " + (int) millis / 1000 + " ) "));
        timer.setOnTimerFinishListener(this::finishAc);
        timer.start();
    }

    private void finishAc() {
        LogUtils.i("activity大小=", ActivityCollector.getActivitySize() + "");
        if (ActivityCollector.getActivitySize() == 4) {
            ActivityCollector.finishActivity(2);
        } else {
            ActivityCollector.finishActivity(2);
        }
    }


    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Cancelling on stop as well as on destroy keeps the countdown from reaching finishAc
        // while the screen is not visible.
        if (timer != null) {
            timer.cancel();
        }
        super.onStop();
    }
}

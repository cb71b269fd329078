/*
 * Reprint screen for receipts. On start it loads today's sale numbers for this device into a
 * selectable list, and pre-fills the input with a prefix built from today's date, the org code and
 * the device number. Picking a row, or pressing Enter on a long enough number, asks the presenter
 * for that ticket. The result is kept in response, shown as a preview and reported as an unusual
 * operation, and the print button prints the kept response.
 */
package com.bralavia.cashier.view.activity.reprint;

import android.content.res.Configuration;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.utils.ClickUtils;
import com.hjq.toast.Toaster;
import com.bralavia.cashier.R;
import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.bean.Reprint;
import com.bralavia.cashier.databinding.ActivityReprintBinding;
import com.bralavia.cashier.https.model.ResponseEntity;
import com.bralavia.cashier.utils.SpUtils;
import com.bralavia.cashier.utils.log.LogUtils;
import com.bralavia.cashier.view.activity.main.PrintSaleTicketUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RePrintActivity extends BaseActivity<RePrintContract.Presenter, ActivityReprintBinding> implements RePrintContract.View {
    private ItemAdapter adapter;
    private List<Reprint> reprintList = new ArrayList<>();
    /**
     * Holds the last ticket data passed to printSaleTicketSuc. It is null until a lookup succeeds,
     * and the print button does nothing while it is null.
     */
    ResponseEntity response;

    @Override
    protected ActivityReprintBinding initLayout() {
        return ActivityReprintBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        adapter = new ItemAdapter(R.layout.item_print, reprintList);
        vB.printRec1.setLayoutManager(new LinearLayoutManager(this));
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        adapter.setAnimationFirstOnly(false);
        adapter.setHasStableIds(true);
        vB.printRec1.setAdapter(adapter);
        adapter.setEmptyView(R.layout.activity_empty);
        adapter.notifyDataSetChanged();
        //赋值默认单号
        Date date = new Date();
        //格式化输出的日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting as yyyy-MM-dd and dropping the dashes yields the eight-digit yyyyMMdd date,
        // which printParams later reads back as the first eight characters.
        String saleDate = dateFormat.format(date).replace("-", "").trim();
        String orgCode = SpUtils.getUserBean().getOrgcode();
        String posno   = SpUtils.getUserBean().getPosno();
        LogUtils.i("赋值","时间："+saleDate+"  店码："+orgCode +"  设备号："+posno);
        vB.printEditText.setText(""+saleDate+""+orgCode+""+posno);
    }

    @Override
    protected void initData() {
        presenter.getTodaySaleNo();
    }

    @Override
    protected void initEvent() {
        vB.back.setOnClickListener(v -> finish());
        vB.print.setOnClickListener(v -> {
            //打印
            if (response != null) {
                new PrintSaleTicketUtils().printSaleTicket(response, this);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelect(position);
            // The row's vsaleno is read from reprintList, which getTodaySaleNoSuc replaces, so
            // position indexes the most recently loaded list.
            presenter.printSaleTicket(reprintList.get(position).getVsaleno());
        });
        vB.printEditText.setOnClickListener(v -> {
            vB.printEditText.requestFocus();
            vB.printEditText.findFocus();
        });
        vB.printEditText.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (ClickUtils.clickable(1000)) {
                    String saleNo = vB.printEditText.getText().toString().trim();
                    // Numbers shorter than 14 characters are rejected because the serial number is
                    // cut from index 14. A number of exactly 14 characters passes with an empty
                    // serial.
                    if (saleNo.length() < 14) {
                        Toaster.show("请输入正确的消费单号");
                    } else {
                        presenter.printSaleTicket(saleNo);
                    }
                }
                // Enter is always consumed, even when ClickUtils.clickable blocks it or the number
                // is rejected; other keys pass through.
                return true;
            }
            return false;
        });
    }

    @Override
    public RePrintContract.Presenter createPresenter() {
        return new RePrintPresenter();
    }


    @Override
    public void getTodaySaleNoSuc(List<Reprint> reprintList) {
        this.reprintList = reprintList;
        adapter.setList(reprintList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void printSaleTicketSuc(ResponseEntity response, String saleno) {
        this.response = response;
        // Sends the text after the first 14 characters of saleno, so saleno must be at least that
        // long or substring throws.
        presenter.submitUnusualRecord(SpUtils.getUserBean().getUserId(), saleno.substring(14));
        new PrintSaleTicketUtils().setPrintList(response, vB.printCon1);
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

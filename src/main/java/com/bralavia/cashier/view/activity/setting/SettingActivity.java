/*
 * Shows the system parameter list in an animated list and routes taps to the presenter. initData
 * creates the adapter and asks the presenter for the parameters, and the reply arrives in
 * getParamListSuc, which stores the list and fills the adapter. A tap reads the tapped row's name
 * and calls the matching presenter setter, passing this activity as the Context. refreshList runs
 * the same fetch again so changed values show.
 */
package com.bralavia.cashier.view.activity.setting;

import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralavia.cashier.R;
import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.bean.SysParamBeen;
import com.bralavia.cashier.databinding.ActivitySettingBinding;
import com.bralavia.cashier.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class SettingActivity extends BaseActivity<SettingContract.Presenter, ActivitySettingBinding>
        implements SettingContract.View {

    /**
     * Created in initData rather than at declaration, so initData must have run before initView or
     * initEvent use it.
     */
    private ItemAdapter adapter;
    /**
     * Holds the rows last given to the adapter, and the click handler indexes it by adapter
     * position to find the tapped parameter.
     */
    private List<SysParamBeen> sysParamBeenList = new ArrayList<>();

    @Override
    protected ActivitySettingBinding initLayout() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        vB.paramListView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        adapter.setAnimationFirstOnly(false);//每次都播放
        // The ids come from ItemAdapter.getItemId, which returns the position.
        adapter.setHasStableIds(true);
        vB.paramListView.setAdapter(adapter);
        // Shown while the adapter holds no rows, for example before the first reply arrives.
        adapter.setEmptyView(R.layout.activity_empty);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        adapter = new ItemAdapter(R.layout.item_setting);
        presenter.getParamList();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatch goes by exact display name, so a row whose name matches no case does
            // nothing when tapped.
            switch (sysParamBeenList.get(position).getName()) {
                case "最后留空的行数":
                    presenter.setPrnNextLine(this);
                    break;
                case "支付小票打印份数":
                    presenter.setPayTicketCopys(this);
                    break;
                case "销售小票打印份数":
                    presenter.setSaleTicketCopys(this);
                    break;
                case "小票打印纸宽度":
                    presenter.setPrnPaperWidth(this);
                    break;
                case "设置程序标题":
                    presenter.setAppTitle(this);
                    break;
                case "Web服务器地址":
                    presenter.setServerIP(this);
                    break;
                case "程序更新地址":
                    presenter.setAutoDownUrl(this);
                    break;
                case "是否启用储值卡支付":
                    presenter.setIsPaymentByStoredValueCard(this);
                    break;
                case "支付Web服务地址":
                    presenter.setPayWebUrl(this);
                    break;
                case "是否启用微信刷脸支付":
                    presenter.setIsWeiFace(this);
                    break;
                case "是否启用选取购物袋提示":
                    presenter.setIsGetShoppingBag(this);
                    break;
                // This row opens the device's own settings screen instead of editing a parameter.
                case "系统设置":
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    break;
            }
        });
        vB.back.setOnClickListener(view -> finish());
    }

    @Override
    public SettingContract.Presenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void getParamListSuc(List<SysParamBeen> sysParamBeenList) {
        this.sysParamBeenList.clear();
        // The field now points at the reply list itself, the same object handed to the adapter
        // below, so click positions index the rows shown.
        this.sysParamBeenList = sysParamBeenList;
        adapter.setList(sysParamBeenList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        LogUtils.i("refreshList===","开始刷新数据");
        presenter.getParamList();
    }
}

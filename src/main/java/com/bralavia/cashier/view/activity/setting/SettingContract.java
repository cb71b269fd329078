/*
 * Pairs the settings screen with its presenter. getParamList loads the parameters and returns them
 * through getParamListSuc, and refreshList lets the view start that load again.
 */
package com.bralavia.cashier.view.activity.setting;

import android.content.Context;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;
import com.bralavia.cashier.bean.SysParamBeen;

import java.util.List;

public interface SettingContract {
    interface View extends BaseView<Presenter> {
        void getParamListSuc(List<SysParamBeen> sysParamBeenList);

        void refreshList();
    }

    interface Presenter extends BasePresenter<View> {
        void getParamList();

        /**
         * Each setter takes a Context, and the activity passes itself, calling each setter from
         * one matching row name.
         */
        void setPrnNextLine(Context context);

        void setPrnPaperWidth(Context context);

        void setAppTitle(Context context);

        void setServerIP(Context context);

        void setAutoDownUrl(Context context);

        void setPayTicketCopys(Context context);

        void setIsGetShoppingBag(Context context);

        void setSaleTicketCopys(Context context);

        void setPayWebUrl(Context context);

        void setIsWeiFace(Context context);

        void setIsPaymentByStoredValueCard(Context context);
    }
}

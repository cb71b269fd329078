/*
 * Empty view and presenter contract for the payment-success screen; it declares no calls beyond
 * the base types.
 */
package com.bralavia.cashier.view.activity.pay_suc;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;

public interface PaySucContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter<View> {

    }
}

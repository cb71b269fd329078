/*
 * Presenter for the payment-success screen, adding nothing to the base implementation.
 */
package com.bralavia.cashier.view.activity.pay_suc;

import com.bralavia.cashier.base.BasePresenterImpl;

public class PaySucPresenter extends BasePresenterImpl<PaySucContract.View> implements PaySucContract.Presenter {
}

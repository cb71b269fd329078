/*
 * Pairs the log screen with its presenter: the view asks the presenter to upload a file to a URL,
 * and the presenter calls uploadFileSuc back on success.
 */
package com.bralavia.cashier.view.activity.log;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;

import java.io.File;

/**
 * 上传日志文件
 */
public interface LogContract {
    interface View extends BaseView<Presenter> {
        void uploadFileSuc();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 上传本地日志
         *
         * @param file
         */
        void uploadFile(File file, String url);
    }
}

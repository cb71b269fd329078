package com.bralavia.cashier.view.activity.login;

import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.base.BaseView;
import com.bralavia.cashier.bean.PosSiteBean;
import com.bralavia.cashier.bean.UserBean;

import java.util.List;

/**
 * 登 录 契 约 类
 */
public interface LoginContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * login 登 录
         *
         * @param userId   用户名
         * @param userPwd 用户密码
         */
        void login(String userId, String userPwd);

        /**
         * 设置站点号机号
         *
         * @param orgCode      站点
         * @param posNo 机号
         */
        void setPosSiteMac(String orgCode, String posNo);

        /**
         * 获取站点号机号
         */
        void getPosSite();

        void GetPayInfoList();

        void getSysParams();
    }

    interface View extends BaseView<Presenter> {


        void loginSuc();

        void loginLogic(UserBean userBean,String username,String pwd);

        void getPosSiteSuc(List<PosSiteBean> posSiteBeanList);

        void setPosSiteMacSuc();

        void savePassWord(String userName,String password);
        /**
         * 判断是否有新版本APP更新
         */
        void isUpdateApp(Boolean isAppUpdate);
        /**
         * 自动登录
         */
        void autoLogin();
    }
}

/*
 * Sets up process-wide state when the app starts: a static handle to the application, third-party
 * library setup, one database session and a record of the most recently started activity.
 * attachBaseContext runs first, wrapping the base context with the language helper and installing
 * multidex. onCreate then stores the application, initialises libraries, opens the database and
 * registers lifecycle callbacks, in that order. getDaoSession and getActivity return null until
 * those steps have run. netable is a one-off check of the connectivity service and keeps no state.
 */
package com.bralavia.cashier;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.hjq.language.MultiLanguages;
import com.bralavia.cashier.dao.DaoMaster;
import com.bralavia.cashier.dao.DaoSession;
import com.bralavia.cashier.utils.sdkinit.ANRWatchDogInit;
import com.bralavia.cashier.utils.sdkinit.BasicLibInit;
import com.bralavia.cashier.utils.sdkinit.UpdateInit;
import com.bralavia.cashier.utils.sdkinit.WxPayFaceInit;

public class ZApplication extends MultiDexApplication {
    /**
     * Set once in onCreate; static code with no Context of its own, such as BaseActivity.play,
     * reads the application through it.
     */
    public static ZApplication CONTEXT;
    private static DaoSession daoSession;
    /**
     * Updated on every activity start and never cleared, so it can still point at an activity that
     * has since stopped or been destroyed.
     */
    private static Activity myActivity;
    public static boolean wxFacePayInit;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init steps, so it is already set while they run.
        CONTEXT = this;
        initLibs();
        initDB();
        registerActivity();
    }

    public static Activity getActivity() {
        return myActivity;
    }

    //获取当前活动的activity
    private void registerActivity() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only start events write the field, so it holds whichever activity reached the
                // started state last.
                myActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initDB() {
        Log.i("初始化数据库", "==============");
        // Opens or creates the "self.db" database; the null argument leaves the cursor factory at
        // its default.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(getApplicationContext(), "self.db",
                null);
        // getWritableDb opens the database here, on the main thread, during application start.
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        // This one session is shared by the whole process through getDaoSession.
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoSession() {

        return daoSession;
    }

    private void initLibs() {
        BasicLibInit.init(this);

        UpdateInit.init(this);

        ANRWatchDogInit.init();

        WxPayFaceInit.init(this);
    }

    /**
     * Returns true as soon as any reported network is CONNECTED, and false when the service is
     * unavailable or none is connected.
     */
    public boolean netable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo networkInfo : networkInfos) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The language wrapper is applied before super so that resources resolved through this
        // context use the chosen locale.
        super.attachBaseContext(MultiLanguages.attach(base));
        MultiDex.install(this);
    }
}

/*
 * A bound service that creates one SoundPoolUtil in onCreate and keeps it in a companion property.
 * Each bind returns a new MyBinder, and every binder forwards play, pause and release to that
 * shared pool.
 */
package com.bralavia.cashier.values

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.bralavia.cashier.utils.SoundPoolUtil

class MyService : Service() {
    override fun onBind(intent: Intent): IBinder {
        return MyBinder()
    }
    class MyBinder : Binder() {
        fun play(resId : Int) {
            pool.playByRes(resId)
        }
        fun pause() {
            pool.pause()
        }
        fun release() {
            pool.release()
        }
    }
    companion object {
        /**
         * This is assigned only in onCreate. A binder call made before the service is created
         * throws UninitializedPropertyAccessException.
         */
        lateinit var pool: SoundPoolUtil
    }
    override fun onCreate() {
        super.onCreate()
        pool = SoundPoolUtil(this)
    }
}

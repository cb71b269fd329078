package com.bralavia.cashier.utils

import android.app.Application

import com.bralavia.cashier.utils.print.PrinterUtil

/**
 * The app-wide receipt printer connection. Every screen opens it as it starts, which also asks
 * for the USB permission while the printer is attached without it; the pay screen closes it as
 * it ends. Printing itself goes through PrinterUtil, which shares this one connection.
 */
class USBPrinter {

    companion object {

        fun initPrinter(application: Application) {
            PrinterUtil(application).connect()
        }

        fun destroyPrinter() {
            PrinterUtil.close()
        }
    }
}

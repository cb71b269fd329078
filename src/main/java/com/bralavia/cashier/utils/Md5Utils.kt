package com.bralavia.cashier.utils

import com.example.utils.EncoderUtils

object Md5Utils {

    /**
     * The MD5 of the UTF-8 text as 32 lowercase hex digits, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e". It is the password hash the POS server compares.
     */
    fun stringToMd5(str: String): String {
        return EncoderUtils.getMD5(str)
    }
}

// Stand-in for the XUpdate library (com.xuexiang.xupdate.entity.UpdateError), which no package
// registry serves. Why an update check ended without an update: one of the codes below.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    /** isWifiOnly(true) and the device is not on Wi-Fi. */
    public static final int CHECK_NOT_WIFI = 2001;
    /** The update JSON could not be fetched. */
    public static final int CHECK_NET_REQUEST = 2002;
    /** The parser failed on the JSON. */
    public static final int CHECK_PARSE = 2003;
    /** The parser found no newer version. */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    /** Nothing on the device could take the download URL. */
    public static final int DOWNLOAD_FAILED = 4000;

    private final int mCode;

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + mCode + ", message=" + getMessage() + "}";
    }
}

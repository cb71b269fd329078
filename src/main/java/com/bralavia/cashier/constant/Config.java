/*
 * Holds fixed strings shared across the app: a server address and port, an update-config address,
 * a storage file name, and five key names whose values equal their constant names.
 */
package com.bralavia.cashier.constant;

public class Config {


    public static final String HOST_URL = "http://203.0.113.8:9050";

    public static final String UPDATE_URL = "https://updates.example/updateAppConfig.json";

    public static final String PORT = "80";

    public static final String MMKV_FILE_NAME = "AndroidZ_DATA";

    public static final String FIRST_OPEN = "FIRST_OPEN";

    public static final String IS_LOGIN = "IS_LOGIN";

    public static final String TOKEN = "TOKEN";

    public static final String USER_INFO = "USER_INFO";

    public static final String BACKGROUND_STYLE = "BACKGROUND_STYLE";

}

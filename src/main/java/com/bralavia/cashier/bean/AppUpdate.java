/*
 * Carries the reply of an app-update check: a result code and message, the update status, the new
 * version's code and name, change notes, a download URL, the package size and its MD5 text. Every
 * field is read and written through a plain getter and setter, and toString lists them all.
 */
package com.bralavia.cashier.bean;

public class AppUpdate {

    /**
     * code : 0
     * Msg : success
     * UpdateStatus : 1
     * VersionCode : 2
     * VersionName : 1.0.1
     * ModifyContent : 更新内容1 111111
     * ApkSize : 5000
     * ApkMd5 : XXXXXXXXXX
     */

    private int code;
    /**
     * Most field names here start with a capital letter while the setter parameters are lower
     * case, so a setter such as setMsg assigns with a bare Msg = msg; giving the parameter the
     * field's exact name would make it assign to itself.
     */
    private String Msg;
    private int UpdateStatus;
    private int VersionCode;
    private String VersionName;
    private String ModifyContent;
    private String DownloadUrl;
    /**
     * ApkSize is an int, so a size above Integer.MAX_VALUE cannot be held.
     */
    private int ApkSize;
    private String ApkMd5;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public int getUpdateStatus() {
        return UpdateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        UpdateStatus = updateStatus;
    }

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getModifyContent() {
        return ModifyContent;
    }

    public void setModifyContent(String modifyContent) {
        ModifyContent = modifyContent;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public int getApkSize() {
        return ApkSize;
    }

    public void setApkSize(int apkSize) {
        ApkSize = apkSize;
    }

    public String getApkMd5() {
        return ApkMd5;
    }

    public void setApkMd5(String apkMd5) {
        ApkMd5 = apkMd5;
    }

    @Override
    public String toString() {
        return "AppUpdate{" +
                "code=" + code +
                ", Msg='" + Msg + '\'' +
                ", UpdateStatus=" + UpdateStatus +
                ", VersionCode=" + VersionCode +
                ", VersionName='" + VersionName + '\'' +
                ", ModifyContent='" + ModifyContent + '\'' +
                ", DownloadUrl='" + DownloadUrl + '\'' +
                ", ApkSize=" + ApkSize +
                ", ApkMd5='" + ApkMd5 + '\'' +
                '}';
    }
}

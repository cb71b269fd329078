package com.bralavia.cashier.bean;

/**
 * One log file row of the upload list. Nothing here is read from JSON; LogActivity fills it from
 * the files it finds.
 */
public class LogVo {
    private String path;        //文件完整路径
    private String fileName;    //文件名
    private String date;        //日期(文件名中的yyyy-MM-dd)
    private boolean select;     //选中

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

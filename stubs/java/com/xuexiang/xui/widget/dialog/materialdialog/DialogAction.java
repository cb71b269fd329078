// Stand-in for the XUI library (com.xuexiang.xui.widget.dialog.materialdialog.DialogAction),
// which no package registry serves. Which MaterialDialog button was pressed.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}

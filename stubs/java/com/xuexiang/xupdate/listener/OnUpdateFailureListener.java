// Stand-in for the XUpdate library (com.xuexiang.xupdate.listener.OnUpdateFailureListener), which
// no package registry serves. Told when an update check ends without an update.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}

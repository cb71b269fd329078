// Stand-in for the XUpdate library (com.xuexiang.xupdate.listener.IUpdateParseCallback), which no
// package registry serves. Receives the result of an asynchronous IUpdateParser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {

    /** @param updateEntity the parsed entity, or null when there is nothing to offer */
    void onParseResult(UpdateEntity updateEntity);
}

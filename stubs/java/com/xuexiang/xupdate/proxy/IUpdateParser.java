// Stand-in for the XUpdate library (com.xuexiang.xupdate.proxy.IUpdateParser), which no package
// registry serves. Turns the update JSON into an UpdateEntity (null: nothing to offer).
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {

    /** Used when isAsyncParser() is false. */
    UpdateEntity parseJson(String json) throws Exception;

    /** Used when isAsyncParser() is true; the result goes to the callback. */
    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    boolean isAsyncParser();
}

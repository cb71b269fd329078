// Stand-in for the okhttputils library (com.zhy.http.okhttp.builder.PostFormBuilder), which no
// package registry serves. Collects the URL, the form fields and the file parts of a POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String mUrl;
    private final MultipartBody.Builder mBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        mBody.addFormDataPart(key, value);
        return this;
    }

    /** A file part: the form field name, the file name sent with it, and the file's bytes. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        mBody.addFormDataPart(name, filename, RequestBody.create(mediaType, file));
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(mUrl).post(mBody.build()).build());
    }
}

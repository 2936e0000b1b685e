/*
 * Stand-in for okhttputils' PostFormBuilder (see com.zhy.http.okhttp.OkHttpUtils): collects the
 * url, form fields and files of one POST; with files it is sent as multipart/form-data, without as
 * a url-encoded form.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    /**
     * A null url passes build() here and fails only when the call runs, whereas okhttputils
     * rejects it while building.
     */
    public RequestCall build() {
        return new RequestCall(this);
    }

    /** The okhttp3 request; throws IllegalArgumentException for a bad url. */
    public Request toRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value becomes an empty field here, whereas okhttputils passes it to
                // FormBody unchanged.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Object[] f : files) {
                String filename = (String) f[1];
                String type = java.net.URLConnection.guessContentTypeFromName(filename);
                multipart.addFormDataPart((String) f[0], filename,
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), (File) f[2]));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }
}

/*
 * Uploads one file as a multipart form POST to Constans.Upload and reports progress as a
 * percentage string. createCustomRequestBody wraps the file in a request body that streams it in
 * 2048-byte reads. After each write it passes the total and remaining bytes to a ProgressListener,
 * and run turns those into text for the caller's Progress callback. The response is parsed for
 * status and msg: the message is shown, and on a parse failure or either status the shared
 * progress dialog is closed.
 */
package com.wellenix.main.fragment.search.news.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.base.MyApplication;
import com.wellenix.custom.Constans;
import com.wellenix.widget.CustomProgress;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressUploadFile {
    /**
     * One client is shared by every instance, so all uploads go through its single dispatcher and
     * connection pool.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public void run(String path, final Progress progress) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        File file = new File(path);
        builder.addFormDataPart("mFile1", file.getName(), createCustomRequestBody(MultipartBuilder.FORM, file, new ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                // Integer percent of bytes written. With 10000 bytes in total and 7952 remaining
                // after the first chunk, (2048*100)/10000 gives "20%".
                progress.onProgress(((totalBytes - remainingBytes) * 100) / totalBytes+ "%");
            }
        }));
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(Constans.Upload)
                .post(requestBody)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                CustomProgress.close();
                ToastUtils.showShort(MyApplication.MSG_OVERTIME);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read fully into a string; an empty one shows the timeout message.
                String s = response.body().string();
                Log.e("===========", "============"+s);
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort(MyApplication.MSG_OVERTIME);
                }
                else {
                    JSONObject JO;
                    // Malformed JSON closes the dialog and returns here instead of throwing out of
                    // the callback.
                    try {
                        JO = JSON.parseObject(s);
                    } catch (JSONException e) {
                        CustomProgress.close();
                        ToastUtils.showShort(MyApplication.MSG_OVERTIME);
                        return;
                    }
                    boolean status = JO.getBoolean("status");
                    if (status) {
                        JO.getString("fileids");
                        String msg = JO.getString("msg");
                        ToastUtils.showShort(msg);
                        CustomProgress.close();
                    } else {
                        CustomProgress.close();
                        String msg = JO.getString("msg");
                        ToastUtils.showShort(msg);
                    }



                }
            }
        });
    }

    /**
     * Content type comes from the argument and length from the file. writeTo copies the file and
     * calls the listener once per chunk it writes.
     */
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        // Arguments are evaluated left to right, so remaining is already reduced
                        // when remaining == 0 is tested, and the last chunk passes done as true.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    // Read or write errors are printed here and not rethrown.
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Raw byte counts reported by the request body as it writes.
     */
    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    /**
     * Percentage text handed to the caller of run.
     */
    interface Progress {
        void onProgress(String progress);
    }
}

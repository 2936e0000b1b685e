/*
 * Each call sends one blocking form POST through a single shared OkHttpClient and returns the
 * reply text. An instance keeps only key and customer, which go into every signature. synQueryData
 * builds the param JSON, signs that exact text with md5, and posts it to the static url.
 */
package com.wellenix.main.activity.my.logistics.activity;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 快递查询：按快递公司编码和单号同步查询物流轨迹（快递100 实时查询），返回接口的 JSON 原文，
 * 轨迹在其 "data" 里，新的在前；查不到或连不上时返回空串。会阻塞，须在工作线程里调用。
 * 请求为表单 customer、param（{"com","num","resultv2"}）和 sign（param + key + customer 的 MD5，大写）。
 */
public class SynQueryDemo {
    /** 查询接口的地址（设置项：测试和启动器指向本机的替身服务器） */
    public static String url = "https://poll.kuaidi100.com/poll/query.do";
    /**
     * One client serves every instance, so its connection pool is reused across queries.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final String key;
    private final String customer;

    public SynQueryDemo(String key, String customer) {
        this.key = key;
        this.customer = customer;
    }

    public String synQueryData(String com, String num, int resultv2) {
        // The ordered JSONObject keeps com, num and resultv2 in insertion order. The sign is
        // computed over this same paramText, so the text that is signed and the text that is sent
        // are always identical.
        JSONObject param = new JSONObject(true);
        param.put("com", com);
        param.put("num", num);
        // Sent as text: a resultv2 of 4 becomes "4".
        param.put("resultv2", String.valueOf(resultv2));
        String paramText = param.toJSONString();
        FormBody body = new FormBody.Builder()
                .add("customer", customer)
                .add("sign", md5(paramText + key + customer))
                .add("param", paramText)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // A non-2xx status, a missing body and an IOException all give "", so callers cannot
            // tell them apart. try-with-resources closes the response on every path.
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            return "";
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032X pads the result back to 32 uppercase
            // hex digits. A digest starting with byte 0x0A prints as 0A…, not A….
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}

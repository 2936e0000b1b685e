/*
 * A callback for an untyped reply or an HttpError; HttpListResp narrows the reply to lists.
 */
package com.bririvo.kits.http;

public interface HttpResp {
    void success(Object pths);

    void fail(HttpError h);
}

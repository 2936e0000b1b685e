/*
 * Carries raw bytes to upload, with uid, rid and a boolean flag.
 */
package cn.zensaro.biz.request.impl;

import com.google.protobuf.ByteString;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UploadBytesRequest extends BaseRequest {
    final long uid;
    final long rid;
    final boolean flag;
    /**
     * A protobuf ByteString is immutable, so the bytes held here cannot change after construction.
     */
    final ByteString data;

    public UploadBytesRequest(long uid, long rid, boolean flag, ByteString data) {
        this.uid = uid;
        this.rid = rid;
        this.flag = flag;
        this.data = data;
    }
}

/*
 * Holds a ResourceInfo to upload, with uid first and rid last.
 */
package cn.zensaro.biz.request.impl;

import cn.zensaro.biz.data.model.ResourceInfo;

/**
 * A request to the chat server; it keeps what it is given (see BaseRequest).
 */
public final class UploadResourceRequest extends BaseRequest {
    final long uid;
    /**
     * info is stored by reference, so changes to that object after construction show through here.
     */
    final ResourceInfo info;
    final long rid;

    public UploadResourceRequest(long uid, ResourceInfo info, long rid) {
        this.uid = uid;
        this.info = info;
        this.rid = rid;
    }
}

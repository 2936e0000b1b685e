/*
 * Adapts the untyped HttpResp success to lists; a reply that is not a list is passed on as the
 * list from Lists.aryList().
 */
package com.bririvo.kits.http;

import com.bririvo.kits.collection.Lists;

import java.util.List;

public abstract class HttpListResp implements HttpResp {

    public void success(Object result) {
        if (Lists.isList(result)) {
            success((List<Object>) result);
        } else {
            success(Lists.<Object>aryList());
        }
    }

    public abstract void success(List<Object> pths);
}

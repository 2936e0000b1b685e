/*
 * The callback HttpKit calls with the parsed PathMap reply or an HttpError.
 */
package com.bririvo.kits.http;

import com.bririvo.util.PathMap;

public interface HttpPathMapResp {
    void success(PathMap pths);

    void fail(HttpError h);
}

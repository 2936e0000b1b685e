/*
 * Holds a configuration object that is fixed when the client is built.
 */
package cn.zensaro.network.nativehttp.client;

/**
 * The chat kit's HTTP client; it keeps the configuration it is given.
 */
public final class HttpClient {
    private final Object config;

    public HttpClient(Object config) {
        this.config = config;
    }
}

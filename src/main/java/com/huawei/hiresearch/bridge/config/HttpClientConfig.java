/*
 * Holds the HTTP client's connect, read and write timeouts and its logging switch, exposed through
 * getters only.
 */
package com.huawei.hiresearch.bridge.config;

/**
 * Settings of the HTTP client that talks to the research server; timeouts in seconds.
 */
public class HttpClientConfig {
    /**
     * Each timeout starts at 30 seconds, and logging starts enabled.
     */
    private long connectTimeout = 30;
    private long readTimeout = 30;
    private long writeTimeout = 30;
    private boolean logEnabled = true;

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}

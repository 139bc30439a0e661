package com.huawei.hiresearch.bridge.config;

/**
 * Settings of the HTTP client that talks to the research server; timeouts in seconds.
 */
public class HttpClientConfig {
    private long connectTimeout = 30;
    private long readTimeout = 30;
    private long writeTimeout = 30;
    private boolean logEnabled = true;

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}

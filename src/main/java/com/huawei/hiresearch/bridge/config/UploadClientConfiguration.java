/*
 * Mutable holder for upload client settings: timeouts in milliseconds, request concurrency, a
 * retry count and an HTTPDNS flag. The field initializers supply the no-arg constructor's values,
 * the five-argument constructor replaces all of them, and the setters accept any value without
 * checks.
 */
package com.huawei.hiresearch.bridge.config;

/**
 * Upload client related configuration
 *
 */
public class UploadClientConfiguration {

    /**
     * 设置HTTP连接请求超时时间，单位为毫秒
     */
    private int connectionTimeout = 60 * 1000;

    /**
     * 设置HTTP传输时间， 单位为毫秒
     */
    private int socketTimeout = 60 * 1000;

    /**
     * 设置最大并发HTTP请求数
     */
    private int maxConcurrentRequest = 5;

    /**
     * 设置错误最大重试次数，不包括第一次正常的请求
     */
    private int maxErrorRetry = 2;

    /**
     * 是否开启HTTPDNS功能
     */
    private boolean httpDnsEnable = true;

    /**
     * Keeps the field defaults: 60,000 ms for both timeouts, 5 concurrent requests, 2 retries and
     * HTTPDNS on.
     */
    public UploadClientConfiguration() {
    }

    public UploadClientConfiguration(int connectionTimeout, int socketTimeout, int maxConcurrentRequest, int maxErrorRetry, boolean httpDnsEnable) {
        this.connectionTimeout = connectionTimeout;
        this.socketTimeout = socketTimeout;
        this.maxConcurrentRequest = maxConcurrentRequest;
        this.maxErrorRetry = maxErrorRetry;
        this.httpDnsEnable = httpDnsEnable;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    /**
     * ObsDataAdapter uses this both as the OBS connection limit and as the number of upload tasks,
     * where 0 falls back to 5 tasks.
     */
    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public boolean isHttpDnsEnable() {
        return httpDnsEnable;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setHttpDnsEnable(boolean httpDnsEnable) {
        this.httpDnsEnable = httpDnsEnable;
    }
}

/*
 * Stand-in for the object storage SDK's client configuration: keeps the endpoint; timeouts, retries
 * and connection limits are accepted and not used by the local store.
 */
package com.obs.services;

public class ObsConfiguration {
    private String endPoint;

    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }

    public void setMaxConnections(int maxConnections) {
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }
}

/*
 * Adds a generic payload to the shared sensor call result.
 */
package com.huawei.hiresearch.common.model.response;

/**
 * A sensor call result carrying its data.
 */
public class MessageDataResponse<T> extends MessageResponse {
    /**
     * Null until setData is called.
     */
    private T data;

    public MessageDataResponse() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

/*
 * Adds a generic data payload to the code, message and success flag of MessageResponse. The
 * no-argument and three-argument constructors leave data null until setData is called.
 */
package com.huawei.hiresearch.bridge.model.response.base;

/**
 * 响应MESSAGE（带数据）
 */
public class MessageDataResponse<T> extends MessageResponse {
    private T data;

    public MessageDataResponse() {
    }

    public MessageDataResponse(String code, String message, Boolean isSucc) {
        super(code, message, isSucc);
    }

    public MessageDataResponse(T data, String code, String message, Boolean isSucc) {
        super(code, message, isSucc);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

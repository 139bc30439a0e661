/*
 * Base of the server responses: Gson maps the JSON keys code, message and success onto the fields.
 * The two-argument constructor derives success from the code. The three-argument one takes the
 * flag as given, so the flag can disagree with the code.
 */
package com.huawei.hiresearch.bridge.model.response.base;

import com.google.gson.annotations.SerializedName;
import com.huawei.hiresearch.bridge.util.ReturnCode;

/**
 * 响应通用MESSAGE基类: the server's code ("0" = success), message and success flag. A new
 * response is a success until set otherwise.
 */
public class MessageResponse {
    @SerializedName("code")
    private String code = ReturnCode.SUCCESS_CODE;
    @SerializedName("message")
    private String message;
    @SerializedName("success")
    private Boolean success = Boolean.TRUE;

    public MessageResponse() {
    }

    public MessageResponse(String code, String message) {
        // equals is called on the constant, so a null code gives false instead of throwing. A code
        // equal to SUCCESS_CODE gives true, and any other code gives false.
        this(code, message, ReturnCode.SUCCESS_CODE.equals(code));
    }

    public MessageResponse(String code, String message, Boolean isSucc) {
        this.code = code;
        this.message = message;
        // isSucc may be null, and then getSuccess returns null rather than TRUE or FALSE.
        this.success = isSucc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

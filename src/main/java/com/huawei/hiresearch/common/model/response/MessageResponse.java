/*
 * Holds the success flag, the numeric code and the message of a call, and can copy all three from
 * another response.
 */
package com.huawei.hiresearch.common.model.response;

/**
 * Result of a sensor call: success flag, numeric result code (0 on success) and its message.
 */
public class MessageResponse {
    private int code;
    private String message;
    private boolean success;

    public MessageResponse() {
    }

    /**
     * Parses the code text first, so a null or non-numeric code throws NumberFormatException
     * before any field is set.
     */
    public MessageResponse(String code, String message, boolean success) {
        setCode(code);
        this.message = message;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The code as decimal text, e.g. "0" or "6701".
     */
    public void setCode(String code) {
        // Integer.parseInt accepts an optional sign but no spaces, so " 0" fails while "-1" gives
        // -1.
        this.code = Integer.parseInt(code);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Takes over the success flag, code and message of another response.
     */
    public void copyFrom(MessageResponse other) {
        // Copies the field values directly, without the setters; a null other throws
        // NullPointerException.
        this.success = other.success;
        this.code = other.code;
        this.message = other.message;
    }
}

/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.huawei.hiresearch.bridge.exceptions;

/**
 * Thrown when the SDK is used in a state that does not allow the call, e.g. before joining.
 */
public class BridgeException extends RuntimeException {
    public BridgeException(String message) {
        super(message);
    }
}

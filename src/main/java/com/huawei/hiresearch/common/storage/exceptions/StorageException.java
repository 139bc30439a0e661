/*
 * An unchecked exception for local storage failures that carries only a message.
 */
package com.huawei.hiresearch.common.storage.exceptions;

/**
 * 本地存储异常
 *
 */
public class StorageException extends RuntimeException {
    public StorageException(String message) {
        super(message);
    }
}

/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.app.common.exception;

/**
 * 网络不可用异常
 */

public class NetUnavailableException extends RuntimeException {
    public NetUnavailableException(String message) {
        super(message);
    }
}

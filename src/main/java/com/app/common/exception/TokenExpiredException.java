/*
 * Unchecked exception built from a message alone, with no cause attached.
 */
package com.app.common.exception;

/**
 * 服务器session过期
 */

public class TokenExpiredException extends RuntimeException {
    public TokenExpiredException(String message) {
        super(message);
    }
}

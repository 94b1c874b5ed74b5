/*
 * RuntimeException subclass that holds the given message; throwing methods need no throws clause.
 */
package com.app.common.exception;

/**
 * 服务器返回自定义错误码异常
 */

public class ServerCustomException extends RuntimeException {
    public ServerCustomException(String message) {
        super(message);
    }
}

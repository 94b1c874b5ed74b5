/*
 * Asks for the square screen; position defaults to 2 unless the sender overwrites it.
 */
package com.app.common.event;

/**
 * 跳转到广场界面
 */

public class GoToSquareEvent {
    public int position = 2;
}

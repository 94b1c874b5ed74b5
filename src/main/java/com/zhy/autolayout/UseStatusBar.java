package com.zhy.autolayout;

/**
 * Marker interface.
 */
public interface UseStatusBar
{
}

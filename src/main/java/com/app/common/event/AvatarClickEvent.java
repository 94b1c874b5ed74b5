/*
 * Carries the clicked avatar's URL in a public field set by the constructor.
 */
package com.app.common.event;

/**
 * 点击头像
 */

public class AvatarClickEvent {
    public String avatarUrl;

    public AvatarClickEvent(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}

package com.app.common.event;

/**
 * 防止点击事件穿透VideoRecyclerView
 */

public class PlayItemTitleClickEvent {
}

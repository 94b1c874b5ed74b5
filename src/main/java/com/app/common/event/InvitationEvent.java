/*
 * Bundles invitation data with a list position; the fields start as 0 and null.
 */
package com.app.common.event;

import com.app.common.bean.InvitationData;

/**
 * 收到消息
 */

public class InvitationEvent {
    public int mPosition;
    public InvitationData mInvitationData;
}

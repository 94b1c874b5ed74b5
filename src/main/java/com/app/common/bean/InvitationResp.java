/*
 * BaseBean response whose data field lists InvitationData entries.
 */
package com.app.common.bean;

import java.util.List;

//邀请好友接口信息
public class InvitationResp extends BaseBean {
    public List<InvitationData> data;
}

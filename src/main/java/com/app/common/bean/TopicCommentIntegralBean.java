/*
 * integralResult starts as an empty IntegralResult rather than null, so callers can read its
 * fields before any data arrives.
 */
package com.app.common.bean;

import java.io.Serializable;

/**
 * 评论增加积分bean
 */
public class TopicCommentIntegralBean extends BaseBean implements Serializable{

    public IntegralResult integralResult=new IntegralResult();

    /**
     * Non-static inner class, so serializing an IntegralResult also serializes its enclosing bean.
     */
    public class IntegralResult implements Serializable{
        public String balance;
        public String credits;
        public String message;
        public String returnCode;
    }
}

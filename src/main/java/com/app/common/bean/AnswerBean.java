/*
 * BaseBean holding a single problem answer string, exposed through one getter.
 */
package com.app.common.bean;

/**
 * 答案数据实体类
 */
public class AnswerBean extends BaseBean {

    /**
     * 问题答案
     */
    public String problemAnswer;

    public String getProblemAnswer() {
        return problemAnswer;
    }

}

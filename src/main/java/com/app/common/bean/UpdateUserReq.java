/*
 * Groups userName, email, nickName and selfIntroduction as public strings, each null unless set.
 */
package com.app.common.bean;

public class UpdateUserReq {

	public String userName;

	public String email;

	public String nickName;

	public String selfIntroduction;
}

/*
 * Wraps a result whose single model string is read through getResult().getModel(); result may be
 * null.
 */
package com.app.common.bean;

public class TpwdCreateBean extends BaseBean {

	public Result result;

	public Result getResult() {
		return this.result;
	}

	public class Result {
		String model;

		public String getModel() {
			return this.model;
		}
	}

}

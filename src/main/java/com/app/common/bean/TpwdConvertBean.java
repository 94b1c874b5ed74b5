/*
 * Wraps a result holding numIid and clickUrl strings; result is a public field and is also
 * returned by getResult.
 */
package com.app.common.bean;

public class TpwdConvertBean extends BaseBean {

	public Result result;

	public Result getResult() {
		return this.result;
	}

	public class Result {
		String numIid;
		String clickUrl;

		public String getNumIid() {
			return this.numIid;
		}

		public String getClickUrl() {
			return this.clickUrl;
		}
	}

}

/*
 * Wraps a ScoresToCoinBean as the data of a response; data is null until assigned.
 */
package com.app.common.bean;

public class ScoresToCoinResp extends BaseBean{
	public ScoresToCoinBean data;
}

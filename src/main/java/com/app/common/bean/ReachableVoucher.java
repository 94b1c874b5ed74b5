/*
 * Carries only a voucher id, as a public string field.
 */
package com.app.common.bean;

public class ReachableVoucher {
	public String id;
}

/*
 * Holds a list of product items read through getData; each item carries a name, link, image, three
 * prices as doubles, and sales and coupon counts as longs.
 */
package com.app.common.bean;

import java.util.List;

public class XDProductListBean extends BaseBean {
	private List<Item> data;

	public List<Item> getData() {
		return data;
	}

	public class Item {

		private String GoodsName;
		private String GoodsLink;
		private String ImgUrl;
		/**
		 * Prices are double, which holds a decimal such as 19.9 only approximately, so format with
		 * a fixed scale before display or comparison.
		 */
		private double GoodsPrice;
		private double LastPrice;
		private double ActMoney;
		/**
		 * Counts are primitive longs and ints that read 0 rather than null when unset, so a
		 * missing value cannot be told apart from zero.
		 */
		private long TowHourCount;
		private long AllDayCount;
		private long Coupon_Count;
		private long Coupon_SaleCount;
		private String GoodsId;
		private long ID;
		private int ly;
		private long SaleCount;

		public String getGoodsName() {
			return GoodsName;
		}

		public String getGoodsLink() {
			return GoodsLink;
		}

		public String getImgUrl() {
			return ImgUrl;
		}

		public double getGoodsPrice() {
			return GoodsPrice;
		}

		public double getLastPrice() {
			return LastPrice;
		}

		public double getActMoney() {
			return ActMoney;
		}

		public long getTowHourCount() {
			return TowHourCount;
		}

		public long getAllDayCount() {
			return AllDayCount;
		}

		public long getCoupon_Count() {
			return Coupon_Count;
		}

		public long getCoupon_SaleCount() {
			return Coupon_SaleCount;
		}

		public int getLy() {
			return ly;
		}
	}
}

/*
 * Holds a list of search result items read through getResult; each item carries a product id,
 * pictures, titles, price, sales volume, coupon details, location and links. Only couponInfo, url
 * and couponShareUrl have setters, so these three can be replaced after an item is filled, while
 * the other fields have getters only.
 */
package com.app.common.bean;

import java.util.List;

public class SearchResultListBean extends BaseBean {
	private List<Item> result;

	public List<Item> getResult() {
		return result;
	}

	public class Item {

		/**
		 * numIid, userType and couponRemainCount are boxed Long, so they read null rather than 0
		 * when absent, and unboxing such a null throws NullPointerException.
		 */
		private Long numIid;
		private String pictUrl;
		private String title;// 淘宝商品标题
		private String zkFinalPrice;// 淘宝商品折扣后的价格
		private String volume;// 月销量
		private Long userType;// 是否为天猫商城
		private String couponInfo;// 优惠券描述
		private Long couponRemainCount;// 优惠券剩余量
		private List<String> smallImages;// 小图列表
		private String provcity;// 所在省市
		private String couponShareUrl; // 优惠券二合一页面
		private String url;
		private String shortTitle;
		private String whiteImage;

		public String getWhiteImage() {
			return whiteImage;
		}

		public String getPictUrl() {
			return pictUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getZkFinalPrice() {
			return zkFinalPrice;
		}

		public String getVolume() {
			return this.volume;
		}

		public Long getUserType() {
			return userType;
		}

		public String getCouponInfo() {
			return couponInfo;
		}

		public Long getCouponRemainCount() {
			return couponRemainCount;
		}

		public List<String> getSmallImages() {
			return smallImages;
		}

		public Long getNumIid() {
			return numIid;
		}

		public String getProvcity() {
			return provcity;
		}

		public String getCouponShareUrl() {
			return couponShareUrl;
		}

		public String getUrl() {
			return url;
		}

		public String getShortTitle() {
			return shortTitle;
		}

		public void setCouponInfo(String couponInfo) {
			this.couponInfo = couponInfo;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setCouponShareUrl(String couponShareUrl) {
			this.couponShareUrl = couponShareUrl;
		}
	}
}

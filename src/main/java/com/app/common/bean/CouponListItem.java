package com.app.common.bean;

public class CouponListItem {
    //[ === 卡券列表
    public String voucher_ReceiveId; //	String 卡券id(详情id)
    public String id; //	String 卡券内容id
    public String title; //	String 名称
    /**
     * isused is an int, but status below carries the same idea as the string "0" or "1".
     */
    public int isused; //	int 是否使用
    /**
     * voucherType, useWay, usePlat and amount are numeric codes per their notes, but they are held
     * as strings. Parse them before comparing.
     */
    public String voucherType; //	Int 卡券类型 0：电子卡券；1：实物卡券；2：抵值卡券；3：免费卡券；4：其他卡券）
    public String exchangeCode; //	String 兑换码
    public String image; //	String 卡券封面
    public String useWay; //	Int 使用端：0，线上；1：线下；2：全局)
    public String usePlat; //	Int 使用平台：0：好小二；1：天猫；2：淘宝)
    public String useDesc; //	String 使用说明
    public String limitDate; //	String 有效期
    public String startDate; //	String 开始日期
    public String status; //	String 0:未使用，1：使用
    public String amount; //	Int 适用金额
    public String describes; //	String 描述
    public String useLimit; //	String 使用限制
    public String barCode; //	String  条形码
    public String goodCode; //	String  适用商品编码
    public String content; //	String  内容
    public String equalsPrice; //	String  等价的金额
}

/*
 * Validates form input strings against fixed regular expressions and trims trailing zeros from
 * decimal text. Each matcher compiles its own pattern and calls matches(), so the whole string
 * must fit the pattern, not just part of it. The methods share no state.
 */
package com.app.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 */
public class RegExpUtil {
    /**
     * 手机号正则表达式
     * @param phoneNum
     * @return
     */
    public static boolean matchPhoneNum(String phoneNum) {
        // Eleven digits in all: a two-digit prefix from the listed set, then nine more digits. So
        // "13812345678" passes, while a 12-digit string or a "16" prefix fails.
        Pattern pattern = Pattern.compile("^(13|14|15|17|18)\\d{9}$");
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }

    /**
     * 匹配中文名
     * @param chineseName
     * @return
     */
    public static boolean matchChineseName(String chineseName) {
        // One or more characters from the common CJK ideograph block; a Latin letter, a digit, a
        // space or an empty string fails.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]{1,}$");
        Matcher matcher = pattern.matcher(chineseName);
        return matcher.matches();
    }

    /**
     * 房屋编号
     * @param roomNum
     * @return
     */
    public static boolean matchRoomNum(String roomNum) {
        // Three digit groups joined by hyphens, such as "3-2-1401"; any other separator or a
        // missing group fails.
        Pattern pattern = Pattern.compile("^\\d+\\-\\d+\\-\\d+$");
        Matcher matcher = pattern.matcher(roomNum);
        return matcher.matches();
    }

    /**
     * 密码
     * @param pwd
     * @return
     */
    public static boolean matchPwd(String pwd) {
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    /**
     * 匹配验证码
     * @param captchaCode
     * @return
     */
    public static boolean matchVerifyCode(String captchaCode) {
        Pattern pattern = Pattern.compile("^\\d{6}$");
        Matcher matcher = pattern.matcher(captchaCode);
        return matcher.matches();
    }

    /**
     * 匹配推荐人邀请码
     * @param inviteCode
     * @return
     */
    public static boolean matchInviteCode(String inviteCode) {
        Pattern pattern = Pattern.compile("^\\d{4}$");
        Matcher matcher = pattern.matcher(inviteCode);
        return matcher.matches();
    }


    /**
     * 匹配验证码
     * @param captchaCode
     * @return
     */
    public static boolean matchCaptchaCode(String captchaCode) {
        // Four letters or digits, unlike matchVerifyCode, which takes six digits only.
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{4}$");
        Matcher matcher = pattern.matcher(captchaCode);
        return matcher.matches();
    }


    /**
     * 是否是数字字母昵称
     * @param nickName
     * @return
     */
    public static boolean matchNickName(String nickName) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
        Matcher matcher = pattern.matcher(nickName);
        return matcher.matches();
    }


    /**
     * 去掉末尾的0和.
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s){
        // Trimming is skipped when there is no dot or the dot is at index 0, so an integer such as
        // "100" keeps its zeros.
        if(s.indexOf(".") > 0){
            // The quantifier is reluctant, but it must still reach the end anchor, so all trailing
            // zeros go. "12.500" becomes "12.5", and "12.0" becomes "12." before the next step
            // drops the dot.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}

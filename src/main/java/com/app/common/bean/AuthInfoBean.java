/*
 * Bean on BaseBean whose five public string fields (wxnum, cardID, userName, zhifubao, email) each
 * also have a plain getter; none has a setter.
 */
package com.app.common.bean;

public class AuthInfoBean extends BaseBean {
    public String wxnum;
    public String cardID;
    public String userName;
    public String zhifubao;
    public String email;

    public String getWxnum() {
        return wxnum;
    }

    public String getCardID() {
        return cardID;
    }

    public String getUserName() {
        return userName;
    }

    public String getZhifubao() {
        return zhifubao;
    }

    public String getEmail() {
        return email;
    }
}

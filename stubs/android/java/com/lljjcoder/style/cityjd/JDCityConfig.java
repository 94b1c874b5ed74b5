/*
 * Replacement of the lljjcoder citypicker library for this app: how many levels JDCityPicker
 * offers (PRO_CITY_DIS by default: province, city and district).
 */
package com.lljjcoder.style.cityjd;

public class JDCityConfig {

    public enum ShowType {
        /** province and city */
        PRO_CITY,
        /** province, city and district */
        PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    private JDCityConfig() {
    }

    ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType == null ? ShowType.PRO_CITY_DIS : showType;
    }

    public static class Builder {
        public Builder() {
        }

        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}

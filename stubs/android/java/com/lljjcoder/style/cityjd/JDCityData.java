/*
 * Replacement of the lljjcoder citypicker library for this app: the small built-in
 * province -> city -> district table that JDCityPicker offers (a few provinces, with
 * administrative codes as ids). Hubei and Henan include the "省直辖县级行政单位" placeholder city
 * that callers treat specially.
 */
package com.lljjcoder.style.cityjd;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

final class JDCityData {

    static final String DIRECT_COUNTIES = "省直辖县级行政单位";

    /**
     * One row per province: id and name, then per city "id:name" followed by its districts as
     * "id:name", cities separated by "|".
     */
    private static final String[][] TABLE = {
            {"110000", "北京市",
                    "110100:北京市", "110101:东城区", "110102:西城区", "110105:朝阳区", "110106:丰台区",
                    "110108:海淀区"},
            {"310000", "上海市",
                    "310100:上海市", "310101:黄浦区", "310104:徐汇区", "310105:长宁区", "310115:浦东新区"},
            {"330000", "浙江省",
                    "330100:杭州市", "330102:上城区", "330106:西湖区", "330108:滨江区",
                    "|",
                    "330200:宁波市", "330203:海曙区", "330205:江北区", "330212:鄞州区"},
            {"410000", "河南省",
                    "410100:郑州市", "410102:中原区", "410103:二七区", "410105:金水区",
                    "|",
                    "419000:" + DIRECT_COUNTIES, "419001:济源市"},
            {"420000", "湖北省",
                    "420100:武汉市", "420102:江岸区", "420106:武昌区", "420111:洪山区",
                    "|",
                    "429000:" + DIRECT_COUNTIES, "429004:仙桃市", "429005:潜江市", "429006:天门市",
                    "429021:神农架林区"},
            {"440000", "广东省",
                    "440100:广州市", "440104:越秀区", "440105:海珠区", "440106:天河区", "440111:白云区",
                    "|",
                    "440300:深圳市", "440303:罗湖区", "440304:福田区", "440305:南山区", "440306:宝安区"},
    };

    private JDCityData() {
    }

    /** A fresh copy of the table, so a caller may keep or change the beans it was given. */
    static List<ProvinceBean> provinces() {
        List<ProvinceBean> provinces = new ArrayList<ProvinceBean>();
        for (String[] row : TABLE) {
            ProvinceBean province = new ProvinceBean(row[0], row[1]);
            CityBean city = null;
            for (int i = 2; i < row.length; i++) {
                if ("|".equals(row[i])) {
                    city = null;
                    continue;
                }
                int colon = row[i].indexOf(':');
                String id = row[i].substring(0, colon);
                String name = row[i].substring(colon + 1);
                if (city == null) {
                    city = new CityBean(id, name);
                    province.getCityList().add(city);
                } else {
                    city.getDistrictList().add(new DistrictBean(id, name));
                }
            }
            provinces.add(province);
        }
        return provinces;
    }
}

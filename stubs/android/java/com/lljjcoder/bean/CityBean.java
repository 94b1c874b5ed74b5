/*
 * Replacement of the lljjcoder citypicker library for this app: a city and its districts. For
 * counties under direct provincial rule the city is the placeholder "省直辖县级行政单位".
 */
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    private String id;
    private String name;
    private List<DistrictBean> districtList = new ArrayList<DistrictBean>();

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }
}

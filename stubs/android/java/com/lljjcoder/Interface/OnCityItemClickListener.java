/*
 * Replacement of the lljjcoder citypicker library for this app: told what JDCityPicker's user
 * picked (onSelected) or that the picker was closed without a pick (onCancel).
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {

    /** district is null when the picker shows provinces and cities only. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}

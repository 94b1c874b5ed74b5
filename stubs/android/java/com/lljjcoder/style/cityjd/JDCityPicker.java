/*
 * Replacement of the lljjcoder citypicker library for this app: showCityPicker() opens a dialog
 * listing the provinces of a small built-in table (JDCityData); tapping one lists its cities,
 * tapping a city lists its districts, and tapping a district closes the dialog and calls
 * onSelected(province, city, district). With ShowType.PRO_CITY a city tap ends the pick
 * (district null). "返回" goes up one level. "关闭", the back key or a touch outside cancel the
 * dialog, which calls onCancel(). Each list entry is a TextView whose text is the entry's name.
 * Built in code.
 */
package com.lljjcoder.style.cityjd;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.List;

/**
 * Two fields hold the dialog's state: pickedProvince and pickedCity decide which level showLevel()
 * lists, and the item and back handlers change them and call showLevel() again. Each
 * showCityPicker() call gets a fresh copy of the table and clears both picks, but does nothing
 * while its dialog is still showing. A city with no districts ends the pick at once with a null
 * district, even under PRO_CITY_DIS.
 */
public class JDCityPicker {

    private Context context;
    private JDCityConfig config = new JDCityConfig.Builder().build();
    private OnCityItemClickListener listener;

    private Dialog dialog;
    private List<ProvinceBean> provinces;
    private ProvinceBean pickedProvince;
    private CityBean pickedCity;
    private TextView backView;
    private TextView pathView;
    private LinearLayout listView;

    public JDCityPicker() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config != null ? config : new JDCityConfig.Builder().build();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            throw new IllegalStateException("JDCityPicker.init(Context) was not called");
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        provinces = JDCityData.provinces();
        pickedProvince = null;
        pickedCity = null;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backView = text("返回", 15, Color.parseColor("#1E82FF"));
        TextView titleView = text("所在地区", 17, Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        TextView closeView = text("关闭", 15, Color.parseColor("#1E82FF"));
        top.addView(backView, wrap());
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(closeView, wrap());
        root.addView(top, matchWidth());

        pathView = text("", 14, Color.parseColor("#E4393C"));
        root.addView(pathView, matchWidth());

        ScrollView scroll = new ScrollView(context);
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listView, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(360 * context.getResources().getDisplayMetrics().density)));

        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface di) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.cancel();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickedCity != null) {
                    pickedCity = null;
                } else {
                    pickedProvince = null;
                }
                showLevel();
            }
        });
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog = d;
        showLevel();
        d.show();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Lists the provinces, the picked province's cities or the picked city's districts. */
    private void showLevel() {
        listView.removeAllViews();
        backView.setVisibility(pickedProvince != null ? View.VISIBLE : View.INVISIBLE);
        StringBuilder path = new StringBuilder();
        if (pickedProvince != null) path.append(pickedProvince.getName()).append(" > ");
        if (pickedCity != null) path.append(pickedCity.getName()).append(" > ");
        pathView.setText(path.append("请选择").toString());

        if (pickedProvince == null) {
            for (final ProvinceBean province : provinces) {
                addItem(province.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickedProvince = province;
                        showLevel();
                    }
                });
            }
        } else if (pickedCity == null) {
            for (final CityBean city : pickedProvince.getCityList()) {
                addItem(city.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (config.getShowType() == JDCityConfig.ShowType.PRO_CITY
                                || city.getDistrictList().isEmpty()) {
                            finish(pickedProvince, city, null);
                        } else {
                            pickedCity = city;
                            showLevel();
                        }
                    }
                });
            }
        } else {
            for (final DistrictBean district : pickedCity.getDistrictList()) {
                addItem(district.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish(pickedProvince, pickedCity, district);
                    }
                });
            }
        }
    }

    private void finish(ProvinceBean province, CityBean city, DistrictBean district) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onSelected(province, city, district);
        }
    }

    private void addItem(String name, View.OnClickListener onClick) {
        TextView item = text(name, 15, Color.parseColor("#333333"));
        item.setClickable(true);
        item.setOnClickListener(onClick);
        listView.addView(item, matchWidth());
    }

    private TextView text(String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

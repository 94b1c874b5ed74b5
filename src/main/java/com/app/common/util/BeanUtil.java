/*
 * Reflection helpers over the fields declared directly on an object's class, leaving out inherited
 * ones. copyProperties writes each non-null field value into the same-named field of another
 * object. toUrlParams turns the non-null fields into a key=value query string. Both skip CREATOR
 * and serialVersionUID, and both catch their own errors instead of throwing them.
 */
package com.app.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bean工具类
 */
public class BeanUtil
{

    /**
     * 实体类之间属性的复制
     *
     * @param src
     * @param des
     * @param skipFileds 不需要复制的字段名
     */
    public static void copyProperties(Object src, Object des, String... skipFileds)
    {
        AppLog.e("src = " + src.getClass().getName());
        AppLog.e("des = " + des.getClass().getName());

        List<String> filedsList = new ArrayList<>();
        // An explicit null for the varargs means no fields are skipped.
        if (skipFileds != null)
        {
            Collections.addAll(filedsList, skipFileds);
        }
        // 得到des的Class
        Class desClass = des.getClass();
        // 获得src中所有的字段
        Field[] srFields = src.getClass().getDeclaredFields();

        // One try covers the whole loop. The first failure, such as des lacking a field of that
        // name or a value of the wrong type, ends the copy with the earlier fields already copied.
        try
        {
            for (Field field : srFields)
            {
                String filedName = field.getName();
                if ("CREATOR".equals(filedName) || "serialVersionUID".equals(filedName)
                        || filedsList.contains(filedName)) continue;
                Field desField = desClass.getDeclaredField(field.getName());
                // 设置成员可访问，如果是private需要手动设置为true
                field.setAccessible(true);
                desField.setAccessible(true);
                // Null values are not copied, so des keeps its own; primitive fields come back
                // boxed and are always copied.
                if (field.get(src) != null)
                {
                    desField.set(des, field.get(src));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 把对象中的字段转化为url参数（key=value&key2=value2&...）
     *
     * @return
     */
    public static String toUrlParams(Object obj)
    {
        StringBuilder temp = new StringBuilder("");
        try
        {
            Field[] fields = obj.getClass().getDeclaredFields(); // get fields
            Field.setAccessible(fields, true); // set fields can be accessed
            for (int i = 0; i < fields.length; i++)
            {
                String key = fields[i].getName();
                Object value = fields[i].get(obj);
                if ("CREATOR".equals(key) || "serialVersionUID".equals(key)
                        || value == null) continue;
                StringBuilder thisParam = new StringBuilder("");
                thisParam.append(key).append("=");
                // Strings are URL-encoded as UTF-8, and empty ones are dropped. Other values go
                // through Gson first, so an int 3 gives "3" and a list [1,2] gives "%5B1%2C2%5D".
                // Keys are not encoded.
                if (CharSequence.class.isAssignableFrom(value
                        .getClass()))
                {
                    if (TextUtils.isEmpty((CharSequence) value)) continue;
                    thisParam.append(URLEncoder.encode(value.toString(),
                            "UTF-8"));
                }
                else
                {
                    // 将转成json字符串进行拼接
                    thisParam.append(URLEncoder.encode(new Gson().toJson(value), "UTF-8"));
                }
                temp.append(thisParam.toString()).append("&");
            }
            int dotPos = temp.lastIndexOf("&");
            int codeLen = temp.length();
            // Removes only the final separator, e.g. "a=1&b=2&" becomes "a=1&b=2".
            if (codeLen > 0 && dotPos == codeLen - 1)
            { // 去除最后面的&
                temp.deleteCharAt(dotPos);
            }
        }
        catch (Exception e)
        {
            // Any error drops what was built and returns an empty string.
            temp = new StringBuilder("");
        }

        String retValue = temp.toString();
        AppLog.e("url params = " + retValue);

        return retValue;
    }

}

package com.app.common.parse;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Json解析的帮助类
 */
public abstract class ParseHelper {

	/**
	 * 判断指定的JSONObject中是否包含指定的字符串
	 * 
	 * @param jsonObject
	 * @param tagName
	 * @return
	 */
	public static boolean has(JSONObject jsonObject, String tagName) {
		// A null object simply reports the key as absent.
		if (jsonObject == null) {
			return false;
		}
		return jsonObject.has(tagName);
	}

	/**
	 * 返回JSONArray数组的长度
	 * 
	 * @param jsonArray
	 * @return
	 */
	public static int getLength(JSONArray jsonArray) {
		if (jsonArray == null) {
			return 0;
		}
		return jsonArray.length();
	}

	/**
	 * 得到指定JSONArray和指定Index的int数值
	 *
	 * @param index
	 * @return
	 * @throws org.json.JSONException
	 */
	public static int getInt(JSONArray jsonArray, int index)
			throws JSONException {
		String value = getString(jsonArray, index);
		if (!TextUtils.isEmpty(value)) {
			// Non-integer text such as "4.5" throws NumberFormatException to the caller.
			return Integer.parseInt(value);
		}
		// -1 covers both an empty string and JSON null, so a stored -1 reads the same as a missing
		// value.
		return -1;
	}

	/**
	 * 得到指定JSONObject和指定名字的int数值
	 * 
	 * @param jsonObject
	 * @param tagName
	 * @return
	 * @throws org.json.JSONException
	 */
	public static int getInt(JSONObject jsonObject, String tagName)
			throws JSONException {
		// A missing key returns -1 rather than throwing.
		if (has(jsonObject, tagName)) {
			String value = getString(jsonObject, tagName);
			if (!TextUtils.isEmpty(value)) {
				return Integer.parseInt(value);
			}
		}
		return -1;
	}

	/**
	 * 得到指定JSONArray和指定Index的Long数值
	 * 
	 * @param jsonArray
	 * @param index
	 * @return
	 * @throws org.json.JSONException
	 */
	public static long getLong(JSONArray jsonArray, int index)
			throws JSONException {
		String value = getString(jsonArray, index);
		if (!TextUtils.isEmpty(value)) {
			// Values beyond int range are fine here, but "1.5" still throws NumberFormatException.
			return Long.parseLong(value);
		}
		return -1;
	}

	/**
	 * 得到指定JSONObject和指定名字的Long数值
	 * 
	 * @param jsonObject
	 * @param tagName
	 * @return
	 * @throws org.json.JSONException
	 */
	public static long getLong(JSONObject jsonObject, String tagName)
			throws JSONException {
		if (has(jsonObject, tagName)) {
			String value = getString(jsonObject, tagName);
			if (!TextUtils.isEmpty(value)) {
				return Long.parseLong(value);
			}
		}
		return -1;
	}

	/**
	 * 得到指定JSONArray和指定索引的布尔值
	 * 
	 * @param jsonArray
	 * @param index
	 * @return
	 * @throws org.json.JSONException
	 */
	public static boolean getBoolean(JSONArray jsonArray, int index)
			throws JSONException {
		// No null guard; the array must be non-null and hold a boolean or a "true"/"false" string
		// at index.
		return jsonArray.getBoolean(index);

	}

	/**
	 * 得到指定JSONObject和指定名字的布尔值
	 * 
	 * @param jsonObject
	 * @param tagName
	 * @return
	 * @throws org.json.JSONException
	 */
	public static boolean getBoolean(JSONObject jsonObject, String tagName)
			throws JSONException {
		// A missing key gives false; a present non-boolean value throws JSONException.
		if (has(jsonObject, tagName)) {
			return jsonObject.getBoolean(tagName);
		}
		return false;
	}

	/**
	 * 得到指定JSONArray和指定Index的Float数值
	 * 
	 * @param jsonArray
	 * @param index
	 * @return
	 * @throws org.json.JSONException
	 */
	public static float getFloat(JSONArray jsonArray, int index)
			throws JSONException {
		String value = getString(jsonArray, index);
		if (!TextUtils.isEmpty(value)) {
			// Unlike getInt and getLong, bad numeric text is swallowed and -1 returned.
			try {
				return Float.parseFloat(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * 得到指定JSONObject和指定名字的Float数值
	 * 
	 * @param jsonObject
	 * @param tagName
	 * @return
	 * @throws org.json.JSONException
	 */
	public static float getFloat(JSONObject jsonObject, String tagName)
			throws JSONException {
		if (has(jsonObject, tagName)) {
			String value = getString(jsonObject, tagName);
			if (!TextUtils.isEmpty(value)) {
				try {
					// Parses the raw value rather than the cleaned string; the empty check above
					// has already screened out JSON null.
					return Float.parseFloat(jsonObject.get(tagName).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return -1;
	}

	/**
	 * 得到指定JSONArray和指定索引的字符串
	 * 
	 * @param jsonArray
	 * @param index
	 * @return
	 * @throws org.json.JSONException
	 */
	public static String getString(JSONArray jsonArray, int index)
			throws JSONException {
		String value = jsonArray.getString(index);
		// JSON null and the literal text "null", in any case, both come back as "".
		return "null".equalsIgnoreCase(value) ? "" : value;
	}

	/**
	 * 得到指定JSONObject和指定名字的字符串
	 * 
	 * @param jsonObject
	 * @param tagName
	 * @return
	 * @throws org.json.JSONException
	 */
	public static String getString(JSONObject jsonObject, String tagName)
			throws JSONException {
		// A missing key gives "", but unlike has(), a null object is not tolerated.
		if (!jsonObject.has(tagName)) {
			return "";
		}
		String value = jsonObject.getString(tagName);
		return "null".equalsIgnoreCase(value) ? "" : value;
	}

	/**
	 * 得到指定JSONArray和指定索引的JSONArray
	 * 
	 * @param jsonArray
	 * @param index
	 * @return
	 * @throws org.json.JSONException
	 */
	public static JSONArray getJSONArray(JSONArray jsonArray, int index)
			throws JSONException {
		// A missing container throws JSONException rather than returning null.
		if (jsonArray == null) {
			throw new JSONException("JSONArray is null");
		}
		return jsonArray.getJSONArray(index);
	}

	/**
	 * 得到指定JSONObject和指定名字的JSONArray
	 * 
	 * @param jsonObject
	 * @param tagName
	 * @return
	 * @throws org.json.JSONException
	 */
	public static JSONArray getJSONArray(JSONObject jsonObject, String tagName)
			throws JSONException {
		if (jsonObject == null) {
			throw new JSONException("JSONObject is null");
		}
		if (has(jsonObject, tagName)) {
			return jsonObject.getJSONArray(tagName);
		}
		// An absent key yields null while a null object throws, so callers must check for null.
		return null;
	}

	/**
	 * 得到指定JSONArray和指定索引的JSONObject
	 *
	 * @param jsonArray
	 * @param index
	 * @return
	 * @throws org.json.JSONException
	 */
	public static JSONObject getJSONObject(JSONArray jsonArray, int index)
			throws JSONException {
		if (jsonArray == null) {
			throw new JSONException("JSONArray is null");
		}
		return jsonArray.getJSONObject(index);
	}

	/**
	 * 得到指定JSONObject和指定名字的JSONObject
	 *
	 * @param jsonObject
	 * @param tagName
	 * @return
	 * @throws org.json.JSONException
	 */
	public static JSONObject getJSONObject(JSONObject jsonObject, String tagName)
			throws JSONException {
		if (jsonObject == null) {
			throw new JSONException("JSONObject is null");
		}
		if (has(jsonObject, tagName)) {
			return jsonObject.getJSONObject(tagName);
		}
		return null;
	}
}

package com.jalnotra.rebate.util;

import android.content.Context;
import android.util.AttributeSet;

public class ResourceCompat {
	
	/**
	 * 获取error信息的string id
	 * @param context
	 * @param errorcode
	 * @return
	 */
	public static int getErrorMessageId(Context context, int errorcode) {
		// Builds a name such as com_belnodor_sdk_toast_404_error. Returns 0 when this package has
		// no such string resource.
		String resource = "com_belnodor_sdk_toast_" + errorcode + "_error";
		return context.getResources().getIdentifier(resource, "string", context.getPackageName());
	}

	/**
	 * 获取属性对应的字符串
	 * @param context
	 * @param attrs
	 * @param index
	 * @return
	 */
	public static String getString(Context context, AttributeSet attrs, int index) {
		int resourceId = attrs.getAttributeResourceValue(index, 0);
		// A resource reference wins over a literal value, and a missing attribute gives "".
		String ret = (resourceId != 0 ? context.getString(resourceId) : attrs.getAttributeValue(index));
		return ret == null ? "" : ret;
	}

	/**
	 * 获取属性对应的颜色
	 * @param context
	 * @param attrs
	 * @param index
	 * @return
	 */
	public static int getColor(Context context, AttributeSet attrs, int index) {
		int resourceId = attrs.getAttributeResourceValue(index, 0);
		// A literal color is read as an int, and a missing attribute gives 0.
		return (resourceId != 0 ? context.getResources().getColor(resourceId) : attrs.getAttributeIntValue(index, 0));
	}

	/**
	 *  获取属性对应的图片
	 * @param context
	 * @param attrs
	 * @param index
	 * @return
	 */
	public static int getDrawable(Context context, AttributeSet attrs, int index) {
		// Returns the resource id, or 0 if the attribute is absent or not a reference.
		return attrs.getAttributeResourceValue(index, 0);
	}

	/**
	 * 获取属性对应的boolean值
	 * @param context
	 * @param attrs
	 * @param index
	 * @return
	 */
	public static boolean getBoolean(Context context, AttributeSet attrs, int index) {
		int resourceId = attrs.getAttributeResourceValue(index, 0);
		String ret = (resourceId != 0 ? context.getString(resourceId) : attrs.getAttributeValue(index));
		ret = (ret == null ? "" : ret);

		// Only the exact lowercase "true" counts. Anything else, including a missing attribute,
		// gives false.
		return ret.equals("true") ? true : false;
	}

	/**
	 * 获取属性对应的int
	 * @param context
	 * @param attrs
	 * @param index
	 * @return
	 */
	public static int getInt(Context context, AttributeSet attrs, int index) {
		int resourceId = attrs.getAttributeResourceValue(index, 0);
		String ret = (resourceId != 0 ? context.getString(resourceId) : attrs.getAttributeValue(index));
		// A missing attribute gives 0, and a non-integer value is logged and also gives 0.
		ret = (ret == null ? "0" : ret);
		int result = 0;
		try {
			result = Integer.parseInt(ret);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
}

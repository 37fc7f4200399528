/*
 * Turns one row property into display text for the table tag. getValue reads the property with
 * PropertyUtils and formats dates or numbers with the column's patterns. It then maps the text
 * through DictCache when the column names a dictionary. getOtherValue resolves placeholders in
 * href, onclick and info templates, and hands back the placeholder itself when the row cannot
 * supply it.
 */
package com.ai.utils.common;

import com.ai.commonframe.bean.sys.IDictValue;
import com.ai.utils.DateUtils;
import com.ai.utils.cache.DictCache;
import com.ai.utils.taglib.Column;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

public class TableTagUtils {

	/* 取行（Bean或Map）的属性值：日期按dateFormat、数字按numberFormat格式化，有dictId时转成字典名称；空值为"" */
	public static String getValue(Column col, Object row, String property) {
		Object value;
		try {
			// Works for beans and for Map rows; a property that cannot be read prints its stack
			// trace and gives an empty cell.
			value = PropertyUtils.getProperty(row, property);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		if (value == null) {
			return "";
		}
		String text;
		// Timestamp passes this check because it extends java.util.Date.
		if (value instanceof Date && StringUtils.isNotEmpty(col.getDateFormat())) {
			text = DateUtils.formatDate(value, col.getDateFormat());
		} else if (value instanceof Number && StringUtils.isNotEmpty(col.getNumberFormat())) {
			// For example, the pattern #,##0.00 turns 1234.5 into 1,234.50.
			text = new DecimalFormat(col.getNumberFormat()).format(value);
		} else {
			text = value.toString();
		}
		if (StringUtils.isNotEmpty(col.getDictId())) {
			// The formatted text is used as the item code, so the format and the codes in the
			// dictionary must agree. An unknown code keeps its text, as status 9 does in the table
			// test.
			IDictValue item = DictCache.getDictItemByDictNameAndItemNo(col.getDictId(), text);
			if (item != null) {
				text = item.getItemName();
			}
		}
		return text;
	}

	/* href、onclick、info模板中的属性值；行没有该属性时原样返回（如整个onclick="doSomething()"） */
	public static String getOtherValue(Column col, Object row, String property) {
		try {
			// A Map answers null for an absent key, so containsKey tells a missing key, which is
			// returned unchanged, apart from a key that is present with a null value, which gives
			// "".
			if (row instanceof Map && !((Map) row).containsKey(property)) {
				return property;
			}
			Object value = PropertyUtils.getProperty(row, property);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return property;
		}
	}
}

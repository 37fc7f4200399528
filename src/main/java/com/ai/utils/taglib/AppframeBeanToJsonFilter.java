/*
 * Makes json-lib keep only the properties that the given DataContainer declares, matching names
 * case-insensitively.
 */
package com.ai.utils.taglib;

import com.ai.appframe2.bo.DataContainer;

import java.util.ArrayList;

import net.sf.json.util.PropertyFilter;

public class AppframeBeanToJsonFilter implements PropertyFilter {

	private ArrayList propList = new ArrayList();

	/**
	 * Rejects a null bean, then stores every declared property name in lower case so that apply
	 * can compare without regard to case.
	 */
	public AppframeBeanToJsonFilter(DataContainer bean) throws Exception {
		if (bean == null) {
			throw new Exception("转换的对象为空");
		}
		String[] props = bean.getPropertyNames();

		for (int i = 0; i < props.length; i++)
			propList.add(props[i].toLowerCase());
	}

	/**
	 * In json-lib, true drops the property, so a name is kept only if its lower-cased form is
	 * among the stored names.
	 */
	public boolean apply(Object source, String name, Object value) {
		if (propList.contains(name.toLowerCase())) {
			return false;
		} else
			return true;
	}

}

package com.ai.appframe2.bo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AppFrame's DataContainer (com.ai.appframe2 is the maker's framework and is not to be had
 * here): a bean that holds its properties by name. A business object extends it and reads and writes its
 * properties through get/set.
 */
public class DataContainer {

	private Map properties = new LinkedHashMap();

	public void set(String name, Object value) {
		properties.put(name, value);
	}

	public Object get(String name) {
		return properties.get(name);
	}

	/* 所持有的属性名 */
	public String[] getPropertyNames() {
		return (String[]) properties.keySet().toArray(new String[0]);
	}
}

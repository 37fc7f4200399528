/*
 * Minimal DataContainer bean for the taglib tests: the getters expose id and name, which are
 * stored under ID and NAME.
 */
package com.ai.utils.taglib;

import com.ai.appframe2.bo.DataContainer;

/* 测试用的业务对象，属性名按AppFrame的习惯大写 */
public class Order extends DataContainer {

	public Order(long id, String name) {
		set("ID", Long.valueOf(id));
		set("NAME", name);
	}

	public Long getId() {
		return (Long) get("ID");
	}

	public String getName() {
		return (String) get("NAME");
	}
}

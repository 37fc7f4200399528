/*
 * Checks that AppframeBeanToJsonFilter limits json-lib's output for a DataContainer-based Order to
 * its two own properties, id and name. It also checks that building the filter with null throws an
 * exception with a fixed message.
 */
package com.ai.utils.taglib;

import static org.junit.Assert.assertEquals;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.junit.Test;

public class AppframeBeanToJsonFilterTest {

	@Test
	public void jsonKeepsOnlyTheBeansOwnProperties() throws Exception {
		Order order = new Order(7, "张三");
		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new AppframeBeanToJsonFilter(order));
		JSONObject json = JSONObject.fromObject(order, config);
		// A size of 2 shows that the inherited propertyNames getter was filtered out along with
		// anything else that is not the bean's own.
		assertEquals(2, json.size());
		assertEquals(7, json.getInt("id"));
		assertEquals("张三", json.getString("name"));
	}

	@Test
	public void nullBeanIsRefused() {
		try {
			new AppframeBeanToJsonFilter(null);
		} catch (Exception e) {
			assertEquals("转换的对象为空", e.getMessage());
			return;
		}
		// Reached only when the constructor accepted null without throwing.
		throw new AssertionError("a null bean was accepted");
	}
}

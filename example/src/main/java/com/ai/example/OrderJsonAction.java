/*
 * Finds the order whose id was bound through setId in the shared OrderListAction.ORDERS list and
 * writes it straight to the response as one JSON object. The property filter is built from that
 * same order. Timestamp values go through JsDateJsonBeanProcessor. Returning null tells Struts 2
 * not to render any result view.
 */
package com.ai.example;

import com.ai.utils.taglib.AppframeBeanToJsonFilter;

import java.sql.Timestamp;
import java.util.Iterator;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsDateJsonBeanProcessor;

import org.apache.struts2.ServletActionContext;

/* 把一个订单按其自身属性输出为JSON */
public class OrderJsonAction {

	private long id;

	public String execute() throws Exception {
		Order order = null;
		// Scans the whole list without stopping, so if an id repeated, the last match would win.
		// With no match, order stays null, and the filter constructor then throws, as the
		// null-bean test shows.
		for (Iterator it = OrderListAction.ORDERS.iterator(); it.hasNext();) {
			Order row = (Order) it.next();
			if (row.getId().longValue() == id) {
				order = row;
			}
		}
		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new AppframeBeanToJsonFilter(order));
		// Serializes the CREATED timestamp as a JSON object of its date fields, not as a plain
		// bean dump.
		config.registerJsonBeanProcessor(Timestamp.class, new JsDateJsonBeanProcessor());
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().print(JSONObject.fromObject(order, config));
		return null;
	}

	public void setId(long id) {
		this.id = id;
	}
}

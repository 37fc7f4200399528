/*
 * Holds one order's five fields under upper-case keys in the property map inherited from
 * DataContainer. The constructor boxes id and amount, and each getter casts the stored value back
 * to its own type.
 */
package com.ai.example;

import com.ai.appframe2.bo.DataContainer;

import java.sql.Timestamp;

/* 订单：AppFrame式的业务对象，属性按名称存放在DataContainer中 */
public class Order extends DataContainer {

	public Order(long id, String name, Timestamp created, double amount, String status) {
		set("ID", Long.valueOf(id));
		set("NAME", name);
		set("CREATED", created);
		set("AMOUNT", Double.valueOf(amount));
		set("STATUS", status);
	}

	/**
	 * Returns the boxed Long that the constructor stored, so callers compare ids through
	 * longValue().
	 */
	public Long getId() {
		return (Long) get("ID");
	}

	public String getName() {
		return (String) get("NAME");
	}

	public Timestamp getCreated() {
		return (Timestamp) get("CREATED");
	}

	public Double getAmount() {
		return (Double) get("AMOUNT");
	}

	public String getStatus() {
		return (String) get("STATUS");
	}
}

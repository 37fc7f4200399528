/*
 * Mutable paging bean that the list action fills and the table tag reads. pageNo and pageSize
 * choose the slice, and totalCount counts all matches. url, orderBy, order and searchConditions
 * are written into the paging form, so the next request binds them again through the page.*
 * parameter names.
 */
package com.ai.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一页数据：页号从1开始；页号、每页条数、地址及排序由分页表单提交回来
 */
public class Page {

	/**
	 * With these defaults, a request that posts nothing shows the first ten rows.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private int totalCount;
	private String url = "";

	/* 排序字段及方向（asc/desc），未设置时为空串 */
	private String orderBy = "";
	private String order = "";

	/* 查询条件，在分页表单中原样提交 */
	private Map searchConditions = new HashMap();

	/* 本页的行 */
	private List result = new ArrayList();

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Returned as the live map, with no setter, so callers add entries directly, as
	 * OrderListAction does for keyword.
	 */
	public Map getSearchConditions() {
		return searchConditions;
	}

	public List getResult() {
		return result;
	}

	public void setResult(List result) {
		this.result = result;
	}
}

/*
 * Filters the in-memory ORDERS list by the bound keyword and, if page.orderBy is set, sorts the
 * matches. It then cuts out the requested page into page.result, together with the total count,
 * the search conditions and the list URL for the table tag's paging form. ORDERS is filled once by
 * the static block and is also read by OrderJsonAction.
 */
package com.ai.example;

import com.ai.utils.Page;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.lang.StringUtils;
import org.apache.struts2.ServletActionContext;

/* 订单列表：按名称查询、排序，取一页放到page中 */
public class OrderListAction {

	/* 内存中的订单 */
	static final List ORDERS = new ArrayList();

	static {
		// Builds twelve orders. For example, i=0 gives id 1, day 10, amount 1234.5 and status "1",
		// and i=3 gives id 4, amount 4938.0 and status "1" again, since i%3+1 cycles through 1, 2,
		// 3.
		String[] names = { "打印纸A4", "打印纸A3", "墨盒黑色", "墨盒彩色", "订书机", "文件夹", "签字笔", "笔记本", "计算器", "白板", "投影仪", "碎纸机" };
		for (int i = 0; i < names.length; i++) {
			ORDERS.add(new Order(i + 1, names[i], Timestamp.valueOf("2024-03-" + (10 + i) + " 09:30:00"), (i + 1) * 1234.5,
					String.valueOf(i % 3 + 1)));
		}
	}

	private Page page = new Page();
	private String keyword;

	public String execute() {
		List rows = new ArrayList();
		for (Iterator it = ORDERS.iterator(); it.hasNext();) {
			Order order = (Order) it.next();
			// An empty or null keyword keeps every order; otherwise the match is a case-sensitive
			// substring test on the name.
			if (StringUtils.isEmpty(keyword) || order.getName().indexOf(keyword) >= 0) {
				rows.add(order);
			}
		}
		if (StringUtils.isNotEmpty(page.getOrderBy())) {
			// BeanComparator reads the named property through getters, so orderBy must be a
			// readable bean property such as name or amount. The order "desc" in any case reverses
			// the sort, and any other value sorts ascending.
			Comparator comparator = new BeanComparator(page.getOrderBy());
			Collections.sort(rows, "desc".equalsIgnoreCase(page.getOrder()) ? Collections.reverseOrder(comparator) : comparator);
		}
		// Clamps the start to the list size: with 12 matches and pageSize 10, pageNo 2 gives
		// from=10 and rows 10..11, and pageNo 3 gives from=min(20,12)=12 and an empty page.
		int from = Math.min((page.getPageNo() - 1) * page.getPageSize(), rows.size());
		page.setResult(rows.subList(from, Math.min(from + page.getPageSize(), rows.size())));
		// Counts all matches, not only the rows on this page.
		page.setTotalCount(rows.size());
		// Stored so that the paging form posts the keyword back with the next page request.
		page.getSearchConditions().put("keyword", keyword);
		page.setUrl(ServletActionContext.getRequest().getContextPath() + "/orderList.action");
		return "success";
	}

	public Page getPage() {
		return page;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}

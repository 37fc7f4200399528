/*
 * Runs TableTag and ColumnTag the way a JSP page would. setUp mocks a request whose value stack
 * returns the Page registered by page(). Tag attributes are set through BeanUtils from name=value
 * strings. render runs each tag's start and end and captures the one string printed. Each test
 * then checks fragments of that HTML: cell formatting and escaping, the empty grid, selection
 * boxes, links, hidden fields, sortable headers and the paging form.
 */
package com.ai.utils.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ai.utils.Page;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.util.ValueStack;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class TableTagTest {

	private ValueStack stack;
	private JspWriter out;
	private PageContext pageContext;

	@Before
	public void setUp() {
		stack = mock(ValueStack.class);
		// Gives the mocked stack a real, empty ActionContext, so code that reaches it through the
		// stack gets a context instead of Mockito's default null.
		when(stack.getActionContext()).thenReturn(ActionContext.of(new HashMap<String, Object>()));
		HttpServletRequest request = mock(HttpServletRequest.class);
		// The table finds the value stack under this request attribute and then asks it for the
		// name set in render, here "page".
		when(request.getAttribute("struts.valueStack")).thenReturn(stack);
		// The assertions expect relative hrefs to carry this /app prefix.
		when(request.getContextPath()).thenReturn("/app");
		out = mock(JspWriter.class);
		pageContext = mock(PageContext.class);
		when(pageContext.getRequest()).thenReturn(request);
		when(pageContext.getOut()).thenReturn(out);
	}

	/* 值栈上名为page的Page */
	private Page page(Object... rows) {
		Page page = new Page();
		page.setResult(Arrays.asList(rows));
		// Without this call, findValue returns null, which is the case the empty-grid test covers.
		when(stack.findValue("page")).thenReturn(page);
		return page;
	}

	/**
	 * Arguments alternate key and value, so an odd count throws when it reads the value at i+1.
	 */
	private static Map row(Object... keyValues) {
		Map row = new HashMap();
		for (int i = 0; i < keyValues.length; i += 2) {
			row.put(keyValues[i], keyValues[i + 1]);
		}
		return row;
	}

	/* 像JSP一样按 name=value 设置标签属性 */
	private static Object attributes(Object tag, String... attributes) throws Exception {
		for (String attribute : attributes) {
			// Splits at the first "=", so a value may itself contain "=", as in
			// "href=order/view.action?id=%{id}". BeanUtils converts the text to the setter's type,
			// for example "exportable=true" to a boolean.
			BeanUtils.setProperty(tag, StringUtils.substringBefore(attribute, "="), StringUtils.substringAfter(attribute, "="));
		}
		return tag;
	}

	private static ColumnTag column(String... attributes) throws Exception {
		return (ColumnTag) attributes(new ColumnTag(), attributes);
	}

	/* 像JSP一样执行table及其中的column标签，返回输出的HTML */
	private String render(TableTag table, ColumnTag... columns) throws Exception {
		table.setPageContext(pageContext);
		table.setName("page");
		table.doStartTag();
		// Columns run after the table's start tag and before its end tag, the nesting a JSP page
		// produces. setParent is how each column reaches its table.
		for (ColumnTag column : columns) {
			column.setPageContext(pageContext);
			column.setParent(table);
			column.doStartTag();
			column.doEndTag();
		}
		table.doEndTag();
		ArgumentCaptor<String> html = ArgumentCaptor.forClass(String.class);
		// Fails unless the whole grid is printed exactly once, at the table's end.
		verify(out).print(html.capture());
		return html.getValue();
	}

	@Test
	public void gridShowsOneRowPerResultWithFormattedCells() throws Exception {
		// Row one fills every value; row two has null date and amount, the unknown status code 9,
		// and characters that need HTML escaping.
		page(row("name", "张三", "code", "A1", "created", Timestamp.valueOf("2024-03-05 10:20:30"), "amount", 1234.5, "status", "1", "remark", "VIP", "memo", "-"),
				row("name", "李四", "code", "B&2", "created", null, "amount", null, "status", "9", "remark", "<\"P\">", "memo", "x"));
		String html = render(new TableTag(), column("property=%{name} %{code}", "title=姓名", "info=%{remark}"),
				column("property=created", "title=时间", "dateFormat=yyyy-MM-dd"),
				column("property=amount", "title=金额", "numberFormat=#,##0.00"),
				column("property=status", "title=状态", "dictId=ORDER_STATUS"), column("property=memo", "title=备注", "nullValue=-"));
		// One header row plus one row per result.
		assertEquals(3, StringUtils.countMatches(html, "<tr>"));
		assertEquals(5, StringUtils.countMatches(html, "<th nowrap>"));
		// The template joins name and code, dateFormat drops the time, numberFormat groups
		// thousands, status 1 becomes its ORDER_STATUS name, and memo equal to nullValue shows
		// &nbsp;.
		assertTrue(html.contains("<td nowrap title=\"VIP\" align=\"left\" >张三 A1</td>"
				+ "				<td nowrap align=\"left\" >2024-03-05</td>				<td nowrap align=\"left\" >1,234.50</td>"
				+ "				<td nowrap align=\"left\" >新建</td>				<td nowrap align=\"left\" >&nbsp;</td>"));
		// 空值显示&nbsp;，字典中没有的编码原样显示，单元格内容及title转义
		assertTrue(html.contains("<td nowrap title=\"&lt;&quot;P&quot;&gt;\" align=\"left\" >李四 B&amp;2</td>				<td nowrap align=\"left\" >&nbsp;</td>				<td nowrap align=\"left\" >&nbsp;</td>"
				+ "				<td nowrap align=\"left\" >9</td>				<td nowrap align=\"left\" >x</td>"));
	}

	@Test
	public void noPageOnTheStackGivesAnEmptyGrid() throws Exception {
		// No page() call is made, so the stack returns null and the grid renders an empty body and
		// a total of 0.
		String html = render(new TableTag(), column("property=name", "title=姓名"));
		assertTrue(html.contains("<TBODY>\n</TBODY>"));
		assertTrue(html.contains("total : 0,"));
	}

	@Test
	public void selectionColumnsGiveABoxPerRow() throws Exception {
		// The value "A&7" checks that the value and onclick arguments are escaped.
		page(row("id", "A&7", "status", "1"), row("id", "8", "status", "2"));
		String html = render(new TableTag(), column("property=id", "name=ids", "inputType=CHECKBOX", "onclick=pick('%{id}')"),
				column("property=id", "name=sel", "inputType=RADIO", "compareProperty=status", "compareValue=1", "onclick=choose(this,'%{id}')"));
		// A CHECKBOX column also puts a select-all box in its header, which calls switchKeyBoxes
		// with the column's name.
		assertTrue(html.contains("<th nowrap><input type=\"checkbox\" name=\"all\" id=\"all\" onclick=\"switchKeyBoxes('ids',this.checked)\" /></th>"));
		assertTrue(html.contains("<input type=\"checkbox\" name=\"ids\" id=\"ids\" onclick=\"pick('A&amp;7')\" value=\"A&amp;7\"/>"));
		assertTrue(html.contains("<input type=\"checkbox\" name=\"ids\" id=\"ids\" onclick=\"pick('8')\" value=\"8\"/>"));
		assertTrue(html.contains("<input type=\"radio\" name=\"sel\" id=\"sel\" onclick=\"choose(this,'%{id}')\" value=\"A&amp;7\"/>"));
		// The row with status 2 gets no radio box, so its cell shows &nbsp;.
		assertTrue(html.contains("align=\"left\" >&nbsp;</td>"));
		assertEquals(1, StringUtils.countMatches(html, "type=\"radio\""));
	}

	@Test
	public void linkColumnsPointUnderTheContextPath() throws Exception {
		// Uses beans instead of maps, so %{id} resolves through getId and gives 7 and 8.
		page(new Order(7, "张三"), new Order(8, "李四"));
		String html = render(new TableTag(), column("property=name", "onclick=doSomething()"),
				column("property=name", "inputType=URL", "href=order/view.action?id=%{id}", "target=_blank", "text=查看"),
				column("property=name", "inputType=URL", "href=void", "compareValue=李四"));
		// An onclick with no inputType wraps the plain cell text in a void link.
		assertTrue(html.contains("<a href=\"javascript:void(0);\" onclick=\"doSomething()\">张三</a>"));
		// The relative href gets /app in front, %{id} becomes 7, and text replaces the cell value
		// as the link label.
		assertTrue(html.contains("<a href=\"/app/order/view.action?id=7\" onclick=\"\" target=\"_blank\">查看</a>"));
		assertTrue(html.contains("<a href=\"javascript:void(0);\" onclick=\"\" target=\"\">李四</a>"));
		// The 张三 row of the compareValue column has no link, because only the value 李四 matches.
		assertFalse(html.contains("target=\"\">张三</a>"));
	}

	@Test
	public void hiddenColumnsGiveOneFieldPerRow() throws Exception {
		page(row("id", "7", "code", "A1"), row("id", "8", "code", "B'2"));
		// HIDDEN columns add no header cell, so only the 编号 column yields a <th>.
		String html = render(new TableTag(), column("property=id", "title=编号"), column("property=code", "inputType=HIDDEN"),
				column("property=code", "name=code%{id}", "inputType=HIDDEN"));
		assertEquals(1, StringUtils.countMatches(html, "<th"));
		// A row's hidden fields are joined by newlines, the name template code%{id} becomes code7,
		// and a single quote in a value becomes &#39;.
		assertTrue(html.contains("<input type='hidden' name='code' value = 'A1'/>\n<input type='hidden' name='code7' value = 'A1'/>"));
		assertTrue(html.contains("<input type='hidden' name='code' value = 'B&#39;2'/>\n<input type='hidden' name='code8' value = 'B&#39;2'/>"));
	}

	@Test
	public void sortableHeadersMarkTheOrderedColumn() throws Exception {
		Page page = page(row("name", "张三", "created", "2024"));
		// CREATED matches tableCol created regardless of case, so only that header gets
		// order='DESC' and the sort-desc marker.
		page.setOrderBy("CREATED");
		page.setOrder("DESC");
		String html = render(new TableTag(), column("property=name", "title=姓名", "tableCol=name"),
				column("property=created", "title=时间", "tableCol=created"));
		assertTrue(html.contains("<th nowrap tableCol=\"name\" onclick='sort(event)' class='th-sort-cursor'>姓名</th>"));
		assertTrue(html.contains("<th nowrap tableCol=\"created\" order = 'DESC' onclick='sort(event)' class='th-sort-cursor'>时间<span class='th-sort-desc'/></th>"));
	}

	@Test
	public void pagingFormCarriesThePageAndTheSearchConditions() throws Exception {
		Page page = page(row("amount", 1));
		page.setPageNo(2);
		page.setPageSize(5);
		page.setTotalCount(12);
		// Quote characters in the URL and the order check that both are escaped in the form fields
		// and the header.
		page.setUrl("/app/list.action?name=O'Brien");
		page.setOrderBy("amount");
		page.setOrder("a\"b");
		page.getSearchConditions().put("created", Timestamp.valueOf("2024-03-05 10:20:30"));
		page.getSearchConditions().put("keyword", "<a'b>");
		String html = render((TableTag) attributes(new TableTag(), "linenum=0"), column("property=amount", "title=金额", "tableCol=amount", "exportable=true", "dateFormat=yyyy"));
		// 提交回来的地址和排序转义后写入表单及表头
		assertTrue(html.startsWith("<form name='frmPage' id='frmPage' action='/app/list.action?name=O&#39;Brien' method='post'>"
				+ "<input type=\"hidden\" id=\"gridPageNo\" name='page.pageNo' value=\"2\"/><input type=\"hidden\" id=\"gridPageSize\" name='page.pageSize' value=\"5\"/>"
				+ "<input type=\"hidden\" id=\"gridPageUrl\" name='page.url' value=\"/app/list.action?name=O&#39;Brien\"/>"
				+ "<input type=\"hidden\" id=\"gridPageOrderBy\" name='page.orderBy' value=\"amount\"/><input type=\"hidden\" id=\"gridPageOrder\" name='page.order' value=\"a&quot;b\"/>"));
		// The raw order text is used for both the order attribute and the marker class, escaped in
		// each place.
		assertTrue(html.contains("tableCol=\"amount\" order = 'a&quot;b' onclick='sort(event)' class='th-sort-cursor'>金额<span class='th-sort-a&quot;b'/>"));
		// A Timestamp condition is written in its toString form, while a string condition has <, '
		// and > escaped.
		assertTrue(html.contains("<input type=\"hidden\" name='created' value='2024-03-05 10:20:30'/>"));
		assertTrue(html.contains("<input type=\"hidden\" name='keyword' value='&lt;a&#39;b&gt;'/>"));
		// The one exportable column's title, property, dateFormat, dictId (empty when unset) and
		// exportIndex are wrapped in ^{ }^ and ^( )^ delimiters.
		assertTrue(html.contains("<input type=\"hidden\" name=\"exportColumns\" value=\"^{^^(^title=金额^)^^(^property=amount^)^^(^dateFormat=yyyy^)^^(^dictId=^)^^(^exportIndex=100^)^^}^\">"));
		// The paging script takes its numbers from totalCount, pageSize and pageNo, not from the
		// single row in result.
		assertTrue(html.contains("total : 12,\n    pageSize : 5,\n    pageNumber : 2,"));
		assertTrue(html.contains("dataGridExportExcel_All(5000)"));
	}
}

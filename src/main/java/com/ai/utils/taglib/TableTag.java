/*
 * Renders a paged HTML data grid as a JSP body tag. doStartTag resets the column lists and output
 * buffer, then finds a Page on the Struts value stack by name, or uses an empty Page if none is
 * found. The column lists must be filled while the body is evaluated, between the two tag calls.
 * doEndTag writes everything into the shared buffer sb in a fixed order: a hidden paging and
 * export form, a table head with sort markers, one body row per result object, and, when paging is
 * on, a pagination placeholder plus its jQuery script. Column attributes may hold %{...}
 * placeholders, which are resolved per row object through TableTagUtils.
 */
package com.ai.utils.taglib;

import com.ai.utils.DateUtils;
import com.ai.utils.Page;
import com.ai.utils.common.TableTagUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts2.views.jsp.TagUtils;

public class TableTag extends BodyTagSupport {

	/* 样式类 */
	private String styleClass = "datagrid";

	/* 表格样式 */
	private String style;

	/* 表格ID或NAME */
	private String id;
	/**
	 * Expression looked up on the value stack to find the Page; it also prefixes the hidden paging
	 * fields, so a name of "page" gives fields such as "page.pageNo".
	 */
	private String name;

	/* 固定值分隔符 */
	private String division;

	/* 是否显示导出头部 */
	private boolean exportHead;

	/* 是否 显示分页 */
	private boolean pageable;
	
	/**
	 * When true, the header of a CHECKBOX column gets a select-all box that calls switchKeyBoxes
	 * with that column's name; when false, the header cell is just a blank.
	 */
	private boolean checkedAll;
	
	/**
	 * Row limit passed to dataGridExportExcel_All by the export-all button; doStartTag replaces
	 * any value below 1 with 5000, except -1, which is kept.
	 */
	private int linenum;

	private String align;

	private String cellspacing;
	private String cellpadding;

	/**
	 * Supplies the rows, sort column and direction, page number and size, total count, form URL
	 * and search conditions for one rendering.
	 */
	private Page page;
	/**
	 * Row objects taken from page.getResult(); each element becomes one table row, and columns
	 * read its properties by name.
	 */
	private List values;

	/**
	 * Column objects in display order; each yields one th and one td, except that columns that are
	 * not viewable are skipped in the output but still take part in the loop.
	 */
	private List viewColumns;
	private List exportColumns;
	/**
	 * Only entries whose input type is HIDDEN produce output, as hidden inputs written once per
	 * row.
	 */
	private List hiddenColumns;

	/* 是否显示导出栏 */
	private boolean exportable;

	/**
	 * Accumulates the whole tag output; doStartTag creates it, so the drawing helpers are only
	 * usable after doStartTag has run.
	 */
	private StringBuffer sb;

	/* 是否可以进行排序 */
	private boolean sortable;

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getAlign() {
		return align;
	}

	public boolean isPageable() {
		return pageable;
	}

	public void setPageable(boolean pageable) {
		this.pageable = pageable;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	/**
	 * Defaults: sorting, paging, select-all and export buttons are on, the export divider is a tab
	 * character, and the table id is "sortTable".
	 */
	public TableTag() {
		sortable = true;
		style = "width:100%";
		id = "sortTable";

		cellspacing = "0";
		cellpadding = "0";
		division = "	";
		exportHead = true;
		pageable = true;
		checkedAll = true;
		linenum = 5000;
		exportable = true;
	}

	/**
	 * Clears state on every start so a reused handler instance keeps no columns, rows or output
	 * from an earlier use.
	 */
	public int doStartTag() {
		this.viewColumns = new ArrayList();
		this.exportColumns = new ArrayList();
		this.hiddenColumns = new ArrayList();
		this.values = new ArrayList();
		sb = new StringBuffer(200);

        // The name is evaluated against the Struts value stack; if nothing is found, an empty Page
        // keeps the rest of the rendering working with zero rows.
        page = (Page) TagUtils.getStack(pageContext).findValue(name);
		if (page == null) {
			page = new Page();
			values = new ArrayList();
			page.setResult(values);
		}else{
			values=page.getResult();	
		}
		// For example, 0 or -3 become 5000, while -1 and any positive value are left unchanged.
		if (linenum<1 && linenum!=-1) {
			linenum=5000;
		}

		// The body is evaluated straight into the page, and it runs before doEndTag reads the
		// column lists.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * The form is written before the div, so it stays outside the table markup. print is the last
	 * step in the try, so if any step throws, nothing built in sb is written and the page just
	 * continues.
	 */
	public int doEndTag() throws JspException {
		try {
		drawPageForm();
		
		sb.append("<div class=\"list\" ");
		appendAttribute("style", this.style);
		sb.append(">\n");

		sb.append("<table ");
		appendAttribute("id", id);
		appendAttribute("width", "100%");
		appendAttribute("cellpadding", cellpadding);
		appendAttribute("cellspacing", cellspacing);
		appendAttribute("class", this.getStyleClass());
		sb.append(">");
		sb.append("\n");
		
		sb.append("<THEAD>");
		drawTitle();
		sb.append("</THEAD>");
		
		sb.append("<TBODY>");
		drawList();
		sb.append("</TBODY>");
		
		sb.append("</table>");
		sb.append("\n");

		// drawPageHeader must come first, because the script binds the pagination widget to the
		// #pageheader div it writes.
		if (pageable) {
			drawPageHeader();
			drawScript();
			}
        sb.append("</div>");
		pageContext.getOut().print(sb.toString());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return EVAL_PAGE;
	}

	/**
	 * Skips null or empty values so no empty attribute appears; the value is written as given, and
	 * the trailing space separates it from the next attribute.
	 */
	private void appendAttribute(String attrName, String attrValue) {
    if (attrValue == null || "".equals(attrValue)) {
      return;
    }
    sb.append(attrName + "=\"");
    sb.append(attrValue);
    sb.append("\" ");
  }

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Builds the header row. Sort hooks are added only when sorting is on, the column's input type
	 * is TEXT and it has a tableCol; the current sort column, matched ignoring case, also gets its
	 * order and a direction arrow.
	 */
	private void drawTitle() {
		sb.append("		");
		sb.append("<tr>");
		for (int i = 0; i < viewColumns.size(); i++) {
			Column col = (Column) viewColumns.get(i);
			if (!col.isViewable()) {
				sb.append("\n");
				continue;
			}
			sb.append("			");
			sb.append("<th nowrap");

			if (StringUtils.isNotEmpty(col.getWidth())) {
				sb.append(" width=\"" + col.getWidth() + "\"");
			}

			// Each column must have a non-null input type, because it is upper-cased before
			// comparing.
			if (sortable && "TEXT".equals(col.getInputType().toUpperCase())
					&& StringUtils.isNotEmpty(col.getTableCol())) {
				sb.append(" tableCol=\"" + col.getTableCol() + "\"");
				if(col.getTableCol().equalsIgnoreCase(page.getOrderBy())){
					sb.append(" order = '"+escape(page.getOrder())+"'");
				}
				sb.append(" onclick='sort(event)'");
				sb.append(" class='th-sort-cursor'");
			}
			sb.append(">");
			if ("CHECKBOX".equals(col.getInputType().toUpperCase())) {
				if(this.checkedAll){
					sb.append("<input type=\"checkbox\" name=\"all\" id=\"all\" onclick=\"switchKeyBoxes('"
							+ col.getName() + "',this.checked)\" />");
				}else{
					sb.append("&nbsp;");
				}
			} else if ("RADIO".equals(col.getInputType().toUpperCase())) {
				sb.append("&nbsp;");
			} else {
				sb.append(col.getTitle());
			}
			// The arrow does not depend on the sortable flag. An empty order shows the ascending
			// class, and an order of "DESC" gives class th-sort-desc.
			if (StringUtils.isNotEmpty(col.getTableCol()) && col.getTableCol().equalsIgnoreCase(page.getOrderBy())) {
				if (StringUtils.isEmpty(page.getOrder())) {
					sb.append("<span class='th-sort-asc'/>");
				} else {
					sb.append("<span class='th-sort-"+escape(page.getOrder().toLowerCase())+"'/>");
				}
			}
			sb.append("</th>");
			sb.append("\n");
		}
		sb.append("</tr>");
		sb.append("\n");
	}

	/**
	 * The row value is turned into a string first, so a null value compares as the text "null";
	 * the column's nullValue must be non-null.
	 */
	private boolean isNullValue(Column col, Object colValue) {
		return col.getNullValue().equals(String.valueOf(colValue));
	}

		/* 输出表格 */
	private void drawList() {
		// For each row, every viewable column opens a td with an optional title, align, width and
		// height, then fills it according to its input type.
		try {
			
			for (int j = 0; j < values.size(); j++) {
				sb.append("			");
				sb.append("<tr>");
				sb.append("\n");
				Object obj = values.get(j);
				for (int i = 0; i < viewColumns.size(); i++) {
					Column col = (Column) viewColumns.get(i);

					if (col.isViewable()) {

											sb.append("				");
						sb.append("<td nowrap ");
						// A title holding %{ is resolved against the current row; any other title
						// is used as is. The column's info must be non-null.
						appendAttribute("title",
								col.getInfo().indexOf("%{") >= 0 ? dealOtherAttribute(col.getInfo(), col,obj) : col.getInfo());
						appendAttribute("align", col.getAlign());
						appendAttribute("width", col.getWidth());
						appendAttribute("height", col.getHeight());
						sb.append(">");
					}

					// Hidden inputs are written once per row, at the first column. They land
					// inside the first cell only when that column is viewable.
					if (i == 0) {
						genHidden(obj);
					}
					if (!col.isViewable()) {
						continue;
					}

					// Input types are matched after upper-casing, so "checkbox" and "CheckBox"
					// match too; a type matching none of the four leaves the cell empty.
					if ("CHECKBOX".equals(col.getInputType().toUpperCase())) {
						genCheckbox(col, obj);
					}
					if ("RADIO".equals(col.getInputType().toUpperCase())) {
						genRadio(col, obj);
					}
					if ("TEXT".equals(col.getInputType().toUpperCase())) {
						genText(col, obj);
					}
					if ("URL".equals(col.getInputType().toUpperCase())) {
						genURL(col, obj);
					}
					sb.append("</td>");
				}
				sb.append("\n");
				sb.append("		");
				sb.append("</tr>");
			}
			sb.append("\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The box's name comes from the column name, or from the property if the name is empty. When
	 * both compareProperty and compareValue are set, the box appears only if the resolved
	 * compareProperty equals compareValue; otherwise a blank is written.
	 */
	private void genCheckbox(Column col, Object obj) {
		try {
			String name = "";
			if (StringUtils.isEmpty(col.getName())) {
				name = col.getProperty();
			} else {
				name = col.getName();
			}
			String comparePropertyValue = "";
			if (StringUtils.isNotEmpty(col.getCompareProperty())) {
				comparePropertyValue = col.getCompareProperty();
				// A bare property such as "status" is wrapped as "%{status}" so the loop below
				// resolves it.
				if (comparePropertyValue.indexOf("%{") < 0) {
					comparePropertyValue = "%{" + comparePropertyValue + "}";
				}
				// Each pass resolves the first placeholder, up to the first closing brace, and
				// replaces every copy of it. For example, "%{a}-%{b}" with a=1 and b=2 becomes
				// "1-2".
				while (comparePropertyValue.indexOf("%{") >= 0) {
					String element = comparePropertyValue.substring(
							comparePropertyValue.indexOf("%{") + 2,
							comparePropertyValue.indexOf("}"));
					String value = TableTagUtils.getValue(col,obj, element);
					comparePropertyValue = replaceAll(comparePropertyValue,
							"%{" + element + "}", value);
				}
			}

			if (StringUtils.isNotEmpty(comparePropertyValue)
					&& StringUtils.isNotEmpty(col.getCompareValue())) {
				if (StringUtils.equals(comparePropertyValue,
						col.getCompareValue())) {
					sb.append("<input type=\"checkbox\" name=\"" + name
							+ "\" id=\"" + name + "\"");
					if (!StringUtils.isEmpty(col.getOnclick())) {
						String onclick = dealCheckboxAttribute(col.getOnclick(),
								col,obj);
						sb.append(" onclick=\"" + onclick + "\"");
					}
					sb.append(" value=\"" + dealProperty(col, obj) + "\"/>");

				} else {
					sb.append("&nbsp;");
				}
			} else {
				sb.append("<input type=\"checkbox\" name=\"" + name + "\" id=\""
						+ name + "\"");
				if (!StringUtils.isEmpty(col.getOnclick())) {
					String onclick = dealCheckboxAttribute(col.getOnclick(), col,obj);
					sb.append(" onclick=\"" + onclick + "\"");
				}
				sb.append(" value=\"" + dealProperty(col, obj) + "\"/>");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 转义HTML特殊字符，避免注入页面脚本 */
	private String escape(String value) {
		return StringUtils.replaceEach(value, new String[] { "&", "<", ">", "\"", "'" },
				new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&#39;" });
	}

	/**
	 * Plain text replacement of every occurrence, with no regular expressions; if it throws, the
	 * result is an empty string.
	 */
	private String replaceAll(String str, String element, String value) {
		String retValue = "";
		try {
			retValue = StringUtils.replace(str, element, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}

	/**
	 * Follows the same naming and compare rules as genCheckbox, but the value is read straight
	 * from the property through BeanUtils and escaped, with null shown as an empty value.
	 */
	private void genRadio(Column col, Object obj) {
		try {
			String name = "";
			if (StringUtils.isEmpty(col.getName())) {
				name = col.getProperty();
			} else {
				name = col.getName();
			}
			String comparePropertyValue = "";
			if (StringUtils.isNotEmpty(col.getCompareProperty())) {
				comparePropertyValue = col.getCompareProperty();
				if (comparePropertyValue.indexOf("%{") < 0) {
					comparePropertyValue = "%{" + comparePropertyValue + "}";
				}
				while (comparePropertyValue.indexOf("%{") >= 0) {
					String element = comparePropertyValue.substring(
							comparePropertyValue.indexOf("%{") + 2,
							comparePropertyValue.indexOf("}"));
					String value = TableTagUtils.getValue(col,obj, element);
					comparePropertyValue = replaceAll(comparePropertyValue,
							"%{" + element + "}", value);
				}
			}
			if (StringUtils.isNotEmpty(comparePropertyValue)
					&& StringUtils.isNotEmpty(col.getCompareValue())) {
				if (StringUtils.equals(comparePropertyValue,
						col.getCompareValue())) {
					sb.append("<input type=\"radio\" name=\"" + name
							+ "\" id=\"" + name + "\"");
					if (!StringUtils.isEmpty(col.getOnclick())) {
						String onclick = dealCheckboxAttribute(col.getOnclick(),
								col,obj);
						sb.append(" onclick=\"" + onclick + "\"");
					}
					String value = BeanUtils.getProperty(obj, col.getProperty());
					value = value == null ? "" : value;
					sb.append(" value=\"" + escape(value) + "\"/>");
				} else {
					sb.append("&nbsp;");
				}
			} else {
				sb.append("<input type=\"radio\" name=\"" + name + "\" id=\""
						+ name + "\"");
				if (!StringUtils.isEmpty(col.getOnclick())) {
					String onclick = dealCheckboxAttribute(col.getOnclick(), col,obj);
					sb.append(" onclick=\"" + onclick + "\"");
				}
				String value = BeanUtils.getProperty(obj, col.getProperty());
				value = value == null ? "" : value;
				sb.append(" value=\"" + escape(value) + "\"/>");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the resolved and escaped cell text, which may be wrapped in an onclick link or be a
	 * blank.
	 */
	private void genText(Column col, Object obj) {
		sb.append(dealProperty(col, obj));
	}

	/**
	 * An href of "void" becomes javascript:void(0); and "#" is kept as is. Any other href is
	 * resolved and put under the context path, with double slashes collapsed. For example, context
	 * "/app" and "user/edit.do?id=%{id}" with id 7 give "/app/user/edit.do?id=7".
	 */
	private void genURL(Column col, Object obj) {
		String text = dealProperty(col, obj);
		String href = "";
		if (col.getHref().equals("void")) {
			href = "javascript:void(0);";
		} else if (!col.getHref().equals("#")) {
			String temp = dealOtherAttribute(col.getHref(), col,obj);

			href = ((HttpServletRequest) pageContext.getRequest())
					.getContextPath();
			if (href.endsWith("/")) {
				href = href + temp;
			} else {
				href = href + "/" + temp;
			}
			href = href.replaceAll("//", "/");
		} else {
			href = col.getHref();
		}
		String onclick = dealOtherAttribute(col.getOnclick(), col, obj);

		// The link is written only for non-blank text, and only when compareValue is empty or
		// equals that text. The text is already HTML-escaped, so compareValue must match the
		// escaped form. The column's text, when set, replaces the resolved value as the link
		// label.
		if (!StringUtils.equals(text, "&nbsp;")) {
			if (StringUtils.isEmpty(col.getCompareValue())
					|| text.equals(col.getCompareValue())) {
				sb.append("<a href=\"" + href + "\" onclick=\"" + onclick
						+ "\" target=\"" + col.getTarget() + "\">"
						+ (StringUtils.isEmpty(col.getText()) ? text : col.getText())
						+ "</a>");
			} else {
				sb.append("&nbsp;");
			}
		} else {
			sb.append("&nbsp;");
		}
	}

	/**
	 * Resolves the column property against the row, escaping each value and doubling backslashes
	 * found past the first character. A result equal to the column's nullValue, or empty, becomes
	 * a blank. TEXT columns with an onclick are wrapped in a javascript:void(0) link. An empty
	 * property is returned unchanged.
	 */
	private String dealProperty(Column col, Object obj) {
		String data = col.getProperty();
		if (StringUtils.isEmpty(data)) {
			return data;
		}
		if (data.indexOf("%{") < 0) {
			data = "%{" + data + "}";
		}
		while (data.indexOf("%{") >= 0) {
			String element = data.substring(data.indexOf("%{") + 2,
					data.indexOf("}"));
			String value = escape(TableTagUtils.getValue(col,obj, element));
			//转义反斜杠
			if(value.indexOf("\\")>0){
				value=value.replace("\\", "\\\\");
			}
			data = replaceAll(data, "%{" + element + "}", value);
		}

		if (isNullValue(col, data)) {
			data = "";
		}
		if (StringUtils.isEmpty(data)) {
			data = "&nbsp;";
		} else {
			if (col.getOnclick() != null && !col.getOnclick().equals("") && "TEXT".equals(col.getInputType().toUpperCase())) {
				String temp=dealOtherAttribute(col.getOnclick(),col,obj);
				data = "<a href=\"javascript:void(0);\" onclick=\"" + temp + "\">"
						+ data + "</a>";
			}
		}
		return data;
	}

	/**
	 * An attribute containing "this" anywhere, such as "check(this)", is returned untouched, so
	 * none of its placeholders are resolved.
	 */
	private String dealCheckboxAttribute(String data, Column col, Object obj) {
		if (data.indexOf("this") != -1) {
			return data;
		}
		return dealOtherAttribute(data, col, obj);
	}

	/**
	 * Uses TableTagUtils.getOtherValue rather than getValue and escapes each result. A string with
	 * no placeholder is looked up as one whole element, so "x" is resolved as %{x}. An empty
	 * result becomes a blank.
	 */
	private String dealOtherAttribute(String data, Column col, Object obj) {
		if (StringUtils.isEmpty(data)) {
			return data;
		}
		if (data.indexOf("%{") < 0) {
			data = "%{" + data + "}";
		}
		while (data.indexOf("%{") >= 0) {
			String element = data.substring(data.indexOf("%{") + 2,
					data.indexOf("}"));
			String value = escape(TableTagUtils.getOtherValue(col, obj, element));
			data = replaceAll(data, "%{" + element + "}", value);
		}
		if (StringUtils.isEmpty(data)) {
			data = "&nbsp;";
		}
		return data;
	}

	/**
	 * Placeholder text that stays until the pagination script in drawScript fills this div by its
	 * id.
	 */
	private void drawPageHeader() {
		sb.append("<div class=\"headpage\" id='pageheader'>");
		sb.append("正在生成分页信息...");
		sb.append("</div>");
	}

	/**
	 * Serializes each export column as ^{^ ... ^}^ holding ^(^key=value^)^ pairs for title,
	 * property, dateFormat, dictId and exportIndex, with null shown as empty. The divider and
	 * header flag go in separate hidden fields.
	 */
	private void drawExport() {
		StringBuffer exportString = new StringBuffer(200);
		Column col;
		for (int i = 0; i < exportColumns.size(); i++) {
			col = (Column) exportColumns.get(i);
			exportString.append("^{^");
			exportString.append("^(^").append("title=").append(col.getTitle() == null ? "" : col.getTitle()).append("^)^");
			exportString.append("^(^").append("property=").append(col.getProperty() == null ? "" : col.getProperty()).append("^)^");
			exportString.append("^(^").append("dateFormat=").append(col.getDateFormat() == null ? "" : col.getDateFormat()).append("^)^");
			exportString.append("^(^").append("dictId=").append(col.getDictId() == null ? "" : col.getDictId()).append("^)^");
			exportString.append("^(^").append("exportIndex=").append(col.getExportIndex()).append("^)^");
			exportString.append("^}^");
		}

		sb.append("<input type=\"hidden\" name=\"exportColumns\" value=\""
				+ exportString.toString() + "\">");
		sb.append("\n");
		sb.append("<input type=\"hidden\" name=\"division\" value=\"" + division
				+ "\">");
		sb.append("\n");
		sb.append("<input type=\"hidden\" name=\"exportHead\" value=\""
				+ exportHead + "\">");
	}

	/**
	 * Opens the form frmPage, which posts to the page URL. It carries the paging and sort state in
	 * fields prefixed with the tag name, then one hidden field per search condition, then the
	 * export fields.
	 */
	private void drawPageForm(){
		sb.append("<form name='frmPage' id='frmPage' action='"+escape(page.getUrl())+"' method='post'>");
		sb.append("<input type=\"hidden\" id=\"gridPageNo\" name='"+getName()+".pageNo'"+" value=\""+page.getPageNo()+"\"/>");
		sb.append("<input type=\"hidden\" id=\"gridPageSize\" name='"+getName()+".pageSize'"+" value=\""+page.getPageSize()+"\"/>");
		sb.append("<input type=\"hidden\" id=\"gridPageUrl\" name='"+getName()+".url'"+" value=\""+escape(page.getUrl())+"\"/>");
		sb.append("<input type=\"hidden\" id=\"gridPageOrderBy\" name='"+getName()+".orderBy'"+" value=\""+escape(page.getOrderBy())+"\"/>");
		sb.append("<input type=\"hidden\" id=\"gridPageOrder\" name='"+getName()+".order'"+" value=\""+escape(page.getOrder())+"\"/>");
		
		Map searchConditions=page.getSearchConditions();
		if(searchConditions!=null&&!searchConditions.isEmpty()){
			for(Iterator it= searchConditions.keySet().iterator();it.hasNext();){
				String property=(String)it.next();
				Object value= searchConditions.get(property);
		
				String convertValue="";
				
				if(value== null){
					convertValue="";
				}
				else if(value instanceof Timestamp||value instanceof java.sql.Date||value instanceof java.util.Date||value instanceof java.sql.Time){
					convertValue=DateUtils.formatDate(value,"yyyy-MM-dd HH:mm:ss");
				}else{
					convertValue=value+"";
				}
				// 转义查询条件，避免注入页面脚本
				convertValue=StringUtils.replace(StringEscapeUtils.escapeHtml(convertValue), "'", "&#39;");
				sb.append("<input type=\"hidden\" name='"+property+"' value='"+convertValue+"'/>");
			}
		}
		drawExport();
		sb.append("</form>");
		sb.append("\n");
	}
	
	public String getCellspacing() {
		return cellspacing;
	}

	public void setCellspacing(String cellspacing) {
		this.cellspacing = cellspacing;
	}

	public String getCellpadding() {
		return cellpadding;
	}

	public void setCellpadding(String cellpadding) {
		this.cellpadding = cellpadding;
	}

	/**
	 * The hidden field name is the column name, or the property if the name is empty. A name with
	 * a placeholder keeps the text before the first % and appends the property's value. For
	 * example, "row%{id}" with id 5 gives "row5", and any text after the closing brace is dropped.
	 */
	private void genHidden(Object obj) {
		try {
			for (int i = 0; i < hiddenColumns.size(); i++) {
				Column col = (Column) hiddenColumns.get(i);
				if ("HIDDEN".equals(col.getInputType().toUpperCase())) {
					String name = "";
					if (StringUtils.isEmpty(col.getName())) {
						name = col.getProperty();
					} else if (col.getName().indexOf("%{") >= 0) {
						name = col.getName().substring(0,
								col.getName().indexOf("%"))
								+ BeanUtils
										.getProperty(
												obj,
												col.getName()
														.substring(
																col.getName()
																		.indexOf("%{") + 2,
																col.getName()
																		.indexOf("}")));
					} else {
						name = col.getName();
					}
					String value = BeanUtils.getProperty(obj, col.getProperty());
					sb.append("<input type='hidden' name='" + escape(name)
							+ "' value = '" + escape(value) + "'/>");
					sb.append("\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Emits a jQuery ready handler that builds the pagination widget from the page's total, size
	 * and number. Its buttons and page-change handler call dataGridExportExcel_Local,
	 * dataGridExportExcel_All and dataGridSubmit, which must exist on the page.
	 */
	private void drawScript() {
		sb.append("<script>");
		StringBuffer pageListBuf = new StringBuffer();
		pageListBuf.append(page.getPageSize() * 1);
		pageListBuf.append(",");
		pageListBuf.append(page.getPageSize() * 2);
		pageListBuf.append(",");
		pageListBuf.append(page.getPageSize() * 3);
		pageListBuf.append(",");
		pageListBuf.append(page.getPageSize() * 4);

		sb.append("$(function(){").append("\n");
		sb.append("  $('#pageheader').pagination({").append("\n");
		sb.append("    total : " + page.getTotalCount() + ",").append("\n");
		sb.append("    pageSize : " + page.getPageSize() + ",").append("\n");
		sb.append("    pageNumber : " + page.getPageNo() + ",").append("\n");
		sb.append("    pageList : [5,10,15,20],").append("\n");
		if (isExportable()) {
			sb.append("    buttons:[{").append("\n");
			sb.append("        text:'导出本页',").append("\n");
			sb.append("        iconCls:'icon-exp-excel',").append("\n");
			sb.append("        handler:function(){dataGridExportExcel_Local();return false;}").append("\n");
			sb.append("      },").append("\n");
			sb.append("      {").append("\n");
			sb.append("        text:'导出全部',").append("\n");
			sb.append("        iconCls:'icon-exp-excel',").append("\n");
			sb.append("        handler:function(){dataGridExportExcel_All("+getLinenum()+");return false;}").append("\n");
			sb.append("      }").append("\n");
			sb.append("    ],").append("\n");
		}
		sb.append("    onSelectPage:function(pageNumber,pageSize){").append("\n");
		sb.append("      dataGridSubmit(pageNumber,pageSize);").append("\n");
		sb.append("    }");
		// {pages}, {from}, {to} and {total} are filled in by the widget; the total is wrapped in
		// span spanGridTotal so it can be reached by id.
		sb.append(",beforePageText:'页',afterPageText:'of {pages}',displayMsg:'显示从 {from} 到 {to} 的记录，合计：<span id=\"spanGridTotal\">{total}</span>'").append("\n");
		sb.append("  });").append("\n");
		sb.append("});").append("\n");

		sb.append("</script>");
	}

	/**
	 * Writes a script that calls parentHideWaiting once the document is ready.
	 */
	private void hideWaiting(){
		sb.append("<script>");
		sb.append("$(document).ready(function(){parentHideWaiting();});");
		sb.append("</script>");
	}
	
	public List getViewColumns() {
		return viewColumns;
	}

	/**
	 * Replaces the list created in doStartTag, so a call made before doStartTag is overwritten by
	 * the reset.
	 */
	public void setViewColumns(List viewColumns) {
		this.viewColumns = viewColumns;
	}

	public List getExportColumns() {
		return exportColumns;
	}

	public void setExportColumns(List exportColumns) {
		this.exportColumns = exportColumns;
	}

	public List getHiddenColumns() {
		return hiddenColumns;
	}

	public void setHiddenColumns(List hiddenColumns) {
		this.hiddenColumns = hiddenColumns;
	}

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public boolean isExportHead() {
		return exportHead;
	}

	public void setExportHead(boolean exportHead) {
		this.exportHead = exportHead;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public boolean isCheckedAll() {
		return checkedAll;
	}

	/**
	 * 是否全选
	 * @param checkedAll true/false,默认值:true
	 */
	public void setCheckedAll(boolean checkedAll) {
		this.checkedAll = checkedAll;
	}

	public int getLinenum() {
		return linenum;
	}

	/**
	 * Not checked here; doStartTag applies the 5000 default when needed.
	 */
	public void setLinenum(int linenum) {
		this.linenum = linenum;
	}

	public boolean isExportable() {
		return exportable;
	}

	/**
	 * The export buttons are written only inside the pagination script, so this has an effect only
	 * while paging is on.
	 */
	public void setExportable(boolean exportable) {
		this.exportable = exportable;
	}
    private static final long serialVersionUID = 20691731617894558L;

}

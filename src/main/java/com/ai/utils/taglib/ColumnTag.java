/*
 * JSP tag for one table column that takes no body and holds its attributes in fields with
 * defaults. When the tag closes, it copies them into a new Column. It then adds that Column to the
 * parent TableTag's view, export or hidden list, depending on the flags. Whether a column is
 * viewable depends on both the viewable flag and the input type, so the order in which attributes
 * are set matters.
 */
package com.ai.utils.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ColumnTag extends BodyTagSupport {

	private static final long serialVersionUID = 7188866877462720232L;
	private String property;
	private String title;
	private boolean viewable;
	private boolean exportable;
	/**
	 * Defaults to 100 in the constructor; it is passed to Column unchanged.
	 */
	private int exportIndex;
	private String id;
	private String name;
	private String dateFormat;
	private String inputType;
	private String align;
	private String dictId;
	private String width;
	private String height;
	private String href;
	private String target;
	private String compareValue;
	private String text;
	private String info;
	private String separator;
	private String parentValue;
	private String nullValue;

	private String numberFormat;
	private String tableCol;
	private String compareProperty;

	private String onclick = "";

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * An unconfigured column is viewable, not exported, of TEXT type, left-aligned, with export
	 * index 100 and href "#". Most other text attributes start empty, but property, title, id,
	 * name, width, height, dictId, dateFormat, numberFormat and tableCol stay null.
	 */
	public ColumnTag() {
		this.viewable = true;
		this.exportable = false;
		this.inputType = "TEXT";
		this.align = "left";
		this.exportIndex = 100;
		this.href = "#";
		this.onclick = "";
		this.target = "";
		this.compareValue = "";
		this.text = "";
		this.info = "";
		this.separator = "";
		this.compareProperty = "";
		this.parentValue = "";
		this.nullValue = "";
	}

	/**
	 * Hidden input wins over the flag: with viewable true and inputType "hidden", the type check
	 * fails and this returns false. A null inputType throws NullPointerException here.
	 */
	public boolean isViewable() {
		if (this.viewable && !"HIDDEN".equals(this.inputType.toUpperCase())) {
			return true;
		} else {
			return false;
		}
	}

	public void setViewable(boolean viewable) {
		this.viewable = viewable;
	}

	public boolean isExportable() {
		return exportable;
	}

	public void setExportable(boolean exportable) {
		this.exportable = exportable;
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

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getInputType() {
		return inputType;
	}

	/**
	 * Setting a hidden type clears the flag, and nothing here sets it back; a later
	 * setViewable(true) still leaves isViewable false because of its own type check. A null
	 * argument throws NullPointerException.
	 */
	public void setInputType(String inputType) {
		this.inputType = inputType;
		// 如果是隐藏域，则不是viewable
		if ("HIDDEN".equals(inputType.toUpperCase()))
			this.viewable = false;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int doEndTag() throws JspException {
		// Requires the direct parent to be a TableTag: any other parent throws ClassCastException,
		// and a missing parent makes the list additions throw NullPointerException.
		TableTag table = (TableTag) getParent();
		// A fresh Column is built on each close, so each column in the table's lists is a separate
		// object.
		Column col = new Column();
		col.setAlign(getAlign());
		col.setDateFormat(getDateFormat());
		col.setDictId(getDictId());
		col.setExportable(isExportable());
		col.setExportIndex(getExportIndex());
		col.setHeight(getHeight());
		col.setId(getId());
		col.setInputType(getInputType());
		col.setName(getName());
		col.setProperty(getProperty());
		col.setTitle(getTitle());
		col.setWidth(getWidth());
		col.setViewable(isViewable());
		col.setHref(getHref());
		col.setTarget(getTarget());
		col.setOnclick(getOnclick());
		col.setCompareValue(getCompareValue());
		col.setText(getText());
		col.setInfo(getInfo());
		col.setSeparator(getSeparator());
		col.setCompareProperty(getCompareProperty());
		col.setParentValue(getParentValue());
		col.setNullValue(getNullValue());

		// The lists do not exclude each other. A hidden column that is also exportable goes into
		// the export and hidden lists. A visible exportable column goes into the view and export
		// lists. Because isViewable checks the type, a hidden column never reaches the view list.
		if (isViewable()) {
			table.getViewColumns().add(col);
		}
		if (isExportable()) {
			table.getExportColumns().add(col);
		}
		if ("HIDDEN".equals(getInputType().toUpperCase())) {
			table.getHiddenColumns().add(col);
		}

		// These are set after the column has been added, but the lists hold the same object, so
		// the table still sees the values.
		col.setTableCol(getTableCol());
		col.setNumberFormat(getNumberFormat());

		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		// The body is never evaluated; the column is defined entirely through attributes.
		return SKIP_BODY;
	}

	public int getExportIndex() {
		return exportIndex;
	}

	public void setExportIndex(int exportIndex) {
		this.exportIndex = exportIndex;
	}

	public String getDictId() {
		return dictId;
	}

	public void setDictId(String dictId) {
		this.dictId = dictId;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getCompareValue() {
		return compareValue;
	}

	public void setCompareValue(String compareValue) {
		this.compareValue = compareValue;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCompareProperty() {
		return compareProperty;
	}

	public void setCompareProperty(String compareProperty) {
		this.compareProperty = compareProperty;
	}

	public String getParentValue() {
		return parentValue;
	}

	public void setParentValue(String parentValue) {
		this.parentValue = parentValue;
	}

	public String getTableCol() {
		return tableCol;
	}

	public void setTableCol(String tableCol) {
		this.tableCol = tableCol;
	}

	public String getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat) {
		this.numberFormat = numberFormat;
	}

	public String getNullValue() {
		return nullValue;
	}

	public void setNullValue(String nullValue) {
		this.nullValue = nullValue;
	}

}

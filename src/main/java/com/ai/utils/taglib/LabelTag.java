/*
 * Writes a span around a label text. If an entry in the COMM_SYS_LABEL dictionary matches
 * labelKey, the text and tooltip come from that entry; otherwise both come from labelName.
 */
package com.ai.utils.taglib;

import com.ai.commonframe.bean.sys.IDictValue;
import com.ai.utils.cache.DictCache;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.lang.StringUtils;

/**
 * 标签显示
 */
public class LabelTag extends BodyTagSupport {

	private static final long serialVersionUID = 1116086858080315421L;
	private final String DICT_NAME = "COMM_SYS_LABEL";

	private String name;
	private String id;
	private String labelKey;
	private String labelName;
	private String styleClass;
	private String style;

	public LabelTag() {
		name = "org.apache.struts.taglib.html.BEAN";
		id = "";
		// When no key is given, the lookup uses the literal string "NULL".
		labelKey = "NULL";
		styleClass = "";
		style = "";
	}

	public int doStartTag() {
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		try {
			// build the label span
			StringBuffer sb = new StringBuffer();

			String lName = getLabelName();

			// The dictionary lookup happens before any output is written, so it decides which
			// branch builds the title attribute.
			IDictValue dict = DictCache.getDictItemByDictNameAndItemNo(DICT_NAME, getLabelKey());
			// The caller's styleClass follows the fixed label-trip class inside the same class
			// attribute.
			sb.append("<span class=\"label-trip ").append(styleClass).append(" \"");
			if (dict != null) {
				// An explicit labelName overrides the dictionary item name. For the title, the
				// item description is used first, with the label text as fallback. For example,
				// with no labelName, item name "Code" and an empty description, both the text and
				// the title are "Code".
				if (StringUtils.isBlank(lName)) {
					lName = dict.getItemName();
				}
				sb.append(" title = \" ").append(StringUtils.defaultIfEmpty(dict.getItemDesc(), lName))
						.append(" \"");
			} else {
				// Without a dictionary entry, a null labelName is appended by StringBuffer as the
				// text "null".
				sb.append(" title = \" ").append(lName).append(" \"");
			}
			sb.append(">");

			sb.append(lName);
			sb.append("</span>");

			// write out the label
			pageContext.getOut().print(sb.toString());

		} catch (Exception e) {
			// Any failure is printed and swallowed. The span is printed in one call at the end, so
			// a failure before that writes nothing and the page continues.
			e.printStackTrace();
		}
		return EVAL_PAGE;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabelKey() {
		return labelKey;
	}

	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}

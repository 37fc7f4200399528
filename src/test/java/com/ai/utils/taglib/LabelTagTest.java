/*
 * Runs LabelTag through its start and end tags against mocked JSP objects and captures the single
 * string it prints. The cases show that the label text comes from the dictionary entry for
 * labelKey unless labelName is given, and the title carries the entry's description. An unknown
 * key falls back to labelName for both the title and the text.
 */
package com.ai.utils.taglib;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class LabelTagTest {

	private String render(String labelKey, String labelName) throws Exception {
		JspWriter out = mock(JspWriter.class);
		PageContext pageContext = mock(PageContext.class);
		when(pageContext.getOut()).thenReturn(out);
		LabelTag tag = new LabelTag();
		tag.setPageContext(pageContext);
		tag.setLabelKey(labelKey);
		tag.setLabelName(labelName);
		tag.doStartTag();
		tag.doEndTag();
		ArgumentCaptor<String> html = ArgumentCaptor.forClass(String.class);
		// verify expects exactly one print call, so the tag must write its whole markup in a
		// single print.
		verify(out).print(html.capture());
		return html.getValue();
	}

	@Test
	public void labelShowsTheDictionaryItem() throws Exception {
		assertEquals("<span class=\"label-trip  \" title = \" 订单的名称 \">订单名称</span>", render("ORDER_NAME", null));
		assertEquals("<span class=\"label-trip  \" title = \" 订单的名称 \">名称</span>", render("ORDER_NAME", "名称"));
	}

	@Test
	public void unknownKeyFallsBackToTheLabelName() throws Exception {
		assertEquals("<span class=\"label-trip  \" title = \" 名称 \">名称</span>", render("NO_SUCH_KEY", "名称"));
	}
}

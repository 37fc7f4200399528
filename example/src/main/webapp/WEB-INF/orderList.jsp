<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ai" uri="/ai-taglib" %>
<html>
<head><title>订单</title></head>
<body>
<form action="orderList.action" method="post">
	<ai:label labelKey="ORDER_NAME"/> <input type="text" name="keyword"/> <input type="submit" value="查询"/>
</form>
<ai:table name="page">
	<ai:column property="id" name="ids" inputType="CHECKBOX" onclick="pick('%{id}')"/>
	<ai:column property="id" name="sel" inputType="RADIO" compareProperty="status" compareValue="1"/>
	<ai:column property="name" title="名称" tableCol="name" info="%{name}" onclick="showOrder(%{id})"/>
	<ai:column property="created" title="下单时间" tableCol="created" dateFormat="yyyy-MM-dd HH:mm"/>
	<ai:column property="amount" title="金额" tableCol="amount" align="right" numberFormat="#,##0.00" exportable="true"/>
	<ai:column property="status" title="状态" dictId="ORDER_STATUS"/>
	<ai:column property="id" title="JSON" inputType="URL" href="orderJson.action?id=%{id}" target="_blank" text="查看"/>
	<ai:column property="id" name="order%{id}" inputType="HIDDEN"/>
</ai:table>
</body>
</html>

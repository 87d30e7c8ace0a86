/*
 * Loads the order detail page's title, an extra-info label and the lines of extra-info text from
 * the Pdu.dp store; getExContent joins those lines into one text.
 */
package com.eltavo.teacher.app.units.user_order.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.List;

public class OrderDetailsViewModel extends ApiStructure {

	public String topbar_title;
	public String ex_lable;
	public List<String> ex_content;

	@Override
	public void load() {
		topbar_title = Pdu.dp.get("u.user_order.detail.topbar.title");

		ex_lable = Pdu.dp.get("c.other.order.label");
		ex_content = JsonUtil.toJSONArray(
				Pdu.dp.get("c.other.order.content"),
				String.class);

	}

	/**
	 * Each line is followed by a newline, so ["x","y"] gives "x\ny\n".
	 */
	public String getExContent() {
		String cnst = "";
		for (String e : ex_content)
			cnst += e + "\n";
		return cnst;
	}

}

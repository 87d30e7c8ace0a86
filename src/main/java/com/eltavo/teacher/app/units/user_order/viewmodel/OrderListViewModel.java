/*
 * Loads only the order list's top bar title from the Pdu.dp store when load is called.
 */
package com.eltavo.teacher.app.units.user_order.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.eltavo.teacher.app.pdu.base.ApiStructure;

public class OrderListViewModel extends ApiStructure {

	public String topbar_title;

	@Override
	public void load() {
		topbar_title = Pdu.dp.get("u.user_order.topbar.title");

	}

}

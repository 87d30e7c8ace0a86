/*
 * load() fills title and parses the "p.news_tag" value as a JSON array of Category, then stores
 * this object as the static instance. getInstance() returns null until some load() has run, and
 * after that it returns the object loaded most recently.
 */
package com.eltavo.teacher.app.units.news.viewmodel;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.eltavo.teacher.app.pdu.base.ApiStructure;

import java.io.Serializable;
import java.util.List;

public class NewsViewModel extends ApiStructure {

	private static NewsViewModel instance;

	public String title;

	public static class Category implements Serializable {
		public String id;
		public String name;
	}

	public List<Category> categories;

	public static NewsViewModel getInstance() {
		return instance;
	}

	@Override
	public void load() {
		title = Pdu.dp.get("u.news.topbar.title");
		categories = JSON.parseArray(Pdu.dp.get("p.news_tag"),Category.class);

		instance = this;
	}
}

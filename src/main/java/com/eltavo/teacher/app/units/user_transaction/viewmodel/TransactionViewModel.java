/*
 * Builds the checkout page's data from one JSON string: title, an optional address button,
 * coupons, a product summary with bill lines, payment methods, explanation text, case fields, and
 * a delivery address picked from the stored user addresses. load(String) stores the JSON and calls
 * load(), which returns without change when the JSON is empty. Bill amounts are formatted through
 * DataStructureHelper, which is why the constructor takes a Context.
 */
package com.eltavo.teacher.app.units.user_transaction.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.model.AddressBean;
import com.eltavo.teacher.app.model.CouponBean;
import com.eltavo.teacher.app.pdu.base.ApiStructure;
import com.eltavo.teacher.app.utils.DataStructureHelper;
import com.eltavo.teacher.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  文 件 名：TransactionViewModel
 *  简    述：数据处理
 * </pre>
 */
public class TransactionViewModel extends ApiStructure {
	public String title;
	public ApiStructure.Button address;
	public AddressBean addressInfo;

	/**
	 * Null unless the JSON has a products entry.
	 */
	public Transation transation;
	public List<RechargeViewModel.Payment> payments;
	public String pay_button_label;
	public String explan_label;
	public List<String> explan_content;
	public String result_cmd;
	private String data;
	public boolean needTripPay = false;  // parameters 为 "0" 时为真
	private Context context;
	public List<CouponBean> coupons;   // 优惠券信息
	public String  case_type ;
	public int  case_people;
	public String case_endtime;

	/**
	 * Joins explanation lines with a newline after each, so ["a","b"] gives "a\nb\n"; returns an
	 * empty string for null or empty.
	 */
	public String getExplanContent() {
		if (explan_content == null || explan_content.size() <= 0) return "";
		String cnst = "";
		for (String e : explan_content)
			cnst += e + "\n";
		return cnst;
	}

	public static class Transation{
		public String products_label ;
		public List<Product> products ;
		public List<BillInfo> bills ;
		public BillInfo payment_bill;
	}

	/**
	 * One line of the bill; deduction amounts get a leading minus sign, and type is set to coupon
	 * for the coupon line.
	 */
	public static class BillInfo {
		public String text         ;
		public String amount       ;
		public String realAmount   ;
		public String type       ; // coupon
		public String number       ;
	}

	public static class Product {
		public String label ;
		public String img ;
		public String number ;
		public String amount ;
	}


	public TransactionViewModel(Context context) {
		this.context = context;
	}

	public void load(String _data) {
		this.data = _data;
		load();
	}

	@Override
	public void load() {
        if (TextUtils.isEmpty(data)) return;

		JSONObject jsonObject = JSON.parseObject(data);
		title = JsonUtil.getJsonData(jsonObject, "topbar.title");
		if (!TextUtils.isEmpty(JsonUtil.getJsonData(jsonObject, "address.label"))) {  // 有地址标签时才创建地址按钮
			address = new ApiStructure.Button();
			address.text = JsonUtil.getJsonData(jsonObject, "address.label");
			address.cmd = JsonUtil.getJsonData(jsonObject, "address.cmd");
		}

		coupons = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "coupons"), CouponBean.class);

		if(!TextUtils.isEmpty(JsonUtil.getJsonData(jsonObject, "products"))) {
			transation = new Transation();
			transation.products_label = JsonUtil.getJsonData(jsonObject, "products.lable");
			transation.products = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "products.list"), Product.class);
			// Bills are added in a fixed order, total then balance then coupons, each only when
			// its JSON entry is present, so the list holds zero to three lines.
			transation.bills = new ArrayList<>();

			String total = JsonUtil.getJsonData(jsonObject, "products.total");
			if (!TextUtils.isEmpty(total)) {
				BillInfo billInfo = JsonUtil.toJSONObject(total, BillInfo.class);
				billInfo.amount = DataStructureHelper.getInstance(context).buildStoresPrice(billInfo.amount);
				transation.bills.add(billInfo);
			}

			String cost_balance = JsonUtil.getJsonData(jsonObject, "products.cost_balance");
			if (!TextUtils.isEmpty(cost_balance)) {
				BillInfo billInfo = JsonUtil.toJSONObject(cost_balance, BillInfo.class);
				// Balance paid is shown as a deduction, so the formatted amount gets a leading
				// minus.
				billInfo.amount = "-" + DataStructureHelper.getInstance(context).buildStoresPrice(billInfo.amount);
				transation.bills.add(billInfo);
			}

			String cost_coupons = JsonUtil.getJsonData(jsonObject, "products.cost_coupons");
			// The coupon line is added only when the JSON also lists at least one coupon, so a
			// coupon cost with no coupons is dropped.
			if (!TextUtils.isEmpty(cost_coupons) && coupons != null && coupons.size() > 0) {
				BillInfo billInfo =  JsonUtil.toJSONObject(cost_coupons, BillInfo.class);
				billInfo.type = "coupon" ;
				billInfo.amount = "-" + DataStructureHelper.getInstance(context).buildStoresPrice(billInfo.amount);
				transation.bills.add(billInfo);
			}

			String cost_payment = JsonUtil.getJsonData(jsonObject, "products.cost_payment");
			if (!TextUtils.isEmpty(cost_payment)) {
				// The amount still to pay is kept apart from bills, and its amount is left as sent
				// rather than formatted.
				transation.payment_bill = JsonUtil.toJSONObject(cost_payment, BillInfo.class);
			}
		}


		payments        = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "pay_method.pay_type"), RechargeViewModel.Payment.class);
		pay_button_label      = JsonUtil.getJsonData(jsonObject, "pay_btn.label");
		explan_label    = JsonUtil.getJsonData(jsonObject, "explanation.lable");
		explan_content  = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "explanation.content"), String.class);
		result_cmd      = JsonUtil.getJsonData(jsonObject, "result.cmd");
		needTripPay = TextUtils.equals( JsonUtil.getJsonData(jsonObject, "parameters"),"0") ;
		case_type = JsonUtil.getJsonData(jsonObject, "case_type");
		case_endtime = JsonUtil.getJsonData(jsonObject, "case_endtime");

		// case_people keeps its previous value, 0 at first, when absent; a value that is not a
		// whole number makes parseInt throw.
		if (!TextUtils.isEmpty(JsonUtil.getJsonData(jsonObject, "case_people"))) {
			case_people =  Integer.parseInt(JsonUtil.getJsonData(jsonObject, "case_people"));
		}


		// 处理地址
		String str = Pdu.dp.get("p.user.address");
		if (!TextUtils.isEmpty(str)) {
			List<AddressBean> addrs = JsonUtil.toJSONArray(str, AddressBean.class);
			// The loop has no break, so when several addresses are marked default the last one
			// wins; with none marked, the first address is used.
			for (AddressBean bean : addrs)
				if (bean.isDefault()) addressInfo = bean;
			if (null == addressInfo && addrs.size() > 0)
				addressInfo = addrs.get(0);
		}
	}

}

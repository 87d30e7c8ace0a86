/*
 * Registers the user_transaction unit as a server-built unit and picks its start page from the
 * action in its JSON param. Parcelable support only passes through to BaseUnit, since the class
 * adds no fields of its own.
 */
package com.eltavo.teacher.app.units.user_transaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavo.teacher.app.pdu.base.BaseUnit;
import com.eltavo.teacher.app.pdu.base.BaseUnitActivity;
import com.eltavo.teacher.app.units.user_transaction.page.RechargeActivity;
import com.eltavo.teacher.app.units.user_transaction.page.TransactionActivity;
import com.eltavo.teacher.app.utils.JsonUtil;

public class User_transaction extends BaseUnit implements Parcelable {


	public User_transaction() {
		super();
		unitKey = "user_transaction";
		construct = BaseUnitActivity.SERVER;
	}

	protected User_transaction(Parcel in) {
		super(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<User_transaction> CREATOR = new Creator<User_transaction>(){
		@Override
		public User_transaction createFromParcel(Parcel in) {
			return new User_transaction(in);
		}

		@Override
		public User_transaction[] newArray(int size) {
			return new User_transaction[size];
		}
	};

	@Override
	public Class<?> getMainPage() {
		// The action value selects the page: for example param {"action":"recharge"} returns
		// RechargeActivity, and any action other than the two cases returns null.
		JSONObject jsonObject = JSON.parseObject(param);
		String action = JsonUtil.getJsonData(jsonObject, "action");

		switch (action) {
			case "recharge":
				return RechargeActivity.class; // 充值
			case "transaction":
				return TransactionActivity.class; // 交易
		}
		return null;
	}

}

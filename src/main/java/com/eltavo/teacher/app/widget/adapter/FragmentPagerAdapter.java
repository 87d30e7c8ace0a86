/*
 * Gives a ViewPager pages from a list of BaseUnitFragment that can be replaced. When the list is
 * null the pager is empty. setFragments swaps in a new list, notifies the pager and returns this
 * so calls can be chained. The Context constructor does not use its context.
 */
package com.eltavo.teacher.app.widget.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.eltavo.teacher.app.pdu.base.BaseUnitFragment;

import java.util.List;

public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
	private List<BaseUnitFragment> mFragments;


	public FragmentPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
	}

	public FragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public BaseUnitFragment getItem(int position) {
		// position must be within the list, or get throws.
		return mFragments == null ? null : mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}

	public List<BaseUnitFragment> getFragments() {
		return mFragments;
	}

	public FragmentPagerAdapter setFragments(List<BaseUnitFragment> fragments) {
		this.mFragments = fragments;
		notifyDataSetChanged();
		return this;
	}
}

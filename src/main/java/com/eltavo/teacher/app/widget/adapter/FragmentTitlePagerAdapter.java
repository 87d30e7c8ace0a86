/*
 * Gives a ViewPager pages and tab titles from two lists that run in parallel. add appends without
 * notifying; bindData and setFragments replace the lists and notify. getItemPosition returns
 * POSITION_NONE so that every page is looked up again on each notify. getItemId uses the identity
 * hash of each fragment, so the base class, which tags a fragment by its item id, treats a new
 * fragment instance at the same position as a new page.
 */
package com.eltavo.teacher.app.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eltavo.teacher.app.units.course.page.CourseLogFragment;
import com.eltavo.teacher.app.units.question_set.page.QuestionLogFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTitlePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
	private List<Fragment> mFragments = new ArrayList<>();
	private List<String> mPageTitleList = new ArrayList<>();


	public FragmentTitlePagerAdapter(Context context, FragmentManager fm) {
		super(fm);
	}

	public FragmentTitlePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Scans in page order and returns the first CourseLogFragment, or null.
	 */
	public Fragment getCourseLogFragment() {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i) instanceof CourseLogFragment) {
				return getItem(i);
			}
		}
		return null;
	}

	public Fragment getQuestionLogFragment() {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i) instanceof QuestionLogFragment) {
				return getItem(i);
			}
		}
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments == null ? null : mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}

	@Override
	public long getItemId(int position) {
		return System.identityHashCode(getItem(position));
	}


	@Override
	public int getItemPosition(@NonNull Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The titles list needs an entry for every page position. setFragments leaves the titles
		// unchanged.
		if (mPageTitleList != null) {
			return mPageTitleList.get(position);
		}
		return super.getPageTitle(position);
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		super.destroyItem(container, position, object);
	}

	public List<Fragment> getFragments() {
		return mFragments;
	}

	/**
	 * Does not notify; call notifyDataSetChanged after adding to a pager that is already attached.
	 */
	public FragmentTitlePagerAdapter add(Fragment fragment, String title) {
		mFragments.add(fragment);
		mPageTitleList.add(title);
		return this;
	}

	public FragmentTitlePagerAdapter bindData(List<Fragment> fragments, List<String> titles) {
		// The lists are stored by reference, not copied.
		this.mFragments = fragments;
		this.mPageTitleList=titles;
		notifyDataSetChanged();
		return this;
	}

	public FragmentTitlePagerAdapter setFragments(List<Fragment> fragments) {
		this.mFragments = fragments;
		notifyDataSetChanged();
		return this;
	}

	public void clear() {
		// This also empties any lists that were passed to bindData. The fresh lists below keep
		// later add calls from writing into the caller's lists.
		mFragments.clear();
		mPageTitleList.clear();
		mFragments = new ArrayList<>();
		mPageTitleList = new ArrayList<>();
		notifyDataSetChanged();
	}
}

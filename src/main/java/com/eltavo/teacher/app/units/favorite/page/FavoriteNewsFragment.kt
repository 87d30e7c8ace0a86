/*
 * Sets up the shared list layout with only a vertical LinearLayoutManager; no adapter, data or
 * listeners are attached, and initData and initListener do nothing.
 */
package com.eltavo.teacher.app.units.favorite.page

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseFragment

/**
 * 资讯收藏
 */

class FavoriteNewsFragment : BaseFragment() {
    override fun getLayout(): Int {
        return R.layout.fragment_list
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
    }

    override fun initData() {
    }

    override fun initListener() {
    }


    companion object {

        /**
         * Returns a fragment with an empty arguments Bundle, which nothing in this class reads.
         */
        fun newInstance(): FavoriteNewsFragment {
            val args = Bundle()
            val fragment = FavoriteNewsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

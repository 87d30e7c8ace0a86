/*
 * One screen switches between two states: the keyword lists and the result list.
 * onConstructUnitData loads the view model and draws the hot and history keywords as tappable
 * lines. A tapped keyword, the search button and the keyboard's search action all go through
 * search. search records a non-empty keyword in history, redraws the history, fills the adapter
 * from getSearchResult and hides the keywords.
 */
package com.eltavo.teacher.app.units.stores_product.page

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.net.dratelix.pdu.Pdu

import com.eltavo.teacher.app.R
import com.eltavo.teacher.app.base.BaseActivity
import com.eltavo.teacher.app.pdu.base.BaseUnit
import com.eltavo.teacher.app.units.stores_product.Stores_product
import com.eltavo.teacher.app.units.stores.adapter.StoresItemAdapter
import com.eltavo.teacher.app.units.stores_product.viewmodel.StroesSearchViewModel
import com.eltavo.teacher.app.utils.DisplayUtil
import com.eltavo.teacher.app.utils.HUtil
import com.eltavo.teacher.app.utils.theme.Theme

/**
 * Store search: hot keywords, the user's search history, and the physical goods and packages whose
 * name contains the keyword.
 */
class StoresSearchActivity : BaseActivity() {
    lateinit var viewModel: StroesSearchViewModel
    lateinit var adapter: StoresItemAdapter

    override fun bindLayout(): Int = R.layout.activity_stores_search

    override fun unitInstance(): BaseUnit = Stores_product()

    override fun initData(bundle: Bundle?) {
        viewModel = StroesSearchViewModel(context)
        adapter = StoresItemAdapter(context)
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(StoresItemAdapter.SpaceItemDecoration(DisplayUtil.dip2px(context, 8f)))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<ImageView>(R.id.btn_back).setOnClickListener { routeHelper.backward() }
        findViewById<TextView>(R.id.btn_search).setOnClickListener { search(HUtil.ValueOf(findViewById<EditText>(R.id.et_search))) }
        // Returns true only for IME_ACTION_SEARCH, so every other editor action keeps its default
        // handling.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) findViewById<TextView>(R.id.btn_search).performClick()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        findViewById<TextView>(R.id.btn_clear).setOnClickListener {
            // The history is cleared in the model, then redrawn from it.
            viewModel.clearHistory()
            showKeywords(R.id.linear_history, viewModel.history_keywords)
        }
        adapter.setOnItemClickListener {
            Pdu.cmd.run(context, "openUnit://stores_product?no=" + adapter.getItem(it).no)
        }
    }

    override fun onConstructUnitData(isServer: Boolean, unitData: String?) {
        viewModel.load()
        findViewById<EditText>(R.id.et_search).hint = viewModel.title
        findViewById<TextView>(R.id.tv_hot).text = viewModel.hot
        findViewById<TextView>(R.id.tv_history).text = viewModel.history
        showKeywords(R.id.linear_hot, viewModel.hot_keywords)
        showKeywords(R.id.linear_history, viewModel.history_keywords)
    }

    override fun reload(options: String?) {
        constructUnitData()
    }

    override fun onBackPressed() {
        // Back from the results shows the keywords again.
        if (findViewById<RecyclerView>(R.id.recyclerView).visibility == View.VISIBLE) {
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linear_keywords).visibility = View.VISIBLE
            return
        }
        super.onBackPressed()
    }

    /** One tappable line per keyword; a tap searches for it. */
    private fun showKeywords(containerId: Int, keywords: List<String>?) {
        val container = findViewById<LinearLayout>(containerId)
        // Emptying the container first keeps repeated redraws from stacking lines.
        container.removeAllViews()
        // A null list draws nothing and leaves the container empty.
        for (keyword in keywords ?: emptyList()) {
            val text = TextView(context)
            text.text = keyword
            text.setTextColor(Theme.instance().color(R.color.common666))
            text.setPadding(0, DisplayUtil.dip2px(context, 6f), 0, DisplayUtil.dip2px(context, 6f))
            text.setOnClickListener { search(keyword) }
            container.addView(text)
        }
    }

    private fun search(keyword: String) {
        // The search box shows the keyword even when the search came from a tapped keyword line.
        findViewById<EditText>(R.id.et_search).setText(keyword)
        // An empty keyword still searches but is never added to history.
        if (keyword.isNotEmpty()) viewModel.addHistory(keyword)
        // The history is redrawn even when nothing was added, which costs only a rebuild of the
        // lines.
        showKeywords(R.id.linear_history, viewModel.history_keywords)
        adapter.clear()
        adapter.addAll(viewModel.getSearchResult(keyword))
        findViewById<LinearLayout>(R.id.linear_keywords).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
    }
}

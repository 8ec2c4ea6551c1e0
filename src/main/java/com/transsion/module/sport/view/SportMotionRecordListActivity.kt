/*
 * Shows the user's sport motion records as an expandable section list, driven by the view model
 * through events and state. onCreate sends one opening event, then collects the view model's event
 * stream to show or hide a loading dialog, fill the list and replace a section's children. A
 * second collector keeps the empty-view text matched to the selected type index. The type picker
 * popup is built from a snapshot of the current state, and a pick is sent back as TypeSelect. The
 * loadingDialog and isShow fields hold the state these handlers share.
 */
package com.transsion.module.sport.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.OutsideTouchInterceptor
import com.transsion.module.sport.view.adapter.GoalTypeAdapter
import com.transsion.module.sport.view.adapter.SportMotionRecordListAdapter
import com.transsion.module.sport.view.widget.TitleBarProperty
import com.transsion.module.sport.viewmodel.SportMotionRecordEvent
import com.transsion.module.sport.viewmodel.SportMotionRecordListViewModel
import com.transsion.module.sport.viewmodel.SportViewEvent
import sport.databinding.AbstractListBinding
import sport.databinding.AbstractRecyclerBinding
import com.transsion.widgetslib.dialog.LoadingDialog
import app.ui.actions.DispatchingClickListener
import app.util.AnalyticsHelper
import util.dipToPx
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SportMotionRecordListActivity : BaseActivity<AbstractRecyclerBinding>() {

    companion object {
        /**
         * Used when the launching intent has no "KEY_MOTION" extra, and passed to LoadData
         * unchanged.
         */
        const val DEFAULT_MOTION_TYPE = -1
    }

    private var loadingDialog: LoadingDialog? = null
    /**
     * Set once the empty layout has been handed to the adapter and never reset, so the empty view
     * is installed at most once per activity instance.
     */
    private var isShow = false

    val viewModel: SportMotionRecordListViewModel by viewModels()

    private fun showEmptyView() {
        if (isShow) return
        (mBinding.recyclerView.adapter as SportMotionRecordListAdapter).setEmptyView(R.layout.sport_item_empty)
        isShow = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A restored instance only clears the state; a fresh start loads the requested motion type.
        kotlin.runCatching {
            if (savedInstanceState != null) {
                viewModel.send(SportViewEvent.Clear)
            } else {
                val type = intent.getIntExtra("KEY_MOTION", DEFAULT_MOTION_TYPE)
                viewModel.send(SportViewEvent.LoadData(type))
            }
        }
        super.onCreate(savedInstanceState)
        mBinding.setLifecycleOwner(this)

        mBinding.titleBar.setProperty(
            TitleBarProperty(
                title = getString(R.string.sport_motion_record),
                onBackClick = {
                    finish()
                },
            ),
        )

        // The click callback only asks for a section's data when the node reports isExpanded;
        // other nodes are ignored.
        mBinding.recyclerView.adapter = SportMotionRecordListAdapter(mBinding.recyclerView) { adapter, node ->
            if (node.isExpanded) {
                viewModel.send(SportViewEvent.ShowData(node))
            }
        }

        lifecycleScope.launch {
            // The handlers below do not suspend, so each event is handled fully before the next
            // one arrives.
            viewModel.events.collectLatest {
                when (it) {
                    is SportMotionRecordEvent.ShowTypeSelect -> {
                        showTypeSelectWindow(mBinding.rootLayout)
                    }
                    is SportMotionRecordEvent.Loading -> {
                        if (it.show) {
                            // A new dialog is built only when none exists or the current one is
                            // hidden, so repeated Loading(true) events do not stack dialogs.
                            if (loadingDialog == null || loadingDialog?.isShowing == false) {
                                loadingDialog?.dismiss()
                                val loadingDialogBuilder = LoadingDialog.LoadingDialogBuilder(this@SportMotionRecordListActivity)
                                loadingDialogBuilder.setMessage(R.string.sport_sync_data)
                                val dialog = loadingDialogBuilder.dialog
                                dialog?.show()
                                loadingDialog = dialog
                                loadingDialog?.setCancelable(true)
                                loadingDialog?.show()
                                // The empty layout is also installed when loading starts, not only
                                // when an empty list arrives.
                                showEmptyView()
                            }
                        } else {
                            // Loading(false) drops the reference, so the next Loading(true) always
                            // builds a fresh dialog.
                            loadingDialog?.dismiss()
                            loadingDialog = null
                        }
                    }
                    is SportMotionRecordEvent.ListLoaded -> {
                        (mBinding.recyclerView.adapter as SportMotionRecordListAdapter).setList(it.items)
                        if (it.items.isNotEmpty()) {
                            val item = it.items.first()
                            // Load the children of the first section when it has none yet.
                            if (item.childNode.isNullOrEmpty()) {
                                viewModel.send(SportViewEvent.ShowData(it.items.first()))
                            }
                        } else {
                            showEmptyView()
                        }
                    }
                    is SportMotionRecordEvent.ItemsUpdated -> {
                        // The parent is marked expanded before its children are replaced; row 0 is
                        // refreshed only when the new children are non-empty.
                        it.parent.isExpanded = true
                        val adapter = mBinding.recyclerView.adapter as SportMotionRecordListAdapter
                        adapter.nodeReplaceChildData(it.parent, it.newData)
                        if (it.newData.isNotEmpty()) {
                            adapter.notifyItemChanged(0)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Only the selected index is observed, and distinctUntilChanged skips state updates
            // that leave it unchanged.
            viewModel.uiState.map {
                it.typeOptions.selectedIndex
            }.distinctUntilChanged().collectLatest {
                // A negative index, meaning no selection, falls back to the first title: for
                // example, -1 reads titleResIds[0] and 2 reads titleResIds[2].
                mBinding.emptyView.setText(
                    viewModel.currentState().typeOptions.titleResIds[
                        if (it < 0) 0 else it
                    ]
                )
            }
        }

        mBinding.rootLayout.setOnClickListener(DispatchingClickListener(this, 5))
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): AbstractRecyclerBinding {
        // The binding is built directly on the inflated activity layout, with no data-binding
        // component.
        return sport.databinding.MotionListBindingImpl(layoutInflater.inflate(R.layout.sport_activity_record_list, null, false), null)
    }

    private fun showTypeSelectWindow(tagView: RelativeLayout) {
        val context: Context = this@SportMotionRecordListActivity
        val layoutInflater = LayoutInflater.from(context)
        val vgContent = mBinding.root as ViewGroup
        val binding: AbstractListBinding = sport.databinding.ListBindingImpl(layoutInflater.inflate(
            R.layout.sport_goal_type_popwindow,
            vgContent,
            false,
        ), null)
        resources.getDimension(R.dimen.view_595px)
        // The popup uses one snapshot of the state, so its titles and highlighted entry do not
        // change while it is open.
        val state = viewModel.currentState()
        val dataSize = state.typeOptions.titleResIds.size
        val listPopupWindow = PopupWindow(
            this,
            null,
            0,
            R.style.noneAnimOsListPopupWindowStyle,
        )
        listPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.height = if (dataSize > 4) dipToPx(350f) else ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.isFocusable = true
        listPopupWindow.isOutsideTouchable = true
        listPopupWindow.setTouchInterceptor(OutsideTouchInterceptor(this, listPopupWindow))

        listPopupWindow.contentView = binding.root
        val adapter = GoalTypeAdapter(state.typeOptions.titleResIds, state.typeOptions.selectedIndex) {
            // The analytics call reads currentState after TypeSelect has been sent, so it logs
            // whatever motion type the view model holds at that moment.
            viewModel.send(SportViewEvent.TypeSelect(it))
            listPopupWindow.dismiss()
            AnalyticsHelper.trackEvent(
                "all_sport_pages_show",
                "source",
                AnalyticsHelper.sportTypeToString(viewModel.currentState().query.motionType),
                null,
                null,
            )
        }
        binding.recyclerView.adapter = adapter
        if (dataSize > 4) {
            binding.recyclerView.scrollBarStyle =
                View.SCROLLBARS_INSIDE_INSET
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The popup drops below tagView, shifted 30dp to the left.
        listPopupWindow.showAsDropDown(tagView, dipToPx(-30f), 0)
    }

    override fun onResume() {
        super.onResume()
        // The page-show event is logged on every resume, tagged with the current query's motion
        // type.
        AnalyticsHelper.trackEvent(
            "all_sport_pages_show",
            "source",
            AnalyticsHelper.sportTypeToString(viewModel.currentState().query.motionType),
            null,
            null,
        )
    }

    override fun onDestroy() {
        // Dismissing here keeps a visible dialog from outliving its window when the activity is
        // destroyed mid-load.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}

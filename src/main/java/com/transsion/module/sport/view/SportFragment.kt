/*
 * Hosts the sport section's tab pager, which is rebuilt whenever the view model emits a new tab
 * order. Each emission maps the sport types to indexes in fixed page and title lists, swaps in a
 * new adapter and re-attaches the tab mediator, then sets the two edge shadow drawables. A
 * separate loop runs on every resume to make the status bar transparent and re-select the current
 * page. The rest of onViewCreated sets the root's top padding, the margins, the scrolling flags
 * and the tab and page listeners once per view.
 */
package com.transsion.module.sport.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayoutMediator
import app.util.CommonUtils2
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.ViewBindingFragment
import com.transsion.module.sport.R
import com.transsion.module.sport.service.AiServiceState
import com.transsion.spi.common.MainFragmentSpi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sport.databinding.SportFragmentBinding
import java.util.Locale

/**
 * Mode switching, UI configuration
 */
class SportFragment : ViewBindingFragment<SportFragmentBinding>(), MainFragmentSpi {

    /**
     * Tab order source; sortedTabs emits lists of sport type codes.
     */
    private val viewModel: com.transsion.module.sport.viewmodel.SportFragmentViewModel by viewModels()

    /**
     * Kept across emissions so the previous mediator can be detached before a new one is attached
     * to the same tab layout and pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun getTitleId(): Int {
        return R.string.sport_title
    }

    override fun getIconId(): Int {
        return R.drawable.sport_ic_sport
    }

    override fun getIndex(): Int {
        return 1
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun afterTargetDialog(context: Context) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        statusBarHeight(view)
        // Tied to the view lifecycle; collectLatest cancels an unfinished rebuild when a newer tab
        // list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sortedTabs.collectLatest { tabs ->
                binding!!.apply {
                    // The tabs are sport types (running 1, cycling 2, walking 0), the pages'
                    // order below; none yet keeps that order, and a type with no page is passed over.
                    val types = listOf(1, 2, 0)
                    // Example: tabs [0, 1, 2] gives order [2, 0, 1], so walking, running, cycling;
                    // an unknown type maps to -1, which getOrNull turns into null and mapNotNull
                    // drops, while a repeated type yields a repeated page.
                    val order = tabs.ifEmpty { types }.map { types.indexOf(it) }
                    viewPager.adapter = TabFragmentAdapter(this@SportFragment, tabFragments = listOf(
                        SportRunHomeFragment::class.java,
                        SportCyclingHomeFragment::class.java,
                        SportWalkHomeFragment::class.java).let { pages -> order.mapNotNull { pages.getOrNull(it) } })
                    // Built from the same order and dropped the same way as the pages, so tab i's
                    // title matches page i.
                    val tabTitles = intArrayOf(
                        R.string.sport_outdoor_running,
                        R.string.sport_outdoor_cycling,
                        R.string.sport_Walk
                    ).let { titles -> order.mapNotNull { titles.getOrNull(it) }.toIntArray() }

                    // Without detaching, the old mediator would stay bound to the tab layout and
                    // pager that the new one also drives.
                    tabMediator?.detach()
                    tabMediator = TabLayoutMediator(
                        tabLayout,
                        viewPager,
                        SportTabConfigurator(tabTitles)
                    ).also { it.attach() }


                    // The start and end shadows get opposite flags, so each edge gets its own
                    // gradient, mirrored with the locale direction.
                    var rtl =
                        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != View.LAYOUT_DIRECTION_LTR
                    val drawableLeft: ShapeDrawable = PaintDrawable()
                    drawableLeft.shape = RectShape()
                    drawableLeft.shaderFactory = ShadowShaderFactory(!rtl, this@SportFragment)
                    startShadow.background = drawableLeft

                    rtl =
                        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
                    val drawableRight: ShapeDrawable = PaintDrawable()
                    drawableRight.shape = RectShape()
                    drawableRight.shaderFactory = ShadowShaderFactory(rtl, this@SportFragment)
                    endShadow.background = drawableRight
                }
            }
        }

        // Uses the fragment's own scope; the block restarts on every resume and is cancelled when
        // the fragment leaves the resumed state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                LogUtil.debug("SportFragment onResume")
                requireActivity().window.statusBarColor = Color.TRANSPARENT
                // Only touches the service state holder and the application context; nothing is done with them
                AiServiceState.state
                requireContext().applicationContext

                // Setting the same item again without animation re-applies the page selection on
                // each resume.
                val current = binding!!.viewPager.currentItem
                binding!!.viewPager.setCurrentItem(current, false)
            }
        }

        // Only the end shadow's margin is reset.
        val endShadowParams =
            binding!!.endShadow.layoutParams as ViewGroup.MarginLayoutParams
        endShadowParams.marginEnd = 0

        // setPadding is physical left/right, so the 20dp pad stays on the right even in RTL
        // locales.
        binding!!.tabLayout.setPadding(
            0,
            binding!!.tabLayout.paddingTop,
            CommonUtils2.dipToPx(20f),
            binding!!.tabLayout.paddingBottom
        )

        binding!!.viewPager.apply {
            isUserInputEnabled = true
            offscreenPageLimit = 1
        }

        binding!!.tabLayout.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            tabRippleColor = null
            // Removes any earlier listeners so this fragment's listener is added once.
            clearOnTabSelectedListeners()
            addOnTabSelectedListener(TabPageChangeListener(this@SportFragment))
        }

        // Registered once per created view.
        binding!!.viewPager.registerOnPageChangeCallback(PageChangeCallback(this@SportFragment))
    }

    /**
     * Pads the root by the system status bar height so content sits below the status bar, which
     * the resume loop makes transparent.
     */
    private fun statusBarHeight(view: View) {
        val resources = view.context.resources
        val resourceId = resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        var statusBarHeight = 0
        // getIdentifier returns 0 when the dimen is missing, leaving a top padding of 0.
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        LogHelper.log("$statusBarHeight" + "BarHeight getStatusBarHeight :")
        view.setPadding(
            view.paddingStart,
            statusBarHeight,
            view.paddingEnd,
            view.paddingBottom
        )
        view.requestLayout()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SportFragmentBinding {
        return SportFragmentBinding.inflate(inflater, container, false)
    }
}

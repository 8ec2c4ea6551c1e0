/*
 * Builds a two-tab share preview for a sport record, with a tracker page and a custom page in a
 * ViewPager2. Both the activity and the nested SportRunShareFragment get SportRunDetailViewModel
 * from the activity's store with the same factory, so they use one instance. The activity makes
 * sure that instance holds a motion record, loading it by the "id" intent extra when it is empty.
 * The fragment observes the record and passes each non-null value to its share view model. In lite
 * mode the tab row is hidden and page changes are not reported.
 */
package com.transsion.module.sport.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.isLiteMode
import com.transsion.module.sport.R
import com.transsion.module.sport.view.widget.TitleBarProperty
import com.transsion.module.sport.viewmodel.ActivityScopeShareViewModel
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel
import sport.databinding.AbstractShareBinding
import sport.databinding.SportFragmentShareBinding
import kotlinx.coroutines.flow.Flow

class SportRunShareActivity : BaseActivity<SportFragmentShareBinding>() {
    private val tabTitles =
        arrayOf(R.string.sport_motion_tracker, R.string.sport_custom)

    /**
     * The fragment's activityViewModels lookup uses this same factory and view model class, so
     * both resolve to this activity-scoped instance.
     */
    private val mSportRunDetailViewModel by viewModels<SportRunDetailViewModel> {
        ActivityScopeShareViewModel.ShareViewModelFactory(defaultViewModelProviderFactory)
    }

    override fun inflateBinding(inflater: LayoutInflater): SportFragmentShareBinding {
        return SportFragmentShareBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        mBinding.setLifecycleOwner(this)
        mBinding.titleBar.setProperty(
            TitleBarProperty(
                title = getString(R.string.sport_preview),
                onBackClick = { finish() },
            )
        )

        // Swiping is turned off, so pages change only when a tab is selected through the mediator
        // below.
        mBinding.viewPager.isUserInputEnabled = false
        val fragmentList = arrayOf(
            SportTrackerShareFragment::class.java,
            SportRunShareFragment::class.java
        )
        mBinding.viewPager.adapter = ShareTabFragmentAdapter(this, fragmentList)
        // Titles are looked up by page position, so tabTitles must stay in the same order as
        // fragmentList: position 0 is the tracker page and position 1 is the custom page.
        TabLayoutMediator(
            mBinding.sportTabs, mBinding.viewPager
        ) { tab, position -> tab.setText(tabTitles[position]) }.attach()
        adaptTabLayout(mBinding.sportTabs)
        // Load the record by its id when the shared view model has none yet
        val record = mSportRunDetailViewModel.motionRecord.value
        if (record == null) {
            LogUtil.debug("refetch data")
            // A missing extra gives an id of -1. Any exception from loadRecord is swallowed, and
            // the record then stays null, which the fragment's observer ignores.
            runCatching {
                val id = intent.getLongExtra("id", -1)
                mSportRunDetailViewModel.loadRecord(id, false)
            }
        } else {
            // Posting the record that is already held notifies the observers again, so the pages
            // receive it even though nothing was loaded.
            mSportRunDetailViewModel.motionRecord.postValue(record)
        }

        if (isLiteMode(this)) {
            mBinding.tabsContainer.visibility = View.GONE
        }

        if (!isLiteMode(this)) {
            mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The flag is true only for the second, custom page.
                    mSportRunDetailViewModel.setViewPagerFlag(position == 1)
                }
            })
        }
    }

    class SportRunShareFragment : SportShareFragment<AbstractShareBinding>() {
        /**
         * Returning null means this page supplies no index flow to the base share fragment.
         */
        override val indexFlow: Flow<Int>? get() = null

        private val mSportRunDetailViewModel: SportRunDetailViewModel by activityViewModels {
            ActivityScopeShareViewModel.ShareViewModelFactory(defaultViewModelProviderFactory)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            mSportRunDetailViewModel.motionRecord.observe(this, Observer {
                // A null record is skipped, so loadMotionRecord is called only with a loaded
                // record.
                it ?: return@Observer
                shareViewModel.loadMotionRecord(it)
            })
        }

        override fun onResume() {
            super.onResume()
        }

        override fun onBindingCreated(binding: AbstractShareBinding) {
            // Setting the lifecycle owner lets the binding's LiveData expressions update while
            // this fragment is active.
            with(binding as AbstractShareBinding) {
                setLifecycleOwner(this@SportRunShareFragment)
                setShareViewModel(this@SportRunShareFragment.shareViewModel)
            }
        }

        override fun createBinding(context: Context): AbstractShareBinding {
            return AbstractShareBinding.inflate(layoutInflater)
        }
        companion object {
            const val DEFAULT_FLAG = 0
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

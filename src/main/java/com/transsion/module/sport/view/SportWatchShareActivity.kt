/*
 * Builds a share preview for one watch sport record. onViewReady binds the title bar and passes
 * the WatchSportListEntity from the "data" extra to SportActivityShareViewModel. It then observes
 * the view model's sportType and places one of two nested fragments in fl_share under the tag
 * "share". Valid sport types get SportWatchMontainShareFragment and all other types get
 * WatchOneShareFragment. Each fragment binds its own layout to the shareViewModel it inherits from
 * SportShareFragment.
 */
package com.transsion.module.sport.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.binding2.AbstractShareBinding
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.baselib.view.fragment.FragmentUtil
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.SportResUtil
import com.transsion.module.sport.view.widget.TitleBarProperty
import com.transsion.module.sport.viewmodel.SportActivityShareViewModel
import sport.databinding.ActivityShareBinding
import sport.databinding.SportActivityWatchShareBinding
import sport.databinding.SportShareIncludeWatchTwoBinding

class SportWatchShareActivity : BaseActivity<SportActivityWatchShareBinding>() {

    private val viewModel by viewModels<SportActivityShareViewModel>()

    override fun onViewReady() {
        binding.lifecycleOwner = this

        val titleParam = TitleBarProperty(getString(R.string.sport_preview)) { finish() }
        binding.titleBar.setProperty(titleParam)

        // If reading the extra throws, loadWatchData is never called; if the extra is absent, it
        // is called with null.
        runCatching {
            val dataObject: WatchSportListEntity? =
                intent.getParcelableExtra("data")
            viewModel.loadWatchData(dataObject)
        }

        viewModel.sportType.observe(
            this,
            Observer {
                if (SportResUtil.isValidSportType(it)) {
                    // The tag check means that an emission mapping to the fragment already shown
                    // replaces nothing, so repeated or redelivered values keep the current
                    // fragment and its state; only a change between valid and other types swaps
                    // the fragment.
                    if (supportFragmentManager.findFragmentByTag("share") is SportWatchMontainShareFragment)
                        return@Observer

                    with(FragmentUtil) {
                        replaceFragment(
                            SportWatchMontainShareFragment(),
                            R.id.fl_share,
                            "share"
                        )
                    }
                } else {
                    if (supportFragmentManager.findFragmentByTag("share") is WatchOneShareFragment)
                        return@Observer

                    with(FragmentUtil) {
                        replaceFragment(
                            WatchOneShareFragment(),
                            R.id.fl_share,
                            "share"
                        )
                    }
                }
            }
        )
    }

    override fun inflateBinding(inflater: LayoutInflater): SportActivityWatchShareBinding {
        return SportActivityWatchShareBinding.inflate(inflater)
    }

    class SportWatchMontainShareFragment : SportShareFragment<SportShareIncludeWatchTwoBinding>() {

        override fun createBinding(context: Context): SportShareIncludeWatchTwoBinding {
            // The context argument is not used; the fragment's own layoutInflater inflates the
            // layout.
            return SportShareIncludeWatchTwoBinding.inflate(layoutInflater)
        }

        override fun onBindingCreated(binding: SportShareIncludeWatchTwoBinding) {
            val twoBinding = binding as SportShareIncludeWatchTwoBinding
            twoBinding.lifecycleOwner = this
            twoBinding.viewModel = shareViewModel
            // This observer only hides views, so a view hidden for one value stays hidden for
            // later values on the same binding.
            shareViewModel.sportType.observe(
                this@SportWatchMontainShareFragment,
                Observer { integer ->
                    if (!SportResUtil.isBasicSportType(integer)) {
                        // INVISIBLE keeps the space of value A and its label, while the GONE below
                        // collapses value B; for type 3, B is always gone, and A is hidden only if
                        // isBasicSportType(3) is false.
                        twoBinding.valueViewA.visibility = View.INVISIBLE
                        twoBinding.labelViewA.visibility = View.INVISIBLE
                    }
                    // only sport types 0 and 8 keep the second value and label
                    if (integer != 0 && integer != 8) {
                        twoBinding.valueViewB.visibility = View.GONE
                        twoBinding.labelViewB.visibility = View.GONE
                    }
                }
            )
        }
    }

    class WatchOneShareFragment : SportShareFragment<ActivityShareBinding>() {
        override fun createBinding(context: Context): ActivityShareBinding {
            return ActivityShareBinding.inflate(layoutInflater)
        }

        override fun onBindingCreated(binding: ActivityShareBinding) {
            val oneBinding = binding as ActivityShareBinding
            oneBinding.lifecycleOwner = this
            // Only the view model and lifecycle owner are set here; this layout gets no visibility
            // changes that depend on the sport type.
            oneBinding.setShareViewModel(shareViewModel)
        }
    }

}

/*
 * Shows the detail screen for one recorded sport session. onCreate reads the SportCommonEntity
 * passed under "KEY_WACTH" and has SportWatchDetailViewModel set the sport type and load the
 * record. Only after that does it bind the layout, so the title, the analytics labels and the
 * choice of stub all see that type. The share icon passes the loaded record to
 * SportWatchShareActivity under "data", and onResume logs a page view each time the screen
 * resumes.
 */
package com.transsion.module.sport.view

import app.util.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.transsion.common.utils.isDarkMode
import com.transsion.module.sport.R
import com.transsion.module.sport.utils.SportResUtil
import com.transsion.module.sport.view.widget.TitleBarProperty
import com.transsion.module.sport.viewmodel.SportWatchDetailViewModel
import com.transsion.spi.sport.ISportTodayDistSpi
import sport.databinding.AbstractWatchDetailBinding
import java.util.Locale

class
SportWatchDetailActivity : BaseActivity<AbstractWatchDetailBinding>() {



    // Activity-scoped view model; initSportType fills the sportType that the title, both analytics
    // calls and the stub choice read.
    val viewModel by viewModels<SportWatchDetailViewModel>()

    override fun inflateBinding(inflater: LayoutInflater): AbstractWatchDetailBinding {
        return AbstractWatchDetailBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isDarkMode(this)) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.sport_color_FFF_333)
        }
        val intent = intent
        // Any failure reading the extra is swallowed; the view model then keeps its default sport
        // type and no record is requested.
        runCatching {
            val entity: ISportTodayDistSpi.SportCommonEntity? =
                intent.getParcelableExtra("KEY_WACTH")

            entity?.let {
                viewModel.initSportType(entity.type)
                viewModel.getRecord(entity)
            }

        }

        binding = AbstractWatchDetailBinding.inflate(layoutInflater)
        binding.watchDetailViewModel = viewModel
        binding.lifecycleOwner = this
        setContentView(binding.root)

        //获取运动类型名字
        var typeName = getString(SportResUtil.getSportNameRes(viewModel.sportType))
        // In a Vietnamese locale the sport name is lowercased before it goes into the formatted
        // title.
        if (Locale.getDefault().language == "vi") typeName = typeName.lowercase(Locale.getDefault())

        val titleBarProperty =
            TitleBarProperty(getString(R.string.sport_detail_title).format(typeName)) { finish() }
        titleBarProperty.leftIconRes = R.drawable.sport_ic_share
        // Maps types 0, 1 and 2 to walking, jogging and riding for analytics, then opens the share
        // screen; the record is attached only once it has loaded, so a null record starts the
        // share screen with no "data" extra.
        titleBarProperty.onLeftClick = {
            AnalyticsHelper.trackEvent(
                "share_button_cl",
                "button",
                when (viewModel.sportType) {
                    0 -> "walking"
                    1 -> "jogging"
                    2 -> "riding"
                    else -> "others"
                },
                null,
                null
            )

            val entity = viewModel.record.value ?: null
            val intent = Intent(this, SportWatchShareActivity::class.java)

            if (entity != null) {
                intent.putExtra("data", entity)
            }
            startActivity(intent)
        }
        binding.titleBar.setProperty(titleBarProperty)

        if (SportResUtil.isValidSportType(viewModel.sportType)) {
            // An inflated stub means setup already ran, so nothing is inflated twice; the listener
            // is set before inflate so that it sees the inflated view.
            if (binding.commonStub.root != null) return
            binding.commonStub.setOnInflateListener(WatchDetailInflateListener(this))
            binding.commonStub.viewStub?.inflate()
        } else {
            if (binding.mountainStub.root != null) return
            binding.mountainStub.setOnInflateListener(WatchDetailStubListener(this))
            binding.mountainStub.viewStub?.inflate()
        }

    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.trackEvent(
            "run_details_page_show",
            "type",
            AnalyticsHelper.sportTypeToString(viewModel.sportType),
            null,
            null
        )
    }

}

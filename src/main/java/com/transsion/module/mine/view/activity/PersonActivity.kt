package com.transsion.module.mine.view.activity

import android.os.Bundle
import athena.AthenaConfig
import app.fold.BaseFoldActivity
import com.transsion.baselib.utils.LogHelper
import databinding.MineActivityPersonBinding

class PersonActivity : BaseFoldActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var mBinding: MineActivityPersonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = MineActivityPersonBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The event is sent with an empty Bundle.
        val bundle = Bundle()
        LogHelper.log("improve_personal_information_show" + "sendAthenaData:")
        val trackingId = AthenaConfig.appId
        // No event is sent when there is no tracking id.
        if (trackingId != null) {
            tracking.AthenaEventTracker.e(
                "improve_personal_information_show",
                trackingId.toInt(),
                bundle
            )
        }
    }
}

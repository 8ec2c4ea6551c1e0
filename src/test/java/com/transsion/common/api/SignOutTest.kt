package com.transsion.common.api

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WeightEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class SignOutTest {

    @Test
    fun signOutBroadcastEndsTheSessionAndClearsTheAccountsData() {
        val app = ApiTestEnv.setUp()
        ApiTestEnv.signIn(app)
        runBlocking {
            DataStoreUtil.input(app, "key_gender", 1)
            DataStoreUtil.input(app, "key_birthday", "1990-01-01")
            PalmIDUtil.saveXuanniaoId("xn-42")
        }
        val weights = HealthDataBase.getInstance().getCityDao()
        weights.insertWeight(WeightEntity(time = 10L, weight = 61.5f))
        com.transsion.palmsdk.PalmID.d(app).logout(PalmIdLogoutListener(kotlinx.coroutines.GlobalScope))

        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("intent.action.inner.SIGN_OUT"))

        ApiTestEnv.waitUntil { weights.getInRange(0L, 30L).isEmpty() }
        assertEquals("", runBlocking { DataStoreUtil.output(app, "key_birthday", "x") })
        val gender: Int = runBlocking { DataStoreUtil.output(app, "key_gender", -1) }
        assertEquals(0L, gender.toLong())
        assertEquals(setOf("xn-42"), ApiTestEnv.server.rows("user/logout").map { it.get("xuanniaoId").asString }.toSet())
        assertEquals("", runBlocking { PalmIDUtil.getXuanniaoId() })
        assertFalse(PalmIDUtil.isPalmLoggedIn())
    }
}

/*
 * Finds the Sport tab the way the main screen does, through ServiceLoader and a MainFragmentSpi
 * whose getIndex() is 1, then adds its fragment to a PermissionHost activity. It waits for three
 * tabs and a SportRunHomeFragment child. Then it posts a new tab order through EventBusFlow and
 * waits for walking to lead with a SportWalkHomeFragment child. Every check polls through waitFor
 * rather than asserting at once.
 */
package com.transsion.module.sport.view

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.spi.common.MainFragmentSpi
import database.DatabaseProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.waitFor
import java.util.ServiceLoader

/** The Sport tab, found as MainActivity finds its pages, shows its pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SportTabTest {


    @Test
    fun sportTabShowsItsPages() {
        holder.ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        // first() throws NoSuchElementException when no registered provider reports index 1.
        val page = ServiceLoader.load(MainFragmentSpi::class.java).first { it.getIndex() == 1 }
        val controller = Robolectric.buildActivity(permission.PermissionHost::class.java)
        // Material widgets need a MaterialComponents theme, so it is set before setup() runs
        // onCreate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page.getFragment()).commitNow()
        // The cast and the waits below expect getFragment() to return the same SportFragment that
        // was just committed.
        val fragment = page.getFragment() as SportFragment
        // A null binding or any other tab count keeps the poll going until waitFor gives up.
        waitFor("the three tabs") { fragment.binding?.tabLayout?.tabCount == 3 }
        waitFor("the run page") { fragment.childFragmentManager.fragments.any { it is SportRunHomeFragment } }

        // A new tab order (walking 0, running 1, cycling 2) comes from the sort page.
        com.transsion.module.sport.utils.EventBusFlow.postEvent("set_sport_sort_result", parameter = listOf(0, 1, 2))
        // The label is read from resources, so the check follows whatever string the current
        // configuration resolves.
        val walk = activity.getString(com.transsion.module.sport.R.string.sport_Walk)
        waitFor("walking first") { fragment.binding?.tabLayout?.getTabAt(0)?.text == walk }
        waitFor("the walk page") { fragment.childFragmentManager.fragments.any { it is SportWalkHomeFragment } }
    }
}

package testing

import android.Manifest
import android.app.Application
import android.location.LocationManager
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.module.sport.view.SportRunHomeFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import permission.PermissionHost

/**
 * The Run page as the Sport tab shows it, ready to start a workout: location on and granted, and
 * the first-run GPS notice already confirmed. Returns its host activity and the page.
 */
fun runPageReadyForAWorkout(app: Application): Pair<PermissionHost, SportRunHomeFragment> {
    holder.ApplicationHolder.sApplication = app
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )
    runBlocking { DataStoreUtil.input(app, "key_gsp_accessfine_remind", false) }
    val host = Robolectric.buildActivity(PermissionHost::class.java).also {
        it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }.setup().get()
    val runPage = SportRunHomeFragment()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, runPage).commitNow()
    return host to runPage
}

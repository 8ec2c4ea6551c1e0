/*
 * Drives CommonPhotoFragment inside a host activity that implements PhotoCropper.CropCallback.
 * openGallery must start a get-content pick, a pick result must lead to the crop activity with the
 * picked image as input, and both results must reach the host's onCropped in order. The host
 * reacts to the pick result by starting the crop itself, so the chain runs pick, crop, cropped
 * result. A resolve info is registered so that an activity exists to answer the pick intent.
 */
package com.transsion.common.view

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import holder.ApplicationHolder
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonPhotoFragmentTest {

    /** A page that crops what the photo fragment picks, as the share pages do. */
    class HostActivity : FragmentActivity(), PhotoCropper.CropCallback {
        /**
         * Every (uri, code) pair that onCropped received, in order.
         */
        val results = mutableListOf<Pair<Uri?, Int>>()
        override fun onCropped(data: Uri?, code: Int) {
            results += data to code
            // Only code 603 with a non-null URI starts a crop, passing 3 and 4 to startCrop. Other
            // codes are only recorded.
            if (code == 603 && data != null) PhotoCropper.startCrop(this, data, 3, 4)
        }
    }

    @Test
    fun picksPhotoAndCropsIt() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // A gallery app that answers the pick request.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery.app"; name = "gallery.app.Pick" } }
        )
        val fragment = CommonPhotoFragment()
        // commitNow attaches the fragment synchronously, so openGallery can start activities
        // through it at once.
        activity.supportFragmentManager.beginTransaction().add(fragment, "photo_pick").commitNow()

        fragment.openGallery()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        val picked = Uri.parse("content://media/external/images/1")
        // Delivered straight to the fragment as if the picker had returned. The fragment hands the
        // URI to onCropped, which starts the crop.
        fragment.onActivityResult(603, Activity.RESULT_OK, Intent().setData(picked))
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(UCropActivity::class.java.name, crop.component!!.className)
        assertEquals(picked, crop.getParcelableExtra<Uri>("com.yalantis.ucrop.sample.InputUri"))
        assertEquals(10, crop.getIntExtra("com.yalantis.ucrop.sample.MaxSizeX", 0))

        val cropped = crop.getParcelableExtra<Uri>("com.yalantis.ucrop.sample.OutputUri")
        // Returns the output URI the crop intent was given. onCropped records it with 601 and
        // starts nothing more, since the code is not 603.
        fragment.onActivityResult(601, Activity.RESULT_OK, Intent().putExtra("com.yalantis.ucrop.sample.OutputUri", cropped))
        assertEquals(listOf(picked to 603, cropped to 601), activity.results)
    }
}

/*
 * Exercises CommonShareFragment through a minimal subclass whose card is one TextView, covering
 * the background list with its camera slot, index changes on clicks, the photo picker dialog on
 * both the refused and the granted permission paths, and sharing the card as a PNG through a
 * chooser. Clicks go through the throttled listener, so each click is followed by settle, which
 * moves the main looper clock forward. List clicks also measure and lay out the RecyclerView by
 * hand first. Fragment, view model and activity state carry over from step to step, so the order
 * of the steps matters.
 */
package com.transsion.common.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.transsion.common.R
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonShareFragmentTest {

    /** A share page as the health and sport pages make one: its own card content in the frame. */
    class StepsShareFragment : CommonShareFragment<ViewBinding>() {
        /**
         * Counts onBeforeShare calls, and the share at 305 must make exactly one.
         */
        var sharesPrepared = 0
        override fun onBindingCreated(binding: ViewBinding) {}
        /**
         * The card is the root view, and a bare ViewBinding wrapper around it is all the base
         * class is given.
         */
        override fun createBinding(context: Context): ViewBinding {
            val card = TextView(context).apply { text = "7,532 steps" }
            return object : ViewBinding { override fun getRoot(): View = card }
        }
        override fun onBeforeShare() { sharesPrepared++ }
    }

    /**
     * Idling moves the main looper clock 600 ms, more than the 500 ms gap ThrottledClickTest shows
     * between accepted clicks.
     */
    private fun settle() {
        // Throttled clicks need the clock past the last accepted click; the list rebinds on layout.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /**
     * Measures 1080 wide and at most 1920 tall, then lays out, so the RecyclerView creates view
     * holders. Without this, findViewHolderForAdapterPosition can return null and the !! throws.
     * The click goes to the item's bg_pic view, not to the item root.
     */
    private fun RecyclerView.clickItem(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.bg_pic).performClick()
        settle()
    }

    @Test
    fun showsBackgroundsSwitchesIndexPicksPhotoAndShares() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = StepsShareFragment()
        // Added into the activity's content view so the fragment inflates its layout there.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        val list = fragment.binding!!.shareList

        // The pages: camera slot plus seven backgrounds, the first background chosen.
        assertEquals(8, list.adapter!!.itemCount)
        // Index 1 is the first background, because slot 0 is the camera.
        assertEquals(1, fragment.viewModel.getCurrentIndex())
        // The share fragment adds the photo-pick fragment by itself while being set up.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("photo_pick") is CommonPhotoFragment)

        list.clickItem(3)
        assertEquals(3, fragment.viewModel.getCurrentIndex())
        // previousIndex holds the index from before the last change.
        assertEquals(1, fragment.viewModel.previousIndex.value)
        list.clickItem(3)
        // A second click on the selected item keeps previousIndex at 1, so a repeat click does not
        // count as a change.
        assertEquals(1, fragment.viewModel.previousIndex.value)

        // Slot 0 offers camera or gallery; a refused photo permission shows the go-to-settings dialog.
        list.clickItem(0)
        (activity.supportFragmentManager.findFragmentByTag("PhotoDialogFragment") as SharePickerDialogFragment)
            .dialog!!.findViewById<View>(R.id.tv_photo).performClick()
        settle()
        // The request comes from the tv_photo click, and its code and permissions are fed back to
        // the activity with a denial.
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        // The denial shows a CurrencyDialog under this tag, carrying the read-photo message.
        val refused = activity.supportFragmentManager.findFragmentByTag("mStoragePermissionDialog") as CurrencyDialog
        assertEquals(activity.getString(R.string.common_share_read_photo_permission), refused.mBinding.message.text.toString())
        // Dismissed so it does not stay in the manager for the next steps.
        refused.dismiss()

        // With the photo permission the gallery opens.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // With the permission granted and a gallery able to answer, the same click starts the pick
        // instead of asking again.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery.app"; name = "gallery.app.Pick" } }
        )
        list.clickItem(0)
        // The second click on slot 0 shows a new picker dialog.
        val picker = activity.supportFragmentManager.findFragmentByTag("PhotoDialogFragment") as SharePickerDialogFragment
        picker.dialog!!.findViewById<View>(R.id.tv_photo).performClick()
        settle()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // Opening the gallery leaves the current index at the background chosen at 274.
        assertEquals(3, fragment.viewModel.getCurrentIndex())

        // Clicking the card runs onBeforeShare and then starts a chooser wrapping an image/png
        // send intent.
        fragment.binding!!.shareCard.performClick()
        settle()
        assertEquals(1, fragment.sharesPrepared)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        assertNotNull(image)
        // The shared image URI sits under an authority equal to the app's package name.
        assertEquals(activity.packageName, image!!.authority)
    }
}

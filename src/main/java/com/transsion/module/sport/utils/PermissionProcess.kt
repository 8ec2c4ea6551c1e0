/*
 * Gates a caller-supplied action behind the permissions and settings a sport session needs, using
 * a fragment with no view so that it can receive permission results and host dialogs. A caller
 * gets the instance from createInstance, sets sportType and pendingAction, then calls process().
 * process() may first request activity recognition, then shows a one-time reminder, then
 * checkGpsEnabled() either asks the user to enable GPS or requests fine location.
 * onRequestPermissionsResult routes each result by request code to a settings dialog or to
 * launchActivity. launchActivity runs pendingAction only if process() started the flow, and at
 * most once per call to process().
 */
package com.transsion.module.sport.utils

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.bean.DialogBean
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.hasBackgroundLocationPermission
import com.transsion.common.utils.openAppSettings
import com.transsion.common.utils.showDialog
import com.transsion.common.view.CurrencyDialog
import com.transsion.common.view.DialogClickListener
import com.transsion.module.sport.R
import com.transsion.module.sport.maps.lcoation.LocationProvider as SportLocationProvider
import com.transsion.module.sport.view.SportAccessFineDialog
import com.transsion.module.sport.view.SportPermissionDialog
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.createLocationProvider
import options.LocationOptions

class PermissionProcess : Fragment() {

    /**
     * Request codes for requestPermissions; the activity recognition request uses the literal 0
     * instead of a field, and onRequestPermissionsResult matches on that literal.
     */
    private val requestCodeOther = 1
    private val requestCodeLocation = 3

    /**
     * Set in onAttach, so checkGpsEnabled and process must only run while the fragment is
     * attached.
     */
    private lateinit var mLocationProvider: SportLocationProvider

    /**
     * Set by process() and cleared by launchActivity once pendingAction has run, so a second
     * launchActivity call, or one made without a flow in progress, does nothing.
     */
    private var isWaitingPermission: Boolean = false

    /**
     * 0 adds the activity recognition step in process(); 2 selects the cycling wording in every
     * dialog and makes launchActivity ignore calls with onlyGps false.
     */
    var sportType: Int = 1
    /**
     * Cleared in onDestroy, after which launchActivity still resets the flag but has nothing to
     * run.
     */
    var pendingAction: (() -> Unit)? = null

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Reuses a PermissionProcess already registered under tag. Otherwise it adds a new one
         * with commitNow so that isAdded is true when this returns. If the manager's state is
         * already saved, the new instance is returned without being added, and process() on it
         * returns at once.
         */
        fun createInstance(fragmentManager: FragmentManager, tag: String): PermissionProcess {
            val fragment = fragmentManager.findFragmentByTag(tag)
            if (fragment != null && fragment is PermissionProcess) {
                return fragment
            }
            val process = PermissionProcess()
            if (!fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction().add(process, tag).commitNow()
            } else {
                LogUtil.debug("createInstance add failed")
            }
            return process
        }

    }

    // Requests fine location when GPS is on, otherwise asks the user to turn GPS on.
    private fun checkGpsEnabled() {
        // GPS on leads to the fine location request, whose answer comes back under
        // requestCodeLocation; GPS off only shows the dialog and does not request the permission.
        if (mLocationProvider.isGpsEnabled()) {
            val permission = arrayOf(ACCESS_FINE_LOCATION)
            requestPermissions(permission, requestCodeLocation)
        } else {
            val context = requireContext()
            val dialogBean = DialogBean().apply {
                mTitle = context.getString(R.string.common_reminder)
                mMessage = context.getString(
                    if (sportType == 2) {
                        R.string.sport_cycling_need_gps
                    } else {
                        R.string.sport_need_gps
                    }
                )
                mPositiveButtonText = context.getString(R.string.sport_go_settings)
                mPositiveOnClickListener = GoToGpsSettingsListener(this@PermissionProcess)
                mNegativeButtonText = context.getString(R.string.common_cancel)
                mNegativeOnClickListener = ScalePanel(this@PermissionProcess)
                mCancelable = true
            }
            CurrencyDialog().apply {
                mDialogBean = dialogBean
            }.showDialog(childFragmentManager, "gpsDialog", false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built from the application context rather than the fragment's own context.
        mLocationProvider = context.applicationContext.createLocationProvider(4, LocationOptions(0f, true))
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.debug("PermissionProcess onDestroy")
        // Drops the caller's lambda with the fragment, so a late dialog callback cannot run it.
        pendingAction = null
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        LogUtil.debug("onRequestPermissionsResult $permissions,${grantResults}")
        when {
            // Result of the activity recognition request made in process() with code 0.
            requestCode == 0 -> {
                val index = permissions.indexOf(ACTIVITY_RECOGNITION)
                // An empty result, as when the request is interrupted, gives index -1 and returns
                // with isWaitingPermission still true.
                if (index < 0 || index > grantResults.size) {
                    return
                }
                val result = grantResults[index]
                if (result == PERMISSION_GRANTED) {
                    // Calls process() again; the permission now counts as granted, so the check
                    // there is skipped and the flow moves on to the reminder and GPS steps.
                    process()
                } else {
                    val context = requireContext()
                    val dialogBean = DialogBean().apply {
                        mTitle = context.getString(R.string.common_reminder)
                        mMessage = context.getString(R.string.sport_activity_permission_off)
                        mNegativeButtonText = context.getString(R.string.common_cancel)
                        mNegativeOnClickListener = ActivityRecognitionCancelListener()
                        mPositiveButtonText = context.getString(R.string.common_go_settings)
                        mPositiveOnClickListener = object : DialogClickListener {
                            override fun onClick(dialog: AlertDialog) {
                                dialog.dismiss()
                                requireContext().openAppSettings()
                            }
                        }
                        mCancelable = true
                    }
                    CurrencyDialog().apply {
                        mDialogBean = dialogBean
                    }.showDialog(childFragmentManager, "ACTIVITY_RECOGNITION", false)
                }
                CompletableFuture.allOf()
            }

            requestCode == requestCodeOther -> {

            }

            // Result of the fine location request from checkGpsEnabled.
            requestCode == requestCodeLocation -> {
                val index = permissions.indexOf(ACCESS_FINE_LOCATION)
                if (index < 0 || index > grantResults.size) {
                    return
                }
                val result = grantResults[index]
                if (result == PERMISSION_GRANTED) {
                    // With fine location granted, a missing background permission leads to a
                    // dialog whose buttons go to this fragment's listeners; otherwise the action
                    // runs at once.
                    if (!requireContext().hasBackgroundLocationPermission()) {
                        val context = requireContext()
                        val dialogBean = DialogBean().apply {
                            mTitle = context.getString(R.string.common_reminder)
                            mMessage = context.getString(
                                if (sportType == 2) {
                                    R.string.sport_cycling_background_lcoation_tip
                                } else {
                                    R.string.sport_background_lcoation_tip
                                }
                            )
                            mPositiveButtonText = context.getString(R.string.sport_go_settings)
                            mPositiveOnClickListener = GoToBackgroundSettingsListener(this@PermissionProcess)
                            mNegativeButtonText = context.getString(R.string.common_cancel)
                            mNegativeOnClickListener = BackgroundLocationCancelListener(this@PermissionProcess)
                            mCancelable = true
                        }
                        CurrencyDialog().apply {
                            mDialogBean = dialogBean
                        }.showDialog(childFragmentManager, "accessBackGroundLocationDialog", false)
                    } else {
                        // onlyGps true passes the sportType 2 gate in launchActivity, so cycling
                        // also runs its action here.
                        launchActivity(true)
                    }
                } else {
                    // Fine location was denied; the wording depends on whether background location
                    // is held anyway.
                    if (requireContext().hasBackgroundLocationPermission()) {
                        val message = if (sportType == 2)
                            R.string.sport_cycling_accessfine_tip
                        else R.string.sport_accessfine_tip
                        val param = SportAccessFineDialog.DialogParams(
                            { fragment ->
                                fragment.dismiss()
                                requireContext().openAppSettings()
                            },
                            { launchActivity(onlyGps = false) },
                            message
                        )
                        // Unlike the other dialogs, this one is added to the activity's fragment
                        // manager rather than this fragment's child manager.
                        SportAccessFineDialog(param).showDialog(
                            requireActivity().supportFragmentManager,
                            "mAccessFineRemindDialog",
                            false
                        )
                    } else {
                        val context = requireContext()
                        val dialogBean = DialogBean().apply {
                            mTitle = context.getString(R.string.common_reminder)
                            mMessage = context.getString(
                                if (sportType == 2) {
                                    R.string.sport_cycling_background_and_accessfine_tip
                                } else {
                                    R.string.sport_background_and_accessfine_tip
                                }
                            )
                            mPositiveButtonText = context.getString(R.string.sport_go_settings)
                            mPositiveOnClickListener = object : DialogClickListener {
                                override fun onClick(dialog: AlertDialog) {
                                    dialog.dismiss()
                                    requireContext().openAppSettings()
                                }
                            }
                            mNegativeButtonText = context.getString(R.string.common_cancel)
                            mNegativeOnClickListener = object : DialogClickListener {
                                override fun onClick(dialog: AlertDialog) {
                                    dialog.dismiss()
                                    // Cancel also continues with onlyGps false, with the same
                                    // sportType 2 exception as the other dialog.
                                    launchActivity(onlyGps = false)
                                }
                            }
                            mCancelable = true
                        }
                        CurrencyDialog().apply {
                            mDialogBean = dialogBean
                        }.showDialog(childFragmentManager, "accessFineAndBackGroundLocationDialog", false)
                    }
                }
            }

            else -> Unit
        }
    }

    // Runs the pending action once the permission flow has finished.
    fun launchActivity(onlyGps: Boolean) {
        // Example: sportType 2 with onlyGps false returns here before the flag is checked, so
        // isWaitingPermission stays true and a later call with onlyGps true can still run the
        // action.
        if (sportType == 2 && !onlyGps) {
            return
        }
        LogUtil.debug("launchActivity...")
        // pendingAction is invoked before the flag is cleared.
        if (isWaitingPermission) {
            pendingAction?.invoke()
            isWaitingPermission = false
        }
    }

    /**
     * Starts or resumes the permission flow; it is also re-entered from onRequestPermissionsResult
     * once activity recognition has been granted.
     */
    fun process() {
        // Without being added there is no context or child fragment manager for requests and
        // dialogs, so nothing starts and isWaitingPermission stays unchanged.
        if (!isAdded) {
            return
        }
        isWaitingPermission = true
        if (sportType == 0) {
            val activity = requireContext()
            // ACTIVITY_RECOGNITION is a runtime permission only from API 29, so older versions and
            // non-zero sport types skip straight to the GPS steps.
            if (Build.VERSION.SDK_INT >= 29
                && ContextCompat.checkSelfPermission(activity, ACTIVITY_RECOGNITION) != PERMISSION_GRANTED
            ) {
                val permission = arrayOf(ACTIVITY_RECOGNITION)
                requestPermissions(permission, 0)
                return
            }
        }
        // lifecycleScope runs this block on the main thread, so only the DataStore read is moved
        // to IO and the dialogs are shown from the main thread.
        lifecycleScope.launch {
            var isNeedRemind = false
            withContext(Dispatchers.IO) {
                isNeedRemind =
                    DataStoreUtil.output(requireContext(), "key_gsp_accessfine_remind", true)
            }
            if (isNeedRemind) {
                val sportDialog = SportPermissionDialog { mSportDialog ->
                    mSportDialog.dismiss()
                    // The write is launched without waiting, so checkGpsEnabled proceeds before
                    // the flag is stored.
                    lifecycleScope.launch(Dispatchers.IO) {
                        DataStoreUtil.input(
                            requireContext(),
                            "key_gsp_accessfine_remind",
                            false
                        )
                    }
                    checkGpsEnabled()
                }
                sportDialog.showDialog(
                    childFragmentManager,
                    "mFirstRemindOpenGpsAndAccessFineDialog",
                    false
                )
            } else {
                // The reminder was already dismissed on an earlier run, so the flow goes straight
                // to the GPS check.
                checkGpsEnabled()
            }
        }
    }
}

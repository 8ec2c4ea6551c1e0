/*
 * Opens the Flutter page "id_weight" with no arguments; requireContext throws if the fragment is
 * detached.
 */
package com.transsion.module.health.view.fragment

import com.transsion.common.flutter.FlutterEngineUtil

fun HealthFragment.sendWeightEvent() {
    FlutterEngineUtil.launchPage(
        requireContext(),
        "id_weight", null
    )
}

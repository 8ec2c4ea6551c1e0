/*
 * Does nothing when the privacy link request returns no data.
 */
package com.transsion.common.api

fun handlePrivacyLinkEmpty() {

}

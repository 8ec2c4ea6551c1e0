/*
 * UserRepository.getPrivacyVersion and getPrivacyLink must return the popup version and the
 * agreement and privacy links that the server holds for the English locale; no sign-in is made.
 */
package com.transsion.common.api

import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class PrivacyTest {

    @Test
    fun privacyVersionAndLinksAreFetchedForTheGdprDialog() {
        ApiTestEnv.setUp()
        // The documents sit under paths ending in en, so the default locale is set to English for
        // the requests to reach them.
        Locale.setDefault(Locale.ENGLISH)
        val server = ApiTestEnv.server
        server.putDocument("marketing/user/privacy/popup/en", """{"agreementVersion":"3.0"}""")
        server.putDocument(
            "marketing/user/privacy/agreement/en",
            """{"userAgreementUrl":"https://h5.example/en/agreement","privacyPolicy":"https://h5.example/en/privacy"}"""
        )

        val version = runBlocking { UserRepository.getPrivacyVersion() }
        val links = runBlocking { UserRepository.getPrivacyLink() }

        // The results are nullable, and a null one fails these comparisons.
        assertEquals("3.0", version?.agreementVersion)
        assertEquals("https://h5.example/en/privacy", links?.privacyPolicy)
        assertEquals("https://h5.example/en/agreement", links?.userAgreementUrl)
    }
}

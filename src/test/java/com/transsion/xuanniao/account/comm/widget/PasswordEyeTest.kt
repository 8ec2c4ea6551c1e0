/*
 * Builds a PasswordInput with no attributes, types a seven-character text and taps the eye twice.
 * It checks the input type and cursor after showing the text, and that hiding it restores the
 * password variation without changing the text.
 */
package com.transsion.xuanniao.account.comm.widget

import android.app.Application
import android.text.InputType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The password field's eye (DispatchClickListener kind 4): shows the text, then hides it again, cursor at the end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PasswordEyeTest {
    @Test
    fun eyeTogglesPlainText() {
        val input = PasswordInput(RuntimeEnvironment.getApplication(), null)
        input.inputView.setText("secret1")

        input.eyeIcon.performClick()
        assertTrue(input.isPlainText)
        assertTrue(input.inputView.inputType and InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD != 0)
        // 7 is the length of the typed text, so the selection ends at its end.
        assertEquals(7, input.inputView.selectionEnd)

        input.eyeIcon.performClick()
        assertFalse(input.isPlainText)
        // Masking with TYPE_MASK_VARIATION leaves the class bits out of the comparison.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD,
            input.inputView.inputType and InputType.TYPE_MASK_VARIATION)
        assertEquals("secret1", input.text)
    }
}

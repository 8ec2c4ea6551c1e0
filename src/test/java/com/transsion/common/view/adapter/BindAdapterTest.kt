/*
 * Calls three BindAdapter binding helpers directly on plain views: value-and-unit styled text, a
 * background with separate top and bottom corner radii, and the avatar image. The avatar arrives
 * asynchronously, so the test polls for up to 5 s, draining the main looper, until a drawable
 * appears. It then checks that the drawable came from the neutral default avatar resource.
 */
package com.transsion.common.view.adapter

import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.transsion.common.R
import holder.ApplicationHolder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindAdapterTest {

    @Test
    fun setsPrefixedTextsBackgroundsAndAvatar() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app

        // "80" with the unit "%" and two text styles.
        val text = TextView(app)
        // The result is the value, a space and the unit, with two TextAppearanceSpans over it.
        BindAdapter.setStyledText(text, "80", "%", android.R.style.TextAppearance_Large, android.R.style.TextAppearance_Small, 5)
        assertEquals("80 %", text.text.toString())
        val spans = (text.text as Spanned).getSpans(0, text.text.length, TextAppearanceSpan::class.java)
        assertEquals(2, spans.size)

        // Top corners rounded, bottom square.
        val card = View(app)
        // Arguments are the top radius 8, the bottom radius 0, the color, then the view.
        BindAdapter.setRoundedBackground(8f, 0f, 0xFF112233.toInt(), card)
        val background = card.background as GradientDrawable
        // cornerRadii holds an x and y pair per corner, ordered top-left, top-right, bottom-right,
        // bottom-left, so the first four values are 8 and the last four are 0.
        assertArrayEquals(floatArrayOf(8f, 8f, 8f, 8f, 0f, 0f, 0f, 0f), background.cornerRadii, 0f)

        // Signed out: the default avatar of the stored gender (none stored: neutral).
        val avatar = ImageView(app)
        BindAdapter.setImageUrl(avatar, "http://localhost/avatar.png")
        val deadline = System.currentTimeMillis() + 5000
        while (avatar.drawable == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertNotNull(avatar.drawable)
        // createdFromResId tells which resource the drawable was made from.
        assertEquals(R.mipmap.default_avatar_neutral, shadowOf(avatar.drawable).createdFromResId)
    }
}

/*
 * Robolectric tests for two Context extensions. The clipboard helper is checked by reading back
 * the primary clip and the latest toast, and the locale helper by resolving a framework string in
 * German and in the default locale.
 */
package com.adyen.checkout.components.core.internal.util

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Locale

// A plain Application: the helpers need no more of the app than a context.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContextExtensionsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun copyTextToClipboardPutsTheTextOnTheClipboardAndShowsTheToast() {
        context.copyTextToClipboard("IBAN", "NL91ABNA0417164300", "Copied")

        // Item 0 of the primary clip holds the copied text; the label is not checked.
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("NL91ABNA0417164300", clip.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun createLocalizedContextGivesTheLocalesResources() {
        val german = context.createLocalizedContext(Locale.GERMAN)

        assertEquals("Abbrechen", german.getString(android.R.string.cancel))
        // The original context still reads English, so the helper returned a new context instead
        // of changing this one.
        assertEquals("Cancel", context.getString(android.R.string.cancel))
    }
}

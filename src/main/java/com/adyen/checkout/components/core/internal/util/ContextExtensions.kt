/*
 * Context helpers: copy text to the clipboard with an optional toast, show a toast, build a
 * context for a given locale, and read the screen width in pixels.
 */
package com.adyen.checkout.components.core.internal.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.widget.Toast

import androidx.core.content.ContextCompat

import java.util.Locale

fun Context.copyTextToClipboard(label: String, text: String, toastText: String? = null) {
    // If the clipboard service is unavailable, the method returns without copying or toasting.
    val clipboardManager = ContextCompat.getSystemService(this, ClipboardManager::class.java) ?: return
    clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text))

    // A null toastText means the text is copied with no visible feedback.
    toastText ?: return
    toast(toastText)
}

fun Context.toast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

@Suppress("DEPRECATION")
fun Context.createLocalizedContext(locale: Locale): Context {
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val localeList = LocaleList(locale)
        // This changes the default locale list for the whole process, not only for the returned
        // context.
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
    }

    // If no configuration context comes back, the receiver itself is returned unchanged.
    return createConfigurationContext(configuration) ?: this
}

val Context.screenWidthPixels get() = resources.displayMetrics.widthPixels

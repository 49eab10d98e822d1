/*
 * Saves and reads the user id under the key "userId" in the private "clang_preferences" file;
 * getUserId returns null until saveUserId has run.
 */
package nl.melvoria.clangnotifications.util

import android.content.Context

internal fun Context.saveUserId(userId: String) {
    val preferences = getSharedPreferences("clang_preferences", Context.MODE_PRIVATE)
    val editor = preferences.edit()
    editor.putString("userId", userId)
    editor.apply()
}

internal fun Context.getUserId(): String? {
    val preferences = getSharedPreferences("clang_preferences", Context.MODE_PRIVATE)
    return preferences.getString("userId", null)
}

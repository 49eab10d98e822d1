package garsatia.util

import java.util.Locale

/**
 * Thin wrapper over [Locale.toLanguageTag], returning the BCP-47 tag (e.g. `en-GB`).
 */
internal fun Locale.languageTag(): String = toLanguageTag()

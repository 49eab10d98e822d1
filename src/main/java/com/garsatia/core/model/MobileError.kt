package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * One SDK error for a mobile report: when it happened (epoch milliseconds), the app version, the
 * command ("panic"), the exception's message and the error descriptor's metadata.
 */
@Serializable
data class MobileError(
    val id: Long,
    val appVersion: String? = null,
    val command: String? = null,
    val exceptionMessage: String? = null,
    val errorMetadata: ErrorMetadata? = null,
)

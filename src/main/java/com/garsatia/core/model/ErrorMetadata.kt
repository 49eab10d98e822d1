package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * What an SDK error descriptor reports: its code, category and description, and the SDK frames
 * of the stack where it was reported.
 */
@Serializable
data class ErrorMetadata(
    val errorCode: Int,
    val errorMessage: String,
    val errorDetail: String,
    val stackTrace: String? = null,
)

package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * An error as the service answers it (HTTP status, message, epoch milliseconds), or as the SDK
 * builds it for a request that failed in transit (status 0).
 */
@Serializable
data class GarsatiaJSONError(
    val status: Int = 0,
    val message: String? = null,
    val timestamp: Long = 0,
)

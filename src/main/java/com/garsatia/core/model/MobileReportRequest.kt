package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * The body of a mobile report: the library version, platform, session and device ids, and the
 * errors being reported.
 */
@Serializable
data class MobileReportRequest(
    val libVersion: String? = null,
    val platform: String? = null,
    val sessionId: String? = null,
    val deviceId: String? = null,
    var mobileErrors: List<MobileError>? = null,
)

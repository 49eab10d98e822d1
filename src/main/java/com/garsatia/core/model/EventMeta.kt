package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * Where and when an event was raised: its source, the order and session it belongs to, the page
 * title and the time in epoch milliseconds.
 */
@Serializable
data class EventMeta(
    val eventMetaSource: String? = null,
    val orderId: String? = null,
    val sessionId: String? = null,
    val pageTitle: String? = null,
    val time: Long? = null,
)

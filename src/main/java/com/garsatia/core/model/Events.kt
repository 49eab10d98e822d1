/*
 * The request body, a list of payloads; the second constructor wraps a single payload in a
 * one-item list.
 */
package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * The body of a click request: a list of payloads.
 */
@Serializable
data class Events(
    val payload: List<Payload>,
) {
    constructor(payload: Payload) : this(listOf(payload))
}

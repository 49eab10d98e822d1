/*
 * The constructor holds the sender's identity. The five mutable fields set afterwards are declared
 * in the body, so equals, hashCode, copy and toString ignore them. kotlinx serialization still
 * writes them, since they have backing fields.
 */
package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * One report to the service: who sends it (library and app versions, device, platform, session,
 * customer and temporary customer ids), then what it carries, set after construction.
 */
@Serializable
data class Payload(
    val libVersion: String? = null,
    val appVersion: String? = null,
    val deviceId: String? = null,
    val platform: String? = null,
    val sessionId: String? = null,
    val customerId: String? = null,
    val tempCustomerId: String? = null,
) {
    var eventType: String? = null
    var eventData: EventData? = null
    var orderId: String? = null
    var eventMeta: EventMeta? = null
    var fingerPrint: Fingerprint? = null
}

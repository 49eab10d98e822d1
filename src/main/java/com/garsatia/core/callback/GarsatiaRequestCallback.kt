/*
 * success carries no value; only whether the request went through is reported.
 */
package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * Hears the outcome of a request sent to the service: success, or failure with the error.
 */
interface GarsatiaRequestCallback {

    fun success()

    fun failure(error: GarsatiaError)
}

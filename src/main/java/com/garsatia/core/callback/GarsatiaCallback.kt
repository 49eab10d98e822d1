/*
 * Because T is consumed only, an implementation for Any? accepts every T, and
 * GarsatiaFailureCallback relies on this.
 */
package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * Hears the outcome of an SDK call that produces a value: success with the value, or failure with
 * the error. The type is consumed only, so a callback for a wider type serves a narrower one.
 */
interface GarsatiaCallback<in T> {

    fun success(t: T)

    fun failure(error: GarsatiaError)
}

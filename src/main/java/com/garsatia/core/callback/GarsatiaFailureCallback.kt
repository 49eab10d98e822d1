/*
 * Routes a success value by its runtime type. The Any? overload checks for a Fingerprint and
 * forwards it to the typed overload, which does nothing unless it is overridden. Null and every
 * other value are dropped without a call.
 */
package com.garsatia.core.callback

import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.GarsatiaError

/**
 * A callback that must handle failure and may handle a generated fingerprint. It serves both as a
 * payload callback and as a fingerprint callback: a value other than a [Fingerprint], such as a
 * built payload, needs no handling and is passed over.
 */
abstract class GarsatiaFailureCallback : GarsatiaCallback<Any?> {

    override fun success(t: Any?) {
        if (t is Fingerprint) success(t)
    }

    open fun success(fingerprint: Fingerprint) {}

    abstract override fun failure(error: GarsatiaError)
}

package com.garsatia.core.model

/**
 * The error handed to a callback's failure.
 */
data class GarsatiaError(val message: String?)

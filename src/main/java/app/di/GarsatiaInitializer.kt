/*
 * Defines how a GarsatiaSDK gets initialized; callers obtain an implementation through create(),
 * which passes the application and apiKey to SdkComponent.factory().createSdk.
 */
package app.di

import android.app.Application
import com.garsatia.core.GarsatiaSDK

interface GarsatiaInitializer {

    fun initialize(sdk: GarsatiaSDK)

    companion object {
        /** Creates a [GarsatiaInitializer] through the factory provided by [SdkComponent]. */
        fun create(application: Application, apiKey: String): GarsatiaInitializer =
            SdkComponent.factory().createSdk(application, apiKey)
    }

    interface SdkFactoryProvider {
        fun createSdk(application: Application, apiKey: String): GarsatiaInitializer
    }
}

package app.di

import com.garsatia.core.repository.GarsatiaWorker

interface WorkerSdk {

    fun initialize(garsatiaWorker: GarsatiaWorker)

    companion object {
        /** Creates a [WorkerSdk] through the factory provided by [WorkerComponent]. */
        fun create(apiKey: String): WorkerSdk =
            WorkerComponent.builder().createWorkerSdk(apiKey)
    }

    /**
     * WorkerComponent.builder() supplies this. create() only forwards the apiKey to it.
     */
    interface WorkerSdkFactoryProvider {
        fun createWorkerSdk(apiKey: String): WorkerSdk
    }
}

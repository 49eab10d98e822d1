/*
 * Suspends a coroutine until the default network reports its capabilities, then resumes it with
 * the NetworkType value of the first matching transport, or null. awaitNetwork answers at once
 * from capabilities cached by a live callback; otherwise requestNetwork registers a
 * default-network callback whose onCapabilitiesChanged caches the capabilities and resumes the
 * waiting continuation. onLost, onUnavailable and coroutine cancellation all go through cleanUp,
 * which unregisters the callback and drops the cache, so the next call registers afresh.
 */
package network3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.permission.PermissionChecker
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger
import kotlin.coroutines.resume

class NetworkAwaiter(
    private val context: Context,
    private val permissionManager: PermissionChecker
) : ConnectivityProvider {

    companion object {
        private val TAG = ConnectivityManager::class.java.canonicalName ?: "ConnectivityManager"
    }

    private var connectDelayMillis: Long = 0
    private var capabilities: NetworkCapabilities? = null
    private var requestStartTime: Long = 0

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var networkCallback: ConnectivityManager.NetworkCallback? = null


    override suspend fun awaitNetwork(): Any? {
        return suspendCancellableCoroutine { cont ->
            if (cont.isActive) {
                // Falls through to requestNetwork when there is no callback, when the callback has
                // no capabilities yet, or when resumeWithCapabilities returns null because cont is
                // no longer active.
                networkCallback?.run {
                    capabilities?.let {
                        resumeWithCapabilities(it, cont)
                    }
                } ?: requestNetwork(cont)
            }

            // Attach a cancellation handler to clean up resources if this request is cancelled
            cont.invokeOnCancellation {
                Logger.logDebug(TAG, "Network request was canceled")
                cleanUp()
            }
        }
    }

    // Forgets the callback and the capabilities it cached, so a later awaitNetwork asks anew and a
    // second clean-up unregisters nothing.
    private fun cleanUp(){
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
        }
        networkCallback = null
        capabilities = null
    }

    private fun requestNetwork(cont: CancellableContinuation<Any?>) {
        // registerDefaultNetworkCallback needs API 24 (N); on older systems the caller gets null
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A callback still waiting for its first capabilities is unregistered before it is replaced.
            cleanUp()
            networkCallback = createNetworkCallback(cont)
            // Start of the span that onCapabilitiesChanged turns into connectDelayMillis.
            requestStartTime = System.currentTimeMillis()

            if (permissionManager.hasPermission(
                    context,
                    PermissionChecker.Permission.AccessNetworkState()
                )
            ) {
                // The elvis branch only runs if networkCallback is null, since the register call
                // yields Unit.
                networkCallback?.let {
                    connectivityManager.registerDefaultNetworkCallback(it)
                } ?: cont.resume(null)
            } else {
                // Never registered, so it is not kept for a clean-up to unregister.
                networkCallback = null
                cont.resume(null)
            }


        } else {
            cont.resume(null)
        }
    }

    // Returns null when the continuation is no longer active
    private fun resumeWithCapabilities(
        networkCapabilities: NetworkCapabilities,
        cont: CancellableContinuation<Any?>
    ): Unit? {
        if (cont.isActive) {
            // Order decides the result when several transports are present: a VPN over Wi-Fi gives
            // VPN, since VPN is tested before WIFI, but a VPN over cellular gives CELLULAR.
            cont.resume(
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    ConnectivityProvider.NetworkType.BLUETOOTH.value
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    ConnectivityProvider.NetworkType.CELLULAR.value
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    ConnectivityProvider.NetworkType.ETHERNET.value
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                    ConnectivityProvider.NetworkType.LOWPAN.value
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)) {
                    ConnectivityProvider.NetworkType.USB.value
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    ConnectivityProvider.NetworkType.VPN.value
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    ConnectivityProvider.NetworkType.WIFI.value
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                    ConnectivityProvider.NetworkType.WIFI_AWARE.value
                } else {
                    null
                })
            return Unit
        }
        return null
    }

    private fun createNetworkCallback(cont: CancellableContinuation<Any?>): ConnectivityManager.NetworkCallback {
        return object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {


                // Recomputed on every capabilities change, not just the first: a request started
                // at 1000 ms and changed at 1250 ms gives 250.
                connectDelayMillis = System.currentTimeMillis() - requestStartTime

                // Cached even after cont has resumed, so a later awaitNetwork can answer from it
                // without waiting.
                capabilities = networkCapabilities
                capabilities?.let {
                    resumeWithCapabilities(it, cont)
                }
            }

            override fun onLost(network: Network) {
                // Drops the callback and cache but does not resume cont.
                cleanUp()
                super.onLost(network)
            }

            /**
             * The system found no network, so a still waiting caller gets null.
             */
            override fun onUnavailable() {
                cleanUp()
                if (cont.isActive) {
                    cont.resume(null)
                }
                super.onUnavailable()
            }

        }
    }
}

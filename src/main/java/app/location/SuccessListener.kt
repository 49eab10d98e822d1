package app.location

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Listens for successful results and consumes them when available.
 *
 * @param function to consume the successful result.
 */
class SuccessListener<T>(private val function: (T) -> Unit) : OnSuccessListener<T> {

    /**
     * Passes the result on unchanged, including null for nullable types such as Location?.
     */
    override fun onSuccess(result: T) {

        // Call function with result
        function(result)
    }
}

package errors

import com.garsatia.core.model.ErrorMetadata
import trace.CallerTrace

abstract class ErrorMetadataBase(
    private val errorCode: Int,
    private val errorMessage: String,
    private val errorDetail: String,
) {

    /**
     * The form the Java descriptors call; their last argument is always null and is not kept.
     */
    protected constructor(errorCode: Int, errorMessage: String, errorDetail: String, unused: Any?) :
        this(errorCode, errorMessage, errorDetail)

    fun toErrorMetadata(): ErrorMetadata {
        // The trace is taken when this method is called, not at construction, and it lists only
        // frames whose class name contains "garsatia".
        val trace = CallerTrace.captureTrace(GARSATIA_CLIENT_TAG)
        return ErrorMetadata(errorCode, errorMessage, errorDetail, stackTrace = trace)
    }

    companion object {
        private const val GARSATIA_CLIENT_TAG = "garsatia"
    }
}

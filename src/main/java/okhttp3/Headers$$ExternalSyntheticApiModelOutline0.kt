/*
 * Static forwarders to platform calls that share no state, so they can be called in any order.
 */
package okhttp3

import java.nio.file.FileSystemException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

object `Headers$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(obj: `ClassValueCtorCache$cache$1`, cls: Class<*>): Any? {
        return obj.get(cls)
    }

    @JvmStatic
    fun m(str: String?, str2: String?, str3: String?): FileSystemException {
        // Each string may be null; in order they become the file, the other file and the reason.
        return FileSystemException(str, str2, str3)
    }

    @JvmStatic
    fun m(): CompletableFuture<Any> {
        // The returned future stays incomplete until a caller completes it.
        return CompletableFuture()
    }

    @JvmStatic
    fun m_2() {
    }
}

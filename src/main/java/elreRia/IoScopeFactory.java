/*
 * Builds a CoroutineScope from job plus the IO dispatcher, so its coroutines run on IO threads and
 * end when job is cancelled.
 */
package elreRia;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class IoScopeFactory {
    public static CoroutineScope createIoScope(Job job) {
        CoroutineContext context = job.plus(Dispatchers.getIO());
        return CoroutineScopeKt.CoroutineScope(context);
    }
}

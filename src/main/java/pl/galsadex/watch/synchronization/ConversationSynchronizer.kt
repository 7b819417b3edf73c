/*
 * Contract for starting, resuming, retrying and stopping conversation upload synchronization.
 */
package pl.galsadex.watch.synchronization

import kotlinx.coroutines.CoroutineScope

interface ConversationSynchronizer {
    fun start(lifecycleScope: CoroutineScope)
    fun resumeSynchronizing()
    fun retryFailed()
    fun clear()
}

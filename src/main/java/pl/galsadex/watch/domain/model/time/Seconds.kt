/*
 * Wraps a count of seconds; mills() converts it, so 5 gives 5000.
 */
package pl.galsadex.watch.domain.model.time

import java.util.concurrent.TimeUnit

class Seconds(val seconds: Long) {

    fun mills() = TimeUnit.SECONDS.toMillis(seconds)
}

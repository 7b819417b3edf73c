package pl.galsadex.watch.blacklist

import javax.inject.Inject
import pl.galsadex.watch.GalsadexApplication
import pl.galsadex.watch.data.blacklist.BlackListRepository

/**
 * Tells whether a number is on the never-register list.
 */
class BlackListChecker {

    @Inject
    lateinit var blackListRepository: BlackListRepository

    init {
        GalsadexApplication.component.inject(this)
    }

    fun isBlackListed(phone: String): Boolean = blackListRepository.isBlocked(phone)
}

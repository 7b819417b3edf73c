/*
 * Builds a fixed list of two users with three purchases each, and copies all their purchases into
 * one local list.
 */
package pl.galsadex.watch.domain.model

class Test {

    val users = listOf(
        User("Ron", listOf(
            Purchase(1),
            Purchase(2),
            Purchase(3)
        )),
        User("Ron", listOf(
            Purchase(1),
            Purchase(2),
            Purchase(3)
        ))
    )

    fun flatData() {
        val list = mutableListOf<Purchase>()
        // Appends each user's purchases in list order, giving purchases 1, 2, 3 twice.
        users.forEach {
            list.addAll(it.purchase)
        }
    }
}

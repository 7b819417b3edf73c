package pl.galsadex.watch.core.usecase.json

import pl.galsadex.watch.json.JsonNullRemover

/**
 * Drops the null members of every object in this JSON list, for example [{"a":null,"b":1}] gives
 * [{"b":1}].
 */
fun String.cleanJsonList(): String = JsonNullRemover.cleanJson(this)

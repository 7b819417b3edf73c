package pl.galsadex.watch.json

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * Drops the members whose value is JSON null, at every nesting level.
 */
object JsonNullRemover {

    /**
     * For example {"a":null,"b":{"c":null,"d":1}} gives {"b":{"d":1}}.
     */
    fun cleanJsonObject(json: String): String? = cleanJson(json)

    internal fun cleanJson(json: String): String = JsonParser.parseString(json).also { removeNulls(it) }.toString()

    private fun removeNulls(element: JsonElement) {
        when {
            element.isJsonObject -> with(element.asJsonObject) {
                entrySet().removeIf { it.value.isJsonNull }
                entrySet().forEach { removeNulls(it.value) }
            }
            element.isJsonArray -> element.asJsonArray.forEach { removeNulls(it) }
        }
    }
}

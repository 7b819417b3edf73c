/*
 * Serialises any object to JSON with a new Gson per call, and can reflow the result with line
 * breaks and tabs so people can read it.
 */
package pl.galsadex.watch.utils.extensions

import com.google.gson.Gson

fun Any.toPrettyJson(): String {
    val gson = Gson()
    return formatJson(gson.toJson(this))
}

fun Any.toJson(): String {
    return Gson().toJson(this)
}

/**
 * Like toJson, also for null, which gives "null".
 */
fun Any?.toJson2(): String = Gson().toJson(this)

/**
 * Function for formatting JSONs so they can be read by people
 */
private fun formatJson(json: String?): String {
    // Walks the string one character at a time: an opening bracket gets its own line and adds a
    // tab, a closing bracket drops a tab, and a comma breaks the line. For {"a":[1]}, the output
    // starts with a newline, then { alone, "a": at one tab, [ at one tab, 1 at two tabs, then ]
    // and } on their own lines.
    if (json != null) {
        val indentString = StringBuilder()
        var indent = ""
        for (i in 0 until json.length) {
            val c = json[i]
            when (c) {
                '{', '[' -> {
                    indentString.append("\n$indent$c\n")
                    indent += "\t"
                    indentString.append(indent)
                }
                '}', ']' -> {
                    // Removes one tab; when the indent is already empty nothing is removed, so
                    // extra closers cannot push it below zero.
                    indent = Regex("\t").replaceFirst(indent, "")
                    indentString.append("\n$indent$c")
                }
                ',' -> {
                    indentString.append("$c\n$indent")
                }
                else -> {
                    indentString.append(c)
                }
            }
        }
        return indentString.toString() + "\n"
    } else {
        // A null input returns a fixed message instead of throwing.
        return "b\u0142\u0105d"
    }
}

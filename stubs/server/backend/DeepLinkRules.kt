// Part of the stand-in back end (see StubServer): resolves links by the rules in deeplinks.json.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.net.URI
import java.net.URLDecoder

/**
 * Each rule has a regular expression (`match`), the `action` and the `tab` (index) it resolves to,
 * and templates for `deepLink`, `uri`, `title` and each `payload` value. A template may name
 * `{url}`, `{path}`, a query value `{q:name}` or a named group of the expression; the named groups
 * articleId, productionId, sectionKey, podcastId and dossierId also become those fields. The first
 * rule that matches wins; a link no rule matches gets no answer.
 */
class DeepLinkRules(file: File) {

    private val rules = Gson().fromJson(file.readText(), JsonObject::class.java).getAsJsonArray("rules")
        .map { it.asJsonObject }

    fun resolve(link: String): Map<String, Any>? {
        for (rule in rules) {
            val match = Regex(rule["match"].asString).find(link) ?: continue
            val values = values(link, match, rule["match"].asString)
            val answer = mutableMapOf<String, Any>("action" to rule["action"].asString)
            rule["tab"]?.let { answer["tab"] = it.asInt }
            for (field in listOf("deepLink", "uri", "title")) {
                rule[field]?.let { answer[field] = fill(it.asString, values) }
            }
            for (field in listOf("articleId", "productionId", "sectionKey", "podcastId", "dossierId")) {
                values[field]?.let { answer[field] = it }
            }
            rule.getAsJsonObject("payload")?.let { payload ->
                answer["payload"] = payload.keySet().associateWith { fill(payload[it].asString, values) }
            }
            return answer
        }
        return null
    }

    private fun values(link: String, match: MatchResult, pattern: String): Map<String, String> {
        val uri = runCatching { URI(link) }.getOrNull()
        val values = mutableMapOf("url" to link, "path" to (uri?.path ?: ""))
        queryValues(uri?.rawQuery).forEach { (key, value) -> values["q:$key"] = value }
        Regex("\\(\\?<([a-zA-Z][a-zA-Z0-9]*)>").findAll(pattern).forEach { name ->
            match.groups[name.groupValues[1]]?.let { values[name.groupValues[1]] = it.value }
        }
        return values
    }

    private fun fill(template: String, values: Map<String, String>): String =
        Regex("\\{([^}]+)}").replace(template) { values[it.groupValues[1]] ?: "" }
}

/** The decoded values of a raw query string (`a=1&b=2`). */
fun queryValues(rawQuery: String?): Map<String, String> =
    rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
        val (key, value) = it.split('=', limit = 2)
        key to URLDecoder.decode(value, "UTF-8")
    }

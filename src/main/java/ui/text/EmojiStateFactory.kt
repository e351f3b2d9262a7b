/*
 * Hands out a new EmojiSupportMatch on every call to create.
 */
package ui.text

object EmojiStateFactory {
    fun create(): EmojiSupportMatch = EmojiSupportMatch()
}

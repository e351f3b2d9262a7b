package app.ui.text

/** The alignment of a Text; LEFT and RIGHT follow the layout direction. */
enum class TextAlignment { LEFT, RIGHT, CENTER }

package localization

/** The language tag of a brand's locale; every brand of the app publishes in Dutch for the Netherlands. */
fun languageTag(brand: String): String = "nl-NL"

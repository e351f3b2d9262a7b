package app.article.components

/*
 * Themes for elements in an article, depending on the type of article.
 */
enum class ArticleTheme
{
	// Collections switches title, sub header and contents to separate styling.
	Regular,
	Advertorial,
	UAM,
	Collections
}

package base

import com.pritefen.webview.WebviewFragment

/**
 * The base of web view screens whose members Hilt injects: each subclass is an
 * `@AndroidEntryPoint` of its own.
 */
abstract class InjectableWebviewFragment : WebviewFragment()

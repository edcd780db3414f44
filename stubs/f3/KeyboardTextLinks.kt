// Stand-in for androidx.compose.ui.text's annotation types under the R8-renamed names KeyboardActionTask (kind 1,
// TextLinkScope's link click) uses: e_2 = AnnotatedString.Range, m_2 = LinkAnnotation, l = LinkAnnotation.Url.
package f3

typealias e_2 = androidx.compose.ui.text.AnnotatedString.Range<*>

typealias m_2 = androidx.compose.ui.text.LinkAnnotation

typealias l = androidx.compose.ui.text.LinkAnnotation.Url

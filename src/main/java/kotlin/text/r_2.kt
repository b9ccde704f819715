/*
 * Appends one element: the transform result if given, else as text; a null element takes the
 * CharSequence branch.
 */
@file:JvmName("r_2")

package kotlin.text

internal fun <T> Appendable.a(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

// Stand-in for kotlinx.coroutines.CancellableContinuation (served) under its R8-renamed name.
package el

typealias m_2<T> = kotlinx.coroutines.CancellableContinuation<T>

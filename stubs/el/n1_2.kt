// Stand-in for kotlinx.coroutines.Job under its R8-renamed name.
package el

/** Job. */
typealias n1_2 = kotlinx.coroutines.Job

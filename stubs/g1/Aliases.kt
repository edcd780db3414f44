// Stand-in for androidx.compose.material3 under its R8-renamed package g1: the same merged classes the code also
// names under app.ui (written once there).
package g1

typealias k5_2 = app.ui.k5_2
typealias z0_2 = app.ui.z0_2
typealias f3_2 = app.ui.f3_2
typealias a3_2 = app.ui.a3_2

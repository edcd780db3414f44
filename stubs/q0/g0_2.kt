// Stand-in for Compose foundation's text Handle enum (internal there) under its R8-renamed name.
package q0

enum class g0_2 { Cursor, SelectionStart, SelectionEnd }

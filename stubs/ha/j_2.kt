// Stand-in for the holder Compose text's span styling lambda captures (internal in the served library) under its
// R8-renamed name: [c] the paragraph intrinsics (n3.d_2) whose font resolver and typeface tracker it uses.
package ha

class j_2(@JvmField val c: Any)

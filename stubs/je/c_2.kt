// Stand-in for an R8-renamed Compose holder (internal in the library): the holder whose [c] is the list a node is
// added to.
package je

class c_2(@JvmField var c: Any?)

// Stand-in for kotlinx.serialization's enum descriptor (internal in the served library) under the renamed name the
// Java callers use: the serial name and the element (entry) names.
package app.serial.spec

class ServiceSpec(@JvmField val serialName: String, @JvmField val names: Array<String>)

// Stand-in for kotlinx.serialization's internal SerializerCache (R8-renamed `app.serialcore.HolderBase`):
// the app's copy of that interface is app.serial.SerializerLookup.
package app.serialcore

typealias HolderBase = app.serial.SerializerLookup

// Stand-in for an R8-renamed library state type (not served) that SdkUtils only keeps a field of; nothing reads
// members from it.
package appstate

class AppState

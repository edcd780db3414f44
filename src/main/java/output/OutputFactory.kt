package output

/** Where a download is written: [localPath] is a file path, or a template ending in "/%s" filled with the file name. */
open class OutputFactory(var localPath: String)

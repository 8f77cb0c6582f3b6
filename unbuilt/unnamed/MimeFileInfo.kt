/*
 * Holds a mimetype and file path; equality compares both strings.
 */
package unnamed

data class MimeFileInfo(val mimetype: String, val filePath: String)

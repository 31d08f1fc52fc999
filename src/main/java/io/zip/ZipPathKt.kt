package io.zip

import okio.FileSystem
import okio.Path
import okio.openZip

/**
 * The receiver file system opens zipPath through okio's openZip.
 */
fun FileSystem.openZipFileSystem(zipPath: Path): FileSystem =
    openZip(zipPath)

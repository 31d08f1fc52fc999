package io.zip

import zipfiles.openZip

/**
 * The receiver file system is passed to openZip along with zipPath.
 */
fun FileSystem.openZipFileSystem(zipPath: Path): FileSystem =
    openZip(zipPath, this)

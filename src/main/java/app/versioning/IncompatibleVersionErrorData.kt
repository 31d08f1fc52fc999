package app.versioning

import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * Data holder for ErrorData parameters
 */
data class IncompatibleVersionErrorData(
    val actualVersion: Any?,
    val compilerVersion: Any?,
    val languageVersion: Any?,
    val expectedVersion: Any?,
    val filePath: String,
    val classId: ClassId
)

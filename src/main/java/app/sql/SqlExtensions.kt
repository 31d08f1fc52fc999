/*
 * Runs single SQL statements on a SupportSQLiteDatabase and reports failures as SQLException.
 */
package app.sql

import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase

public fun SupportSQLiteDatabase.execute(sql: String) {
  // use closes the compiled statement even when execute throws.
  compileStatement(sql).use { statement ->
    statement.execute()
  }
}

public fun throwError(code: Int, message: String?): Nothing {
  // For example, throwError(5, null) produces the message "Error code: 5".
  throw SQLException(StringBuilder().apply {
    append("Error code: $code")
    if (message != null) {
      append(", message: $message")
    }
  }.toString())
}

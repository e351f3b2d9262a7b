/*
 * Writes and reads form structures in the forms table, one row per id, with each operation wrapped
 * in a sqliteFlow block.
 */
package app.forms

import app.database.flow.sqliteFlow
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

class SqliteFormRepository(
    private val db: SQLiteDatabase,
) : FormRepository {
  override fun saveForm(formId: String, formStructure: String): Flow<Int> {
    return db.sqliteFlow {
      val contentValues =
          ContentValues().apply {
            put(FormTable.ID, formId)
            put(FormTable.COLUMN_FORM, formStructure)
          }

      // Replace overwrites the row with the same id; the row id it returns, or -1 on error, is
      // narrowed to Int.
      it.replace("forms", null, contentValues).toInt()
    }
  }

  override fun get(formId: String): Flow<String> {
    return db.sqliteFlow {
      val cursor = db.rawQuery("SELECT * FROM forms WHERE id = ?", arrayOf(formId))

      cursor.use {
        // An id with no row yields an empty string.
        if (cursor.moveToFirst()) {
          cursor.getString(cursor.getColumnIndex(FormTable.COLUMN_FORM))
        } else {
          ""
        }
      }
    }
  }
}

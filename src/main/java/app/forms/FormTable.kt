/*
 * Builds the SQL for the forms table, keyed by an id primary key with one form text column, and
 * runs create or reset inside sqliteFlow blocks.
 */
package app.forms

import app.database.SqlTable
import app.database.flow.sqliteFlow
import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow

/** SQLite table that stores form structures by id. */
class FormTable : SqlTable {

  val tableName = "forms"

  val dropTableSql = "DROP TABLE IF EXISTS %s"

  val createTableSql =
      "CREATE TABLE IF NOT EXISTS %s" +
          " (%s VARCHAR PRIMARY KEY, %s VARCHAR);"

  override fun createTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> = sqLiteDatabase.sqliteFlow {
    it.execSQL(buildCreateSql())
  }

  override fun resetTable(sqLiteDatabase: SQLiteDatabase): Flow<Unit> = sqLiteDatabase.sqliteFlow {
    // Dropping first matters: the create uses IF NOT EXISTS, so on its own it would keep the old
    // table and its rows.
    it.execSQL(buildDropSql())
    it.execSQL(buildCreateSql())
  }

  /** Programmatically build table create sql */
  fun buildCreateSql() = String.format(createTableSql, tableName, ID, COLUMN_FORM)

  /** Programmatically build table drop sql */
  fun buildDropSql() = String.format(dropTableSql, tableName)

  companion object {

    const val ID = "id"
    const val COLUMN_FORM = "form"
  }
}

/*
 * Opens the app's SQLite database and sets up its forms table: FormTable creates the table when
 * the database is first made and resets it when the version rises. The form store is built lazily
 * over the writable database.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.forms.FormRepository
import app.forms.FormTable
import app.forms.SqliteFormRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking

/** The app's SQLite database: it holds the forms table and the store that keeps forms in it. */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

  private val formTable = FormTable()

  /**
   * The first read opens writableDatabase, which can run onCreate or onUpgrade before the store is
   * built.
   */
  val formRepository: FormRepository by lazy { SqliteFormRepository(writableDatabase) }

  /**
   * collect() runs the returned flow to its end inside runBlocking, so the table work finishes
   * before the helper's callback returns.
   */
  override fun onCreate(db: SQLiteDatabase) = runBlocking { formTable.createTable(db).collect() }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
      runBlocking { formTable.resetTable(db).collect() }

  private companion object {
    const val NAME = "app.db"
    const val VERSION = 1
  }
}

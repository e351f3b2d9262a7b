package app.database.flow

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Runs [block] on this database when the flow is collected and emits its result. */
fun <T> SQLiteDatabase.sqliteFlow(block: (SQLiteDatabase) -> T): Flow<T> = flow {
  emit(block(this@sqliteFlow))
}

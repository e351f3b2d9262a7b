package app.forms

import kotlinx.coroutines.flow.Flow

/**
 * Stores and reads form structures by form id.
 */
interface FormRepository {
 fun saveForm(formId: String, formStructure: String): Flow<Int>
 /**
  * The SQLite implementation emits an empty string when no form is stored.
  */
 fun get(formId: String): Flow<String>
}

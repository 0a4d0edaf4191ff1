// The library roles that R8 merged into SyncScheduler (datatransport Transformer, billing
// PricingPhase, a WorkSpec list mapper, ViewUtilsBase, FrameworkSQLiteOpenHelper and Room
// TableInfo.read), moved out of the app's SyncScheduler.kt. No app code calls them; this file
// stays out of the build (build/excluded.txt).
package app.util2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.c_2
import androidx.work.d_2
import androidx.work.g_2
import androidx.work.q_2

import billing.PricingPhase

import com.rallatix.notepad.Workers.ReminderWorker
import com.rallatix.notepad.Workers.SyncWorker
import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.zzlk

import data.cursor.DbConnection

import instances.ProvidedInstance

import mapping.ValueMapper

import provider.InstanceProvider

import schema.ColumnSchema
import schema.ForeignKeySchema
import schema.TableSchema

import sqlitewrap.DatabaseWrapper

import support.SchemaHelpers

import work.ReminderScheduler

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One class serves as a value mapper, a datatransport Transformer and an instance provider. The
 * mode set by the chosen constructor decides what apply() does, while create() and the companion
 * helpers ignore it.
 */
class SyncScheduler : ValueMapper<Any?, Any?>, Transformer<Any?, Any?>, InstanceProvider {

    @JvmField
    var mode: Int

    /**
     * With no argument the mode is 16, which apply() handles like any mode other than 17.
     */
    constructor() {
        mode = 16
    }

    constructor(mode: Int) {
        this.mode = mode
    }

    // Known modes are kept; any other value falls back to mode 0.
    constructor(mode: Int, ignored: Int) : this(
        when (mode) {
            in 1..14, 20, 22 -> mode
            else -> 0
        }
    )

    /**
     * Reads a JSON object and sets mode 19. The keys "type" and "pricingPhases" must be present,
     * or getString and getJSONArray throw JSONException, while a missing "balanceThresholds" just
     * leaves the threshold list empty.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        mode = 19
        json.getString("type")
        val thresholdArray: JSONArray? = json.optJSONArray("balanceThresholds")
        val balanceThresholds = ArrayList<Int>()
        if (thresholdArray != null) {
            // Each threshold is read with getInt, so an entry that cannot be read as a number
            // throws JSONException; for [10, 20] the list becomes 10, 20.
            for (i in 0 until thresholdArray.length()) {
                balanceThresholds.add(thresholdArray.getInt(i))
            }
        }
        val phaseArray: JSONArray? = json.getJSONArray("pricingPhases")
        val pricingPhases = ArrayList<PricingPhase>()
        if (phaseArray != null) {
            for (i in 0 until phaseArray.length()) {
                // optJSONObject yields null for an entry that is not an object, so such entries
                // are skipped rather than failing; each object becomes one PricingPhase.
                val phaseJson = phaseArray.optJSONObject(i)
                if (phaseJson != null) {
                    pricingPhases.add(PricingPhase(phaseJson))
                }
            }
        }
    }

    /**
     * Each call returns a new ProvidedInstance; mode plays no part.
     */
    override fun create(): Any = ProvidedInstance()

    /**
     * Mode 17 maps a list: a null list gives null and an empty one gives an empty ArrayList. Every
     * other mode casts the input to zzlk, throwing ClassCastException for anything else, and
     * returns its zzh() value.
     */
    override fun apply(input: Any?): Any? {
        when (mode) {
            17 -> {
                val list = input as List<*>?
                var result: ArrayList<Any?>? = null
                if (list != null) {
                    result = ArrayList(list.size)
                    val iterator = list.iterator()
                    // A non-empty list cannot be mapped and fails here.
                    if (iterator.hasNext()) {
                        android.support.v4.media.session.a_2.B(iterator.next())
                        throw NullPointerException()
                    }
                }
                return result
            }
            else -> return (input as zzlk).zzh()
        }
    }

    /**
     * Writes the visibility straight into View's private mViewFlags through reflection. When the
     * field was not found it returns with no change, and an IllegalAccessException is swallowed.
     */
    fun setViewFlags(target:View, visibility:Int){
        val field = viewFlagsField ?: return
        // ANDing with -0xd, which is ~0xC, clears bits 0x4 and 0x8 (View's INVISIBLE and GONE)
        // before the visibility is ORed in: flags 0x14 with visibility 8 become 0x10 | 0x8 = 0x18.
        try { field.setInt(target, field.getInt(target) and -0x0000000d or visibility) } catch (e: IllegalAccessException) { null }
    }

    companion object {

        @JvmStatic
        fun getDatabaseWrapper(refHolder: androidx.appcompat.view.menu.h_2, sqLiteDatabase: SQLiteDatabase): DatabaseWrapper {
            // Reuses the wrapper cached in refHolder.d while it wraps an equal database. A first
            // call, or a call with another database, makes a new wrapper and replaces the cached
            // one.
            var wrapper = refHolder.d as DatabaseWrapper?
            if (wrapper == null || wrapper.database != sqLiteDatabase) {
                wrapper = DatabaseWrapper(sqLiteDatabase)
                refHolder.d = wrapper
            }
            return wrapper
        }

        /**
         * Looked up once on first use, under the lazy delegate's default locking. A missing field
         * is logged and cached as null, and a field that is found is made accessible.
         */
        val viewFlagsField: Field? by lazy {
            try { View::class.java.getDeclaredField("mViewFlags") }
            catch (e: NoSuchFieldException) { Log.i("ViewUtilsBase","fetchViewFlagsField: "); null }?.apply { isAccessible=true }

        }

        @JvmStatic
        fun readTableSchema(tableName: String, connection: DbConnection): TableSchema {

            // The table name goes between backticks so names with spaces or keywords still parse;
            // a table with no rows in table_info yields an empty column map.
            val columns = connection.query("PRAGMA table_info(`$tableName`)").use { cursor ->
                if (!cursor.moveToFirst()) { emptyMap() } else {
                    val nameIndex = SchemaHelpers.columnIndex(cursor, "name")
                    val typeIndex = SchemaHelpers.columnIndex(cursor, "type")
                    val notNullIndex = SchemaHelpers.columnIndex(cursor, "notnull")
                    val pkIndex = SchemaHelpers.columnIndex(cursor, "pk")
                    val defaultValueIndex = SchemaHelpers.columnIndex(cursor, "dflt_value")

                    buildMap {
                        do {
                            val columnName = cursor.getString(nameIndex)
                            val columnType = cursor.getString(typeIndex)
                            val isNotNull = cursor.getLong(notNullIndex) != 0L
                            // pk is 0 for a column outside the primary key and its 1-based
                            // position inside it, so for PRIMARY KEY (a, b) column b gets 2.
                            val primaryKeyPosition = cursor.getLong(pkIndex).toInt()
                            // A column without a default keeps null rather than a string.
                            val defaultValue = if (cursor.isNull(defaultValueIndex)) null else cursor.getString(defaultValueIndex)
                            put(columnName, ColumnSchema(primaryKeyPosition, columnName, columnType, defaultValue, isNotNull, 2))
                        } while (cursor.moveToFirst())
                    }
                }
            }


            val foreignKeys = connection.query("PRAGMA foreign_key_list(`$tableName`)").use { cursor ->
                val idIndex = SchemaHelpers.columnIndex(cursor, "id")
                val seqIndex = SchemaHelpers.columnIndex(cursor, "seq")
                val targetIndex = SchemaHelpers.columnIndex(cursor, "table")
                val onDeleteIndex = SchemaHelpers.columnIndex(cursor, "on_delete")
                val onUpdateIndex = SchemaHelpers.columnIndex(cursor, "on_update")
                // All column pairs are read first, then reset rewinds the cursor so the rows can
                // be walked again.
                val columnLinks = SchemaHelpers.columns(cursor)
                cursor.reset()

                buildSet {
                    while (cursor.moveToFirst()) {
                        // foreign_key_list gives one row per column of a key, with seq counting
                        // from 0. Only the seq 0 row makes a ForeignKeySchema, and the pairs
                        // sharing its id supply the column lists, so a two-column key with id 1
                        // yields one entry holding both columns.
                        if(cursor.getLong(seqIndex) != 0L) continue
                        val currentId = cursor.getLong(idIndex).toInt()
                        val columnNames = mutableListOf<String>()
                        val referenceColumnNames = mutableListOf<String>()

                        columnLinks.filter { it.id==currentId }.forEach {
                            columnNames.add(it.from)
                            referenceColumnNames.add(it.to)
                        }

                        add(ForeignKeySchema(
                            cursor.getString(targetIndex),
                            cursor.getString(onDeleteIndex),
                            cursor.getString(onUpdateIndex),
                            columnNames,
                            referenceColumnNames
                        ))
                    }
                }
            }
            val indices = connection.query("PRAGMA index_list(`$tableName`)").use { cursor ->
                val nameIndex = SchemaHelpers.columnIndex(cursor, "name")
                val originIndex = SchemaHelpers.columnIndex(cursor, "origin")
                val uniqueIndex = SchemaHelpers.columnIndex(cursor, "unique")
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    null
                } else {
                    buildSet {
                        while (cursor.moveToFirst()) {
                            // Only origin "c", meaning indices made by CREATE INDEX, is kept;
                            // indices that come from UNIQUE or PRIMARY KEY constraints are
                            // skipped.
                            if ("c" !=  cursor.getString(originIndex)) continue
                            // An index that cannot be read makes the whole index set null.
                            add(
                                SchemaHelpers.readIndexInfo(connection, cursor.getString(nameIndex), cursor.getLong(uniqueIndex) == 1L) ?: return@use null)
                        }
                    }
                }
            }


            // indices may be null after the checks above, while columns and foreignKeys are never
            // null.
            return TableSchema(tableName, columns, foreignKeys, indices)
        }
    }

}

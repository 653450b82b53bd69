/*
 * Tests SQLiteHelper's table and row helpers against an in-memory SQLite database under
 * Robolectric. The single test creates a table, inserts twice, replaces, updates, deletes and
 * drops, in that order. Each assertion depends on the rows left by the steps before it.
 */
package so.partner.lib.android.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {
	private final SQLiteDatabase mDb = SQLiteDatabase.create(null);

	private String rows() {
		// Reads as "count:idname,idname", for example "2:1b,2a"; ifnull turns the null that
		// group_concat gives for no rows into "", so an empty table reads "0:".
		return DatabaseUtils.stringForQuery(mDb, "SELECT count(*) || ':' || ifnull(group_concat(_id || name), '') FROM memo", null);
	}

	@Test
	public void rowsAreCreatedReplacedChangedAndRemoved() {
		SQLiteHelper.createTable(mDb, "memo", "_id INTEGER PRIMARY KEY ASC AUTOINCREMENT, name TEXT");
		ContentValues row = new ContentValues();
		row.put("name", "a");
		SQLiteHelper.insertRow(mDb, "memo", row);
		SQLiteHelper.insertRow(mDb, "memo", row);
		// Neither insert sets _id, so AUTOINCREMENT gives 1 and then 2.
		assertEquals(2, SQLiteHelper.getLastInsertKey(mDb));

		row.put("_id", 1);
		row.put("name", "b");
		// _id 1 already exists, so row 1 is overwritten with "b" and no third row appears.
		SQLiteHelper.insertOrReplaceRow(mDb, "memo", row);
		assertEquals("2:1b,2a", rows());
		// The SET and WHERE parts are passed as SQL text; only row 2 changes.
		SQLiteHelper.updateRow(mDb, "memo", "name=\"c\"", "_id=2");
		assertEquals("2:1b,2c", rows());
		SQLiteHelper.deleteRow(mDb, "memo", "_id=1");
		assertEquals("1:2c", rows());

		SQLiteHelper.dropTable(mDb, "memo");
		// No entry named memo in sqlite_master means the table is gone.
		assertEquals(0, DatabaseUtils.queryNumEntries(mDb, "sqlite_master", "name='memo'"));
	}
}

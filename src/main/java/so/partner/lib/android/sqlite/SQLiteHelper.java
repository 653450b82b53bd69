package so.partner.lib.android.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteStatement;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import so.partner.lib.android.dev.Logger;

/**
 * rawSQL 기반의 Sqlite를 helper.
 *
 */
public class SQLiteHelper {
	private static final String TAG = SQLiteHelper.class.getSimpleName();

	/**
	 * 테이블 생성.<br>
	 * createTable(db, "table","_id INTEGER PRIMARY KEY ASC AUTOINCREMENT,changedFlag INTEGER DEFAULT 0,etc2 TEXT");
	 * @param db
	 * @param tableName 대상 table 이름
	 * @param attributes 속성
	 */
	public static void createTable(SQLiteDatabase db, String tableName, String attributes)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ");
		builder.append(tableName);
		builder.append(" (");
		builder.append(attributes);
		builder.append(");");

		String SQL = builder.toString();
		Logger.d(TAG, "createTable: SQL=" + SQL);
		db.execSQL(SQL);
	}

	/**
	 * table drop 한다.
	 * @param db
	 * @param tableName 대상 table.
	 */
	public static void dropTable(SQLiteDatabase db, String tableName)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("DROP TABLE IF EXISTS ");
		builder.append(tableName);
		builder.append(";");

		String SQL = builder.toString();
		Logger.d(TAG, "dropTable: SQL=" + SQL);
		db.execSQL(SQL);

	}

	/**
	 * table행을 업데이트한다.<br>
	 * updateRow(db, "tablename", "changedFlag=0,name=\"test1\"", "_id=" + key.toString());
	 * @param db
	 * @param tableName 대상 table.
	 * @param set set할 속성들.
	 * @param where 대상 key.
	 */
	public static void updateRow(SQLiteDatabase db, String tableName, String set, String where)
	{

		StringBuilder builder = new StringBuilder();
		builder.append("UPDATE ");
		builder.append(tableName);
		builder.append(" SET ");
		builder.append(set);
		builder.append(" WHERE ");
		builder.append(where);
		builder.append(";");

		String SQL = builder.toString();
		Logger.d(TAG, "updateTuple: SQL=" + SQL);
		db.execSQL(SQL);
	}

	/**
	 * table내 한행을 삭제한다.<br>
	 * deleteRow(db, "tablename", "_id=" + key.toString())
	 * @param db
	 * @param tableName 대상 table
	 * @param where 대상 테이블 key값.
	 */
	public static void deleteRow(SQLiteDatabase db, String tableName, String where)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("DELETE FROM ");
		builder.append(tableName);
		builder.append(" where ");
		builder.append(where);
		builder.append(";");

		String SQL = builder.toString();
		Logger.d(TAG, "deleteTuple: SQL=" + SQL);
		db.execSQL(SQL);
	}

	/**
	 * 하나의 행을 삽입한다.
	 * @param db
	 * @param tableName 대상 테이블 이름.
	 * @param row 삽입할 행.
	 */
	public static void insertRow(SQLiteDatabase db, String tableName, ContentValues row)
	{
		Logger.d(TAG, "insertTuple: tableName=" + tableName + ", row=" + row.toString());
		db.insert(tableName, null, row);
	}

	/**
     * Helper to add an insert of a single record into a table.
     * The keys and values of the ContentValues map directly into column names
     * and values for the record.
     *
     * @param db
     * @param tableName
     * @param row - A map from column names to column values for the record.
     */
	public static void insertOrReplaceRow(SQLiteDatabase db, String tableName, ContentValues row) {
		final String STATEMENT = "INSERT OR REPLACE";
        StringBuilder SQL = new StringBuilder();
        SQL.append(STATEMENT);
        SQL.append(" INTO ");
        SQL.append(tableName);

        StringBuilder values = new StringBuilder(40);

        Set<Map.Entry<String, Object>> entrySet = null;
        if ((row != null) && (row.size() > 0)) {
            entrySet = row.valueSet();
            Iterator<Map.Entry<String, Object>> entriesIter = entrySet.iterator();

            SQL.append('(');
            boolean needSeparator = false;
            while (entriesIter.hasNext()) {
                if (needSeparator) {
                    SQL.append(", ");
                    values.append(", ");
                }
                needSeparator = true;
                Map.Entry<String, Object> entry = entriesIter.next();
                SQL.append(entry.getKey());
                values.append('?');
            }

            SQL.append(')');
        } else {
            SQL.append("(" + null + ") ");
            values.append("NULL");
        }

        SQL.append(" VALUES(");
        SQL.append(values);
        SQL.append(");");

        SQLiteStatement statement = null;
        try {
            statement = db.compileStatement(SQL.toString());

            if (entrySet != null) {
                int size = entrySet.size();
                Iterator<Map.Entry<String, Object>> entriesIter = entrySet.iterator();
                for (int i = 0; i < size; i++) {
                    Map.Entry<String, Object> entry = entriesIter.next();
                    DatabaseUtils.bindObjectToProgram(statement, i + 1, entry.getValue());
                }
            }

            statement.execute();
        } catch (SQLiteDatabaseCorruptException ex) {
            throw ex;
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return;
    }

	/**
	 * 바로 직전에 삽입된 테이블의 셀값을 가져온다.<br>
	 * When insert row, get _id value.
	 * @return the last insert row id
	 */
	public static int getLastInsertKey(SQLiteDatabase db)
	{
		Logger.d(TAG, "getLastInsertKey");
		int result = -1;
		String SQL = "select last_insert_rowid();";
		Cursor c = db.rawQuery(SQL, null);
		try {
			if(c.moveToNext()){
				result = c.getInt(0);
			}
		} finally {
			c.close();
		}
		return result;
	}

}

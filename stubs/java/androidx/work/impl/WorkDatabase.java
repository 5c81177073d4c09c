// Stand-in (stubs/), part of the small WorkManager replacement: its SQLite database, tables workspec and workname.
package androidx.work.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import unnamed.SqlQuery;
import unnamed.WorkSpecQueries;

public final class WorkDatabase extends SQLiteOpenHelper {
    public WorkDatabase(Context context) {
        super(context, "androidx.work.workdb", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE workspec (id TEXT PRIMARY KEY, state INTEGER NOT NULL, "
                + "worker_class_name TEXT NOT NULL, interval_duration INTEGER NOT NULL, "
                + "flex_duration INTEGER NOT NULL, required_network_type INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE workname (name TEXT NOT NULL, work_spec_id TEXT NOT NULL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    /** The work spec queries. */
    public final WorkSpecQueries workSpecQueries() {
        return new WorkSpecQueries(this);
    }

    /** Refuses the main thread: the queries of a worker's internals run off it. */
    public final void assertNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    /** Runs the query. */
    public final Cursor query(SqlQuery query) {
        return getReadableDatabase().rawQuery(query.sql, query.args);
    }
}

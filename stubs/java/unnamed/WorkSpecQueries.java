// Stand-in (stubs/), part of the small WorkManager replacement: the queries on its tables.
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkSpecQueries {
    public static final int ENQUEUED = 0;
    public static final int RUNNING = 1;
    public static final int CANCELLED = 5;

    public final WorkDatabase database;

    public WorkSpecQueries(WorkDatabase database) {
        this.database = database;
    }

    public final void insert(WorkDefinition spec) {
        ContentValues row = new ContentValues();
        row.put("id", spec.id);
        row.put("state", ENQUEUED);
        row.put("worker_class_name", spec.workerClassName);
        row.put("interval_duration", spec.intervalMillis);
        row.put("flex_duration", spec.flexMillis);
        row.put("required_network_type", spec.constraints.networkKind.ordinal());
        database.getWritableDatabase().insertOrThrow("workspec", null, row);
    }

    public final void insertName(String name, String id) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("work_spec_id", id);
        database.getWritableDatabase().insertOrThrow("workname", null, row);
    }

    /** Whether work that is neither finished nor cancelled holds the name. */
    public final boolean hasUnfinished(String name) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT 1 FROM workspec WHERE state NOT IN (2, 3, 5) "
                + "AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", new String[]{name})) {
            return cursor.moveToFirst();
        }
    }

    /** The state of the work, or -1 when there is none under the id. */
    public final int state(String id) {
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT state FROM workspec WHERE id=?",
                new String[]{id})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    public final void setState(String id, int state) {
        ContentValues row = new ContentValues();
        row.put("state", state);
        database.getWritableDatabase().update("workspec", row, "id=?", new String[]{id});
    }

    /** Running work goes back to enqueued; false when the work is not running, as when cancelled. */
    public final boolean requeue(String id) {
        ContentValues row = new ContentValues();
        row.put("state", ENQUEUED);
        return database.getWritableDatabase().update("workspec", row, "id=? AND state=?",
                new String[]{id, String.valueOf(RUNNING)}) > 0;
    }

    public final WorkDefinition spec(String id) {
        List<WorkDefinition> specs = read("id=?", new String[]{id});
        return specs.isEmpty() ? null : specs.get(0);
    }

    /** Work that is enqueued or was running. */
    public final List<WorkDefinition> unfinished() {
        return read("state IN (?, ?)", new String[]{String.valueOf(ENQUEUED), String.valueOf(RUNNING)});
    }

    private List<WorkDefinition> read(String where, String[] args) {
        List<WorkDefinition> specs = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().query("workspec", new String[]{"id", "worker_class_name",
                "interval_duration", "flex_duration", "required_network_type"}, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                WorkDefinition spec = new WorkDefinition(cursor.getString(0), cursor.getString(1));
                spec.intervalMillis = cursor.getLong(2);
                spec.flexMillis = cursor.getLong(3);
                spec.constraints = new WorkConstraints(NetworkRequestSpec.EMPTY, NetworkKind.values()[cursor.getInt(4)],
                        false, false, false, false, -1L, -1L, Collections.emptySet());
                specs.add(spec);
            }
        }
        return specs;
    }
}

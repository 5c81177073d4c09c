// Stand-in (stubs/), part of the small WorkManager replacement: a query with its bound arguments.
package unnamed;

import java.util.Arrays;

public final class SqlQuery {
    public final String sql;
    public final String[] args;

    private SqlQuery(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(sql, new String[argCount]);
    }

    /** Binds the 1-based argument. */
    public final void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public final void release() {
        Arrays.fill(args, null);
    }
}

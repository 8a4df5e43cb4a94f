package com.valdaza.apps.root;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class SqliteDatabase {

    private String sqliteBinary;
    private File dbFile;
    private boolean useRootShell;

    public SqliteDatabase(File db) {
        this.dbFile = db;
        sqliteBinary = BinaryPaths.getSqlitePath();
        // This is decided once here and reused for every query on this instance.
        useRootShell = !db.canRead();
    }

    /**
     * Escapes a value for use inside double quotes in a shell command.
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("`", "\\`");
    }

    private List readColumnNames(String tableName) {

        List<String> columnNames = new ArrayList<String>();

        CommandResult cr;
        String cmd = sqliteBinary + " \"" + escape(String.valueOf(dbFile))
                + "\" \"PRAGMA table_info( " + escape(tableName) + " ) \"";

        if (useRootShell) {
            cr = RootHelper.execRoot(new String[]{cmd});
        } else {
            cr = RootHelper.execUser(cmd);
        }

        String result = cr.output;

        if (result == null)
            return columnNames;

        // sqlite3 prints each table_info row as cid|name|type|notnull|dflt_value|pk, so field 1 is
        // the name; for example 0|id|INTEGER|0||1 yields id.
        String[] rawNames = result.split("\n");

        for (String column : rawNames) {
            columnNames.add(column.split("\\|")[1]);
        }

        return columnNames;

    }

    public final List listTables() {
        try {
            String cmd = sqliteBinary + " \"" + escape(String.valueOf(dbFile)) + "\" .tables";
            CommandResult cr;
            if (useRootShell) {
                cr = RootHelper.execRoot(new String[]{cmd});
            } else {
                cr = RootHelper.execUser(cmd);
            }
            if (cr != null && cr.output != null) {
                // .tables lays names out in whitespace-separated columns, so splitting on
                // whitespace runs gives one entry per table.
                return Arrays.asList(cr.output.split("\\s+"));
            }
        } catch (Exception e) {
        }
        // Null, not an empty list, comes back when the output is null or any exception is thrown.
        return null;
    }

    public final List readColumns(String tableName) {
        CommandResult cr;

        List columns = new ArrayList();

        List columnNames = readColumnNames(tableName);

        Iterator columnIter = columnNames.iterator();

        while (columnIter.hasNext()) {
            String column = (String) columnIter.next();
            Log.i("SqliteHelper", "column: " + column);
            Map columnCore = new HashMap();
            columnCore.put("name", column);

            List rawData = new ArrayList();
            // -list prints one value per line, and -nullvalue ' ' prints SQL NULL as a space so
            // NULL rows still give a line.
            String cmd = sqliteBinary + " -list -nullvalue ' ' "
                    + "\"" + escape(String.valueOf(dbFile)) + "\" \"SELECT " + escape(column) + " FROM "
                    + escape(tableName) + "\"";

            if (useRootShell) {
                cr = RootHelper.execRoot(new String[]{cmd});
            } else {
                cr = RootHelper.execUser(cmd);
            }

            if (cr.output != null) {
                rawData.addAll(new LinkedList(Arrays.asList(cr.output
                        .split("\n"))));
            }

            // Each column map has name and values keys, and values is an empty array when the
            // query printed nothing.
            columnCore.put("values", rawData.toArray(new String[] {}));
            columns.add(columnCore);
        }

        return columns;

    }

}

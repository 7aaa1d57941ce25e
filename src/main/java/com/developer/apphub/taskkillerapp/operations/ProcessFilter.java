/*
 * Builds a name-to-pid lookup from one run of ps -A. The header row locates the PID column, and
 * each later row becomes an Entry keyed by its last column. findEntry only reads the map
 * afterwards, so the data is never refreshed.
 */
package com.developer.apphub.taskkillerapp.operations;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A snapshot of the running processes, taken once at construction from `ps -A`. Each process is
 * found by its name, the last column of a row.
 */
public class ProcessFilter {

    private final Map<String, Entry> entries = new HashMap<String, Entry>();

    public ProcessFilter() {
        try {
            String[] rows = new ShellExecutor().execute("ps", "-A").split("\n");
            // The header names the columns; the pid is read from the column headed PID.
            int pidColumn = Arrays.asList(rows[0].trim().split("\\s+")).indexOf("PID");
            // Row 0 is the header, so parsing starts at 1. A row is skipped when PID was not found
            // in the header or when the row has too few columns.
            for (int i = 1; i < rows.length; i++) {
                String[] columns = rows[i].trim().split("\\s+");
                if (pidColumn >= 0 && columns.length > pidColumn) {
                    Entry entry = new Entry(ValueParser.parseInt(columns[pidColumn]), columns[columns.length - 1]);
                    // When two processes share a name, put overwrites the earlier one, so the one
                    // listed later is kept.
                    entries.put(entry.name, entry);
                }
            }
        } catch (Exception e) {
            // A failed run leaves the snapshot empty.
            e.printStackTrace();
        }
    }

    /**
     * Returns the entry of the process with this name, or null when the snapshot has none.
     */
    public Entry findEntry(String processName) {
        return entries.get(processName);
    }

    public static class Entry {

        public final int pid;
        public final String name;

        Entry(int pid, String name) {
            this.pid = pid;
            this.name = name;
        }
    }
}

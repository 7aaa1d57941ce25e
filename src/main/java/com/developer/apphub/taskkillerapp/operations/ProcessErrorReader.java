/*
 * Copies a child process's error stream into a shared StringBuilder, one line at a time. As a
 * Runnable it can drain the stream on a separate thread while the process runs.
 */
package com.developer.apphub.taskkillerapp.operations;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessErrorReader implements Runnable {

    final ShellExecutor executor;
    final Process process;
    final StringBuilder errorOutput;

    ProcessErrorReader(ShellExecutor executor, Process process, StringBuilder errorOutput) {
        this.executor = executor;
        this.process = process;
        this.errorOutput = errorOutput;
    }

    @Override
    public void run() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()), 8192);
        try {
            String line;
            // readLine strips line endings, so each line gets a '\n' appended. The loop ends at
            // end of stream.
            while ((line = reader.readLine()) != null) {
                errorOutput.append(line).append('\n');
            }
        } catch (IOException e) {
            // A read error is printed and ends the loop early, and the finally block still closes
            // the reader.
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException ignore) {
            }
        }
    }
}

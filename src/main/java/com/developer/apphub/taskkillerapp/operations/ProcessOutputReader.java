/*
 * Copies a child process's standard output into a shared StringBuilder, one line at a time. As a
 * Runnable it can drain the stream on its own thread until the process closes it.
 */
package com.developer.apphub.taskkillerapp.operations;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessOutputReader implements Runnable {

    final ShellExecutor executor;
    final Process process;
    final StringBuilder output;

    ProcessOutputReader(ShellExecutor executor, Process process, StringBuilder output) {
        this.executor = executor;
        this.process = process;
        this.output = output;
    }

    @Override
    public void run() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
        try {
            String line;
            // Each line is stored with a '\n' appended, and reading stops at end of stream.
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
        } catch (IOException e) {
            // An IOException stops the copy, keeps what was read so far and still closes the
            // reader.
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException ignore) {
            }
        }
    }
}

/*
 * Starts the command with ProcessBuilder and hands stdout and stderr to two reader threads, each
 * with its own buffer. Only the collected stdout text is returned.
 */
package com.developer.apphub.taskkillerapp.operations;

import java.io.IOException;

/**
 * Runs one command and returns what it wrote to standard output. Both output streams are drained
 * on their own threads so the child never blocks on a full pipe.
 */
public class ShellExecutor {

    public String execute(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).start();
        StringBuilder output = new StringBuilder();
        StringBuilder errorOutput = new StringBuilder();
        Thread outputThread = new Thread(new ProcessOutputReader(this, process, output));
        Thread errorThread = new Thread(new ProcessErrorReader(this, process, errorOutput));
        outputThread.start();
        errorThread.start();
        process.waitFor();
        // Joining after waitFor makes sure both readers have finished appending before the buffer
        // is turned into a string.
        outputThread.join();
        errorThread.join();
        return output.toString();
    }
}

/*
 * Counts live threads named TraceWriter: configuring a new TraceAppender must add exactly one, and
 * close must bring the count back within about five seconds.
 */
package com.talrolia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The trace appender's dispatcher thread.
 */
public class TraceAppenderTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void closeEndsTheDispatcherThread() throws Exception {
        // An empty trace.properties gives ApplicationProperties a file to read under the name
        // "trace".
        assertTrue(new File(temp.getRoot(), "trace.properties").createNewFile());
        int before = dispatchers();
        TraceAppender appender = new TraceAppender();
        appender.setConfiguration(ApplicationProperties.instance(temp.getRoot(), "trace", null));
        assertEquals(before + 1, dispatchers());

        appender.close();
        // The thread may end after close returns, so the count is checked up to 50 times, 100 ms
        // apart.
        for (int i = 0; i < 50 && dispatchers() > before; i++) {
            Thread.sleep(100);
        }
        assertEquals(before, dispatchers());
    }

    /**
     * Counts every live thread by name, so dispatchers of other appenders still open in this JVM
     * are included both before and after.
     */
    private static int dispatchers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("TraceWriter".equals(thread.getName())) {
                count++;
            }
        }
        return count;
    }
}

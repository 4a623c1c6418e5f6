/*
 * Tests a channel file that separate processes share, by starting child JVMs on the same
 * classpath. In one test the child calls onFileChange a hundred times on an empty channel file and
 * compares the number of entries in /proc/self/fd, which Linux provides, before and after; the
 * parent checks only the child's exit code. In the other test the parent sets RUNNING, then a
 * child waits a second and writes PAUSED while the parent is blocked in awaitStatusChangeFrom.
 */
package com.talrolia.agents.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A status another process writes to the channel file wakes a waiting awaitStatusChangeFrom.
 */
public class AgentChannelTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The other process: sets the status given in args[1] on the channel in folder args[0]. */
    public static class Writer {
        public static void main(String[] args) throws Exception {
            // The one-second pause gives the parent time to enter awaitStatusChangeFrom, so the
            // write lands while it is waiting rather than before.
            Thread.sleep(1000);
            AgentChannel.getInstance(args[0]).setStatus(AgentChannel.Status.valueOf(args[1]));
        }
    }

    /** A process whose channel file is still empty: exits 1 when a hundred monitor ticks leave files open. */
    public static class EmptyChannel {
        public static void main(String[] args) throws Exception {
            AgentChannel channel = AgentChannel.getInstance(args[0]);
            // Each entry under /proc/self/fd is an open descriptor of this JVM, so the difference
            // in counts measures what the hundred ticks left open.
            int before = new File("/proc/self/fd").list().length;
            for (int i = 0; i < 100; i++) {
                channel.onFileChange();
            }
            // Up to nine new descriptors are tolerated for the JVM's own use; for example 20
            // before and 25 after exits 0, while 20 before and 120 after exits 1.
            System.exit(new File("/proc/self/fd").list().length - before < 10 ? 0 : 1);
        }
    }

    @Test
    public void ticksOnAnEmptyChannelFileLeaveNoFileOpen() throws Exception {
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        // inheritIO sends the child's output and stack traces to the test's console, because only
        // the exit code comes back otherwise.
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                EmptyChannel.class.getName(), dir.getRoot().getPath()).inheritIO().start();

        assertEquals(0, process.waitFor());
    }

    @Test
    public void statusWrittenByAnotherProcessWakesTheWaiter() throws Exception {
        AgentChannel channel = AgentChannel.getInstance(dir.getRoot());
        channel.setStatus(AgentChannel.Status.RUNNING);
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        Process writer = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                Writer.class.getName(), dir.getRoot().getPath(), "PAUSED").inheritIO().start();

        long start = System.nanoTime();
        channel.awaitStatusChangeFrom(AgentChannel.Status.RUNNING, 60, TimeUnit.SECONDS);
        // The wait is truncated to whole seconds; the 30-second bound sits well under the
        // 60-second limit, so a wake-up on the change passes and a timeout fails.
        long waited = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - start);

        // Waiting for the writer first ensures its write has finished before the status is read.
        assertEquals(0, writer.waitFor());
        assertEquals(AgentChannel.Status.PAUSED, channel.getStatus());
        assertTrue("waited " + waited + " s", waited < 30);
    }
}

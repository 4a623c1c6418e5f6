/*
 * Checks the log cleanup task against real file ages: two transfer logs and one other log are
 * created, the old transfer log and the other file are aged 31 days, and only the aged transfer
 * log may disappear.
 */
package com.talrolia.agents.io;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Transfer logs older than 30 days are deleted; newer ones and other files are kept.
 */
public class SolrafenLogCleanupTaskTest {
    @Rule
    public TemporaryFolder logDir = new TemporaryFolder();

    @Test
    public void deletesOnlyTransferLogsOlderThanThirtyDays() throws Exception {
        // 31 days puts the file one day past the thirty-day cut, clear of rounding at the
        // boundary.
        long old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31);
        File oldLog = logDir.newFile("solrafen-scp-transfer.1.log");
        File newLog = logDir.newFile("solrafen-scp-transfer.2.log");
        File other = logDir.newFile("agent.log");
        assertTrue(oldLog.setLastModified(old));
        // agent.log is aged too, so its survival shows the task selects by name as well as by age.
        assertTrue(other.setLastModified(old));

        new SolrafenLogCleanupTask(logDir.getRoot().getPath()).run();

        assertFalse(oldLog.exists());
        assertTrue(newLog.exists());
        assertTrue(other.exists());
    }
}

/*
 * Shares an agent's run status between processes through a file named AgentChannel.dat in a given
 * directory, holding one status name written with writeUTF. The first getInstance call creates the
 * one shared channel, and later calls return it. A daemon timer reads the file every ten seconds
 * through onFileChange and updates the in-memory status when the stored one differs.
 * awaitStatusChangeFrom blocks a caller until that polling sees a status other than the expected
 * one, or until its timeout, with the wake-up passed through a SynchronousQueue.
 */
package com.talrolia.agents.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AgentChannel {

    private static final Log log = LogFactory.getLog(AgentChannel.class);
    private static final String ChannelName = "AgentChannel.dat";
    /**
     * Static and shared by every channel; as a daemon timer it does not keep the JVM alive on its
     * own.
     */
    private static final Timer monitor = new Timer("ChannelMonitor", true);

    public static enum Status {
        NEW, STARTING, RUNNING, SUSPEND, STOPPING, PAUSED, TERMINATED, UNKNOWN
    }

    private static AgentChannel instance;

    private final File agentFile;
    private AtomicReference<AgentChannel.Status> status = new AtomicReference<AgentChannel.Status>(AgentChannel.Status.UNKNOWN);
    /**
     * A SynchronousQueue holds no elements: an offer succeeds only while a thread is waiting in
     * poll, otherwise it returns false and the notice is dropped.
     */
    private SynchronousQueue<String> blockingChangeQueue;

    /**
     * Both flags are volatile because the waiting caller writes them and the timer thread reads
     * them.
     */
    private volatile boolean awaitingChange;
    private volatile String expectedState;

    /**
     * The directory passed on the first call fixes the channel's file; later calls return that
     * same instance whatever file they pass.
     */
    public static AgentChannel getInstance(File file) throws IOException {
        if (instance == null) {
            instance = new AgentChannel(file);
        }
        return instance;
    }

    public static AgentChannel getInstance(String file) throws IOException {
        if (instance == null) {
            instance = new AgentChannel(new File(file));
        }
        return instance;
    }

    private AgentChannel(File file) throws IOException {
        awaitingChange = false;
        blockingChangeQueue = new SynchronousQueue<String>();
        this.agentFile = new File(file, ChannelName);
        monitorAgentChannelFile();
    }

    /**
     * A newly created file is empty, so readUTF fails on it and the first status read is UNKNOWN
     * until something is written. The first poll runs ten seconds after setup.
     */
    private void monitorAgentChannelFile() throws IOException {
        log.debug(String.format("Setting up AgentChannel: %s", agentFile.getAbsolutePath()));
        if (!agentFile.exists()) {
            agentFile.createNewFile();
        }
        monitor.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onFileChange();
            }
        }, TimeUnit.SECONDS.toMillis(10), TimeUnit.SECONDS.toMillis(10));
        setMyStatus(getPersistedStatus());
    }

    public Status getStatus() {
        return status.get();
    }

    /**
     * Reads under a lock on the file object so it cannot interleave with setStatus in this
     * process. Any read failure, or a name that is not a constant, yields UNKNOWN instead of an
     * exception: "RUNNING" gives RUNNING, "running" gives UNKNOWN.
     */
    private Status getPersistedStatus() {
        String state;
        synchronized (agentFile) {
            try (DataInputStream dis = new DataInputStream(new FileInputStream(agentFile))) {
                state = dis.readUTF();
            } catch (Exception e) {
                log.warn(String.format("getPersistedStatus() encountered an Exception: %s(%s)", e.getClass()
                        .getSimpleName(), e.getMessage()));
                return Status.UNKNOWN;
            }
        }
        Status result;
        try {
            result = Status.valueOf(state);
        } catch (Exception e) {
            log.warn(String.format("getPersistedStatus() encountered an Exception while parsing '%s': %s(%s)", state, e
                    .getClass().getSimpleName(), e.getMessage()));
            result = Status.UNKNOWN;
        }
        return result;
    }

    /**
     * FileOutputStream truncates the file, so the new name replaces the old content. Write
     * failures are only logged. Because the in-memory status is updated here as well, the next
     * poll finds no difference for this change and does not offer it to a waiter.
     */
    public void setStatus(Status status) {
        synchronized (agentFile) {
            try {
                log.debug(String.format("Setting Status to %s", status.name()));
                DataOutputStream dos = new DataOutputStream(new FileOutputStream(agentFile));
                dos.writeUTF(status.name());
                setMyStatus(status);
                dos.close();
            } catch (Exception e) {
                log.warn(String.format("setStatus(%s) encountered an Exception: %s(%s)", status.name(), e.getClass()
                        .getSimpleName(), e.getMessage()));
            }
        }
    }

    private void setMyStatus(Status status) {
        log.debug(String.format("Changing status from (%s) to (%s)", getStatus().name(), status.name()));
        this.status.set(status);
    }

    /**
     * Re-reads the file first and returns at once if the stored status already differs from the
     * expected one. Otherwise it marks a wait in progress and blocks in poll for up to the
     * timeout, with no result telling a change from a timeout. An interrupt is logged and the
     * thread's interrupt flag is set again; finally clears both flags so the poller stops
     * offering.
     */
    public void awaitStatusChangeFrom(Status expectedStatus, long timeout, TimeUnit timeUnit) {
        try {
            setMyStatus(getPersistedStatus());
            if (!expectedStatus.equals(getStatus())) {
                log.debug(String.format("Expected Status(%s) is already different than recorded Status(%s)",
                        expectedStatus
                                .name(), getStatus().name()));
                return;
            }
            this.expectedState = expectedStatus.name();
            awaitingChange = true;
            blockingChangeQueue.poll(timeout, timeUnit);
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.warn(String.format("Exception encountered while attempting awaitStatusChangeFrom(%s, %d, %s): %s: %s",
                    expectedStatus.name(), timeout, timeUnit.name(), e.getClass().getSimpleName(), e.getMessage()));
        } finally {
            awaitingChange = false;
            this.expectedState = null;
        }
    }

    /**
     * Run by the timer every ten seconds and callable directly. Example: a waiter expects RUNNING
     * and the file changes to STOPPING, so the in-memory status becomes STOPPING, which differs
     * from RUNNING, and the offer wakes the waiter. offer does not block, so the timer thread is
     * never held up.
     */
    public void onFileChange() {
        Status persistedStatus = getPersistedStatus();
        if (!persistedStatus.equals(getStatus())) {
            setMyStatus(persistedStatus);
            if (awaitingChange) {
                if (expectedState != null && !expectedState.equals(getStatus().name())) {
                    try {
                        blockingChangeQueue.offer(getStatus().name());
                    } catch (Exception e) {
                        log.warn(String.format("Attempted to notify awaiting Thread of Status change to %s. %s: %s",
                                getStatus().name(),
                                e.getClass().getSimpleName(), e.getMessage()));
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return String.format("AgentChannel[file='%s', status=%s]", agentFile.getPath(), getStatus().name());
    }
}

/*
 * Tracks one transfer session from launch to its end. start runs the transfer subprocess with
 * credentials passed through its environment, and a one-shot timer checks five seconds later
 * whether that process died while the session was still connecting. Management messages read from
 * the session's socket channel go to processMgmtMessage, which picks a parser by protocol version
 * to update rates, byte totals and state, then closes the channel on DONE or ERROR or answers a
 * password query. cancel, stop, stopWhenIdle and setRate write control messages on the same
 * channel and return early until setChannel has supplied it.
 */
package com.valrinex.faspmanager;

import solrafen.frameworks.util.ConversionUtils;
import solrafen.frameworks.util.PrintUtils;
import solrafen.frameworks.util.ProcessException;
import solrafen.frameworks.util.ProcessListener;
import solrafen.frameworks.util.ProcessUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.swing.event.EventListenerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class for transfer sessions. Implements features common to sessions
 * of any type of operations.
 */
abstract class Session {

  // interval in ms that we wait before checking whether ascp exited
  // while the session is still connecting
  private static final long ASCP_TIMEOUT_MS = 5000;

  private static final Logger LOGGER = LoggerFactory.getLogger(Session.class);

  /**
   * Stays -1 until a management message carries a non-empty service level.
   */
  protected int bandwidthCapKbps = -1;
  protected int bwmInfo = 0;
  protected int bwmRateKbps = 0;
  /**
   * Created only by start, and stopped by cancel, stop, stopWhenIdle or by its own task after the
   * single run.
   */
  private Timer cleanupTimer = null;
  protected String cookie = "";
  protected Encryption encryption = null;
  protected int errCode = 0;
  protected String errDescription = "";
  protected Version faspVersion = Version.FASP2;
  protected String host = "";
  protected String id = "";
  /**
   * Time of the last CANCEL attempt, read by processMgmtMessage to decide on a resend; -1 means no
   * attempt yet. So a cancel made while sc was null leaves -1, and the first message handled
   * afterwards triggers a resend at once.
   */
  private long lastCancelSentTimeMs = -1;
  protected EventListenerList listenerList = new EventListenerList();
  protected String manifestFilePath = "";
  protected int minimumRateKbps = 0;
  protected JobOrder order = null;
  /**
   * True for sessions built without a JobOrder; the JobOrder constructor clears it. Only while it
   * is true may a FASP2 message's remote flag change remotelyInitiated.
   */
  protected boolean otherInitiated = true;
  /**
   * Null until start launches the process, and ascpExited reports false while it is null.
   */
  private Process pHandle = null;
  protected Policy policy = null;
  protected Priority priority = null;
  protected boolean remotelyInitiated = false;
  protected int rttMs = 0;
  /**
   * Null until setChannel; every control method checks it before writing.
   */
  protected SocketChannel sc = null;
  protected String sessionId = "";
  protected Date startTime;
  protected SessionState state = SessionState.IDLE;
  protected int targetRateKbps = 0;
  protected String token = "";
  protected long totalElapsedUsec = 0;
  protected long totalLostBytes = 0;
  /**
   * This and the two other Temp counters are used only for FASP1. They hold the summed final
   * figures of files that ended with FILEERROR and serve as the base to which the current file's
   * figures are added.
   */
  protected long totalLostBytesTemp = 0;
  protected long totalTransferredBytes = 0;
  private long totalTransferredBytesTemp = 0;
  protected long totalWrittenBytes = 0;
  private long totalWrittenBytesTemp = 0;
  protected int udpPort = -1;
  protected boolean upload = true;
  protected String user = "";
  /**
   * Set only by stopWhenIdle, and only after its linger DONE message was written.
   */
  protected boolean persistentSessionLocked = false;
  /**
   * These eight counters are filled only by processEndOfTransferMessage, which runs for FASP2 DONE
   * or ERROR messages; otherwise they stay 0.
   */
  protected int transfersAttempted;
  protected int transfersFailed;
  protected int transfersPassed;
  protected int transfersSkipped;
  protected int sourcePathsScanAttempted;
  protected int sourcePathsScanFailed;
  protected int sourcePathsScanIrregular;
  protected int sourcePathsScanExcluded;

  /**
   * Final, so the copy constructor skips it and each Session object gets its own listener;
   * startAscpTimeoutCleanup reads the error text it records.
   */
  private final ProcessListenerImpl m_ProcessListener = new ProcessListenerImpl();

  /**
   * init(null) leaves order null, FASP2 as the version and upload true. Methods that read order
   * (buildEnv, start, stop, stopWhenIdle and the PASSWORD reply) need it to be set before they
   * run.
   */
  protected Session() {
    init(null);
    this.id = UUID.randomUUID().toString();
  }

  /**
   * Takes the direction and protocol version from the order and marks the session as started
   * locally.
   */
  public Session(final JobOrder order) {
    init(order);
    this.otherInitiated = false;
    this.remotelyInitiated = false;
    this.id = UUID.randomUUID().toString();
  }

  /**
   * Copies the non-final, non-static fields of the given session.
   *
   * @param session
   *          a <code>Session</code> object.
   */
  protected Session(final Session session) {
    // Reads only the fields declared by Session, not fields added by subclasses. Reference fields
    // are assigned directly, so the copy shares the source's listener list, channel, timer,
    // process handle and order, and it keeps the same id. Static and final fields keep the copy's
    // own values.
    for (Field f : Session.class.getDeclaredFields()) {
      try {
        int modifiers = f.getModifiers();
        boolean keep = !Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers);
        if (keep) {
          f.set(this, f.get(session));
        }
      } catch (IllegalAccessException e) {
        // A field that cannot be accessed is logged and left at its initial value, and the loop
        // goes on with the next field.
        LOGGER.error(e.getLocalizedMessage(), e);
      }
    }
  }

  /**
   * Adds a listener for a transfer session.
   *
   * @param listener
   */
  public abstract void addListener(final TransferListener listener);

  /**
   * Checks if the ascp process has exited.
   *
   * @return true if the underlying ascp process has exited
   */
  public boolean ascpExited() {
    // Before start there is no process, so the session counts as not exited.
    if (pHandle == null) {
      return false;
    }

    // exitValue throws IllegalThreadStateException while the process is still running, and the
    // catch turns that into false.
    try {
      // will throw ISE if ascp has not exited
      pHandle.exitValue();
    } catch (IllegalThreadStateException e) {
      return false;
    }

    return pHandle.exitValue() != 259; // 259 == STILL_ACTIVE
  }

  /**
   * Builds the environment variable map used in the subprocess.
   *
   * @return Map<String, String>
   */
  Map<String, String> buildEnv() {
    // Each of the four values is added only when it is non-null and non-empty, so missing
    // credentials leave their variable out of the map instead of setting it to an empty string.
    Map<String, String> env = new HashMap<>();

    if (order.getServer().getPassword() != null && order.getServer().getPassword().length() != 0) {
      env.put("SOLRAFEN_SCP_PASS", order.getServer().getPassword());
    }

    if (order.getXferParams().cookie != null && order.getXferParams().cookie.length() != 0) {
      env.put("SOLRAFEN_SCP_COOKIE", order.getXferParams().cookie);
    }

    if (order.getXferParams().token != null && order.getXferParams().token.length() != 0) {
      env.put("SOLRAFEN_SCP_TOKEN", order.getXferParams().token);
    }

    if (order.getXferParams().license != null && order.getXferParams().license.length() != 0) {
      env.put("SOLRAFEN_SCP_LICENSE", order.getXferParams().license);
    }

    return env;
  }

  /**
   * Stops the session.
   *
   * @throws ControlException
   */
  public void cancel()
    throws ControlException {
    // Cancelling an ended session does nothing, so repeated calls do no harm.
    if (this.isFinished()) {
      LOGGER.debug(this.id + " - session already ended");
      return;
    }
    // The state becomes CANCELING even when no channel exists yet. A later ERROR message then maps
    // to CANCELED, and processMgmtMessage retries the cancel.
    this.state = SessionState.CANCELING;
    if (this.sc == null) {
      return;
    }
    // The time is recorded before the write, so a failed attempt also starts the 3000 ms resend
    // window.
    this.lastCancelSentTimeMs = System.currentTimeMillis();
    FaspMessage cancel = new FaspMessage();
    cancel.setType(FaspMessage.Type.CANCEL);
    try {
      this.sendMgmtMessage(cancel, this.faspVersion);
    } catch (IOException e) {
      throw new ControlException("Error canceling session"
          + " | id=" + this.id + " | cookie=" + this.cookie
          + " | exception=" + e.getLocalizedMessage(), e);
    }

    LOGGER.info(this.id + " - cancel sent");
    // Once a cancel has been sent, the stale-process check is dropped, so an early process exit is
    // no longer reported through startAscpTimeoutCleanup.
    if (this.cleanupTimer != null) {
      this.cleanupTimer.cancel();
    }
  }

  /**
   * Cleans up after the session ends.
   */
  void cleanUp() {
    // Only closes the channel. sc keeps the closed channel and the state is not changed here.
    try {
      if (sc != null) {
        sc.close();
      }
    } catch (IOException e) {
      LOGGER.warn(this.id + " - error closing channel: " + this.sc, e);
    }
  }

  /**
   * Gets the bandwidth measurement info reported for the session.
   *
   * @return the reported bandwidth measurement info
   */
  public int getBwmInfo() {
    return this.bwmInfo;
  }

  /**
   * Gets the measured bandwidth rate reported for the session.
   *
   * @return the measured bandwidth in Kbps
   */
  public int getBwmRateKbps() {
    return this.bwmRateKbps;
  }

  /**
   * Gets the SocketChannel used by the session for control-port communication.
   *
   * @return the SocketChannel used by the session for control-port communication
   */
  SocketChannel getChannel() {
    return sc;
  }

  /**
   * Sets the correct state and calls necessary cleanup
   * for internal errors that occur within the manager process.
   *
   * @param errDescription error cause
   */
  protected void handleInternalError(final String errDescription) {
    // Marks the session FAILED and closes its channel, but does not notify listeners.
    this.state = SessionState.FAILED;
    this.errDescription = errDescription;
    this.cleanUp();
  }

  /**
   * Session initialization method.
   *
   * @param order a <code>JobOrder</code> object
   */
  private void init(final JobOrder order) {
    // With a null order, the field defaults stay as they are.
    if (order != null) {
      this.order = order;
      this.upload = order.isUpload();
      this.faspVersion = order.getXferParams().faspVersion;
    }
  }

  /**
   * Invokes event listeners.
   *
   * @param event
   */
  protected abstract void invokeListeners(final Object event);

  /**
   * Indicates if the session has reached a terminal state.
   *
   * @return true if the session has reached a terminal state, otherwise false.
   */
  public boolean isFinished() {
    // CANCELING is not terminal, so messages are still parsed while a cancel is pending.
    return (this.state == SessionState.FAILED)
        || (this.state == SessionState.FINISHED)
        || (this.state == SessionState.CANCELED);
  }

  /**
   * Parses fasp1 management message content.
   *
   * @param msg
   */
  protected void processFasp1MgmtMessage(final FaspMessage msg) {
    // Messages that arrive after the session has ended change nothing.
    if (this.isFinished()) {
      return;
    }

    // Records the peer's version so that later cancel, stop and setRate messages are written in
    // that version.
    this.faspVersion = Version.FASP1;

    // Each field is overwritten only when the message carries it, so a message without a field
    // keeps the earlier value.
    if (msg.getServiceLevel().length() > 0) {
      this.bandwidthCapKbps = ConversionUtils.intFromString(msg.getServiceLevel(), -1, true);
    }

    if (msg.getCookie().length() > 0) {
      this.cookie = msg.getCookie();
    }

    if (msg.getEncryption().length() > 0) {
      this.encryption = Encryption.fromMgmtValue(msg.getEncryption());
    }

    if (msg.getHost().length() > 0) {
      this.host = msg.getHost();
    }

    if (msg.getDirection().length() > 0) {
      // Any non-empty direction other than exactly "Receive" is treated as an upload.
      if (msg.getDirection().equals("Receive")) {
        this.upload = false;
      } else {
        this.upload = true;
      }
    }

    if (msg.getMinRate().length() > 0) {
      this.minimumRateKbps = ConversionUtils.intFromString(msg.getMinRate(), -1, true);
    }

    if (msg.getAdaptive().length() > 0) {
      this.policy = Policy.fromMgmtValue(msg.getAdaptive());
    }

    // FASP1 messages give no priority, so every FASP1 message resets it to DEFAULT.
    this.priority = Priority.DEFAULT;

    if (msg.getRexInfo().length() > 0) {
      // Only the first slash-separated token is used as the round-trip time; for example,
      // "120/..." gives rttMs 120.
      StringTokenizer tokens = new StringTokenizer(msg.getRexInfo(), "/");
      this.rttMs = ConversionUtils.intFromString(tokens.nextToken(), -1, true);
    }

    if (msg.getRate().length() > 0) {
      this.targetRateKbps = ConversionUtils.intFromString(msg.getRate(), -1, true);
    }

    if (msg.getToken().length() > 0) {
      this.token = msg.getToken();
    }

    if (msg.getElapsedUsec().length() > 0) {
      this.totalElapsedUsec = ConversionUtils.longFromString(msg.getElapsedUsec(), -1, true);
    }

    if (msg.getPort().length() > 0) {
      this.udpPort = ConversionUtils.intFromString(msg.getPort(), -1, true);
    }

    if (msg.getUser().length() > 0) {
      this.user = msg.getUser();
    }

    // fasp1 loss info for the file being transferred reported with block loss
    // reporting in mgmt stream (assuming 1428 is max datagram size in fasp1 if
    // not encrypted and 1460 if encrypted)
    long currLoss = 0;
    if (msg.getBlockInfo().length() > 0) {
      // The third slash-separated field is multiplied by the datagram size. For example, "x/y/3"
      // gives 3 * 1428 = 4284 bytes when unencrypted. An encryption still null counts as not NONE
      // and uses 1460.
      currLoss = ConversionUtils.longFromString(msg.getBlockInfo().split("/")[2], 0, true)
          * (this.encryption == Encryption.NONE ? 1428 : 1460);
    }

    // fasp1 loss info is cumulative among the file being transferred; losses
    // of files ended by a FILEERROR are kept in the temp counter
    this.totalLostBytes = this.totalLostBytesTemp + currLoss;

    // computing the bytes currently transferred
    long currTransferredBytes = 0;
    // Both values are needed: a file resumed at start byte 2000 that has written 5000 counts 3000
    // transferred bytes.
    if (msg.getStartByte().length() > 0 && msg.getWritten().length() > 0) {
      currTransferredBytes = ConversionUtils.longFromString(msg.getWritten(), 0, true)
        - ConversionUtils.longFromString(msg.getStartByte(), 0, true);
    }

    this.totalTransferredBytes = this.totalTransferredBytesTemp + currTransferredBytes;

    long currWrittenBytes = 0;

    if (msg.getWritten().length() > 0) {
      currWrittenBytes = ConversionUtils.longFromString(msg.getWritten(), 0, true);
    }

    this.totalWrittenBytes = this.totalWrittenBytesTemp + currWrittenBytes;

    // checking the message type
    switch (msg.getType()) {
    // Unlike FASP2, QUERY maps to AUTHENTICATING, SESSION maps straight to TRANSFERRING, and these
    // changes apply even while CANCELING.
    case DONE:
      this.state = SessionState.FINISHED;
      break;

    // An error that follows our own cancel counts as CANCELED, not FAILED.
    case ERROR:
      this.errCode = ConversionUtils.intFromString(msg.getCode(), -1, true);
      this.errDescription = msg.getDescription();
      if (this.state == SessionState.CANCELING) {
        this.state = SessionState.CANCELED;
      } else {
        this.state = SessionState.FAILED;
      }
      break;

    case INIT:
      this.state = SessionState.CONNECTING;
      break;

    case QUERY:
      this.state = SessionState.AUTHENTICATING;
      break;

    case SESSION:
      this.state = SessionState.TRANSFERRING;
      break;

    // The totals above already include this file's figures. Here only the base moves, so the next
    // file's figures add onto the finished file's final ones.
    case FILEERROR:
      // updating temp vars with final cumulative values for the file
      // generating the filerror
      this.totalLostBytesTemp += currLoss;
      this.totalTransferredBytesTemp += currTransferredBytes;
      this.totalWrittenBytesTemp += currWrittenBytes;
      break;

    default:
      break;
    }
  }

  /**
   * Parses fasp2 management message content.
   *
   * @param msg
   */
  protected void processFasp2MgmtMessage(final FaspMessage msg) {
    // Same pattern as the FASP1 parser, except FASP2 reports session-wide byte totals that replace
    // the fields directly, so no Temp base is used.
    if (this.isFinished()) {
      return;
    }
    this.faspVersion = Version.FASP2;
    if (msg.getSessionId().length() > 0) {
      this.sessionId = msg.getSessionId();
    }
    if (msg.getBwInfo().length() > 0) {
      this.bwmInfo = ConversionUtils.intFromString(msg.getBwInfo(), 0, true);
    }
    if (msg.getBwMeasurement().length() > 0) {
      this.bwmRateKbps = ConversionUtils.intFromString(msg.getBwMeasurement(), 0, true);
    }
    if (msg.getServiceLevel().length() > 0) {
      this.bandwidthCapKbps = ConversionUtils.intFromString(msg.getServiceLevel(), -1, true);
    }
    if (msg.getCookie().length() > 0) {
      this.cookie = msg.getCookie();
    }
    if (msg.getEncryption().length() > 0) {
      this.encryption = Encryption.fromMgmtValue(msg.getEncryption());
    }
    if (msg.getHost().length() > 0) {
      this.host = msg.getHost();
    }
    if (msg.getDirection().length() > 0) {
      if (msg.getDirection().equals("Receive")) {
        this.upload = false;
      } else {
        this.upload = true;
      }
    }
    // Rate values that contain "%" are ignored, which keeps the earlier Kbps figure.
    if ((msg.getMinRate().length() > 0) && (!msg.getMinRate().contains("%"))) {
      this.minimumRateKbps = ConversionUtils.intFromString(msg.getMinRate(), -1, true);
    }
    if (msg.getAdaptive().length() > 0) {
      this.policy = Policy.fromMgmtValue(msg.getAdaptive());
    }
    // Priority is handled after the adaptive field, so a HIGH priority overrides whatever policy
    // the same message set.
    if (msg.getPriority().length() > 0) {
      this.priority = Priority.fromMgmtValue(msg.getPriority());
      if (this.priority == Priority.HIGH) {
        this.policy = Policy.HIGH;
      }
    }
    // A case-insensitive "yes" sets true; any other non-empty value sets false.
    if (this.otherInitiated && (msg.getRemote().length() > 0)) {
      this.remotelyInitiated = msg.getRemote().equalsIgnoreCase("yes");
    }
    if (msg.getDelay().length() > 0) {
      this.rttMs = ConversionUtils.intFromString(msg.getDelay(), -1, true);
    }
    if ((msg.getRate().length() > 0) && (!msg.getRate().contains("%"))) {
      this.targetRateKbps = ConversionUtils.intFromString(msg.getRate(), -1, true);
    }
    if (msg.getToken().length() > 0) {
      this.token = msg.getToken();
    }
    if (msg.getElapsedUsec().length() > 0) {
      this.totalElapsedUsec = ConversionUtils.longFromString(msg.getElapsedUsec(), -1, true);
    }
    if (msg.getLoss().length() > 0) {
      this.totalLostBytes = ConversionUtils.longFromString(msg.getLoss(), -1, true);
    }
    if (msg.getTransferBytes().length() > 0) {
      this.totalTransferredBytes = ConversionUtils.longFromString(msg.getTransferBytes(), -1, true);
    }
    if (msg.getFileBytes().length() > 0) {
      this.totalWrittenBytes = ConversionUtils.longFromString(msg.getFileBytes(), -1, true);
    }
    if (msg.getPort().length() > 0) {
      this.udpPort = ConversionUtils.intFromString(msg.getPort(), -1, true);
    }
    if (msg.getUser().length() > 0) {
      this.user = msg.getUser();
    }
    if (msg.getManifestFile().length() > 0) {
      this.manifestFilePath = msg.getManifestFile();
    }
    // DONE and ERROR end the session and load the end-of-transfer counters. DONE yields FINISHED
    // even during a cancel.
    if (msg.getType() == FaspMessage.Type.DONE) {
      this.state = SessionState.FINISHED;
      this.processEndOfTransferMessage(msg);
    } else if (msg.getType() == FaspMessage.Type.ERROR) {
      this.errCode = ConversionUtils.intFromString(msg.getCode(), -1, true);
      this.errDescription = msg.getDescription();
      if (this.state == SessionState.CANCELING) {
        this.state = SessionState.CANCELED;
      } else {
        this.state = SessionState.FAILED;
      }
      this.processEndOfTransferMessage(msg);
    } else if (this.state != SessionState.CANCELING) {
      if (msg.getType() == FaspMessage.Type.INIT) {
        this.state = SessionState.CONNECTING;
      } else if (msg.getType() == FaspMessage.Type.SESSION) {
        this.state = SessionState.STARTING;
      } else if (msg.getType() == FaspMessage.Type.STATS) {
        this.state = SessionState.TRANSFERRING;
      }
    }
  }

  /**
   * Processes incoming management messages.
   *
   * @param msg fasp management message
   * @throws IOException
   */
  void processMgmtMessage(final FaspMessage msg)
    throws IOException {
    // resend the cancel if the session is still canceling 3 seconds after the last one
    if (this.state == SessionState.CANCELING
        && System.currentTimeMillis() - this.lastCancelSentTimeMs > 3000) {
      // cancel updates lastCancelSentTimeMs, so a resend happens at most once per 3000 ms of
      // arriving messages. A failed resend is only logged and the message is still parsed.
      try {
        this.cancel();
      } catch (ControlException e1) {
        LOGGER.error(this.id + " - error canceling: " + e1.getLocalizedMessage());
      }
    }
    // A message of any other version is not parsed but still gets the cleanup and query handling
    // below.
    if (msg.getVersion() == Version.FASP1) {
      this.processFasp1MgmtMessage(msg);
    } else if (msg.getVersion() == Version.FASP2) {
      this.processFasp2MgmtMessage(msg);
    }

    // cleaning up if session reached a terminal state
    if (msg.getType() == FaspMessage.Type.ERROR || msg.getType() == FaspMessage.Type.DONE) {
      // Runs for every DONE or ERROR, even when the parser returned early because the session had
      // already ended.
      this.cleanUp();
    } else if (msg.getType() == FaspMessage.Type.QUERY && msg.getQuery().equals("PASSWORD")) {
      // Only a "PASSWORD" query is answered, with the order's password and token, in the version
      // the query used.
      FaspMessage queryRsp = new FaspMessage();
      queryRsp.setType(FaspMessage.Type.QUERYRSP);
      queryRsp.setPassword(this.order.getServer().getPassword());
      queryRsp.setToken(this.order.getXferParams().token);
      try {
        this.sendMgmtMessage(queryRsp, msg.getVersion());
      } catch (IOException e) {
        String errorMessage = "Failed to send QUERYRSP: " + e.getLocalizedMessage();
        LOGGER.error(this.id + " - " + errorMessage, e);
        // Marks the session failed and closes the channel, then rethrows so the caller sees the
        // failure as well.
        this.handleInternalError(errorMessage);
        throw e;
      }
    }
  }

  /**
   * Writes management message to the session's channel.
   *
   * @param msg
   * @throws IOException
   */
  void writeManagementMessage(final FaspMessage msg, final Version version)
    throws IOException {
    // SocketChannel.write may write only part of the buffer, so the loop repeats until the summed
    // counts reach the message size. Each write continues from the buffer's current position.
    ByteBuffer message = ByteBuffer.wrap(msg.generateManagementMessage(version).getBytes("UTF-8"));
    int bytesSent = 0;
    // The size is taken before writing because remaining() shrinks as bytes are written.
    int messageSize = message.remaining();
    while (bytesSent != messageSize) {
      try {
        bytesSent += sc.write(message);
      } catch (IOException e) {
        LOGGER.error("Error sending message to channel " + sc);
        throw e;
      }
    }
  }

  /**
   * Removes a listener for a transfer session.
   *
   * @param listener
   */
  public abstract void removeListener(final TransferListener listener);

  /**
   * Sends a fasp management message to the connected process.
   *
   * @param msg     message
   * @param version management version
   * @throws IOException
   */
  protected void sendMgmtMessage(final FaspMessage msg, final Version version)
    throws IOException {
    // Every control message in this class goes through this method.
    this.writeManagementMessage(msg, version);
  }

  /**
   * Assigns a channel to the session.
   *
   * @param sc SocketChannel
   */
  void setChannel(final SocketChannel sc) {
    this.sc = sc;
  }

  /**
   * Sets the session's target and minimum rates, and adaptive policy.
   *
   * @param targetRateKbps
   * @param minimumRateKbps
   * @param policy
   * @return
   * @throws ControlException
   */
  public boolean setRate(final int targetRateKbps,
                         final int minimumRateKbps,
                         final Policy policy)
    throws ControlException {
    // Returns false instead of throwing when the session has ended or has no channel yet. True
    // means only that the message was written; the rate fields change only when later management
    // messages report them.
    if (this.isFinished()) {
      LOGGER.debug(this.id + " - session already ended: id=" + this.id + " cookie=" + this.cookie);
      return false;
    } else if (this.sc == null) {
      LOGGER.info(this.id + " - channel is not connected - too early to set the session rate");
      return false;
    }

    FaspMessage rateMsg = new FaspMessage();
    rateMsg.setType(FaspMessage.Type.RATE);
    rateMsg.setRate(targetRateKbps);
    rateMsg.setMinRate(minimumRateKbps);
    rateMsg.setAdaptive(policy);

    try {
      this.sendMgmtMessage(rateMsg, this.faspVersion);
    } catch (IOException e) {
      throw new ControlException("Error modifying session rate: " + e.getLocalizedMessage(), e);
    }

    LOGGER.info("Setting rate parameters:"
        + " target=" + targetRateKbps
        + " minimum=" + minimumRateKbps
        + " policy=" + policy
        + " id=" + this.id
        + " cookie=" + this.cookie);
    return true;
  }

  /**
   * Starts the session.
   *
   * @param transferListenerPort
   * @param asServer
   * @return the session id
   * @throws LaunchException
   */
  protected String start(final int transferListenerPort,
                         final boolean asServer)
    throws LaunchException {
    // CONNECTING is set before launch so the cleanup task, when it runs, sees the state it tests
    // for.
    this.state = SessionState.CONNECTING;
    this.startTime = Calendar.getInstance().getTime();

    try {
      String[] command = this.order.buildCommand(transferListenerPort, this.id, asServer);
      LOGGER.info(this.id + " - starting Transfer: "
          + PrintUtils.stringFromArray(command, " "));
      // Both launchers return the process handle without waiting and report the exit through
      // m_ProcessListener.
      if (Environment.isUnicodeSupportOn()) {
        pHandle = ProcessUtils.execUnicodeProcessNonBlocking(command,
            this.buildEnv(),
            m_ProcessListener);
      } else {
        pHandle = ProcessUtils.execProcessNonBlocking(command,
            this.buildEnv(),
            m_ProcessListener);
      }

      // One-shot check after ASCP_TIMEOUT_MS. The task cancels the timer itself after running,
      // which ends the timer's thread.
      StaleSessionCleanupTimerTask cleanupTask = new StaleSessionCleanupTimerTask();
      cleanupTimer = new Timer();
      cleanupTimer.schedule(cleanupTask, ASCP_TIMEOUT_MS);
    } catch (ProcessException e) {
      // On launch failure no timer is created; the session fails, listeners get SESSION_ERROR, and
      // a LaunchException carries the description.
      this.errCode = 11;
      this.errDescription = "Error starting transfer process: " + e.getLocalizedMessage();
      this.state = SessionState.FAILED;
      this.invokeListeners(TransferEvent.SESSION_ERROR);
      throw new LaunchException(this.errDescription);
    }
    return this.id;
  }

  /**
   * Sets the proper state and executes necessary cleanup for cases where the
   * ascp process exits prematurely.
   */
  public void startAscpTimeoutCleanup() {
    this.state = SessionState.FAILED;
    // May still be null if the process listener has not reported yet, which leaves the plain
    // message.
    String err = m_ProcessListener.error;
    StringBuilder builder = new StringBuilder();
    builder.append("ascp process prematurely terminated");
    if (err != null) {
      // Line breaks become ". ". For example, "a\r\nb" becomes "a\r.b", then "a..b", then "a. b".
      builder.append(": ")
          .append(err.replace("\n", ".").replace("\r", ".").replace("..", ". ").replace(". .", ". "));
    }
    this.errDescription = builder.toString();
    // custom error code
    this.errCode = 11;
    // Does not close the channel or stop the timer; the timer task stops the timer after calling
    // this.
    this.invokeListeners(TransferEvent.SESSION_ERROR);
  }

  /**
   * Stops a persistent session.
   *
   * @throws ControlException
   * @throws InvalidOperationException
   */
  public void stop()
    throws ControlException, InvalidOperationException {
    // An ended session returns quietly, a non-persistent one throws, and one without a channel
    // returns without sending anything.
    if (this.isFinished()) {
      LOGGER.debug(this.id + " - session already ended");
      return;
    }

    if (!this.order.getXferParams().persist) {
      throw new InvalidOperationException("Not a persistent session. Use cancelTransfer");
    }

    if (this.sc == null) {
      return;
    }

    // A plain DONE. The state is not changed here; it changes when the peer's reply messages are
    // parsed.
    FaspMessage doneMsg = new FaspMessage();
    doneMsg.setType(FaspMessage.Type.DONE);
    try {
      this.sendMgmtMessage(doneMsg, this.faspVersion);
    } catch (IOException e) {
      throw new ControlException("Error stopping session"
          + " | id=" + this.id + " | cookie=" + this.cookie
          + " | exception=" + e.getLocalizedMessage(), e);
    }

    LOGGER.info(this.id + " - done msg sent");
    if (this.cleanupTimer != null) {
      this.cleanupTimer.cancel();
    }
  }

  /**
   * Stops a persistent session with linger msg.
   *
   * @throws ControlException
   * @throws InvalidOperationException
   */
  public void stopWhenIdle()
    throws ControlException, InvalidOperationException {
    if (this.isFinished()) {
      LOGGER.debug(this.id + " - session already ended");
      return;
    }

    if (!this.order.getXferParams().persist) {
      throw new InvalidOperationException("Not a persistent session.");
    }

    if (this.sc == null) {
      return;
    }

    FaspMessage doneMsg = new FaspMessage();
    doneMsg.setType(FaspMessage.Type.DONE);
    // Same as stop except for the "Linger" operation on the DONE message, and the lock flag that
    // is set afterwards.
    doneMsg.setOperation("Linger");
    try {
      this.sendMgmtMessage(doneMsg, this.faspVersion);
    } catch (IOException e) {
      throw new ControlException("Error stopping session"
          + " | id=" + this.id + " | cookie=" + this.cookie
          + " | exception=" + e.getLocalizedMessage(), e);
    }

    LOGGER.info(this.id + " - done msg sent with 'linger' option");
    if (this.cleanupTimer != null) {
      this.cleanupTimer.cancel();
    }
    this.persistentSessionLocked = true;
  }

  @Override
  public String toString() {
    return this.id + " - " + this.state;
  }

  /**
   * Each counter is set only when the message carries it, so a missing one keeps its previous
   * value.
   */
  private void processEndOfTransferMessage(final FaspMessage msg) {
    if (msg.getTransfersAttempted().length() > 0) {
      this.transfersAttempted = ConversionUtils.intFromString(msg.getTransfersAttempted(), 0, true);
    }
    if (msg.getTransfersFailed().length() > 0) {
      this.transfersFailed = ConversionUtils.intFromString(msg.getTransfersFailed(), 0, true);
    }
    if (msg.getTransfersPassed().length() > 0) {
      this.transfersPassed = ConversionUtils.intFromString(msg.getTransfersPassed(), 0, true);
    }
    if (msg.getTransfersSkipped().length() > 0) {
      this.transfersSkipped = ConversionUtils.intFromString(msg.getTransfersSkipped(), 0, true);
    }
    if (msg.getPathScansAttempted().length() > 0) {
      this.sourcePathsScanAttempted = ConversionUtils.intFromString(msg.getPathScansAttempted(), 0, true);
    }
    if (msg.getPathScansFailed().length() > 0) {
      this.sourcePathsScanFailed = ConversionUtils.intFromString(msg.getPathScansFailed(), 0, true);
    }
    if (msg.getPathScansIrregular().length() > 0) {
      this.sourcePathsScanIrregular = ConversionUtils.intFromString(msg.getPathScansIrregular(), 0, true);
    }
    if (msg.getPathScansExcluded().length() > 0) {
      this.sourcePathsScanExcluded = ConversionUtils.intFromString(msg.getPathScansExcluded(), 0, true);
    }
  }

  /**
   * Listener for the ascp process.
   */
  private class ProcessListenerImpl implements ProcessListener {
    /**
     * Filled when the process finishes. Until then they stay 0 and null.
     */
    int exitCode;
    String output;
    String error;

    /**
     * Processes process end event info.
     *
     * @param exitValue
     * @param output
     * @param error
     */
    @Override
    public void processFinished(final int exitValue,
                                final String output,
                                final String error) {
      this.exitCode = exitValue;
      this.output = output;
      this.error = error;
    }
  }

  /**
   * Timer used to detect transfers that have become stale.
   */
  class StaleSessionCleanupTimerTask extends TimerTask {
    /**
     * The enclosing session whose state and process this task checks.
     */
    private final Session session;

    StaleSessionCleanupTimerTask() {
      session = Session.this;
    }

    @Override
    public void run() {
      // Acts only if the session is still CONNECTING; once a message has moved the state on, an
      // exited process is not reported here. The timer is cancelled either way.
      if (this.session.state == SessionState.CONNECTING && this.session.ascpExited()) {
        this.session.startAscpTimeoutCleanup();
      }
      this.session.cleanupTimer.cancel();
    }
  }

  /**
   * SAX events handler for the Session XML element.
   */
  class SessionXMLParser extends DefaultHandler {

    /**
     * Null outside an element, reset to "" at each start tag, and built up from character chunks
     * until the end tag.
     */
    String currentElementContent = null;

    Session session = null;

    SessionXMLParser(final Session session) {
      super();
      this.session = session;
    }

    @Override
    public void characters(final char[] ch,
                           final int start,
                           final int length)
      throws SAXException {
      super.characters(ch, start, length);
      if (this.currentElementContent == null) {
        // Logs character data that arrives outside an element and discards it.
        LOGGER.error("Unexpected callback"); // should never happen
        return;
      }
      // A parser may deliver one element's text in several chunks, so the chunks are appended.
      this.currentElementContent += new String(ch, start, length);
    }

    @Override
    public void endElement(final String uri,
                           final String localName,
                           final String qName)
      throws SAXException {
      super.endElement(uri, localName, qName);
      // The root element named after the runtime class's simple name only wraps the fields and is
      // skipped.
      if (qName.equals(this.session.getClass().getSimpleName())) {
        return;
      }
      if (this.currentElementContent == null) {
        LOGGER.error("Unexpected callback"); // should never happen
        return;
      }
      try {
        // getDeclaredField searches only the runtime class, not Session's own fields. The text is
        // set as a String, so a missing field, a field of another type or a refused access ends in
        // the catch and is only logged.
        Field f = this.session.getClass().getDeclaredField(qName);
        f.set(this.session, this.currentElementContent);
      } catch (Exception e) {
        LOGGER.error("Error parsing Session XML", e);
      }

      // Reset to null so text after the end tag is logged as unexpected instead of being appended.
      this.currentElementContent = null;
    }

    @Override
    public void startElement(final String uri,
                             final String localName,
                             final String qName,
                             final Attributes attributes)
      throws SAXException {
      super.startElement(uri, localName, qName, attributes);
      // Any text gathered for an enclosing element is discarded when a nested element starts.
      this.currentElementContent = "";
    }
  }
}

package com.valrinex.faspmanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts transfers and follows them. Each transfer program reports to a management port on the
 * loopback address; its messages are routed to their session by UserStr, the id the session gave
 * the program with -u.
 */
public class FaspManager {

	private static final Logger LOGGER = LoggerFactory.getLogger(FaspManager.class);

	static FaspManager fm = null;

	/**
	 * Decides QUERY AUTHORIZATION requests. Nothing sets one, so authorization stays off.
	 */
	interface Authorizer {
		boolean authorizationRequest(SessionStats stats);
	}

	private Authorizer authorizer = null;
	private final ServerSocketChannel server;
	private final Map<String, FileTransferSession> sessions = new ConcurrentHashMap<String, FileTransferSession>();

	private FaspManager() throws IOException {
		server = ServerSocketChannel.open();
		server.socket().bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
		Thread acceptor = new Thread("FaspManager management port " + getPort()) {
			@Override
			public void run() {
				acceptConnections();
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/**
	 * The manager, which opens its management port on first use.
	 * 
	 * @throws ControlException if the port cannot be opened
	 */
	public static synchronized FaspManager getSingleton() throws ControlException {
		if (fm == null) {
			try {
				fm = new FaspManager();
			} catch (IOException e) {
				throw new ControlException("Cannot open the management port: " + e.getLocalizedMessage(), e);
			}
		}
		return fm;
	}

	/**
	 * Validates the order and launches its transfer program.
	 * 
	 * @return the session id
	 * @throws ValidationException if the order cannot be submitted
	 * @throws LaunchException if the transfer program cannot be started
	 */
	public String startTransfer(TransferOrder order, TransferListener listener) throws ValidationException, LaunchException {
		order.validate();
		FileTransferSession session = new FileTransferSession(order);
		session.addListener(listener);
		sessions.put(session.id, session);
		try {
			return session.start(getPort(), false);
		} catch (LaunchException e) {
			sessions.remove(session.id);
			throw e;
		}
	}

	boolean isAuthorizationEnabled() {
		return authorizer != null;
	}

	Authorizer getAuthorizer() {
		return authorizer;
	}

	private int getPort() {
		return server.socket().getLocalPort();
	}

	private void acceptConnections() {
		while (true) {
			final SocketChannel channel;
			try {
				channel = server.accept();
			} catch (IOException e) {
				LOGGER.error("Management port closed: " + e.getLocalizedMessage(), e);
				return;
			}
			Thread reader = new Thread("FaspManager connection " + channel.socket().getPort()) {
				@Override
				public void run() {
					readMessages(channel);
				}
			};
			reader.setDaemon(true);
			reader.start();
		}
	}

	/**
	 * Reads the connection's messages and hands each to its session. When the connection ends
	 * before a DONE or ERROR, the session fails and its listeners get SESSION_ERROR.
	 */
	private void readMessages(SocketChannel channel) {
		FileTransferSession session = null;
		boolean ended = false;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(Channels.newInputStream(channel), "UTF-8"));
			FaspMessage msg = new FaspMessage();
			String line;
			while ((line = in.readLine()) != null) {
				// A blank line before any header ends nothing; keep filling the same message.
				if (!msg.processLine(line) || msg.getVersion() == null) {
					continue;
				}
				FileTransferSession target = sessions.get(msg.getUserStr());
				if (target == null) {
					LOGGER.warn("Management message for no known session: " + msg);
				} else {
					if (session == null) {
						target.setChannel(channel);
					}
					session = target;
					msg.setSocketChannel(channel);
					ended = msg.getType() == FaspMessage.Type.DONE || msg.getType() == FaspMessage.Type.ERROR;
					if (ended) {
						sessions.remove(session.id);
					}
					session.processMgmtMessage(msg);
				}
				msg = new FaspMessage();
			}
		} catch (IOException e) {
			if (!ended) {
				LOGGER.warn("Management connection failed: " + e.getLocalizedMessage());
			}
		}
		try {
			channel.close();
		} catch (IOException e) {
			LOGGER.debug("Error closing management connection: " + e.getLocalizedMessage());
		}
		if (session != null && !ended) {
			sessions.remove(session.id);
			session.handleInternalError("The transfer program's management connection ended before the session did");
			session.invokeListeners(TransferEvent.SESSION_ERROR);
		}
	}
}

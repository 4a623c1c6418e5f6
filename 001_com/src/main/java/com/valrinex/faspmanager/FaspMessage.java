package com.valrinex.faspmanager;

import java.lang.reflect.Field;
import java.nio.channels.SocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One message read from or written to the management channel. Each Property line fills a String
 * field by reflection, so the field names in Property must match the declarations below exactly.
 */
class FaspMessage {
	
	/**
	 * Declaration order matters twice: processLine takes the first prefix that matches, and
	 * generateManagementMessage and toString emit fields in this order. Every prefix ends in a
	 * colon, so "Channel:" never matches "ChannelRcv: 3" and "Rate:" never matches "RateInfo: x".
	 */
	private static enum Property {
		
		ADAPTIVE("Adaptive:", "adaptive"),
		ARG_SCANS_ATTEMPTED("ArgScansAttempted:", "argScansAttempted"),
		ARG_SCANS_COMPLETED("ArgScansCompleted:", "argScansCompleted"),
		BLOCK_INFO("BlockInfo:", "blockInfo"),
		BUFFER_RCV_SIZE("BufferRcvSize:", "bufferReceiveSize"),
		BUFFER_RCV_USED("BufferRcvUsed:", "bufferReceiveUsed"),
		BUFFER_SND_SIZE("BufferSndSize:", "bufferSendSize"),
		BUFFER_SND_USED("BufferSndUsed:", "bufferSendUsed"),
		BW_INFO("BWInfo:", "bwInfo"),
		BW_MEASUREMENT("BWMeasurement:", "bwMeasurement"),
		BYTES_CONT("Bytescont:", "bytesCont"),
		CHANNEL("Channel:", "channel"),
		CHANNEL_FASP_RCV("ChannelFaspRcv:", "channelFaspRcv"),
		CHANNEL_FASP_RCV_CONT("ChannelFaspRcvCont:", "channelFaspRcvCont"),
		CHANNEL_FASP_SND("ChannelFaspSnd:", "channelFaspSnd"),
		CHANNEL_FASP_SND_CONT("ChannelFaspSndCont:", "channelFaspSndCont"),
		
		CHANNEL_RCV("ChannelRcv:", "channelRcv"),
		CHANNEL_SND("ChannelSnd:", "channelSnd"),
		CODE("Code:", "code"),
		COMMAND("Command:", "command"),
		COMMAND_ID("CommandId:", "commandId"),
		COOKIE("Cookie:", "cookie"),
		DELAY("Delay:", "delay"),
		DESCRIPTION("Description:", "description"),
		DESTINATION("Destination:", "destination"),
		DESTINATION_PORT("DestinationPort:", "destinationPort"),
		DIR_CREATES_ATTEMPTED("DirCreatesAttempted:", "dirCreatesAttempted"),
		DIR_CREATES_FAILED("DirCreatesFailed:", "dirCreatesFailed"),
		DIR_CREATES_PASSED("DirCreatesPassed:", "dirCreatesPassed"),
		DIR_SCANS_COMPLETED("DirScansCompleted:", "dirScansCompleted"),
		DIRECTION("Direction:", "direction"),
		DISK_INFO("DiskInfo:", "diskInfo"),
		ELAPSED("Elapsed:", "elapsed"),
		ELAPSED_USEC("Elapsedusec:", "elapsedUsec"),
		ENCRYPTION("Encryption:", "encryption"),
		FILE("File:", "file"),
		FILE_BYTES("FileBytes:", "fileBytes"),
		FILE_SCANS_COMPLETED("FileScansCompleted:", "fileScansCompleted"),
		HOST("Host:", "host"),
		LOCAL_PORT("LocalPort:", "localPort"),
		LOSS("Loss:", "loss"),
		MANIFEST_FILE("ManifestFile:", "manifestFile"),
		MIN_RATE("MinRate:", "minRate"),
		NAME("Name:", "name"),
		OPERATION("Operation:", "operation"),
		PASSWORD("Password:", "password"),
		PATH_SCANS_ATTEMPTED("PathScansAttempted:", "pathScansAttempted"),
		PATH_SCANS_EXCLUDED("PathScansExcluded:", "pathScansExcluded"),
		PATH_SCANS_FAILED("PathScansFailed:", "pathScansFailed"),
		PATH_SCANS_IRREGULAR("PathScansIrregular:", "pathScansIrregular"),
		
		PMTU("PMTU:", "pmtu"), POLICY("Policy:", "policy"), PORT("Port:", "port"),
		PRE_XFER_SOURCE_BYTES("PreTransferBytes:", "preXferSourceBytes"),
		PRE_XFER_SOURCE_DIRS("PreTransferDirs:", "preXferSourceDirs"),
		PRE_XFER_SOURCE_FILE_COUNT("PreTransferFiles:", "preXferSourceFileCount"),
		PRE_XFER_SOURCE_SPECIAL_FILE_COUNT("PreTransferSpecial:", "preXferSourceSpecialFileCount"),
		
		PRIORITY("Priority:", "priority"),
		PROGRESS("Progress:", "progress"), QUERY("Query:", "query"),
		QUERY_RESPONSE("QueryResponse:", "queryResponse"), RATE("Rate:", "rate"),
		RATE_INFO("RateInfo:", "rateInfo"), REMAINING("Remaining:", "remaining"),
		REMOTE("Remote:", "remote"), REMOTE_PORT("RemotePort:", "remotePort"),
		RESUME_CHECK("ResumeCheck:", "resumeCheck"),
		RETRY_TIMEOUT_S("RetryTimeout:", "retryTimeoutS"),
		
		REX_INFO("RexInfo:", "rexInfo"), SCHEDULING_POLICY("SchedulingPolicy:", "schedulingPolicy"),
		SERVICE_LEVEL("ServiceLevel:", "serviceLevel"),
		SESSION_ID("SessionId:", "sessionId"),
		SIZE("Size:", "size"),
		SOURCE("Source:", "source"),
		SOURCE_PORT("SourcePort:", "sourcePort"),
		START_BYTE("StartByte:", "startByte"),
		TCP_PORT("TcpPort:", "tcpPort"),
		TOKEN("Token:", "token"),
		TRANSFER_BYTES("TransferBytes:", "transferBytes"),
		TRANSFERS_ATTEMPTED("TransfersAttempted:", "transfersAttempted"),
		TRANSFERS_FAILED("TransfersFailed:", "transfersFailed"),
		TRANSFERS_PASSED("TransfersPassed:", "transfersPassed"),
		TRANSFERS_SKIPPED("TransfersSkipped:", "transfersSkipped"),
		TYPE("Type:", "type"),
		UDP_PORT("UdpPort:", "udpPort"),
		USER("User:", "user"),
		USER_STR("UserStr:", "userStr"),
		WRITTEN("Written:", "written");
		
		final String prefix;
		Field        field = null;
		
		/**
		 * The Field is resolved once, when the enum is initialised. A name that does not match a
		 * declared field is only logged, and field then stays null for that constant.
		 */
		Property(String prefix, String fieldName) {
			this.prefix = prefix;
			try {
				field = FaspMessage.class.getDeclaredField(fieldName);
			}
			catch (NoSuchFieldException e) {
				LOGGER.error("Attempt use unknown management field: " + fieldName + " " + e.getLocalizedMessage(), e);
			}
		}
	}
	
	/**
	 * The type of asperacli management message.
	 */
	public static enum Type {
		
		/**
		 * management client terminating current transfer
		 */
		CANCEL,
		
		/**
		 * an error on a file transfer channel
		 */
		CHANNELERROR,
		
		/**
		 * asperacli has finished processing all the files for a transfer
		 */
		DONE,
		
		/**
		 * generic errors not associated with current transfer
		 */
		ERROR,
		
		/**
		 * error on a file transfer
		 */
		FILEERROR,
		
		/**
		 * data structures and network components are initialized, and processing is about
		 * to begin or resume
		 */
		INIT,
		
		/**
		 * No message, only for internal flow management
		 */
		NOP,
		
		/**
		 * a network connection attempt has failed and retry information
		 */
		NOTIFICATION,
		
		/**
		 * a remote transfer query is in progress
		 */
		QUERY,
		
		/**
		 * a transfer query is successfully completed
		 */
		QUERYRSP,
		
		/**
		 * a rate change has been processed
		 */
		RATE,
		
		/**
		 * client has successfully connected to a remote ascp and session ID is received
		 */
		SESSION,
		
		/**
		 * first byte of data is ready to be transferred
		 */
		START,
		
		/**
		 * periodic statistics and summary for active and completed file transfer
		 */
		STATS,
		
		/**
		 * transfer operation is currently paused
		 */
		STOP;
		
		/**
		 * Convert string to Message Type; unknown strings give NOP.
		 */
		public static Type fromString(String typeStr) {
			// Matching is exact and case-sensitive against the constant name, so "STATS" matches
			// but "Stats" does not. A null typeStr throws NullPointerException.
			for (Type t : values()) {
				if (typeStr.equals(t.toString())) {
					return t;
				}
			}
			// Unknown types are logged and mapped to NOP rather than rejected, so reading
			// continues.
			LOGGER.error("Type " + typeStr + " not found.");
			return NOP;
		}
	}
	
	private static final Logger LOGGER = LoggerFactory.getLogger(FaspMessage.class);
	
	/**
	 * Fields default to "" rather than null, so generateManagementMessage and toString treat them
	 * as absent. The client/server address and port fields, internalMessage, socketChannel and
	 * version have no Property entry, so they are never parsed from or written to the wire.
	 */
	private String              adaptive                        = "";
	private String              argScansAttempted               = "";
	private String              argScansCompleted               = "";
	private String              blockInfo                       = "";
	private String              bufferReceiveSize               = "";
	private String              bufferReceiveUsed               = "";
	private String              bufferSendSize                  = "";
	private String              bufferSendUsed                  = "";
	private String              bwInfo                          = "";
	private String              bwMeasurement                   = "";
	private String              bytesCont                       = "";
	private String              channel                         = "";
	private String              channelFaspRcv                  = "";
	private String              channelFaspRcvCont              = "";
	private String              channelFaspSnd                  = "";
	private String              channelFaspSndCont              = "";
	private String              channelRcv                      = "";
	private String              channelSnd                      = "";
	private String              clientAppAddr                   = "";
	private String              clientAppPort                   = "";
	private String              clientAscpAddr                  = "";
	private String              clientAscpPort                  = "";
	private String              code                            = "";
	private String              command                         = "";
	private String              commandId                       = "";
	private String              cookie                          = "";
	private String              delay                           = "";
	private String              description                     = "";
	private String              destination                     = "";
	private String              destinationPort                 = "";
	private String              dirCreatesAttempted             = "";
	private String              dirCreatesFailed                = "";
	private String              dirCreatesPassed                = "";
	private String              direction                       = "";
	private String              dirScansCompleted               = "";
	private String              diskInfo                        = "";
	private String              elapsed                         = "";
	private String              elapsedUsec                     = "";
	private String              encryption                      = "";
	private String              file                            = "";
	private String              fileBytes                       = "";
	private String              fileScansCompleted              = "";
	private String              host                            = "";
	private String              internalMessage                 = "";
	private String              localPort                       = "";
	private String              loss                            = "";
	private String              manifestFile                    = "";
	private String              minRate                         = "";
	private String              name                            = "";
	private String              operation                       = "";
	private String              password                        = "";
	private String              pathScansAttempted              = "";
	private String              pathScansExcluded               = "";
	private String              pathScansFailed                 = "";
	private String              pathScansIrregular              = "";
	private String              pmtu                            = "";
	private String              policy                          = "";
	private String              port                            = "";
	private String              preXferSourceBytes              = "";
	private String              preXferSourceDirs               = "";
	private String              preXferSourceFileCount          = "";
	private String              preXferSourceSpecialFileCount   = "";
	private String              priority                        = "";
	private String              progress                        = "";
	private String              query                           = "";
	private String              queryResponse                   = "";
	private String              rate                            = "";
	private String              rateInfo                        = "";
	private String              remaining                       = "";
	private String              remote                          = "";
	private String              remotePort                      = "";
	private String              resumeCheck                     = "";
	private String              retryTimeoutS                   = "";
	private String              rexInfo                         = "";
	private String              schedulingPolicy                = "";
	private String              serverAppAddr                   = "";
	private String              serverAppPort                   = "";
	private String              serverAscpAddr                  = "";
	private String              serverAscpPort                  = "";
	private String              serviceLevel                    = "";
	private String              sessionId                       = "";
	private String              size                            = "";
	private SocketChannel       socketChannel                   = null;
	private String              source                          = "";
	private String              sourcePort                      = "";
	private String              startByte                       = "";
	private String              tcpPort                         = "";
	private String              token                           = "";
	private String              transferBytes                   = "";
	private String              transfersAttempted              = "";
	private String              transfersFailed                 = "";
	private String              transfersPassed                 = "";
	private String              transfersSkipped                = "";
	/**
	 * This starts as NOP, not empty, so a generated message always carries a Type line.
	 */
	private Type                type                            = Type.NOP;
	private String              udpPort                         = "";
	private String              user                            = "";
	private String              userStr                         = "";
	
	private Version             version                         = null;
	private String              written                         = "";
	
	/**
	 * @return the adaptive
	 */
	public String getAdaptive() {
		return adaptive;
	}
	
	/**
	 * @return the argScansAttempted
	 */
	public String getArgScansAttempted() {
		return argScansAttempted;
	}
	
	/**
	 * @return the argScansCompleted
	 */
	public String getArgScansCompleted() {
		return argScansCompleted;
	}
	
	/**
	 * @return the blockInfo
	 */
	public String getBlockInfo() {
		return blockInfo;
	}
	
	/**
	 * @return the bufferReceiveSize
	 */
	public String getBufferReceiveSize() {
		return bufferReceiveSize;
	}
	
	/**
	 * @return the bufferReceiveUsed
	 */
	public String getBufferReceiveUsed() {
		return bufferReceiveUsed;
	}
	
	/**
	 * @return the bufferSendSize
	 */
	public String getBufferSendSize() {
		return bufferSendSize;
	}
	
	/**
	 * @return the bufferSendUsed
	 */
	public String getBufferSendUsed() {
		return bufferSendUsed;
	}
	
	/**
	 * @return the bwInfo
	 */
	public String getBwInfo() {
		return bwInfo;
	}
	
	/**
	 * @return the bwMeasurement
	 */
	public String getBwMeasurement() {
		return bwMeasurement;
	}
	
	/**
	 * @return the bytesCont
	 */
	public String getBytesCont() {
		return bytesCont;
	}
	
	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
	}
	
	/**
	 * @return the channelFaspRcv
	 */
	public String getChannelFaspRcv() {
		return channelFaspRcv;
	}
	
	/**
	 * @return the channelFaspRcvCont
	 */
	public String getChannelFaspRcvCont() {
		return channelFaspRcvCont;
	}
	
	/**
	 * @return the channelFaspSnd
	 */
	public String getChannelFaspSnd() {
		return channelFaspSnd;
	}
	
	/**
	 * @return the channelFaspSndCont
	 */
	public String getChannelFaspSndCont() {
		return channelFaspSndCont;
	}
	
	/**
	 * @return the channelRcv
	 */
	public String getChannelRcv() {
		return channelRcv;
	}
	
	/**
	 * @return the channelSnd
	 */
	public String getChannelSnd() {
		return channelSnd;
	}
	
	/**
	 * @return the clientAppAddr
	 */
	public String getClientAppAddr() {
		return clientAppAddr;
	}
	
	/**
	 * @return the clientAppPort
	 */
	public String getClientAppPort() {
		return clientAppPort;
	}
	
	/**
	 * @return the clientAscpAddr
	 */
	public String getClientAscpAddr() {
		return clientAscpAddr;
	}
	
	/**
	 * @return the clientAscpPort
	 */
	public String getClientAscpPort() {
		return clientAscpPort;
	}
	
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	
	/**
	 * @return the command
	 */
	public String getCommand() {
		return command;
	}
	
	/**
	 * @return the commandId
	 */
	public String getCommandId() {
		return commandId;
	}
	
	/**
	 * @return the cookie
	 */
	public String getCookie() {
		return cookie;
	}
	
	/**
	 * @return the delay
	 */
	public String getDelay() {
		return delay;
	}
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @return the destination
	 */
	public String getDestination() {
		return destination;
	}
	
	/**
	 * @return the destinationPort
	 */
	public String getDestinationPort() {
		return destinationPort;
	}
	
	/**
	 * @return the dirCreatesAttempted
	 */
	public String getDirCreatesAttempted() {
		return dirCreatesAttempted;
	}
	
	/**
	 * @return the dirCreatesFailed
	 */
	public String getDirCreatesFailed() {
		return dirCreatesFailed;
	}
	
	/**
	 * @return the dirCreatesPassed
	 */
	public String getDirCreatesPassed() {
		return dirCreatesPassed;
	}
	
	/**
	 * @return the direction
	 */
	public String getDirection() {
		return direction;
	}
	
	/**
	 * @return the dirScansCompleted
	 */
	public String getDirScansCompleted() {
		return dirScansCompleted;
	}
	
	/**
	 * @return the diskInfo
	 */
	public String getDiskInfo() {
		return diskInfo;
	}
	
	/**
	 * @return the elapsed
	 */
	public String getElapsed() {
		return elapsed;
	}
	
	/**
	 * @return the elapsedUsec
	 */
	public String getElapsedUsec() {
		return elapsedUsec;
	}
	
	/**
	 * @return the encryption
	 */
	public String getEncryption() {
		return encryption;
	}
	
	/**
	 * @return the file
	 */
	public String getFile() {
		return file;
	}
	
	/**
	 * @return the fileBytes
	 */
	public String getFileBytes() {
		return fileBytes;
	}
	
	/**
	 * @return the fileScansCompleted
	 */
	public String getFileScansCompleted() {
		return fileScansCompleted;
	}
	
	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}
	
	/**
	 * Get Internal message for error conditions.
	 */
	public String getInternalMessage() {
		return internalMessage;
	}
	
	/**
	 * @return the localPort
	 */
	public String getLocalPort() {
		return localPort;
	}
	
	/**
	 * @return the loss
	 */
	public String getLoss() {
		return loss;
	}
	
	/**
	 * @return the manifestFile
	 */
	public String getManifestFile() {
		return manifestFile;
	}
	
	/**
	 * @return the minRate
	 */
	public String getMinRate() {
		return minRate;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the operation
	 */
	public String getOperation() {
		return operation;
	}
	
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * @return the pathScansAttempted
	 */
	public String getPathScansAttempted() {
		return pathScansAttempted;
	}
	
	/**
	 * @return the pathScansExcluded
	 */
	public String getPathScansExcluded() {
		return pathScansExcluded;
	}
	
	/**
	 * @return the pathScansFailed
	 */
	public String getPathScansFailed() {
		return pathScansFailed;
	}
	
	/**
	 * @return the pathScansIrregular
	 */
	public String getPathScansIrregular() {
		return pathScansIrregular;
	}
	
	/**
	 * @return the pmtu
	 */
	public String getPmtu() {
		return pmtu;
	}
	
	/**
	 * @return the policy
	 */
	public String getPolicy() {
		return policy;
	}
	
	/**
	 * @return the port
	 */
	public String getPort() {
		return port;
	}
	
	/**
	 * @return the preXferSourceBytes
	 */
	public String getPreXferSourceBytes() {
		return preXferSourceBytes;
	}
	
	/**
	 * @return the preXferSourceDirs
	 */
	public String getPreXferSourceDirs() {
		return preXferSourceDirs;
	}
	
	/**
	 * @return the preXferSourceFileCount
	 */
	public String getPreXferSourceFileCount() {
		return preXferSourceFileCount;
	}
	
	/**
	 * @return the preXferSourceSpecialFileCount
	 */
	public String getPreXferSourceSpecialFileCount() {
		return preXferSourceSpecialFileCount;
	}
	
	/**
	 * @return the priority
	 */
	public String getPriority() {
		return priority;
	}
	
	/**
	 * @return the progress
	 */
	public String getProgress() {
		return progress;
	}
	
	/**
	 * @return the query
	 */
	public String getQuery() {
		return query;
	}
	
	/**
	 * @return the queryResponse
	 */
	public String getQueryResponse() {
		return queryResponse;
	}
	
	/**
	 * @return the rate
	 */
	public String getRate() {
		return rate;
	}
	
	/**
	 * @return the rateInfo
	 */
	public String getRateInfo() {
		return rateInfo;
	}
	
	/**
	 * @return the remaining
	 */
	public String getRemaining() {
		return remaining;
	}
	
	/**
	 * @return the remote
	 */
	public String getRemote() {
		return remote;
	}
	
	/**
	 * @return the remotePort
	 */
	public String getRemotePort() {
		return remotePort;
	}
	
	/**
	 * @return the resumeCheck
	 */
	public String getResumeCheck() {
		return resumeCheck;
	}
	
	/**
	 * @return the retryTimeoutS
	 */
	public String getRetryTimeoutS() {
		return retryTimeoutS;
	}
	
	/**
	 * @return the rexInfo
	 */
	public String getRexInfo() {
		return rexInfo;
	}
	
	/**
	 * @return the schedulingPolicy
	 */
	public String getSchedulingPolicy() {
		return schedulingPolicy;
	}
	
	/**
	 * @return the serverAppAddr
	 */
	public String getServerAppAddr() {
		return serverAppAddr;
	}
	
	/**
	 * @return the serverAppPort
	 */
	public String getServerAppPort() {
		return serverAppPort;
	}
	
	/**
	 * @return the serverAscpAddr
	 */
	public String getServerAscpAddr() {
		return serverAscpAddr;
	}
	
	/**
	 * @return the serverAscpPort
	 */
	public String getServerAscpPort() {
		return serverAscpPort;
	}
	
	/**
	 * @return the serviceLevel
	 */
	public String getServiceLevel() {
		return serviceLevel;
	}
	
	/**
	 * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}
	
	/**
	 * @return the size
	 */
	public String getSize() {
		return size;
	}
	
	/**
	 * Get Socket channel associated to connection.
	 */
	public SocketChannel getSocketChannel() {
		return socketChannel;
	}
	
	/**
	 * @return the source
	 */
	public String getSource() {
		return source;
	}
	
	/**
	 * @return the sourcePort
	 */
	public String getSourcePort() {
		return sourcePort;
	}
	
	/**
	 * @return the startByte
	 */
	public String getStartByte() {
		return startByte;
	}
	
	/**
	 * @return the tcpPort
	 */
	public String getTcpPort() {
		return tcpPort;
	}
	
	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}
	
	/**
	 * @return the transferBytes
	 */
	public String getTransferBytes() {
		return transferBytes;
	}
	
	/**
	 * @return the transfersAttempted
	 */
	public String getTransfersAttempted() {
		return transfersAttempted;
	}
	
	/**
	 * @return the transfersFailed
	 */
	public String getTransfersFailed() {
		return transfersFailed;
	}
	
	/**
	 * @return the transfersPassed
	 */
	public String getTransfersPassed() {
		return transfersPassed;
	}
	
	/**
	 * @return the transfersSkipped
	 */
	public String getTransfersSkipped() {
		return transfersSkipped;
	}
	
	/**
	 * @return the type
	 */
	public Type getType() {
		return type;
	}
	
	/**
	 * @return the udpPort
	 */
	public String getUdpPort() {
		return udpPort;
	}
	
	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}
	
	/**
	 * @return the userStr
	 */
	public String getUserStr() {
		return userStr;
	}
	
	/**
	 * @return the version
	 */
	public Version getVersion() {
		return version;
	}
	
	/**
	 * @return the written
	 */
	public String getWritten() {
		return written;
	}
	
	/**
	 * Feeds one received line into this message. It returns true only for a null or blank line,
	 * which ends a message; every other line returns false, meaning keep reading.
	 */
	boolean processLine(String line) {
		if ((line == null) || (line.trim().length() == 0)) return true;
		// The first non-blank line of a message is the version header; only after it is recognised
		// are later lines parsed as fields.
		if (version != null) {
			Property field  = null;
			String   tLine = line.trim();
			for (Property f : Property.values())
				if (tLine.startsWith(f.prefix)) {
					field = f;
					break;
				}
			// Unknown keys are logged and dropped without ending the message.
			if (field == null) {
				LOGGER.warn("Management message field not recognized: " + tLine);
				return false;
			}
			// Type is handled here because its field holds a Type, not a String; passing it to
			// setField would fail on the reflective set. "Type: STATS" becomes Type.STATS.
			if (field == Property.TYPE) {
				String typeStr = tLine.substring(field.prefix.length()).trim();
				type = Type.fromString(typeStr);
				return false;
			}
			if (field == Property.COMMAND) {
				String command = tLine.substring(field.prefix.length()).trim();
				if (LOGGER.isDebugEnabled()) LOGGER.debug("Command received: " + command);
				setField(field, tLine);
				return false;
			}
			// A key that appears twice keeps the later value.
			setField(field, tLine);
			return false;
		}
		else {
			// An unrecognised header leaves version null, so the next line is again tried as a
			// header.
			if (Version.fromString(line) == Version.FASP1)
				version = Version.FASP1;
			else if (Version.fromString(line) == Version.FASP2)
				version = Version.FASP2;
			else
				LOGGER.error("fasp version not recognized: " + line);
			return false;
		}
	}
	
	/**
	 * @param p
	 *            the policy whose management value becomes the adaptive
	 */
	public void setAdaptive(Policy p) {
		// Stores the policy's management string, not the enum itself. A null p throws
		// NullPointerException.
		this.adaptive = p.getMgmtValue();
	}
	
	/**
	 * @param adaptive
	 *            the adaptive to set
	 */
	public void setAdaptive(String adaptive) {
		this.adaptive = adaptive;
	}
	
	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @param destination
	 *            the destination to set
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	/**
	 * Stores the text after the prefix, trimmed: for RATE, "Rate: 100 " stores "100". Failures are
	 * logged and the field keeps its previous value.
	 */
	private void setField(Property field, String value) {
		try {
			value = value.substring(field.prefix.length()).trim();
			field.field.set(this, value);
		}
		catch (Exception e) {
			LOGGER.warn(e.getLocalizedMessage() + "While setting property" + field, e);
		}
	}
	
	/**
	 * @param fileBytes
	 *            the fileBytes to set
	 */
	public void setFileBytes(String fileBytes) {
		this.fileBytes = fileBytes;
	}
	
	/**
	 * Set Internal message for error conditions.
	 */
	public void setInternalMessage(String internalMessage) {
		this.internalMessage = internalMessage;
	}
	
	/**
	 * @param minRate
	 *            the minRate to set
	 */
	public void setMinRate(int minRate) {
		// Stored as decimal text: 500 becomes "500".
		this.minRate = minRate + "";
	}
	
	/**
	 * @param minRate
	 *            the minRate to set
	 */
	public void setMinRate(String minRate) {
		this.minRate = minRate;
	}
	
	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * @param query
	 *            the query to set
	 */
	public void setQuery(String query) {
		this.query = query;
	}
	
	/**
	 * @param queryResponse
	 *            the queryResponse to set
	 */
	public void setQueryResponse(String queryResponse) {
		this.queryResponse = queryResponse;
	}
	
	/**
	 * @param rate
	 *            the rate to set
	 */
	public void setRate(int rate) {
		// Stored as decimal text: 100 becomes "100".
		this.rate = rate + "";
	}
	
	/**
	 * @param rate
	 *            the rate to set
	 */
	public void setRate(String rate) {
		this.rate = rate;
	}
	
	/**
	 * @param sessionId
	 *            the sessionId to set
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * Set Socket channel associated to connection.
	 */
	public void setSocketChannel(SocketChannel socketChannel) {
		this.socketChannel = socketChannel;
	}
	
	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(Type type) {
		this.type = type;
	}
	
	/**
	 * @param operation
	 *            the operation to set
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}
	
	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(Version version) {
		this.version = version;
	}
	
	/**
	 * A single-line summary for logging: non-empty properties only, as "Prefix value | ", in
	 * Property order. The password and token show as "***".
	 */
	@Override
	public String toString() {
		StringBuffer builder = new StringBuffer();
		builder.append("FaspMessage: ");
		for (Property field : Property.values())
			try {
				Object value = field.field.get(this);
				if (value != null) {
					String valueS = value.toString();
					if (valueS == null) {
						LOGGER.error("field " + field.field + " value cannot be converted tos string");
						valueS = "???";
					}
					if (valueS.length() > 0 && (field == Property.PASSWORD || field == Property.TOKEN)) valueS = "***";
					if (valueS.length() > 0) builder.append(field.prefix + " " + valueS + " | ");
				}
			}
			catch (Exception e) {
				LOGGER.error(e.getLocalizedMessage(), e);
			}
		return builder.toString();
	}
	
	/**
	 * Wire form: the version's mgmtId line, then one "Prefix value" line per non-blank property,
	 * then a blank line. The blank line is the terminator that processLine answers with true. For
	 * example, with only rate set to "100": mgmtId, "Rate: 100", and an empty line (plus the Type
	 * line, which is always present).
	 */
	String generateManagementMessage(Version version) {
		StringBuffer msg = new StringBuffer();
		msg.append(version.mgmtId).append('\n');
		for (Property f : Property.values()) {
			Object v;
			try {
				// All fields are declared in this class, so this access does not raise
				// IllegalAccessException. If it ever does, it is treated as a programming error
				// rather than bad input.
				v = f.field.get(this);
			}
			catch (IllegalAccessException e) {
				LOGGER.error(e.getLocalizedMessage(), e);
				throw new Error("Bad code in FaspMessage!");
			}
			// Values are trimmed before writing, and whitespace-only values are skipped like empty
			// ones.
			if (v != null && v.toString().trim().length() > 0)
				msg.append(f.prefix).append(" ").append(v.toString().trim()).append('\n');
		}
		msg.append('\n');
		return msg.toString();
	}
	
}

package com.valrinex.faspmanager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * <p>
 * Convenience class to perform validation on a set of file transfer parameters
 * encapsulated in an {@link XferParams} instance that contains one local and one remote location
 * of a file transfer.
 * </p>
 * 
 * <p>
 * This class is also used to compose an array of command-line arguments to be passed to the underlying ascp process.
 * </p>
 * 
 */
abstract class JobOrder implements Serializable {

	private static final long serialVersionUID = 8770168926953715356L;

	private static final String SAMPLE_USER_STR = UUID.randomUUID().toString();
	
	private boolean isUpload;

	private FileTransferLocation source;
	private FileTransferLocation destination;
	private XferParams xferParams;

	/**
	 * Creates a JobOrder instance from a local source, a remote destination, and a {@link XferParams}
	 * instance with the parameters of the file transfer.
	 * 
	 * @param src
	 * @param dest
	 * @param xferParams
	 */
	public JobOrder(LocalLocation src, RemoteLocation dest, XferParams xferParams) {
		this.source = src;
		this.destination = dest;
		this.xferParams=xferParams;
		// Fixed by whichever constructor ran. setSource and setDestination do not update it.
		isUpload = true;
	}
	
	/**
	 * Creates a JobOrder instance from a source file located on a remote server, a destination location
	 * on the local host, and a {@link XferParams} instance that contains the parameters of the file transfer.
	 * 
	 * @param src
	 * @param dest
	 * @param xferParams
	 */
	public JobOrder(RemoteLocation src, LocalLocation dest, XferParams xferParams) {
		this.source = src;
		this.destination = dest;
		this.xferParams=xferParams;
		isUpload = false;
	}
	
	/**
	 * Method used to build a String array consisting of the specific command-line arguments to send to the ascp process.  
	 * 
	 * @param mgmtPort
	 * 				-	port number assigned for the Solrafen Management Port connection
	 * @param username
	 * 				-	value passed to ascp with the -u option, skipped when null or empty
	 * @param debug
	 * 				-	Boolean value to signify whether or not debug mode is enabled
	 * @return 
	 * 				-	String[] of all the arguments needed to send to the ascp process
	 */
    String[] buildCommand(final int mgmtPort, final String username, final boolean debug) {

		final ArrayList<String> list = new ArrayList<String>();
	
		// The executable path comes first; every later entry is an argument to it.
		list.add(Environment.getFasp2AscpPath());
		
		list.add("--mode");
		
		// Direction follows the source type: a remote source means recv, anything else means send.
		// The other end is then cast to RemoteLocation, so one end must be remote.
		RemoteLocation server;
		if (source instanceof RemoteLocation) {
			server = (RemoteLocation) source;
			list.add("recv");
		} else {
			server = (RemoteLocation)destination;
			list.add("send");
		}
		
		if (server.isIPv6Host()) {
			list.add("-6");
		}
		
		if (debug) {
			list.add("-DD");
		} 
		
		list.add("-M" + mgmtPort);
		
		// A null or empty username adds no -u.
		if (username != null && username.length() > 0) {
			list.add("-u" + username);
		}
		
		// When the system property is set, a second -M with its value follows the first one.
		final String alt = System.getProperty("solrafen.altManagementPort");
		if (alt != null) {
			list.add("-M" + alt);
		}
		
		list.add("-q");
		
		list.addAll(Arrays.asList(xferParams.buildCommand(isUpload)));
		
		// Password-based locations hold "" here, so -i is skipped for them. A null identity cannot
		// pass this check.
		if (server.getIdentity().length() != 0) {
			list.add("-i");
			list.add(server.getIdentity());
		}
		
		list.add("--user");
		list.add(server.getUser());
		
		list.add("--host");
		list.add(server.getHost());
		
		if (xferParams.persist) {
			list.add("--keepalive");
		}
		
		// An empty source string adds nothing, as in persistent sessions where validate forbids
		// paths.
		String srcPaths = source.buildCommand();
		if (srcPaths.length() > 0) {
			list.add(srcPaths);
		}
		// destinationRoot wins over the destination's first path. When both are absent,
		// getDestinationRoot() decides the value.
		if (xferParams.destinationRoot != null) {
			list.add(xferParams.getDestinationRoot());
		} else if (destination.getFirstPath().length() > 0) {
			list.add(destination.getFirstPath());
		} else {
			list.add(xferParams.getDestinationRoot());
		}

        return list.toArray(new String[list.size()]);
	}
	
	FileTransferLocation getClient() {
		if (source instanceof RemoteLocation) {
			return destination;
		}
		return source;
	}

	FileTransferLocation getDestination() {
		return destination;
	}

	RemoteLocation getServer() {
		if (source instanceof RemoteLocation) {
			return (RemoteLocation) source;
		}
		return (RemoteLocation)destination;
	}

	FileTransferLocation getSource() {
		return source;
	}

	XferParams getXferParams() {
		return xferParams;
	}

	boolean isUpload() {
		return isUpload;
    }
	
	void setDestination(FileTransferLocation destination) {
		this.destination = destination;
	}
	
	void setSource(FileTransferLocation source) {
		this.source = source;
	}
	
	/**
	 * Sets the session's XferParams to those passed in as an arguement.
	 * 
	 * @param xferParams
	 * 				-	XferParams object setting for the JobOrder object
	 */
	protected void setXferParams(XferParams xferParams) {
		this.xferParams = xferParams;
	}
	
	/**
	 * Perform a validation of any input objects passed in for a JobOrder.  This includes validating the source, destination
	 * and transfer parameters for the Job Order object.  
	 * 
	 * @throws ValidationException
	 * 				-	if the Job Order object parameters are not valid
	 */
	void validate() throws ValidationException {
		
		// Exact class comparison: both ends remote or both ends local is rejected.
		if ((source.getClass() == RemoteLocation.class && destination.getClass() == RemoteLocation.class)
				|| (source.getClass() == LocalLocation.class && destination.getClass() == LocalLocation.class)){
			throw new ValidationException("The source and destination locations must consist of one local location and one remote location.");
		}
		
		// Persistent sessions take their paths later through addSource, so none may be given up
		// front.
		if ((xferParams.persist && (source.getFirstPath().length() > 0 || destination.getPaths().size() > 0))){
			throw new ValidationException("When starting a persistent transfer do not specify any paths on the source/destination object");
		}
		if (!xferParams.persist && source.getFirstPath().length() <=0){
			throw new ValidationException("There must be at least one source path or source/destination pair.");
		}
			
		if (!xferParams.validate()) {
			throw new ValidationException(xferParams.validationError);
		}
		
		// Checked after xferParams.validate(), so that method's errors are reported first.
		if (xferParams.faspVersion == null) {
			throw new ValidationException("The faspVersion must be specified.");
		}
	}
}

package com.valrinex.faspmanager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The two constructors allow only local-to-remote or remote-to-local. A local-to-local or
 * remote-to-remote order cannot be built through them.
 */
public class TransferOrder extends JobOrder {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransferOrder.class);

	/**
	 * To ensure serialized classes can be loaded across java versions,
	 * provide an explicit serialization version number.  This
	 * number should only be incremented if serialized object is altered to such
	 * an extent that previously serialized copies can not be converted to the
	 * new format. Alterations which add fields and methods are OK.  Alterations
	 * which remove/rename fields or methods can lead to errors when older
	 * serialized copies are being de-serialized.
	 */
	private static final long serialVersionUID = -3292566716821264032L;
	
	/**
	 * Creates a transfer session with a source location and a destination location.
	 * Non-persistent transfers must have an array of source paths defined in the source
	 * @param sourceLocation Source location and paths
	 * @param destinationLocation Destination location and paths
	 * @param params Params for the transfer
	 */
	public TransferOrder(LocalLocation sourceLocation, RemoteLocation destinationLocation, XferParams params) {
		super(sourceLocation, destinationLocation, params);
	}

	/**
	 * Creates a transfer session with a source location and a destination location.
	 * Non-persistent transfers must have an array of source paths defined in the source
	 * @param sourceLocation Source location and paths
	 * @param destinationLocation Destination location and paths
	 * @param params Params for the transfer
	 */
	public TransferOrder(RemoteLocation sourceLocation, LocalLocation destinationLocation, XferParams params) {
		super(sourceLocation, destinationLocation, params);
	}

	/**
	 * The client of the transfer session
	 * @return client The client of the transfer session
	 */
	@Override
	public FileTransferLocation getClient() {
		return super.getClient();
	}

	/**
	 * The destination of the transfer session
	 * @return destination The destination of the transfer session
	 */
	@Override
	public FileTransferLocation getDestination() {
		return super.getDestination();
	}

	/**
	 * The server of the transfer, as a RemoteLocation
	 * @return server The server of the transfer
	 */
	@Override
	public RemoteLocation getServer() {
		return super.getServer();
	}

	/**
	 * The source of the transfer session
	 * @return source The source of the transfer session
	 */
	@Override
	public FileTransferLocation getSource() {
		return super.getSource();
	}

	/**
	 * The parameters of the transfer session i.e. what to do when attempting transfer
	 * @return xferParams The parameters of the transfer session i.e. what to do when attempting transfer
	 */
	@Override
	public XferParams getXferParams() {
		return super.getXferParams();
	}

	/**
	 * Verifies that the job is in a valid state to be submitted to FASPManager
	 * @throws ValidationException 
	 */
	@Override
	void validate() throws ValidationException {
		// Base checks run first, and any exception they throw stops validation before the checks
		// below.
		super.validate();  // Call the super class validator

		XferParams xferParam = this.getXferParams();
		FileTransferLocation source = this.getSource();
		FileTransferLocation dest = this.getDestination();

		// Check for content protection
		if (xferParam.contentProtection == ContentProtection.ENCRYPT && !isUpload())
			throw new ValidationException("Content protection (encryption at rest) is only supported for uploads.");
		else if (xferParam.contentProtection == ContentProtection.DECRYPT && isUpload())
			throw new ValidationException("Decryption of protected content is only supported for downloads.");

		// Make sure that if we want persist option to be on, we need to ensure that the paths are empty
		if (xferParam.persist) {
			if (source.getPaths().size() > 0 || dest.getPaths().size() > 0) {
				throw new ValidationException("When starting a persistent transfer do not specify any paths on the source/destination object");
			}
		}

		// Only when persistent is turned off do we enforce the location paths requirement
		if (!xferParam.persist) {
			
			// Ensure the Source path list is not empty
			if (source.getPaths().size() < 1) {
				throw new ValidationException("At least one source path is required");
			}
			// Log the fallback used when no destination path is given
			else if (dest.getPaths().size() < 1) {
				// Only logs the fallback. With destinationRoot null, getDestinationRoot() returns
				// "", so the logged value is empty.
				if (xferParam.destinationRoot == null) {
					LOGGER.debug("No destination path supplied, using: " + xferParam.getDestinationRoot());
				}
			}
		}

	}

}

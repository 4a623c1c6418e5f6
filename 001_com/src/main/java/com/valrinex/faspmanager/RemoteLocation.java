package com.valrinex.faspmanager;

import java.util.regex.Pattern;

import sun.net.util.IPAddressUtil;

/**
 * This class encapsulates the information about a remote location that is being used in a file transfer.
 */
public final class RemoteLocation extends FileTransferLocation {

	private static final long serialVersionUID = -9150213633275476074L;

	String host;

	String identity;

	boolean isSshKeyAuth;
	String password;

	String user;

	/**
	 * Creates a RemoteLocation instance initializing a user name and
	 * password.
	 * 
	 * @param serverName
	 * @param user
	 * @param password
	 */
	public RemoteLocation(String serverName, String user, String password) {
		// Brackets are stripped here, e.g. "[::1]" becomes "::1".
		this.host = serverName.replaceAll(Pattern.quote("["), "").replaceAll("]", "");
		this.user = user;
		this.password = password;
		this.isSshKeyAuth = false;
		// The empty identity makes JobOrder.buildCommand skip -i.
		this.identity = "";
	}

	/**
	 * Creates a RemoteLocation instance initializing a user name, SSH 
	 * identity file, and password to use for SSH key authentication.
	 * 
	 * @param serverName
	 * @param user
	 * @param sshIdentity
	 * @param password
	 */
	public RemoteLocation(String serverName, String user, String sshIdentity, String password) {
		// Kept exactly as given, so brackets stay in the host for this constructor.
		this.host = serverName;
		this.user = user;
		this.identity = sshIdentity;
		this.password = password;
		// Marks key authentication even when sshIdentity is empty.
		this.isSshKeyAuth = true;
	}

	/**
	 * Getter method to retrieve the internal host.
	 * 
	 * @return
	 * 				-	String of the host for the RemoteLocation
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Getter method to retrieve the internal identity.
	 * 
	 * @return
	 * 				-	String of the identity for the RemoteLocation
	 */
	public String getIdentity() {
		return identity;
	}
	
	/**
	 * Getter method to retrieve the internal password.
	 * 
	 * @return
	 * 				-	String of the password for the RemoteLocation
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Setter method used to set the internal password.
	 * 
	 * @param	password
	 * 				-	String of password to set for the internal password variable
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Getter method to retrieve the internal user.
	 * 
	 * @return
	 * 				-	String of the user for the RemoteLocation
	 */
	public String getUser() {
		return user;
	}
	
	/**
	 * Determines the SSH type of authentication to be used based on {@code RemoteLocation.isSshKeyAuth}
	 * 
	 * @return
	 * 		-	{@code true} for SSH Key authentication, {@code false} for password 
	 * 			authentication (SSH password or FTP password)
	 */
	public boolean isSshKeyAuth() {
		return isSshKeyAuth;
	}

	/**
	 * Sets the internal {@code user}
	 * 
	 * @param	user
	 * 				-	String to set the user to for this object
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	* Validates {@code RemoteLocation.host} as an IPv6 address
	* 
	* @return
	*     -   {@code true} if the address is a IPv6 address
	*/
	public boolean isIPv6Host() {
		// Brackets are stripped again because the four-argument constructor keeps them. For
		// example, "[fe80::1]" is tested as "fe80::1" and returns true, while a host name returns
		// false.
		return IPAddressUtil.isIPv6LiteralAddress(
				host.replaceAll(Pattern.quote("["), "").replaceAll("]", ""));
	}

}

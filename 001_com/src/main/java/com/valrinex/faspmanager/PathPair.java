package com.valrinex.faspmanager;

/**
 * A source path with an optional destination. An empty destination means none was given.
 */
class PathPair {
	
	private String _src = "";
	private String _dest = "";
	
	PathPair(PathPair pair) throws ValidationException {
		if(pair == null) {
			throw new ValidationException("Path pair must not be null");
		}
		this._src  = pair.getSrc();
		this._dest = pair.getDest();
	}
	
	PathPair(String src) throws ValidationException {
		if( isEmpty(src)) {
			throw new ValidationException("Source cannot be blank");
		}
		this._src  = src;
		this._dest = "";
	}
	
	/**
	 * @param src
	 * @param dest
	 * @throws ValidationException
	 */
	PathPair(String src, String dest) throws ValidationException {
		if( isEmpty(src) || isEmpty(dest)) {
			throw new ValidationException("You cannot pass a blank src or blank destination");
		}
		// can be both directories or both files
		if( (dest.endsWith("/") && src.endsWith("/")) 
						|| 
			(!dest.endsWith("/") && ! src.endsWith("/"))) {
			// A trailing slash marks a directory. For example, "a/" with "b/" passes, but "a/"
			// with "b" is rejected.
			this._src  = src;
			this._dest = dest;
		} else {
			throw new ValidationException("Pairs can either be BOTH directories or BOTH files, you cannot mix and match");
		}
	}
	
	String getDest() { return _dest; }
	
	String getSrc() { return _src; }
	
	/**
	 * Method to check if string parameter is empty or not.
	 * 
	 * @param arg
	 * 			-	String to check if the String is empty or not
	 * @return boolean to represent whether the string is empty or not
	 */
	private boolean isEmpty(String arg) {
		// Whitespace-only text does not count as empty here.
		if (arg == null || arg.length() <= 0) {
			return true;
		}
		return false;
	}
}

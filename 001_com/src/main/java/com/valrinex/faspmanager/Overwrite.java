package com.valrinex.faspmanager;

/**
 * Enumeration used to set the Overwrite policy used when a transfer has been started but the file is already present at the destination.
 */
public enum Overwrite {
	/**
	 *  Always overwrite the file on the destination with source. 
	 */
	ALWAYS("Always overwrite", "always"), 
	/**
	 * Overwrite the file on the destination only when the source  
	 * is different than the destination.
	 */
	DIFFERENT("Overwrite if the source is different", "diff"),  
	/**
	 * Transfer and overwrite the file on the destination only  
	 * when the source is both different and newer than the  
	 * destination. 
	 */
	DIFFERENT_AND_OLDER("Overwrite if the source is both different and newer", "diff,older"), 
	/**
	 * Never overwrite the file on the destination, meaning that  the  
	 * transfer will skip the file set for transfer.
	 */
	NEVER("Never overwrite", "never"),
	/**
	 * Transfer and overwrite the file on the destination only when  
	 * the source is older than the destination.
	 */
	OLDER("Overwrite if older", "older");
	/**
	 * Default {@link Overwrite} policy, same as {@link #DIFFERENT}.
	 */
	public static final Overwrite DEFAULT = DIFFERENT;
	private final String description;
	/**
	 * The value passed on the command line. DIFFERENT_AND_OLDER combines two values as
	 * "diff,older".
	 */
	private final String commandLineValue;
	/**
	 * Constructor for each of the Overwrite enumerations.
	 * 
	 * @param description
	 * 				- Description text used in the string value
	 * @param commandLineValue
	 * 				- The command-line argument for this Overwrite enumeration 
	 */
	private Overwrite(String description, String commandLineValue) {
		this.commandLineValue = commandLineValue;
		this.description = description;
	}
	/**
	 * Method that returns the command-line argument value for the Overwrite enumeration.
	 * 
	 * @return
	 * 				-	String commandLineValue that represents the Overwrite enumeration object
	 */
    public String getCommandLineOption() {
        return commandLineValue;
    }
    
    /**
     * Method that simply returns the description string for the Overwrite object.
     * 
     */
    @Override
    public String toString() {
    	// Returns the readable description, not the command-line value. Use getCommandLineOption
    	// when building arguments.
    	return description;
    }
}

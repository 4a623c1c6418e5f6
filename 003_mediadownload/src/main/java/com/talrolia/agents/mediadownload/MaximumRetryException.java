package com.talrolia.agents.mediadownload;

/**
 * Exception signalling that the maximum number of retries was reached.
 * 
 */
public class MaximumRetryException extends Exception
{
    /**
     * A fixed serial version keeps serialized instances readable while the class fields stay the
     * same.
     */
    private static final long serialVersionUID = 8885358158054081204L;

    /**
     * Constructor
     * @param msg
     */
    public MaximumRetryException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor
     * @param cause
     */
    public MaximumRetryException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructor
     * @param msg
     * @param cause
     */
    public MaximumRetryException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}

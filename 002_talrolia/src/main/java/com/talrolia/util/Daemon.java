package com.talrolia.util;

/**
 * The Daemon interface provides the init/start, stop and destroy hooks
 * for jsvc and Windows services procrun.
 */
public interface Daemon
{
    /**
     * A daemon calls these to ask its host to stop, reload, or record a failure. Each may throw
     * IllegalStateException when the host is in a state that cannot take the request.
     */
    public interface Controller
    {
        /**
         * <code>shutdown</code> the daemon
         *
         * @exception IllegalStateException
         *                thrown if controller is in a wrong state (i.e. INITIALISING,
         *                STOPPING, DESTROYING etc)
         */
        public void shutdown() throws IllegalStateException;

        /**
         * <p>
         * reload the daemon. (reload configuration, etc.)
         * </p>
         * <p>
         * <em>NOTE: load/unload behaviour must be implemented</em>
         * </p>
         *
         * @exception IllegalStateException
         *                thrown if controller is in a wrong state (i.e. INITIALISING,
         *                STOPPING, DESTROYING etc)
         */
        public void reload() throws IllegalStateException;

        /**
         * <p>
         * put the daemon in a failed state.
         * </p>
         * <p>
         * this method is expected to be call by a thread (most probably the main thread
         * of the daemon) when it catches exceptions. The daemon is responsible to do its
         * best to reload and restart when it goes in a failed state. <em>This method
         * is not a replacement to stop()</em>, stop() will still be called once the
         * daemon has failed (if it has failed).
         * </p>
         * <p>
         * With the Default Controller (used as template) nothing is done when the daemon
         * fails.
         * </p>
         *
         * @param message a simple message
         * @param trace an exception
         * @exception IllegalStateException
         *                thrown if controller is in a wrong state (i.e. INITIALISING,
         *                STOPPING, DESTROYING etc)
         */
        public void fail( String message, Exception trace ) throws IllegalStateException;
    }

    /**
     * This is handed to init(). It carries the startup arguments and the controller for that run.
     */
    public interface Context
    {
        public Controller getController();

        public String[] getArguments();
    }

    /**
     * A context for running outside a service host. Its controller ignores every call, so
     * shutdown, reload and fail do nothing.
     */
    public static class DefaultContext implements Context
    {
        private final String[] ARGS;

        private final Controller controller;

        /**
         * simple constructor.
         *
         * @param args args
         */
        public DefaultContext( final String[] args )
        {
            // The array is stored as given, not copied, so later changes by the caller show
            // through getArguments().
            ARGS = args;
            // Each call here returns at once without throwing, whatever the state.
            controller = new Controller()
            {
                public void shutdown() throws IllegalStateException
                {
                }

                public void reload() throws IllegalStateException
                {
                }

                public void fail( String message, Exception trace )
                    throws IllegalStateException
                {
                }
            };
        }

        /**
         * return the arguments.
         */
        public String[] getArguments()
        {
            return ARGS;
        }

        /**
         * return the daemon controller
         */
        public Controller getController()
        {
            return controller;
        }

    }

    /**
     * Init this <code>Daemon</code> instance.
     * <p>
     * This operation should allocate all non-shared resources to make the
     * <code>Daemon</code> ready
     * to start.
     * <p>
     * It is not expected for this {@link #init(Daemon.Context) } phase to run in the context
     * of a special super user.
     *
     * @throws Exception Failure to initialize resources
     */
    public void init( Context context ) throws Exception;

    /**
     * Start this <code>Daemon</code>, i.e. make it ready to process.
     * <p>
     * This operation needs to be short-lived.
     * Operations that need to run for an indefinite amount of time should be
     * performed in a separate thread.
     *
     * @throws Exception Failure to start
     */
    public void start() throws Exception;

    /**
     * Stop this <code>Daemon</code>, i.e. make it unready to process.
     * <p>
     * This operation should be short-lived. If the the Daemon supports a cleanup step in stop,
     * that should be done here. The cleanup operation must be short-lived as stop is also expected
     * to be invoked as a result of server shutdown.
     *
     * @throws Exception Failure to stop
     */
    public void stop() throws Exception;

    /**
     * Clean up all resources to leave a clean starting state for further runs.
     * <p>
     * Usually, once the Daemon has been destoryed, it will be set to
     * <code>null</code>
     * and a new Daemon will be instantiated for the next run.
     */
    public void destroy();
}

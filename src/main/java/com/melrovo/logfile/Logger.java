/*
 * Sends each message through a singleton created on first use. The message is checked against the
 * configured level, decorated with tag, thread and caller details, and printed to logcat under the
 * module name. When writable, it is also put in a pooled record and handed to the FileLogWriter.
 * Without an explicit config the debug config is used; configure swaps in a new config and calls
 * init on the same writer again.
 */
package com.melrovo.logfile;

import android.util.Log;

import com.melrovo.log.config.LogConfig;
import com.melrovo.log.config.LogLevel;
import com.melrovo.log.core.record.LogRecord;

class Logger {

    /**
     * Created once by initialize; its single FileLogWriter is kept across every reconfiguration.
     */
    private static Logger instance;

    private LogConfig config = null;
    private FileLogWriter writer = null;

    private Logger() {
    	
    }
    
    private static Logger defaultInstance() {
    	return getInstance(null);
    }
    
    /**
     * Synchronized on the class, so first-use creation runs only once. A non-null conf always
     * reinitializes, while null only creates the instance when none exists.
     */
    private static synchronized Logger getInstance(LogConfig conf) {
    	if (instance == null || conf != null){
    		initialize(conf);
    	}
    	
    	return instance;
    }
    
    private static synchronized void initialize(LogConfig conf) {
    	if (instance == null){
    		instance = new Logger();
            instance.writer = new FileLogWriter();
    	}
    	
    	if (conf == null){
    		instance.config = LogConfig.getDebugConfig();
    	}else{
    		instance.config = conf;
    	}
    	
    	instance.writer.init(instance.config);
    }

    public static void configure(LogConfig conf){
    	Logger.getInstance(conf);
    }
    
    public static void debug(String module, String tag, String message, boolean writable) {
        log(LogLevel.D, module, tag, message, writable);
    }
    
    public static void error(String module, String tag, String message, boolean writable) {
        log(LogLevel.E, module, tag, message, writable);
    }
    
    public static void info(String module, String tag, String message, boolean writable) {
        log(LogLevel.I, module, tag, message, writable);
    }
    
    /**
     * Each step calls defaultInstance, which takes the class lock, so a configure that happens
     * between steps is seen by the steps after it.
     */
    private static void log(LogLevel level, String module, String tag, String message, boolean writable) {
        if (defaultInstance().isLoggable(level)) {
        	String fullMessage = defaultInstance().formatMessage(tag, message);
        	defaultInstance().printToLogcat(level, module, fullMessage);
        	if (writable){
        		defaultInstance().enqueue(level, module, fullMessage);
        	}
        }
    }
    
    private boolean isLoggable(LogLevel level) {
        return config.level.isAtMost(level);
    }

    private String formatMessage(String tag, String message) {
        // Index 0 of getStackTrace is the most recent frame, and larger indexes reach toward
        // callers; an index past the end is clamped to the last frame.
        int stackIndex = config.stackDepth;

        // With showTag and showThread on, tag Net, thread 12 named main and message ok give
        // "[Net][12/main]: ok".
        StringBuffer b = new StringBuffer();
        
        if (config.printOptions.showTag){
        	b.append("[");
        	b.append(tag);
        	b.append("]");
        }
        
        if (config.printOptions.showThread) {
            Thread t = Thread.currentThread();
        	b.append("[");
        	b.append(t.getId());
        	b.append("/");
        	b.append(t.getName());
        	b.append("]");
        }
        
        StackTraceElement[] allStack = null;
        if (config.printOptions.showMethod) {
        	allStack = Thread.currentThread().getStackTrace();
            if (stackIndex >= allStack.length) {
            	stackIndex = allStack.length-1;
            }
            
            b.append("[");
            b.append(allStack[stackIndex].getMethodName());
            b.append("]");
        }
        
        if (config.printOptions.showLineNumber) {
        	// The stack is captured only once and shared with showMethod, so the method name and
        	// line number come from the same frame.
        	if (allStack == null){
        		allStack = Thread.currentThread().getStackTrace();
        		if (stackIndex >= allStack.length) {
        			stackIndex = allStack.length - 1;
                }
        	}
        	
            b.append("[");
            b.append(allStack[stackIndex].getLineNumber());
            b.append("]");
        }
        
        b.append(": ");
        b.append(message);
        
        return b.toString();
    }

	private void printToLogcat(LogLevel level, String module, String message) {
		switch (level){
			case V:
				Log.v(module, message);
				break;
			case D:
				Log.d(module, message);
				break;
			case I:
				Log.i(module, message);
				break;
			case W:
				Log.w(module, message);
				break;
			case E:
				Log.e(module, message);
				break;
			// Any level not listed above is printed as an error.
			default:
				Log.e(module, message);
		}
    }
	
	private LogRecord newRecord() {
		return writer.obtainRecord();
    }
	
	/**
	 * The record's tag is the module, not the tag, because the tag is already inside the formatted
	 * message.
	 */
	private void enqueue(LogLevel level, String module, String message) {
		final LogRecord record = newRecord();
		record.setLevel(level);
        record.setTag(module);
        record.setMessage(message);
        writer.write(record);
	}
}

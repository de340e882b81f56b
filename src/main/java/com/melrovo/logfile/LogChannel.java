/*
 * Hands out one shared channel per module and tag pair, and each channel forwards debug, info and
 * error messages to Logger with file writing on. configure passes a config straight to Logger.
 */
package com.melrovo.logfile;

import com.melrovo.log.config.LogConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LogChannel {

  	/**
  	 * Keyed by module:tag, so module "a:b" with tag "c" and module "a" with tag "b:c" share the
  	 * same channel.
  	 */
  	private static final ConcurrentMap<String, LogChannel> channels = new ConcurrentHashMap<String, LogChannel>();
    private String module;
    private String tag;
    
    private LogChannel(String module, String tag) {
      this.module = module;
      this.tag = tag;
    }

    public static LogChannel getChannel(String module, String tag) {
      String key = module+":"+tag;
      
      LogChannel channel = channels.get(key);
      if (channel != null) {
        return channel;
      }
      
      channel = new LogChannel(module, tag);
      // putIfAbsent settles races: if another thread stored a channel for this key first, that
      // channel is returned and this one is discarded.
      LogChannel existing = channels.putIfAbsent(key, channel);
      
      return existing != null? existing : channel;
    }

    public void error(String message){
      Logger.error(module, tag, message, true);
    }
    
    public void info(String message){
      Logger.info(module, tag, message, true);
    }
    
    public static void configure(LogConfig conf){
    	Logger.configure(conf);
    }
    
    public void debug(String message) {
      Logger.debug(module, tag, message, true);
    }
}

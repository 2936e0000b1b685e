/*
 * Checked exception for configuration errors; init only builds one from a message and leaves
 * throwing it to the caller.
 */
package com.bririvo.excetption;

public class ConfigException extends Exception {

	public ConfigException(String detailMessage) {
		super(detailMessage);
	}

	public ConfigException() {
		super();
	}
	public ConfigException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	 public static ConfigException init(String message){
		 return new ConfigException(message);
	 }
}

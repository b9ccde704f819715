package com.prisario.config;

/**
 * Checked exception that callers must declare or catch, optionally carrying a message.
 */
public class ConfigException extends Exception{

    public ConfigException(){
        super();
    }

    public ConfigException(String message){
        super(message);
    }

}

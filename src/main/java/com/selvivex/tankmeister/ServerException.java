package com.selvivex.tankmeister;

public class ServerException extends Exception {

	public ServerException(Throwable cause) {
		super(cause);
	}
}

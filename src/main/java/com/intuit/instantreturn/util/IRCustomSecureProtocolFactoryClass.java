package com.intuit.instantreturn.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * https socket factory for Commons HttpClient. Sockets come from the platform's default
 * SSLSocketFactory, so certificates are checked as usual; the connection timeout of the
 * HttpClient parameters is honoured.
 */
public class IRCustomSecureProtocolFactoryClass implements SecureProtocolSocketFactory {

	private SSLSocketFactory getSocketFactory() {
		return (SSLSocketFactory) SSLSocketFactory.getDefault();
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
			throws IOException, UnknownHostException {
		return getSocketFactory().createSocket(host, port, localAddress, localPort);
	}

	/**
	 * A connection timeout of 0 means no timeout. Otherwise the socket is connected with that
	 * timeout, and ConnectTimeoutException reports when it runs out.
	 */
	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
			HttpConnectionParams params) throws IOException, UnknownHostException,
			ConnectTimeoutException {
		if (params == null) {
			throw new IllegalArgumentException("Parameters may not be null");
		}
		int timeout = params.getConnectionTimeout();
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		SocketFactory factory = getSocketFactory();
		Socket socket = factory.createSocket();
		try {
			socket.bind(new InetSocketAddress(localAddress, localPort));
			socket.connect(new InetSocketAddress(host, port), timeout);
		} catch (java.net.SocketTimeoutException e) {
			socket.close();
			throw new ConnectTimeoutException("Connect to " + host + ":" + port + " timed out");
		} catch (IOException e) {
			socket.close();
			throw e;
		}
		return socket;
	}

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return getSocketFactory().createSocket(host, port);
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException {
		return getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	/**
	 * All instances are equal, so a Protocol registered with a new instance equals the previous one.
	 */
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass();
	}

	public int hashCode() {
		return getClass().hashCode();
	}
}

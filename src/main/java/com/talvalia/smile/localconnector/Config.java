/*
 * Shared mutable network settings: UDP target address and port, and the TCP server port.
 */
package com.talvalia.smile.localconnector;

/**
 * 功能描述：Config
 */
public class Config {
	public static String UdpAddress = "255.255.255.255";
	public static int UdpPort = 1234;
	public static String TcpAddress = "";
	public static int TcpPort = 2017;
}

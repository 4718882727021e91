/*
 * Turns the Wi-Fi DHCP info into IPv4 address strings for the broadcast, local and gateway
 * addresses, returning null when the computed value is zero. DhcpInfo holds each address in an int
 * with its first octet in the lowest byte. Both the broadcast loop and int2IpAddress read the
 * bytes lowest first.
 */
package com.talvalia.smile.localconnector;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 功能描述：获取网络地址的工具类 
 */
public class NetAddrTools {
	
	private WifiManager mWifiMgr;
	
	public NetAddrTools(Context context)
	{
		mWifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}
	
	public NetAddrTools(WifiManager wifiMgr)
	{
		mWifiMgr = wifiMgr;
	}
	
	/**
	 * 获取广播地址
	 * @return
	 */
	public String getBroadcastAddress()
	{
		DhcpInfo dhcpInfo;		
		dhcpInfo = mWifiMgr.getDhcpInfo();

        int hostip = dhcpInfo.ipAddress;
        int netmask = dhcpInfo.netmask;
        int broadcastIp = (hostip & netmask) | (~netmask);
        if ( broadcastIp != 0 )
        {
                byte[] quads = new byte[4];
                for (int k = 0; k < 4; k++)
                {
                	quads[k] = (byte) ((broadcastIp >> k * 8) & 0xFF);
                }

				try {
					InetAddress inetAddress = InetAddress
							.getByAddress(quads);
					return inetAddress.getHostAddress();

				} catch (UnknownHostException e) {
				}

        }
        return null;
	}
	
	/**
	 * 获取本机的地址
	 * @return
	 */
	public String getLocalAddress()
	{
		DhcpInfo dhcpInfo;		
		dhcpInfo = mWifiMgr.getDhcpInfo();

        int ip = dhcpInfo.ipAddress;
        if ( ip != 0 )
        {
                return int2IpAddress(ip);
        }
        return null;
	}
	
	/**
	 * 获取网管地址
	 * @return
	 */
	public String getGatewayAddress()
	{
		DhcpInfo dhcpInfo;		
		dhcpInfo = mWifiMgr.getDhcpInfo();

        int gateway = dhcpInfo.gateway;
        if ( gateway != 0 )
        {
                return int2IpAddress(gateway);
        }
        return null;
	}
	
	/**
	 * int值转IP字符串
	 * @param addr
	 * @return
	 */
	public String int2IpAddress(int addr)
	{
		return (addr & 0xFF) + "." +				//x1
                ((addr >> 8 ) & 0xFF) + "." +			//x2
                ((addr >> 16 ) & 0xFF) + "." +			//x3
                ((addr >> 24 ) & 0xFF );				//x4
	}
	
}

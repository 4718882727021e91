/*
 * Plain holder with public fields for an address, TCP port, SSID, BSSID, receive time and command.
 */
package com.talvalia.smile.localconnector;

public class UdpBroadcastEntity {
    public String mIp;
    public int mTcpPort;
    public String mSsid;
    public String mBssid;
    public long mReceiveTime;
    public String mCmd;

    /**
     * Stores only ip, port, bssid and ssid; mCmd and mReceiveTime stay null and 0.
     */
    public UdpBroadcastEntity(String command, String ip, int port, String bssid,
            String ssid, String backupssid, String data) {
        mIp = ip;
        mTcpPort = port;
        mBssid = bssid;
        mSsid = ssid;
    }

    public UdpBroadcastEntity() {
    }

}

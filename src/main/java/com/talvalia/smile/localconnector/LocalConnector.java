/*
 * Runs a LAN discovery and connection service whose socket work all happens on one background
 * HandlerThread. start() queues three things: opening a UDP socket aimed at the Wi-Fi broadcast
 * address, a repeating announcement of this device's IP, TCP port, SSID and BSSID, and starting a
 * TCP text server. The server reports back through the TcpServerSocket listener callbacks, and an
 * open failure or a close schedules another server start after a delay. Heartbeat messages are
 * answered here, while other text goes on to the ILocalRetransMessageListener. stop() cancels
 * pending broadcasts and restarts, then queues teardown of both sockets; mServerSocket is guarded
 * by the instance lock in getLinkIps and in teardown.
 */
package com.talvalia.smile.localconnector;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talvalia.smile.xlog.XLog;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：本地连接服务
 */
public class LocalConnector implements TcpServerSocket.ITcpSocketServerListener {

	/**
	 * Interval between UDP announcements. Each MSG_BROADCAST reschedules itself, so announcing
	 * continues until stop() removes it.
	 */
	private static final long UDP_BROADCAST_DELAY = 4000L;

	/**
	 * Message codes for the handler; sending socket work as messages makes it run in order on the
	 * HandlerThread.
	 */
	private static final int MSG_BROADCAST = 0x100;
	private static final int MSG_START_SERVER = 0x101;
	private static final int MSG_START_LOCALCONNECT = 0x102;
	private static final int MSG_STOP_LOCALCONNECT = 0x103;

	/**
	 * Wait before retrying a server start after the server fails to open or closes.
	 */
	private static final long RESTART_DELAY = 3 * 1000L;

	public enum ServerState {
		OPEN, OPENING, CLOSED
	}

	public static final String UDP_MSG_TYPE_BROADCAST = "broadcast";

	/**
	 * Becomes OPENING when a server is started, OPEN on the open-success callback, and CLOSED on a
	 * close or on stop.
	 */
	private ServerState mServerState = ServerState.CLOSED;

	private Handler mHandler;
	private HandlerThread mHandlerThread;
	private Context mContext;

	private UdpSocket mUdpSocket;

	private TcpServerSocket mServerSocket;

	private ILocalRetransMessageListener mLocalMessageListener;

	/**
	 * Reused between announcements; its fields are refreshed on each broadcast, so a changed IP or
	 * Wi-Fi network shows up in the next one.
	 */
	private UdpBroadcastEntity mBroadcastEntity;

	public LocalConnector(Context context, ILocalRetransMessageListener l) {
		this.mContext = context;
		this.mLocalMessageListener = l;

		mHandlerThread = new HandlerThread("LocalConnector");
		mHandlerThread.start();
		// The handler is bound to the HandlerThread's looper, so every case below runs serially,
		// off the caller's thread.
		mHandler = new Handler(mHandlerThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_BROADCAST:
					if (mUdpSocket != null) {
						if (mBroadcastEntity == null) {
							mBroadcastEntity = new UdpBroadcastEntity();
						}
						mBroadcastEntity.mIp = Tools.getLocalHostIp(mContext);
						mBroadcastEntity.mTcpPort = getTcpPort();
						mBroadcastEntity.mBssid = Tools.getWifiBSSID(mContext);
						mBroadcastEntity.mSsid = Tools.getWifiSSID(mContext);
						// The announcement payload is JSON with ip, tcpport, ssid, bssid and cmd
						// "broadcast".
						JSONObject json = new JSONObject();
						try {
							json.put("ip", mBroadcastEntity.mIp);
							json.put("tcpport", mBroadcastEntity.mTcpPort);
							json.put("ssid", mBroadcastEntity.mSsid);
							json.put("bssid", mBroadcastEntity.mBssid);
							json.put("cmd", UDP_MSG_TYPE_BROADCAST);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mUdpSocket.send(json.toString());
					}
					// This is rescheduled even when no UDP socket exists, so the loop keeps
					// ticking until stop() removes it.
					mHandler.sendEmptyMessageDelayed(MSG_BROADCAST, UDP_BROADCAST_DELAY);
					break;
				case MSG_START_SERVER:
					startTcpServer();
					break;
				// Any existing UDP socket is replaced, and the broadcast address is computed from
				// DHCP info and stored in Config before the new socket starts.
				case MSG_START_LOCALCONNECT:
					if (mUdpSocket != null) {
						mUdpSocket.release();
						mUdpSocket = null;
					}
					mUdpSocket = new UdpSocket(LocalConnector.this.mContext);
					Config.UdpAddress = new NetAddrTools(mContext).getBroadcastAddress();
					mUdpSocket.start(false);
					break;
				case MSG_STOP_LOCALCONNECT:
					if (mUdpSocket != null) {
						mUdpSocket.release();
						mUdpSocket = null;
					}
					// This takes the same lock as getLinkIps, so a caller listing clients does not
					// read the server while it is being dropped here.
					synchronized (LocalConnector.this) {
						if (mServerSocket != null) {
							// The listener is detached before stopping, so the old server's close
							// callback cannot reach onServSocketClosed and queue a restart.
							mServerSocket.clearListener();
							mServerSocket.stop();
							mServerSocket = null;
						}
						mServerState = ServerState.CLOSED;
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Messages run in the order they are sent, so the UDP socket exists before the first broadcast
	 * fires 4 s later. Removing pending copies first keeps repeated start() calls from running two
	 * broadcast loops or two queued server starts.
	 */
	public void start() {
		mHandler.sendEmptyMessage(MSG_START_LOCALCONNECT);
		mHandler.removeMessages(MSG_BROADCAST);
		mHandler.sendEmptyMessageDelayed(MSG_BROADCAST, UDP_BROADCAST_DELAY);
		mHandler.removeMessages(MSG_START_SERVER);
		mHandler.sendEmptyMessage(MSG_START_SERVER);
	}

	/**
	 * Clearing the pending broadcast and server-start messages ends the broadcast loop; teardown
	 * then runs on the handler thread after any message already in progress.
	 */
	public void stop() {
		mHandler.removeMessages(MSG_BROADCAST);
		mHandler.removeMessages(MSG_START_SERVER);
		mHandler.sendEmptyMessage(MSG_STOP_LOCALCONNECT);
	}

	public int getTcpPort() {
		return Config.TcpPort;
	}

	/**
	 * Returns null rather than an empty list when no server exists; haveClientLink treats both as
	 * having no clients.
	 */
	public List<String> getLinkIps() {
		synchronized (this) {
			if (mServerSocket != null) {
				return mServerSocket.getLinkIps();
			}
			return null;
		}
	}

	public boolean haveClientLink() {
		List<String> lst = getLinkIps();
		return lst != null && !lst.isEmpty();
	}

	public ServerState getServerState() {
		return mServerState;
	}

	/**
	 * The old server is detached and stopped before a new one is created. The state stays OPENING
	 * until onServSocketOpenSuccess sets it to OPEN.
	 */
	private void startTcpServer() {
		synchronized (this) {
			if (mServerSocket != null) {
				mServerSocket.clearListener();
				mServerSocket.stop();
				mServerSocket = null;
			}
		}
		mServerSocket = new TcpServerSocket(TcpServerSocket.ReadMode.Text);
		mServerSocket.addListener(this);
		mServerSocket.start();
		mServerState = ServerState.OPENING;
	}

	@Override
	public void onServSocketOpenSuccess(int port) {
		XLog.i("onServSocketOpenSuccessport-->" + port);
		mServerState = ServerState.OPEN;

		if (mLocalMessageListener != null) {
			mLocalMessageListener.onServerStart();
		}
	}

	@Override
	public void onClientSocketMsg(String msg, String IP) {
		XLog.i("onClientSocketMsgIP-->" + IP);
		// Any non-blank message containing "heartbeat" is parsed as JSON and answered with
		// {"cmd":"heartbeat"}, and it never reaches the listener. The reply goes to the address in
		// the message's "ip" field, not to IP; if that field is missing, the JSONException is
		// printed and nothing is sent.
		if (StringUtil.isNotBlank(msg) && msg.contains("heartbeat")) {
			// Answer heartbeats directly instead of passing them on
			try {
				JSONObject json = new JSONObject(msg);
				retrans("{\"cmd\":\"heartbeat\"}", json.getString("ip"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (mLocalMessageListener != null) {
			mLocalMessageListener.onClientSocketMsg(msg, IP);
		}
	}
	
	@Override
	public void onClientSocketMsg(byte[] data, int offset, int count, String IP) {
		// 本地连接目前不支持字节数据传输
	}

	/**
	 * With an IP, this writes one line to that client's stream. It returns false when there is no
	 * server, no stream for that IP, or an exception; when StringUtil.isEmpty reports the IP
	 * empty, it sends to all clients through retrans(msg).
	 */
	public boolean retrans(String msg, String IP) {
		if (StringUtil.isEmpty(IP)) {
			return retrans(msg);
		}
		try {
			OutputStream out = null;
			if (mServerSocket != null) {
				out = mServerSocket.getWriteStream(IP);
			}
			if (out == null) {
				return false;
			}
			// println ends the message with a line separator, and flush pushes it out of the
			// writer's buffer at once.
			PrintWriter printer = new PrintWriter(out);
			printer.println(msg);
			printer.flush();
			return true;
		} catch (Exception e) {
			XLog.e("Exception : " + e.getMessage());
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Sends to every client through the server socket. It returns true even when no server exists
	 * and false only if send throws.
	 */
	public boolean retrans(String msg) {
		XLog.v("retrans : " + msg);
		try {
			if (mServerSocket != null) {
				mServerSocket.send(msg);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onServSocketOpenFailed() {
		XLog.e("onServSocketOpenFailed");
		// Removing the pending start first keeps just one retry queued, 3 s out.
		mHandler.removeMessages(MSG_START_SERVER);
		mHandler.sendEmptyMessageDelayed(MSG_START_SERVER, RESTART_DELAY);
	}

	@Override
	public void onClientSocketConnected(String IP) {
		XLog.i("onClientSocketConnectedIP-->" + IP);

		// The listener gets the current number of linked clients, not the new client's IP.
		List<String> ips = getLinkIps();
		if (mLocalMessageListener != null && ips != null) {
			mLocalMessageListener.onClientConnected(ips.size());
		}
	}

	@Override
	public void onClientSocketClosed(String IP) {
		XLog.i("onClientSocketClosedIP" + IP);
	}

	@Override
	public void onServSocketClosed() {
		XLog.i("onServSocketClosed");
		// The server is marked closed and restarted 3 s later, the same way as after an open
		// failure.
		mServerState = ServerState.CLOSED;
		mHandler.removeMessages(MSG_START_SERVER);
		mHandler.sendEmptyMessageDelayed(MSG_START_SERVER, RESTART_DELAY);
	}

	/**
	 * Callbacks to the connector's owner: server ready, client text other than heartbeats, and the
	 * client count after each connection.
	 */
	public interface ILocalRetransMessageListener {
		void onServerStart();

		void onClientSocketMsg(String msg, String IP);

		void onClientConnected(int clientnum);
	}

}

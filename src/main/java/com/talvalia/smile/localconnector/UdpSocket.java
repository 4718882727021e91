package com.talvalia.smile.localconnector;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class UdpSocket {

    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private DatagramSocket mSocket;
    private int mPort;
    private String mBroadcastAddr;
    private WifiManager.MulticastLock mMultiCastLock;
    private ListenThread mListenThread;
    private IReceiveUdpListener mListener;

    private final static int MSG_START = 0x43;
    private final static int MSG_STOP = 0x44;
    private final static int MSG_SEND = 0x45;

    /**
     * Port and target address are copied from Config once here, so later changes to Config do not
     * affect this instance; a null context skips the multicast lock.
     */
    public UdpSocket(Context context) {
        mPort = Config.UdpPort;
        mBroadcastAddr = Config.UdpAddress;
        WifiManager wm = null;
        if (context != null) {
            wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        initial(wm);
    }

    public void setListener(IReceiveUdpListener listener) {
        mListener = listener;
    }

    /**
     * receiveMode is carried as msg.arg1 (1 or 0); without it the socket only sends.
     */
    public void start(boolean receiveMode) {
        if (mHandler != null) {
            Message m = mHandler.obtainMessage();
            m.what = MSG_START;
            m.arg1 = (receiveMode ? 1 : 0);
            mHandler.sendMessage(m);
        }
    }

    /**
     * Runs stopInternal() on the caller's thread, so it does not wait behind queued work; the
     * multicast lock is released only here.
     */
    public void release() {
        // Whatever is still queued is dropped with the socket; a stop or a restart keeps it.
        mHandler.removeMessages(MSG_SEND);
        mHandler.removeMessages(MSG_START);
        mHandler.removeMessages(MSG_STOP);
        stopInternal();
        mHandler.removeCallbacks(mHandlerThread);
        mHandlerThread.quit();
        if (mMultiCastLock != null) {
            mMultiCastLock.release();
            mMultiCastLock = null;
        }
    }

    public void stop() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    /**
     * The address and packet are built on the caller's thread, so a bad address fails here with
     * false; true only means queued. A packet queued before start or after stop fails on the
     * handler thread and is dropped after its stack trace is printed.
     */
    public boolean send(byte[] b, int offset, int count) {
        DatagramPacket pkt = null;
        try {
            InetAddress inetAddr = null;
            inetAddr = InetAddress.getByName(mBroadcastAddr == null ? "255.255.255.255"
                    : mBroadcastAddr);
            pkt = new DatagramPacket(b, offset, count, inetAddr, mPort);
        } catch (Exception e1) {
            e1.printStackTrace();
            return false;
        }

        Message m = mHandler.obtainMessage();
        m.what = MSG_SEND;
        m.obj = pkt;
        mHandler.sendMessage(m);
        return true;
    }

    public boolean send(String msg) {

        try {
            // Each call becomes one datagram of UTF-8 bytes with no terminator added.
            byte[] buff = msg.getBytes("UTF-8");
            return send(buff, 0, buff.length);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    private void initial(WifiManager wm) {
        if (wm != null) {
            mMultiCastLock = wm.createMulticastLock("wifi_udp");
            mMultiCastLock.acquire();
        }
        mHandlerThread = new HandlerThread("UdpSocket");
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        if (looper != null) {
            mHandler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        case MSG_START: {
                          boolean receiveMode = msg.arg1 == 1;
                          startInternal(receiveMode);
                        }
                        break;
                        case MSG_STOP:
                            stopInternal();
                            break;
                        case MSG_SEND: {
                            DatagramPacket pkt = (DatagramPacket) msg.obj;
                            try {
                                mSocket.send(pkt);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            };
        }
    }

    /**
     * Closes the previous socket and listen thread first, so start(true) after start(false)
     * switches to receiving.
     */
    private void startInternal(boolean receiveMode) {
        stopInternal();
        try {
            // Created unbound so reuse-address can be set before bind, where it takes effect;
            // broadcast must be enabled to send to a broadcast address.
            mSocket = new DatagramSocket(null);
            mSocket.setReuseAddress(true);
            mSocket.setBroadcast(true);
            mSocket.bind(new InetSocketAddress(mPort));
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // A socket that could not bind mPort is kept for sending (it takes a free port then), but
        // no listen thread waits on it: nothing sent to mPort would reach it.
        if (mSocket != null && mSocket.isBound()) {
            if (receiveMode) {
                mListenThread = new ListenThread();
                mListenThread.start();
            }
        }
    }

    private void stopInternal() {
        try {
            if (mSocket != null) {
                // Closing makes a blocked receive() throw, so the listen thread can reach its
                // interrupt check. It comes first: disconnect() waits for a blocked receive().
                mSocket.close();
                mSocket.disconnect();
            }

            // join() blocks the handler thread until the listen thread has left its loop and
            // delivered onUdpClose.
            if (mListenThread != null) {
                mListenThread.interrupt();
                mListenThread.join();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty datagrams are not forwarded; buff is the listen thread's single buffer and the next
     * datagram overwrites it, so the listener must copy what it keeps.
     */
    private void notifyUdpMsg(byte[] buff, int len) {
        if (mListener != null && len > 0) {
            mListener.onReceiveUdpPkt(buff, len);
        }
    }

    private void notifyUdpClose() {
        if (mListener != null) {
            mListener.onUdpClose();
        }
    }

    /**
     * Receives every datagram into one 4096-byte buffer and forwards its length.
     */
    private class ListenThread extends Thread {

        @Override
        public void run() {

            byte[] buffer = new byte[4096];
            DatagramPacket pkt = new DatagramPacket(buffer, buffer.length);
            while (!isInterrupted()) {
                try {
                    mSocket.receive(pkt);
                } catch (IOException e) {
                    e.printStackTrace();
                    // After stopInternal() closes the socket, receive throws here, and the loop
                    // repeats until the interrupt is seen.
                    continue;
                }
                notifyUdpMsg(buffer, pkt.getLength());
            }
            // Closing an already closed DatagramSocket has no effect; onUdpClose then fires on
            // this thread.
            mSocket.disconnect();
            mSocket.close();
            notifyUdpClose();
        }
    }

    public interface IReceiveUdpListener {
        public abstract void onReceiveUdpPkt(byte[] pkt, int len);

        public abstract void onUdpClose();
    }

}

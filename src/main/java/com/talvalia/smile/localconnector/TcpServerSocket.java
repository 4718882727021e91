/*
 * Runs a TCP server that, when a read mode is chosen, accepts many clients, passes each client's
 * incoming data to registered listeners and writes outgoing text or bytes to every client.
 * start(), stop() and the send methods only post messages to a private HandlerThread, which binds
 * the ServerSocket, tears everything down and performs the writes in queue order. An accept thread
 * adds each new connection to the shared synchronized client list and submits a per-client reader
 * to a cached thread pool. Listener callbacks run on whichever of these threads raised the event,
 * under the instance monitor, and mLock keeps the ServerSocket from being swapped while a thread
 * is blocked in accept().
 */
package com.talvalia.smile.localconnector;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SocketServer封装。开启多个线程，供多个bules客户端连接
 * 
 */
public class TcpServerSocket {

    /**
     * Guards assignments to mServerSocket and the accept() call in ListenSocketThread, so the
     * field cannot be set to null while the accept thread is using it.
     */
    private Object mLock;
    private ExecutorService mExecutorService;
    /**
     * Number of random-port retries made in the current startServerSocket() attempt; it is reset
     * to 0 on success and when MAX_RE_TRY is used up.
     */
    private int mTryCount;
    /**
     * Bind address from Config.TcpAddress; null binds the wildcard address, meaning all local
     * interfaces.
     */
    private String mIp;
    /**
     * Starts as Config.TcpPort and is replaced by each random port tried after a failed bind;
     * getTcpPort() reports the current value.
     */
    private int mPort;
    private ServerSocket mServerSocket;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Shared by the accept thread (adds), the handler thread and stopInternal (sends, removals)
     * and callers of getWriteStream/getLinkIps; synchronizedList guards only single calls, so
     * every iteration holds the list's monitor.
     */
    private List<ClientSocket> mClientSocketList;
    private ReadMode mReadMode;

    private final static int MSG_START = 0x33;
    private final static int MSG_STOP = 0x34;
    private final static int MSG_SEND_TEXT = 0x35;
    private final static int MSG_SEND_BINARY = 0x36;

    /**
     * accept() gives up after 20 s, so the accept loop wakes regularly to check whether it has
     * been interrupted.
     */
    private final static int SOCKET_ACCEPT_TIMEOUT = 20 * 1000;
    /**
     * A read that waits 10 s throws a timeout, which returns control to the reader loop so it can
     * apply the heart-beat check.
     */
    private final static int SOCKET_READ_TIMEOUT = 10 * 1000;
    private static final int MAX_PORT = 65535;
    /**
     * After the configured port fails, up to 30 random ports are tried, so one start makes at most
     * 31 bind attempts.
     */
    private static final int MAX_RE_TRY = 30;

    /**
     * A client is dropped once more than 10 s pass since its reader was created or last delivered
     * data; combined with the 10 s read timeout, a silent client is closed roughly 10 to 20 s
     * after its last message.
     */
    private static final int CHECK_HEART_BEAT_DELAY = 10 * 1000;

    private ListenSocketThread mAcceptThread;
    private List<ITcpSocketServerListener> mListeners;

    /**
     * Binary hands raw byte chunks to listeners, Text hands decoded UTF-8 messages, and No_Read
     * also means startInternal() starts no accept thread.
     */
    public static enum ReadMode {
        Binary, Text, No_Read,
    }

    /**
     * 创建并且监听TcpSocket并且接收该socket的数据流
     * 
     * @param readMode
     *            {@link ReadMode#No_Read} 只监听TcpSocket,不接收该socket的数据流
     *            <br />
     *            {@link ReadMode#Binary} 接收该socket的数据流并当成字节流处理
     *            <br />
     *            {@link ReadMode#Text} 接收该socket的数据流并当成utf-8编码的字符流处理
     */
    public TcpServerSocket(ReadMode readMode) {

        mLock = new Object();
        mListeners = new LinkedList<TcpServerSocket.ITcpSocketServerListener>();
        mIp = Config.TcpAddress;
        mPort = Config.TcpPort;
        mReadMode = ReadMode.No_Read;

        mReadMode = readMode;
        mClientSocketList = Collections.synchronizedList(new ArrayList<ClientSocket>());
        // All start, stop and send work is serialized on this thread; its Looper backs mHandler.
        mHandlerThread = new HandlerThread("TcpSocketServer");
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();

        // If the looper is unavailable mHandler stays null, and start() and stop() then do
        // nothing.
        if (looper != null) {
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        case MSG_START:
                            startInternal();
                            break;
                        case MSG_STOP:
                            stopInternal();
                            break;
                        case MSG_SEND_TEXT: {
                            // Failed clients are collected and removed after the loop, because
                            // removing inside the for-each would throw
                            // ConcurrentModificationException; each one is closed before removal.
                            List<ClientSocket> deletedList = new ArrayList<TcpServerSocket.ClientSocket>();
                            synchronized (mClientSocketList) {
                                for (ClientSocket socket : mClientSocketList) {
                                    boolean bRet = socket.writeString((String) msg.obj);
                                    if (!bRet) {
                                        socket.close();
                                        deletedList.add(socket);
                                    }
                                }
                                mClientSocketList.removeAll(deletedList);
                            }
                        }
                            break;
                        // Same handling as text, but each client's raw stream receives msg.arg2
                        // bytes of the array starting at index msg.arg1.
                        case MSG_SEND_BINARY: {
                            List<ClientSocket> deletedList = new ArrayList<TcpServerSocket.ClientSocket>();
                            synchronized (mClientSocketList) {
                                for (ClientSocket socket : mClientSocketList) {
                                    boolean bRet = socket.writeBytes((byte[]) msg.obj, msg.arg1, msg.arg2);
                                    if (!bRet) {
                                        socket.close();
                                        deletedList.add(socket);
                                    }
                                }
                                mClientSocketList.removeAll(deletedList);
                            }
                        }
                            break;
                    }
                }
            };
        }
    }

    /**
     * startInternal() first tears down any running server, so a second start() restarts it.
     */
    public void start() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_START);
        }
    }

    /**
     * Returns true when at least one client was listed at call time, meaning the message was
     * queued, not delivered; each client's PrintWriter appends a line separator.
     */
    public boolean send(String msg) {
        boolean bRet = false;
        if (!mClientSocketList.isEmpty()) {
            bRet = true;
            Message m = mHandler.obtainMessage();
            m.what = MSG_SEND_TEXT;
            m.obj = msg;
            mHandler.sendMessage(m);
        }
        return bRet;
    }

    /**
     * The Message keeps a reference to b and the handler thread reads it later, so the caller must
     * leave its contents unchanged until then.
     */
    public boolean send(byte[] b, int offset, int count) {
        boolean bRet = false;
        if (!mClientSocketList.isEmpty()) {
            bRet = true;
            Message m = mHandler.obtainMessage();
            m.what = MSG_SEND_BINARY;
            m.obj = b;
            m.arg1 = offset;
            m.arg2 = count;
            mHandler.sendMessage(m);
        }
        return bRet;
    }

    /**
     * When processed, stopInternal() also drops any send, start or stop still in the queue,
     * including a start() called after this stop().
     */
    public void stop() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    /**
     * Tears down on the calling thread instead of the handler thread, then removes all listeners
     * and quits the looper; once the looper has quit, later start() calls post nothing that runs.
     */
    public void release() {
        stopInternal();
        clearListener();
        mHandlerThread.quit();
    }

    /**
     * Returns the raw output stream of the first connected client whose address equals ip, or null
     * for a blank ip or no match; writes through it bypass the handler thread and are not ordered
     * with send().
     */
    public OutputStream getWriteStream(String ip) {
        if (!isBlank(ip)) {
            synchronized (mClientSocketList) {
                for (ClientSocket socket : mClientSocketList) {
                    if (ip.equals(socket.getRemoteIp()) && socket.isConnected()) {
                        return socket.getWriteStream();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Entries leave the list only through a failed send or stopInternal(), so the result can
     * include clients whose reader has already ended.
     */
    public List<String> getLinkIps() {
        List<String> ips = new ArrayList<String>();
        synchronized (mClientSocketList) {
            for (int i = 0; i < mClientSocketList.size(); i++) {
                ips.add(mClientSocketList.get(i).mRemoteIp);
            }
        }
        return ips;
    }

    /**
     * Runs on the handler thread. Example: the configured port is busy and a random port binds, so
     * listeners get onServSocketOpenSuccess with the new port; in No_Read mode success is
     * reported, but with no accept thread no client is ever accepted.
     */
    private void startInternal() {
        // Clears any previous server, clients and threads so a repeated start never leaves two
        // ServerSockets open.
        stopInternal();
        boolean bRet = startServerSocket();
        if (!bRet) {
            notifyServSocketOpenFailed();
        } else {
            if (mServerSocket != null) {
                if (mReadMode != ReadMode.No_Read) {
                    mExecutorService = Executors.newCachedThreadPool();
                    mAcceptThread = new ListenSocketThread();
                    mAcceptThread.start();
                }
                notifyServSocketOpened(mPort);
            } else {
                notifyServSocketOpenFailed();
            }
        }
    }

    private void stopInternal() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_SEND_TEXT);
            mHandler.removeMessages(MSG_SEND_BINARY);
            mHandler.removeMessages(MSG_START);
            mHandler.removeMessages(MSG_STOP);
        }

        synchronized (mClientSocketList) {
            for (int i = 0; i < mClientSocketList.size(); i++) {
                ClientSocket socket = mClientSocketList.get(i);
                socket.close();
            }
            mClientSocketList.clear();
        }

        if (mExecutorService != null) {
            // Client sockets were closed above, which ends blocked reads; shutdownNow also
            // interrupts the reader tasks, whose loops check the interrupt flag.
            mExecutorService.shutdownNow();
        }
        if (mServerSocket != null) {
            // Closed outside mLock: the accept thread holds mLock while blocked in accept(), and
            // only closing the socket makes accept() throw and release the lock.
            try {
                mServerSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            synchronized (mLock) {
                mServerSocket = null;
            }
        }

        if (mAcceptThread != null) {
            ListenSocketThread thread = mAcceptThread;
            mAcceptThread = null;
            // The interrupt ends the accept loop at its next check, and join waits for that,
            // including its onServSocketClosed callback, so no accept thread outlives the stop.
            thread.interrupt();

            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listener add, remove, clear and every notification synchronize on this instance, so
     * callbacks never overlap with each other or with changes made from another thread.
     */
    public void clearListener() {
        synchronized (this) {
            mListeners.clear();
        }
    }

    public void removeListener(ITcpSocketServerListener listener) {
        synchronized (this) {
            mListeners.remove(listener);
        }
    }

    /**
     * A listener already present, by equals(), is not added again.
     */
    public void addListener(ITcpSocketServerListener listener) {
        synchronized (this) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * A callback must not add or remove listeners, because the list is being iterated while it
     * runs.
     */
    private void notifyServSocketOpenFailed() {
        synchronized (this) {
            for (ITcpSocketServerListener listener : mListeners) {
                listener.onServSocketOpenFailed();
            }
        }
    }

    private void notifyServSocketOpened(int port) {
        synchronized (this) {
            for (ITcpSocketServerListener listener : mListeners) {
                listener.onServSocketOpenSuccess(port);
            }
        }
    }

    private void notifySocketMsg(String msg, String socketAddress) {
        synchronized (this) {
            for (ITcpSocketServerListener listener : mListeners) {
                listener.onClientSocketMsg(msg, socketAddress);
            }
        }
    }

    // 接收的bytes 缓冲区不能被改动，否则影响到调用者
    private void notifySocketMsg(byte[] buffer, int offset, int len, String socketAddress) {
        // buffer is the binary reader's reused 50 KB array; the new chunk is the len bytes from
        // offset, and the next read overwrites them, so listeners must copy what they keep.
        synchronized (this) {
            for (ITcpSocketServerListener listener : mListeners) {
                listener.onClientSocketMsg(buffer, offset, len, socketAddress);
            }
        }
    }

    private void notifyServSocketClosed() {
        synchronized (this) {
            for (ITcpSocketServerListener listener : mListeners) {
                listener.onServSocketClosed();
            }
        }
    }

    private void notifyClientSocketClosed(String address) {
        synchronized (this) {
            for (ITcpSocketServerListener listener : mListeners) {
                listener.onClientSocketClosed(address);
            }
        }
    }

    private void notifyClientSocketConnected(String address) {
        synchronized (this) {
            for (ITcpSocketServerListener listener : mListeners) {
                listener.onClientSocketConnected(address);
            }
        }
    }

    /**
     * Binds a new ServerSocket, retrying recursively on random ports; each retried port is stored
     * in mPort and Config.TcpPort before it is tried, so after a total failure both hold the last
     * port attempted.
     */
    private boolean startServerSocket() {
        boolean bRet = false;
        try {
            synchronized (mLock) {
                mServerSocket = new ServerSocket();
                // Address reuse is set before bind, where it takes effect, so a port just released
                // by a previous server can be bound again.
                mServerSocket.setReuseAddress(true);
                if (mIp == null) {
                    mServerSocket.bind(new InetSocketAddress(mPort));
                } else {
                    mServerSocket.bind(new InetSocketAddress(InetAddress.getByName(mIp), mPort));
                }
                mServerSocket.setSoTimeout(SOCKET_ACCEPT_TIMEOUT);
            }
            // Reset on success so the next start gets the full retry allowance.
            mTryCount = 0;
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the socket that failed to bind before the recursive call assigns a new one to
            // mServerSocket.
            if (mServerSocket != null) {
                try {
                    mServerSocket.close();
                } catch (IOException ignored) {
                }
            }
            // retry on a random port in 1024..65534
            if (mTryCount < MAX_RE_TRY) {
                mTryCount++;
                mPort = new Random().nextInt(MAX_PORT - 1024) + 1024;
                Config.TcpPort = mPort;
                return startServerSocket();
            }
            mTryCount = 0;
            return false;
        }
        return bRet;
    }

    /**
     * True for null, an empty string or whitespace only, such as "  "; the scan returns false at
     * the first non-whitespace character.
     */
    private boolean isBlank(final CharSequence str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each accepted client gets keep-alive and the read timeout, is announced, wrapped in a
     * ClientSocket and listed, then handed to a ReadRunnable on the pool; accept timeouts and the
     * exception from a closed ServerSocket just loop back to the interrupt check.
     */
    private class ListenSocketThread extends Thread {

        @Override
        public void run() {
            while (!isInterrupted()) {
                Socket socket = null;
                try {
                    synchronized (mLock) {
                        if (mServerSocket != null) {
                            socket = mServerSocket.accept();
                            socket.setKeepAlive(true);
                            socket.setSoTimeout(SOCKET_READ_TIMEOUT);
                        }
                    }
                } catch (Exception e) {
                }
                // No client this round: accept timed out, the server socket was closed, or
                // mServerSocket is already null.
                if (socket == null) {
                    continue;
                }
                // The connected callback fires before the client is listed, so a send() made from
                // inside it can find the list empty and return false.
                notifyClientSocketConnected(socket.getInetAddress().getHostAddress());
                OutputStream stream = null;
                PrintWriter writer = null;
                try {
                    stream = socket.getOutputStream();
                    writer = new PrintWriter(stream);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                synchronized (mClientSocketList) {
                    mClientSocketList.add(new ClientSocket(socket, writer, stream));
                }

                try {
                    // After stopInternal() has shut the pool down, a client accepted in that
                    // window is listed but gets no reader.
                    if (mExecutorService != null && !mExecutorService.isShutdown()) {
                        mExecutorService.submit(new ReadRunnable(socket));
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }

            // Reached only after interruption, so each accept thread reports onServSocketClosed
            // once.
            notifyServSocketClosed();
        }
    }

    /**
     * 客户端监听类，各自监听对应的客户端
     * 
     */
    private class ReadRunnable implements Runnable {

        private Socket mSocket;
        private String mIpAddress;
        /**
         * Uptime of this reader's creation or of its last delivered message; both read loops
         * compare it with CHECK_HEART_BEAT_DELAY before every read.
         */
        private long mLastReadTime;

        public ReadRunnable(Socket socket) {
            mLastReadTime = SystemClock.uptimeMillis();
            mSocket = socket;
            // Empty string when the socket reports no remote address.
            mIpAddress = mSocket.getInetAddress() != null ? mSocket.getInetAddress().getHostAddress() : "";
        }

        @Override
        public void run() {
            if (mReadMode == ReadMode.Binary) {
                readAsBinaryMode(mSocket);
            } else if (mReadMode == ReadMode.Text) {
                readAsTextMode(mSocket);
            }

            String addressStr = "";
            if (mSocket != null) {
                try {
                    addressStr = mSocket.getInetAddress().getHostAddress();
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mSocket = null;
            }
            notifyClientSocketClosed(addressStr);
        }

        /**
         * Reads chars into a 1024-char buffer; dealWithCharBuffer adds complete messages to
         * msgList, and its return value is kept as pos, so the next read appends after the chars
         * left at the front of buff.
         */
        private void readAsTextMode(Socket socket) {
            BufferedReader reader = null;
            String addressStr = "";
            try {
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                addressStr = socket.getInetAddress().getHostAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }

            char[] buff = null;
            int pos = 0;
            if (reader != null) {
                buff = new char[1024];
                ArrayList<String> msgList = new ArrayList<String>(2);
                while (socket.isConnected() && !socket.isClosed() && !Thread.currentThread().isInterrupted()) {

                    try {
                        // Checked before each read, so a read that times out followed by this
                        // check is what drops a silent client.
                        if (SystemClock.uptimeMillis() - mLastReadTime > CHECK_HEART_BEAT_DELAY) {
                            break;
                        }
                        msgList.clear();
                        int count = reader.read(buff, pos, buff.length - pos);
        
                        if (count > 0) {
                            pos = CharBufferUtils.dealWithCharBuffer(buff, 0, pos + count, false, msgList);
                        } else if (count < 0) {
                            // At end of stream the leftover chars are passed once more with the
                            // final flag. The loop then ends once they are delivered.
                            CharBufferUtils.dealWithCharBuffer(buff, 0, pos, true, msgList);
                            pos = 0;
                        }
    
                        for (int i = 0; i < msgList.size(); i++) {
                            // Only delivered messages refresh the heart-beat; reads that complete
                            // no message do not.
                            mLastReadTime = SystemClock.uptimeMillis();
                            notifySocketMsg(msgList.get(i), mIpAddress);
                        }
                        if (count < 0) {
                            break;
                        }
                    } catch (IOException e) {
                        // A read timeout lands here; the loop repeats and the heart-beat check
                        // decides whether to stop.
                        e.printStackTrace();
                    }
                }
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            notifyClientSocketClosed(addressStr);
        }

        /**
         * Reads raw chunks of up to 51200 bytes into one reused buffer and passes each non-empty
         * chunk to listeners with no framing, so one client write may arrive split across chunks
         * or merged with the next.
         */
        private void readAsBinaryMode(Socket socket) {
            InputStream is = null;
            String addressStr = "";
            byte[] buff = new byte[1024 * 50];
            try {
                is = socket.getInputStream();
                addressStr = socket.getInetAddress().getHostAddress();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (is != null) {
                int retryCount = 0;
                while (socket.isConnected() && !socket.isClosed() && !Thread.currentThread().isInterrupted()) {
                    int count;
                    try {
                        if (SystemClock.uptimeMillis() - mLastReadTime > CHECK_HEART_BEAT_DELAY) {
                            break;
                        }
                        count = is.read(buff);
                    } catch (Exception e) {
                        // Any read failure, including the 10 s timeout, leads back to the
                        // heart-beat check, which ends the loop once the client has been silent
                        // too long.
                        continue;
                    }
                    if (count >= 0) {
                        if (count > 0) {
                            try {
                                mLastReadTime = SystemClock.uptimeMillis();
                                // An exception thrown by a listener is swallowed, so it does not
                                // end this client's reader.
                                notifySocketMsg(buff, 0, count, mIpAddress);
                            } catch (Exception e) {
                            }
                        }
                        // Any successful read, even one of zero bytes, resets the end-of-stream
                        // wait.
                        retryCount = 0;
                        continue;
                    }
                    // end of stream: wait up to 51 times 100ms before giving up
                    if (retryCount++ > 50) {
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifyClientSocketClosed(addressStr);
        }
    }

    /**
     * Can differ from Config's original port after startServerSocket() fell back to a random one;
     * onServSocketOpenSuccess carries the same value.
     */
    public int getTcpPort() {
        return mPort;
    }

    /**
     * Open success or failure is reported on the handler thread, connect and server close on the
     * accept thread, and messages and client close on pool reader threads.
     */
    public interface ITcpSocketServerListener {
        public abstract void onServSocketOpenFailed();

        public abstract void onServSocketOpenSuccess(int port);

        public abstract void onServSocketClosed();

        public abstract void onClientSocketClosed(String ipAddr);

        public abstract void onClientSocketMsg(String msg, String ipAddr);

        public abstract void onClientSocketMsg(byte[] buff, int offset, int len, String ipAddr);

        public abstract void onClientSocketConnected(String ipAddr);

    }

    /**
     * The PrintWriter wraps the same output stream, so text and binary writes go out over one
     * connection.
     */
    public class ClientSocket {

        private Socket mSocket;
        private PrintWriter mWriter;
        private String mRemoteIp;
        private OutputStream mWriteStream;

        public ClientSocket(Socket socket, PrintWriter writer, OutputStream outputStream) {
            mSocket = socket;
            mWriter = writer;
            mWriteStream = outputStream;
            mRemoteIp = mSocket.getInetAddress() != null ? mSocket.getInetAddress().getHostAddress() : "";
        }

        public OutputStream getWriteStream() {
            return mWriteStream;
        }

        public String getRemoteIp() {
            return mRemoteIp;
        }

        public boolean isConnected() {

            return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();

        }

        /**
         * Returns false when the client is already closed, which makes the send handler close it
         * and drop it from the list.
         */
        public boolean writeBytes(byte[] b, int offset, int count) {
            boolean bRet = false;
            try {
                if (mWriteStream != null && isConnected()) {
                    bRet = true;
                    mWriteStream.write(b, offset, count);
                    mWriteStream.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bRet;
        }

        /**
         * As with writeBytes, false means the socket is closed or this ClientSocket has been
         * closed.
         */
        public boolean writeString(String msg) {
            boolean bRet = false;
            try {
                if (mWriter != null && isConnected()) {
                    bRet = true;
                    mWriter.println(msg);
                    mWriter.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bRet;
        }

        /**
         * Each resource is set to null after closing, so repeated calls do nothing and
         * isConnected() reports false.
         */
        public void close() {

            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mSocket = null;
            }

            if (mWriter != null) {
                mWriter.close();
                mWriter = null;
            }
            if (mWriteStream != null) {
                try {
                    mWriteStream.close();
                } catch (IOException e) {
                }
                mWriteStream = null;
            }
        }
    }
}

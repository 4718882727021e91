/*
 * Points UdpSocket's static Config at a free loopback port and collects every packet its listener
 * receives as UTF-8 text. The tests check that sends issued right after start, or after a stop and
 * restart, arrive. They also check that when the port is already bound elsewhere, sending works
 * with no listener thread alive.
 */
package com.talvalia.smile.localconnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UdpSocketTest {
    /**
     * Filled by the socket's listener callback and read by the test with a timeout, so a missing
     * packet fails instead of hanging.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private UdpSocket socket;

    @Before
    public void pointAtThisMachine() throws Exception {
        // Binding port 0 asks the OS for a free port; the socket is closed at once so UdpSocket
        // can bind that port itself.
        try (DatagramSocket free = new DatagramSocket(0)) {
            Config.UdpPort = free.getLocalPort();
        }
        Config.UdpAddress = "127.0.0.1";
        // Address and port come from Config, so they are set before the socket is built.
        socket = new UdpSocket(null);
        socket.setListener(new UdpSocket.IReceiveUdpListener() {
            @Override
            public void onReceiveUdpPkt(byte[] pkt, int len) {
                received.add(new String(pkt, 0, len, StandardCharsets.UTF_8));
            }

            @Override
            public void onUdpClose() {
            }
        });
    }

    @After
    public void release() {
        // Runs after each test, so the next test's socket can bind the port again.
        socket.release();
    }

    @Test
    public void messagesQueuedBehindAStartOrARestartAreSent() throws Exception {
        // Address and port are the same, so a sent packet comes back to this socket's own
        // listener.
        socket.start(true);
        socket.send("first");
        assertEquals("first", received.poll(5, TimeUnit.SECONDS));

        // Stopping and starting again must give a working socket whose queued send still goes out.
        socket.stop();
        socket.start(true);
        socket.send("again");
        assertEquals("again", received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aPortTakenElsewhereStartsNoListenerButStillSends() throws Exception {
        // holder takes the port first, so UdpSocket cannot listen on it, and its sends land in
        // holder.
        try (DatagramSocket holder = new DatagramSocket(Config.UdpPort, InetAddress.getByName("127.0.0.1"))) {
            // Five-second limit, so receive throws rather than blocking when nothing is sent.
            holder.setSoTimeout(5000);
            socket.start(true);
            socket.send("hello");
            DatagramPacket packet = new DatagramPacket(new byte[64], 64);
            holder.receive(packet);
            assertEquals("hello", new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            // Scans every live thread and fails if one of the socket's listener threads is still
            // running.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                assertFalse(thread.getClass().getName().endsWith("UdpSocket$ListenThread") && thread.isAlive());
            }
        }
    }
}

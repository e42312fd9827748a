/*
 * Starts the local message server once for the class and talks to it on port 12240, both through
 * LocalClient and through a raw socket. The two nested services register handlers by action code,
 * FrameService on the receiving frame side and AckService on the app side. Each queues what it
 * receives so a test can wait on it. Output from the package logger is captured in a buffer to
 * check the startup line.
 */
package com.zalvenix.lx.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.codec.ByteCoder;
import com.zalvenix.lx.common.componant.ActionMethod;
import com.zalvenix.lx.common.componant.ServiceFactory;
import com.zalvenix.lx.common.util.MsgJsonUtil;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public class LocalServerTest {

    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static final StreamHandler logHandler = new StreamHandler(log, new SimpleFormatter());

    // What the frame runs when the app's Wi-Fi settings arrive
    public static class FrameService {
        static final BlockingQueue<NewMsgBean> received = new LinkedBlockingQueue<>();

        /**
         * The action is the message type and code joined, so "201201" is type 201, code 201, the
         * pair the token test also sends.
         */
        @ActionMethod(action = "201201")
        public void onWifiSettings(NewMsgBean msg) {
            received.add(msg);
        }
    }

    // What the app runs when the frame acknowledges them
    public static class AckService {
        static final BlockingQueue<NewMsgBean> received = new LinkedBlockingQueue<>();

        /**
         * "202202" is type 202, code 202, which is why the ack is asserted to have type 202.
         */
        @ActionMethod(action = "202202")
        public void handleStopClient(NewMsgBean msg) {
            received.add(msg);
        }
    }

    @BeforeClass
    public static void startServer() {
        // The handler is attached before main runs, so the startup line lands in the buffer that
        // the first test flushes before reading.
        Logger.getLogger("com.zalvenix.lx").addHandler(logHandler);
        // The tests connect to 12240 without waiting, so they rely on main returning with the
        // server already listening.
        LocalServer.main(new String[0]);
    }

    @Test
    public void serverStartsOnItsPortAndLogsIt() throws Exception {
        logHandler.flush();
        assertTrue(log.toString().contains("Message server start ! port : 12240"));
        try (Socket socket = new Socket("127.0.0.1", 12240)) {
            assertTrue(socket.isConnected());
        }
    }

    @Test
    public void wifiSettingsReachTheFrameAndItsAckReachesTheApp() throws Exception {
        // FrameService goes in through the shared ServiceFactory, AckService through the client
        // builder, so each message kind reaches its own handler.
        ServiceFactory.addOuterServiceClasses(FrameService.class.getName());
        new LocalClientBuilder()
                .addLocalPort(12240)
                .addLocalServer("127.0.0.1")
                .addOuterServiceClasses(AckService.class.getName())
                .build();
        LocalClient client = LocalClient.getInstance();
        client.doConnect();
        // Waits up to 50 × 100 ms = 5 s for the connection; nothing is asserted here, so a failed
        // connect shows up later as a poll that returns null.
        for (int i = 0; i < 50 && !client.isActive(); i++) {
            Thread.sleep(100);
        }

        Map<String, String> desired = new HashMap<>();
        desired.put("key", "home");
        desired.put("value", "secret");
        client.wifiConn("SN42", desired);

        // poll waits up to 5 s and returns null on timeout.
        NewMsgBean atFrame = FrameService.received.poll(5, TimeUnit.SECONDS);
        assertEquals("home", ((Map<?, ?>) atFrame.getDesired()).get("key"));
        NewMsgBean ack = AckService.received.poll(5, TimeUnit.SECONDS);
        assertEquals("SN42", ack.getSn());
        assertEquals(202, ack.getMsgType());
        // After the ack the connection is expected to drop; the loop gives it another 5 s before
        // the final check.
        for (int i = 0; i < 50 && client.isActive(); i++) {
            Thread.sleep(100);
        }
        assertTrue(!client.isActive());
    }

    @Test
    public void wrongOrEmptyTokenIsClosedWithoutReply() throws Exception {
        // Both a wrong token and an empty one must get the connection closed. Read returning -1
        // means end of stream, and the 5 s read timeout makes a server that keeps the socket open
        // fail with an exception instead of hanging.
        for (String token : new String[] {"not-the-md5", ""}) {
            NewMsgBean msg = new NewMsgBean();
            msg.setSn("SN42");
            msg.setToken(token);
            msg.setMsgType(201);
            msg.setMsgCode(201);
            try (Socket socket = new Socket("127.0.0.1", 12240)) {
                socket.setSoTimeout(5000);
                // Framed with ByteCoder.packMsg like any client message; with a good token, type
                // 201, code 201 would route to FrameService.
                socket.getOutputStream().write(ByteCoder.packMsg(MsgJsonUtil.toJsonString(msg)));
                assertEquals(-1, socket.getInputStream().read());
            }
        }
        // poll without a timeout checks at once: neither rejected message may have reached the
        // handler.
        assertNull(FrameService.received.poll());
    }
}

/*
 * Holds one process-wide Netty TCP client connection to a local server. getInstance builds the
 * bootstrap once; setLocalPort and setLocalServer, usually through LocalClientBuilder, then supply
 * the address that doConnect uses. The channel field is set only after a connect succeeds, so
 * sending before then finds no channel. Inbound frames are split on Constants.SOCKET_DELIMITER and
 * passed to LocalClientHandler, which also sends a heartbeat after 180 seconds without traffic.
 * Both wifiConn methods send a 201/201 message signed with the MD5 of the serial number, which is
 * the token LocalServerHandler checks.
 */
package com.zalvenix.lx.local;

import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.codec.SocketHelper;
import com.zalvenix.lx.common.util.Constants;
import com.zalvenix.lx.common.util.MD5;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.HashMap;
import java.util.Map;

public class LocalClient {

    private Bootstrap bootstrap;
    /**
     * Volatile because the connect listener writes it on the event loop while caller threads read
     * it.
     */
    private volatile Channel channel;
    /**
     * One event loop group serves the whole life of the instance; stop shuts it down and nothing
     * here creates a new one.
     */
    private NioEventLoopGroup worker = new NioEventLoopGroup();

    private static LocalClient instance = null;

    private String localServerIp = null;
    private int localServerPort = 0;

    private LocalClient() {
        this.init();
    }

    public static synchronized LocalClient getInstance() {
        if (instance == null) {
            instance = new LocalClient();
        }
        return instance;
    }

    /**
     * Returns at once when a live channel exists; otherwise it connects asynchronously and returns
     * before the result is known. A failed attempt leaves channel unchanged and is not retried
     * here.
     */
    public void doConnect() {
        if (channel != null && channel.isActive()) {
            return;
        }

        ChannelFuture f = bootstrap.connect(localServerIp, localServerPort);

        f.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    System.out.println("连接服务器成功 ！ local port : " + localServerPort);
                    channel = future.channel();
                }
            }
        });
    }

    public void doConnectWithIp(String serverIp) {
        this.localServerIp = serverIp;
        doConnect();
    }

    /**
     * The constructor calls this while channel is still null; a later call closes an active
     * channel and replaces the bootstrap but reuses the same worker group.
     */
    public void init() {
        if (channel != null && channel.isActive()) {
            channel.close();
        }


        this.bootstrap = new Bootstrap();
        // Each read uses a fixed receive buffer of 1024 * 1024 = 1048576 bytes.
        bootstrap.group(worker).channel(NioSocketChannel.class).option(ChannelOption.TCP_NODELAY, true).option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(1024 * 1024))
                .handler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ByteBuf delimiter = Unpooled.copiedBuffer(Constants.SOCKET_DELIMITER);

                        ChannelPipeline pipeline = ch.pipeline();


                        // Fires ALL_IDLE after 180 seconds with neither reads nor writes; the
                        // zeros turn off the separate reader and writer idle checks.
                        pipeline.addLast(new IdleStateHandler(0, 0, 180));
                        // A frame longer than 2048 bytes with no delimiter makes the decoder raise
                        // a too-long-frame error instead of passing it on.
                        pipeline.addLast(new DelimiterBasedFrameDecoder(2048, delimiter));

                        pipeline.addLast(new LocalClientHandler());
                    }
                });

    }

    public boolean isActive() {
        return channel != null && channel.isActive();
    }

    /**
     * Does not check the channel itself, unlike wifiConn, so a call before a successful connect
     * passes a null channel to SocketHelper.
     */
    public void sendData(NewMsgBean msg) {
        SocketHelper.sendMsg(channel, msg);
    }

    public void setLocalPort(int port) {
        this.localServerPort = port;
    }

    public void setLocalServer(String serverIp) {
        this.localServerIp = serverIp;
    }

    public void stop() {
        if (worker != null) {
            worker.shutdownGracefully();
        }
    }

    /**
     * The message is built before the channel check, so when the client is not connected nothing
     * is sent and nothing is printed.
     */
    public void wifiConn(String name, String pwd, String sn, String screen) {
        NewMsgBean msg = new NewMsgBean();

        msg.setSn(sn);
        msg.setMsgType(201);
        msg.setMsgCode(201);

        if (channel != null && channel.isActive()) {
            msg.setToken(MD5.encode(sn));
            Map<String, String> desired = new HashMap<>();
            desired.put("key", name);
            desired.put("value", pwd);
            desired.put("screen_orientation", screen);
            msg.setDesired(desired);
            SocketHelper.sendMsg(channel, msg);

            System.out.println("Client : " + sn + " wifi conn......");
        }

    }

    public void wifiConn(String sn, Map<String, String> desired) {
        NewMsgBean msg = new NewMsgBean();

        msg.setSn(sn);
        msg.setMsgType(201);
        msg.setMsgCode(201);

        if (channel != null && channel.isActive()) {
            msg.setToken(MD5.encode(sn));

            msg.setDesired(desired);
            SocketHelper.sendMsg(channel, msg);

            System.out.println("Client : " + sn + " wifi conn......");
        }

    }


}

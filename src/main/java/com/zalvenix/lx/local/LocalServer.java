/*
 * Runs the local TCP server on port 12240 as a lazily started singleton: the first getInstance
 * call creates the instance and binds the port, blocking until the bind finishes. Each accepted
 * connection gets a delimiter-based frame decoder that feeds a new LocalServerHandler. If startup
 * fails, the error is printed and the process ends with status 0.
 */
package com.zalvenix.lx.local;

import com.zalvenix.lx.common.util.AppLogger;
import com.zalvenix.lx.common.util.Constants;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;

public class LocalServer {

    private static LocalServer instance = null;

    private static int port = 12240;


    public static synchronized LocalServer getInstance() {
        if (instance == null) {
            try {
                instance = new LocalServer();
                // Startup runs inside the synchronized getInstance, so concurrent callers wait
                // until the port is bound.
                instance.startup();
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(0);
            }

        }


        return instance;
    }

    public static void main(String[] args) {
        getInstance();
    }

    private LocalServer() {

    }

    public void startup() throws InterruptedException {
        // The groups are local variables and not kept in fields, so nothing in this class can shut
        // them down after startup returns.
        NioEventLoopGroup boss = new NioEventLoopGroup();
        NioEventLoopGroup work = new NioEventLoopGroup();
        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(boss, work);
        bootstrap.channel(NioServerSocketChannel.class);
        // Asks the operating system to queue up to 10240 pending connections.
        bootstrap.option(ChannelOption.SO_BACKLOG, 10240);
        bootstrap.childOption(ChannelOption.TCP_NODELAY, true);
        bootstrap.childOption(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.childHandler(new ChannelInitializer<SocketChannel>() {

            @Override
            protected void initChannel(SocketChannel ch) {
                ByteBuf delimiter = Unpooled.copiedBuffer(Constants.SOCKET_DELIMITER);

                ChannelPipeline pipeline = ch.pipeline();

                // Unlike the client pipeline, this one has no idle handler, so the server sends no
                // heartbeats of its own.
                pipeline.addLast(new DelimiterBasedFrameDecoder(2048, delimiter));

                pipeline.addLast(new LocalServerHandler());
            }

        });

        ChannelFuture future = bootstrap.bind(port).sync();
        if (future.isSuccess()) {
            AppLogger.info("Message server start ! port : " + port);
        }
    }

}

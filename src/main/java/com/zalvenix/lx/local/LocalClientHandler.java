/*
 * Handles inbound events on the client connection. Each delimited frame is unpacked by ByteCoder,
 * parsed into a NewMsgBean and dispatched to ServiceInvoker. Any failure on that path is printed
 * and reported through ServiceInvoker.handleException, and the connection stays open. When the
 * IdleStateHandler set up by LocalClient reports 180 seconds without traffic, the handler writes a
 * 301/401 message holding the serial number and status from ClientCache. That write is itself
 * traffic, so it restarts the idle timer.
 */
package com.zalvenix.lx.local;

import com.zalvenix.lx.client.ClientCache;
import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.codec.ByteCoder;
import com.zalvenix.lx.common.codec.SocketHelper;
import com.zalvenix.lx.common.componant.ServiceInvoker;
import com.zalvenix.lx.common.util.MsgJsonUtil;
import com.zalvenix.lx.common.util.Util;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.HashMap;
import java.util.Map;

public class LocalClientHandler extends ChannelInboundHandlerAdapter {


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        SocketChannel sc = (SocketChannel) ctx.channel();
        System.out.println("local server connected,channel id : " + sc.id());

    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        System.out.println("local client Inactive ...");
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        try {
            String data = "";
            // Frames normally arrive as ByteBuf from the delimiter decoder; any other object falls
            // back to toString, and a blank result is dropped.
            if (msg instanceof ByteBuf) {
                data = ByteCoder.unPackMsg((ByteBuf) msg);
            } else {
                data = msg.toString();
            }
            if (Util.isEmpty(data)) {
                return;
            }

            NewMsgBean dp = MsgJsonUtil.jsonToBean(data, NewMsgBean.class);

            System.out.println("recieved : " + dp);

            ServiceInvoker.executeService(dp);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ServiceInvoker.handleException();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
        System.out.println("local client -- exception: " + cause.getMessage());
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        // Heartbeat with the current status when the connection has been idle
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            if (state == IdleState.ALL_IDLE) {
                String sn = ClientCache.getClientInfo().getSn();
                String status = ClientCache.getClientInfo().getStatus();


                NewMsgBean msg = new NewMsgBean();
                msg.setSn(sn);
                msg.setMsgType(301);
                msg.setMsgCode(401);
                // The status is put in desired only when it is non-blank; otherwise setDesired is
                // not called.
                if (!Util.isEmpty(status)) {
                    Map<String, String> desired = new HashMap<>();
                    desired.put("status", status);
                    msg.setDesired(desired);
                }

                SocketHelper.sendMsg(ctx.channel(), msg);
            }
        }

    }



}

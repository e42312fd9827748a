/*
 * Handles connections accepted by LocalServer. Each frame is unpacked, parsed into a NewMsgBean
 * and checked by isLegalClient, which matches the token that LocalClient.wifiConn sets, and a
 * failed check closes the connection. A 201/201 message goes to ServiceInvoker and is then sent
 * back with type and code set to 202, after which the connection is closed. Each such connection
 * therefore carries one request and one reply. Other message types are logged and ignored, and any
 * exception closes the channel.
 */
package com.zalvenix.lx.local;

import com.zalvenix.lx.common.bean.NewMsgBean;
import com.zalvenix.lx.common.codec.ByteCoder;
import com.zalvenix.lx.common.codec.SocketHelper;
import com.zalvenix.lx.common.componant.ServiceInvoker;
import com.zalvenix.lx.common.util.AppLogger;
import com.zalvenix.lx.common.util.MD5;
import com.zalvenix.lx.common.util.MsgJsonUtil;
import com.zalvenix.lx.common.util.Util;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.SocketChannel;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

public class LocalServerHandler extends ChannelInboundHandlerAdapter {

    // A client is accepted when its token is the MD5 of its serial number
    private boolean isLegalClient(NewMsgBean msg) {
        // A blank token or serial number is rejected before hashing, so MD5.encode is only called
        // with a non-blank serial.
        String token = msg.getToken();
        if (Util.isEmpty(token)) {
            return false;
        }
        if (Util.isEmpty(msg.getSn())) {
            return false;
        }

        String expectedToken = MD5.encode(msg.getSn());

        if (!token.equals(expectedToken)) {
            return false;
        }

        return true;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        SocketChannel sc = (SocketChannel) ctx.channel();
        String remoteIp = sc.remoteAddress().getAddress().getHostAddress();
        String localIp = sc.localAddress().getAddress().getHostAddress();

        System.out.println("client connected,channel id:" + sc.id() + ",remote ip : " + remoteIp + " , local ip : " + localIp);

    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        SocketChannel sc = (SocketChannel) ctx.channel();
        System.out.println("client closed, sc id : " + sc.id());

    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws UnsupportedEncodingException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        String data = "";
        if (msg instanceof ByteBuf) {
            data = ByteCoder.unPackMsg((ByteBuf) msg);
        } else {
            data = msg.toString();
        }
        if (Util.isEmpty(data)) {
            return;
        }
        // A parse failure propagates out of channelRead and ends in exceptionCaught, which closes
        // the connection.
        NewMsgBean dp = MsgJsonUtil.jsonToBean(data, NewMsgBean.class);

        SocketChannel sc = (SocketChannel) ctx.channel();
        AppLogger.info("server recieve : " + dp + " ,sc id :" + sc.id());

        if (!isLegalClient(dp)) {
            System.out.println("server recieve is illegal: " + dp + " ,sc id :" + sc.id());
            sc.close();
            return;
        }
        if (201 == dp.getMsgType() && 201 == dp.getMsgCode()) {
            ServiceInvoker.executeService(dp);

            // The received bean is reused as the reply, so it keeps the sn and token it arrived
            // with.
            dp.setMsgType(202);
            dp.setMsgCode(202);
            SocketHelper.sendMsg(sc, dp);
            // The channel closes right after the reply, so a client needs a new connection for
            // each 201 request.
            sc.close();
            return;
        }



    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {

        // The cause is neither logged nor rethrown; the connection is just closed.
        ctx.channel().close();
    }

}

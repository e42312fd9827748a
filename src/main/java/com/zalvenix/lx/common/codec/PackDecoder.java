package com.zalvenix.lx.common.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class PackDecoder extends ByteToMessageDecoder {

	private static final int PACKET_SIZE = 220;

	ByteBuf tempMsg = Unpooled.buffer();

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
		System.out.println(Thread.currentThread() + "收到了一次数据包，长度是：" + in.readableBytes());

		ByteBuf packetBuf;
		int tempLen = tempMsg.readableBytes();
		if (tempLen > 0) {
			packetBuf = Unpooled.buffer();
			packetBuf.writeBytes(tempMsg);
			packetBuf.writeBytes(in);
			System.out.println("合并：上一数据包余下的长度为：" + tempLen + ",合并后长度为:" + packetBuf.readableBytes());
		} else {
			packetBuf = in;
		}

		int pkgSize = packetBuf.readableBytes() / PACKET_SIZE;

		for (int i = 0; i < pkgSize; i++) {

			byte[] packetByte = new byte[PACKET_SIZE];
			packetBuf.readBytes(packetByte);
			ByteBuf finalPackage = Unpooled.copiedBuffer(packetByte);
			out.add(finalPackage);
		}

		int remainingSize = packetBuf.readableBytes();

		if (remainingSize != 0) {

			System.out.println("多余的数据长度：" + remainingSize);

			tempMsg.clear();
			tempMsg.writeBytes(packetBuf, remainingSize);
		}
	}

}

package com.zalvenix.lx.common.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class MessageEncoder extends MessageToMessageEncoder<Object> {

	@Override
	protected void encode(ChannelHandlerContext ctx, Object msg, List<Object> out) {
		if (msg == null)
			return;
		ByteBuf sourceBuf = null;
		if (msg instanceof byte[]) {
			sourceBuf = Unpooled.copiedBuffer((byte[]) msg);
		} else if (msg instanceof ByteBuf) {
			sourceBuf = (ByteBuf) msg;
		} else if (msg instanceof ByteBuffer) {
			sourceBuf = Unpooled.copiedBuffer((ByteBuffer) msg);
		} else {
			sourceBuf = Unpooled.copiedBuffer(msg.toString(), Charset.forName("UTF-8"));
		}

		byte[] allByte = new byte[sourceBuf.readableBytes() + 4];

		byte[] lengthArray = intToByteArray(sourceBuf.readableBytes());
		// 读取源ByteBuf到byte[]
		byte[] remainingBytes = new byte[sourceBuf.readableBytes()];
		sourceBuf.readBytes(remainingBytes);

		// 合并
		System.arraycopy(lengthArray, 0, allByte, 0, lengthArray.length);
		System.arraycopy(remainingBytes, 0, allByte, lengthArray.length, remainingBytes.length);

		// 构建新的ByteBuf
		ByteBuf targetBuf = Unpooled.copiedBuffer(allByte);
		out.add(targetBuf);
	}

	public static byte[] intToByteArray(int iSource) {
		byte[] bLocalArr = new byte[4];
		for (int i = 0; i < 4; i++) {
			bLocalArr[i] = (byte) (iSource >> 8 * (4 - i - 1) & 0xFF);
		}
		return bLocalArr;
	}

}

package com.zalvenix.lx.common.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

public class MessageDecoder extends MessageToMessageDecoder<ByteBuf> {
	private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

	// The longest frame taken, as large as the client's receive buffer
	public static final int MAX_FRAME_LENGTH = 1024 * 1024;

	private byte[] remainingBytes;

	private boolean doDecode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
		// 标记当前包的可读索引
		if (in.readableBytes() < 4) {
			return false;
		}
		in.markReaderIndex();

		// 读长度大小
		byte[] lengthBytes = new byte[4];
		in.readBytes(lengthBytes);

		String printHexLength = printHexBinary(lengthBytes);

		long parsedLength = Long.parseLong(printHexLength, 16);

		if (parsedLength > MAX_FRAME_LENGTH) {
			in.skipBytes(in.readableBytes());
			return false;
		}

		int remainingLength = (int) parsedLength;

		if (in.readableBytes() < remainingLength) {
			in.resetReaderIndex();
			return false;
		}

		byte[] frameBytes = new byte[remainingLength];
		in.readBytes(frameBytes);
		ByteBuf subBuf = Unpooled.copiedBuffer(frameBytes);
		out.add(subBuf);

		return in.readableBytes() > 0;
	}

	public String printHexBinary(byte[] data) {
		StringBuilder r = new StringBuilder(data.length * 2);
		for (byte b : data) {
			r.append(hexCode[(b >> 4) & 0xF]);
			r.append(hexCode[(b & 0xF)]);
		}
		return r.toString();
	}

	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
		ByteBuf data = in;
		if (this.remainingBytes != null) {
			byte[] tmp = new byte[this.remainingBytes.length + in.readableBytes()];
			System.arraycopy(this.remainingBytes, 0, tmp, 0, this.remainingBytes.length);
			byte[] byteArray = new byte[in.readableBytes()];
			in.readBytes(byteArray);
			System.arraycopy(byteArray, 0, tmp, this.remainingBytes.length, byteArray.length);
			data = Unpooled.copiedBuffer(tmp);
		}

		while (data.readableBytes() > 0) {
			boolean flag = doDecode(ctx, data, out);
			if (!flag) {
				break;
			}
		}

		if (data.readableBytes() > 0) {
			this.remainingBytes = new byte[data.readableBytes()];
			data.readBytes(this.remainingBytes);
		} else {
			this.remainingBytes = null;
		}
	}
}

package com.zalvenix.lx.common.codec;

import com.zalvenix.lx.common.util.CRC16;

import io.netty.buffer.ByteBuf;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteCoder {

	public static byte[] STRT = { (byte) 0xa5, (byte) 0x01 };

	private static byte[] EMPTY = new byte[4];

	private static int HEAD_LEN = 10;

	private static int END_LEN = 2;

	private static byte[] POSTFIX = "$^$".getBytes();

	public static byte[] packMsg(String msg) {

		byte[] bodyBytes = new byte[0];
		try {
			bodyBytes = msg.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		int len = HEAD_LEN + bodyBytes.length + END_LEN;

		int frameLen = len + POSTFIX.length;

		ByteBuffer buffer = ByteBuffer.allocate(frameLen);

		buffer.put(STRT);
		buffer.putInt(len);
		buffer.put(EMPTY);
		buffer.put(bodyBytes);
		((Buffer) buffer).flip();

		byte[] str = new byte[len - END_LEN];
		buffer.get(str);
		byte[] crc = CRC16.getCalculateCrc16(str, str.length);
		((Buffer) buffer).clear();

		buffer.put(str);
		buffer.put(crc);
		buffer.put(POSTFIX);

		byte[] ret = new byte[frameLen];
		((Buffer) buffer).flip();
		buffer.get(ret);

		return ret;
	}

	public static String unPackMsg(ByteBuf byteBuf) throws UnsupportedEncodingException {

		int sl = byteBuf.readableBytes();

		if (sl < HEAD_LEN + END_LEN) {
			System.out.println("######1");
			return null;
		}

		byte[] str = new byte[sl];
		byteBuf.readBytes(str);

		byte[] head = new byte[2];
		System.arraycopy(str, 0, head, 0, 2);

		if (!Arrays.equals(head, STRT)) {
			System.out.println("######2");
			return null;
		}

		int len = byteBuf.getInt(2);

		if (len < HEAD_LEN + END_LEN || len > sl) {
			return null;
		}

		if (!CRC16.checkCRC(str, len)) {
			System.out.println("######3");
			return null;
		}

		str = new byte[len - HEAD_LEN - END_LEN];
		byteBuf.getBytes(HEAD_LEN, str);

		return new String(str, "utf-8");
	}

	public static void main(String[] args) {
		byte[] se = ByteCoder.packMsg("123");
		System.out.println(se.length);
		for (byte b : se) {
			System.out.print(String.format("%02X", b) + " ");
		}
	}

}

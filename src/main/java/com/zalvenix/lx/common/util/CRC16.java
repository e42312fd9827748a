package com.zalvenix.lx.common.util;

/**
 * CRC-16/MODBUS of a frame, low byte first
 */
public class CRC16 {

	public static byte[] getCalculateCrc16(byte[] data, int len) {
		// The reflected polynomial 0xA001 with the start value 0xFFFF.
		int crc = 0xFFFF;
		for (int i = 0; i < len; i++) {
			crc ^= data[i] & 0xFF;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		// Low byte first. For len 0 this is {0xFF, 0xFF}.
		return new byte[] { (byte) crc, (byte) (crc >>> 8) };
	}

	// The last two bytes of the frame hold the CRC of the bytes before them
	public static boolean checkCRC(byte[] frame, int len) {
		// len counts the two CRC bytes as well, so it must be at least 2.
		byte[] crc = getCalculateCrc16(frame, len - 2);
		return crc[0] == frame[len - 2] && crc[1] == frame[len - 1];
	}

}

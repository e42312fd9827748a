package com.zalvenix.lx.common.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.netty.buffer.Unpooled;

import org.junit.Test;

import java.util.Arrays;

public class ByteCoderTest {

    // The pipeline's delimiter decoder strips the "$^$" postfix before a frame is unpacked
    private static byte[] received(String msg) {
        byte[] packed = ByteCoder.packMsg(msg);
        // 3 is the length of the "$^$" postfix.
        return Arrays.copyOf(packed, packed.length - 3);
    }

    @Test
    public void packedMessageUnpacksToTheSameText() throws Exception {
        // The Chinese characters take three UTF-8 bytes each, so the byte count differs from the
        // character count.
        String msg = "{\"key\":\"客厅的相框\",\"value\":\"pass 密码\"}";
        assertEquals(msg, ByteCoder.unPackMsg(Unpooled.wrappedBuffer(received(msg))));
        // bytes after the declared length, such as the postfix, are not part of the CRC
        assertEquals(msg, ByteCoder.unPackMsg(Unpooled.wrappedBuffer(ByteCoder.packMsg(msg))));
    }

    @Test
    public void malformedFramesUnpackToNull() throws Exception {
        // Each copy changes one byte in a different part of the frame, and each must unpack to
        // null rather than to altered text.
        byte[] head = received("hello");
        head[0] = 0x5a;
        byte[] length = received("hello");
        length[5] += 50;
        byte[] crc = received("hello");
        crc[10] ^= 1;
        assertNull(ByteCoder.unPackMsg(Unpooled.wrappedBuffer(head)));
        assertNull(ByteCoder.unPackMsg(Unpooled.wrappedBuffer(length)));
        assertNull(ByteCoder.unPackMsg(Unpooled.wrappedBuffer(crc)));
    }
}

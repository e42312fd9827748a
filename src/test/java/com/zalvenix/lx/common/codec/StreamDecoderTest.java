/*
 * Drives two inbound decoders through Netty's embedded channels. MessageEncoder output for two
 * strings is joined into one stream and re-cut at awkward points, checking that MessageDecoder
 * reassembles 4-byte length-prefixed frames and skips one whose declared length is over its limit.
 * PackDecoder is checked cutting a raw stream into 220-byte packets and holding back the
 * remainder.
 */
package com.zalvenix.lx.common.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class StreamDecoderTest {

    @Test
    public void lengthPrefixedMessagesSurviveSplitAndJoinedReads() {
        EmbeddedChannel sender = new EmbeddedChannel(new MessageEncoder());
        sender.writeOutbound("first", "第二");
        // Each string written yields its own buffer, and together they make a 19-byte stream: 4+5
        // bytes for "first", 4+6 for the UTF-8 "第二".
        ByteBuf joined = Unpooled.wrappedBuffer((ByteBuf) sender.readOutbound(), (ByteBuf) sender.readOutbound());
        byte[] stream = ByteBufUtil.getBytes(joined);

        EmbeddedChannel receiver = new EmbeddedChannel(new MessageDecoder());
        // the first message and half the second's length, the rest of that length and one byte, the rest
        receiver.writeInbound(Unpooled.copiedBuffer(stream, 0, 11));
        // Bytes 0-8 are the whole first frame and 9-12 the second's length, so offset 11 stops
        // mid-length and 14 lands one byte into its body.
        receiver.writeInbound(Unpooled.copiedBuffer(stream, 11, 3));
        receiver.writeInbound(Unpooled.copiedBuffer(stream, 14, stream.length - 14));

        assertEquals("first", ((ByteBuf) receiver.readInbound()).toString(StandardCharsets.UTF_8));
        assertEquals("第二", ((ByteBuf) receiver.readInbound()).toString(StandardCharsets.UTF_8));
        assertNull(receiver.readInbound());

        // a frame longer than the limit is dropped, and the next one still reads
        receiver.writeInbound(Unpooled.wrappedBuffer(MessageEncoder.intToByteArray(MessageDecoder.MAX_FRAME_LENGTH + 1)));
        // Only the oversized header was sent, with no body, so the decoder must discard it rather
        // than wait for that many bytes; these 9 bytes then read as a fresh frame.
        receiver.writeInbound(Unpooled.copiedBuffer(stream, 0, 9));
        assertEquals("first", ((ByteBuf) receiver.readInbound()).toString(StandardCharsets.UTF_8));
    }

    @Test
    public void packDecoderCutsFixedPacketsAndKeepsTheRest() {
        byte[] data = new byte[500];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        UnpooledByteBufAllocator allocator = new UnpooledByteBufAllocator(false);
        EmbeddedChannel channel = new EmbeddedChannel(new PackDecoder());
        // 300 bytes give one 220-byte packet and 80 left over.
        channel.writeInbound(allocator.heapBuffer().writeBytes(data, 0, 300));
        // the 80 bytes kept for the next packet hold none of the received buffer's memory
        assertEquals(0, allocator.metric().usedHeapMemory());
        channel.writeInbound(Unpooled.copiedBuffer(data, 300, 200));

        // The second write tops the 80 up to 280, giving a second packet from bytes 220 to 439;
        // the last 60 stay held, so nothing more comes out.
        assertArrayEquals(Arrays.copyOfRange(data, 0, 220), ByteBufUtil.getBytes((ByteBuf) channel.readInbound()));
        assertArrayEquals(Arrays.copyOfRange(data, 220, 440), ByteBufUtil.getBytes((ByteBuf) channel.readInbound()));
        assertNull(channel.readInbound());
    }
}

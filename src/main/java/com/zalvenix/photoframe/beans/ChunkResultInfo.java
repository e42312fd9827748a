package com.zalvenix.photoframe.beans;

/**
 * The server's answer to one uploaded chunk.
 */
public class ChunkResultInfo {
}

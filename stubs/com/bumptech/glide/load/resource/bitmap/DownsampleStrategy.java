// Stand-in for Glide's DownsampleStrategy. This stand-in sizes images by override alone.
package com.bumptech.glide.load.resource.bitmap;

public abstract class DownsampleStrategy {
}

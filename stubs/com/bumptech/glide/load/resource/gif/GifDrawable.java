// Stand-in for Glide's GifDrawable. This stand-in decodes no GIFs.
package com.bumptech.glide.load.resource.gif;

public abstract class GifDrawable {
}

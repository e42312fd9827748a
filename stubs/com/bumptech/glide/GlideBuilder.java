// Stand-in for Glide's GlideBuilder, which an app module is handed. This stand-in has no settings.
package com.bumptech.glide;

public final class GlideBuilder {
}

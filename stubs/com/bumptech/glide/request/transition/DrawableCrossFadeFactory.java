// Stand-in for Glide's DrawableCrossFadeFactory. This stand-in shows loaded images at once, without a fade.
package com.bumptech.glide.request.transition;

public class DrawableCrossFadeFactory {

    public static class Builder {
        public Builder setCrossFadeEnabled(boolean enabled) {
            return this;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory();
        }
    }
}

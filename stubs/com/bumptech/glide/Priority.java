// Stand-in for Glide's Priority of a request. This stand-in loads requests in turn.
package com.bumptech.glide;

public final class Priority {
}

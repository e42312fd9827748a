// Stand-in for Glide's Lifecycle of a RequestManager. This stand-in follows none.
package com.bumptech.glide.manager;

public interface Lifecycle {
}

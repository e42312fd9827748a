// Stand-in for Glide's RequestListener. This stand-in reports to no listener.
package com.bumptech.glide.request;

public interface RequestListener<R> {
}

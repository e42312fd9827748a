// Stand-in for Glide's Transition: how a loaded resource is shown. This stand-in shows it at once.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}

// Stand-in for Glide's Option: a decode option, of which this stand-in has none.
package com.bumptech.glide.load;

public final class Option<T> {
}

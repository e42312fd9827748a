// Stand-in for Glide's Transformation: changes a loaded bitmap to the size asked for.
package com.bumptech.glide.load;

public interface Transformation<T> {

    T transform(T source, int width, int height);
}

// Stand-in for Glide's Key: a request's signature, of which this stand-in keeps none.
package com.bumptech.glide.load;

public interface Key {
}

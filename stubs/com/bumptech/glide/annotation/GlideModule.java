// Stand-in for Glide's GlideModule annotation: marks the app's Glide module.
package com.bumptech.glide.annotation;

public @interface GlideModule {
}

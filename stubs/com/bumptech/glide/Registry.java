// Stand-in for Glide's Registry, which an app module is handed. This stand-in has no components to register.
package com.bumptech.glide;

public final class Registry {
}

// Stand-in for Glide's RequestManagerTreeNode. This stand-in keeps no tree of managers.
package com.bumptech.glide.manager;

public interface RequestManagerTreeNode {
}

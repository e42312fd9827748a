package com.zalvenix.photoframe.beans;

import java.io.File;

/**
 * A local file being uploaded: the file, the name it gets, and the md5 of its content.
 */
public class AddResInfo {

    private File file;

    private String name;

    private String md5;

    /**
     * The md5 is taken as given; nothing here computes it from the file.
     */
    public AddResInfo(File file, String name, String md5) {
        this.file = file;
        this.name = name;
        this.md5 = md5;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }
}

package com.zalvenix.photoframe.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class FileHelper {

    /**
     * The MIME type of a file, from its extension; null when the extension is unknown or missing.
     */
    public static String getMimeType(String path) {
        // An empty string when the path has no extension, and an empty extension finds no type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // Lowercased so that "JPG" and "jpg" look up the same type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}

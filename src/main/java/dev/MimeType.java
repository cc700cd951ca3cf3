package dev;

import java.net.URL;
import java.net.URLConnection;

/** The content type a URL's file name implies. */
public class MimeType {
    private final String name;

    public MimeType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type the URL's file name stands for, or null when the name implies none. */
    public static MimeType forUrl(URL url) {
        // Only the path's file name is judged: the query never affects the guess and nothing is
        // fetched.
        String name = URLConnection.guessContentTypeFromName(url.getPath());
        return name == null ? null : new MimeType(name);
    }
}

package com.ralmerex.photorecovery.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Does not decode anything: the text is looked up in decrypt.properties on the class path, and the
 * value found there is returned, or the text itself when it is not listed.
 */
public class Decrypt {
    private static final Properties VALUES = new Properties();

    static {
        try (InputStream in = Decrypt.class.getResourceAsStream("/decrypt.properties")) {
            if (in != null) {
                VALUES.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String decrypt(String text) {
        return VALUES.getProperty(text, text);
    }
}

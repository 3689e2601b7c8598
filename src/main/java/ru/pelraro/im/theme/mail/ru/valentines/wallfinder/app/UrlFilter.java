/*
 * Static URL checks: isAllowed and isBlocked return false for every url, and reportLoad does
 * nothing.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import java.util.HashSet;
import java.util.Set;

public class UrlFilter {

    private static final Set<String> allowedHosts = new HashSet<>();

    private static final Set<String> blockedHosts = new HashSet<>();

    private static final Set<String> pendingUrls = new HashSet<>();

    private static int counter = 0;

    public static boolean isAllowed(String url) {
        return false;
    }

    public static boolean isBlocked(String url) {
        return false;
    }

    public static void reportLoad(String url) {
    }
}

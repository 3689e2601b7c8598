package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

/**
 * Marker interface used for class to be serialized with Gson.
 */
public interface Gsonable {
}

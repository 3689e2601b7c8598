package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

/**
 * Represents an interface for obtaining empty result events.
 */
public interface EmptyListener {
    /**
     * We have no items in the adapter after loading.
     */
    void onEmpty();
}

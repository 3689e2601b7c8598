/*
 * Preference keys used by Settings; each constant's name() is the stored key string.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

enum SettingKey {

    UpdateTime,

    JsonUrl,

    ProxyEnabled,

    ProxyHost,

    ProxyPort
}

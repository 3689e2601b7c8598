/*
 * Declares an empty package-private class with no members.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

class Stub {}

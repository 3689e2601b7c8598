/*
 * Package-private class that declares no fields or methods.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui;

class EmptyMarker {
}

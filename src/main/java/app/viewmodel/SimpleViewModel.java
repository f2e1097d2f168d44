/*
 * A BaseViewModel subclass that adds no fields or methods of its own.
 */
package app.viewmodel;

public final class SimpleViewModel extends BaseViewModel {
}

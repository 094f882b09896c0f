/*
 * Shared presenter contract; start() is the one method each implementation provides.
 */
package com.aldeto.constants;

public interface BasePresenter {
    void start();
}

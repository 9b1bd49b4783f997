/*
 * Working replacement for the web-bridge library's JsAction (the maker's library is not served by
 * any registry), written from its callers in this project alone: one action the page can call,
 * handled by a task class. The name the page uses is the constant's name().
 */
package com.melvero.hybridge;

public interface JsAction {

    String name();

    Class getTask();

    void setTask(Class task);
}

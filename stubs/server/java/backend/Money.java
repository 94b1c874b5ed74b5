/*
 * Backend replacement (stubs/server): Money.
 */
package backend;

public class Money {

    private final BackendServer server;

    Money(BackendServer server) {
        this.server = server;
    }
}

/*
 * Backend replacement (stubs/server): Catalog.
 */
package backend;

public class Catalog {

    private final BackendServer server;

    Catalog(BackendServer server) {
        this.server = server;
    }
}

/*
 * Backend replacement (stubs/server): small HTML pages of the catalog (items, finance offers) and the
 * helpers the catalog classes share (placeholder images, number fields, bad-request replies), and
 * the paging that Money uses too.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CatalogSupport {

    /** A request field that does not make sense; answered with the endpoint's error code. */
    static class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private CatalogSupport() {
    }

    /** A whole page with a title and an HTML body. */
    static String document(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h2>" + escape(title) + "</h2>"
                + body + "</body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Publishes the data file with this name at /files/name and answers its full URL. */
    static String image(BackendServer server, String name) {
        return server.putFile(name, BackendServer.dataBytes(name));
    }

    /** An optional whole-number field: the fallback when empty, else a number within [min, max]. */
    static int number(BackendServer.Request request, String name, int fallback, int min, int max) {
        String value = request.get(name).trim();
        if (value.isEmpty()) {
            return fallback;
        }
        try {
            int number = Integer.parseInt(value);
            if (number >= min && number <= max) {
                return number;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new BadRequest(name + " 须为 " + min + " 到 " + max + " 的整数");
    }

    /** Page pageNo (1-based) of pageSize rows, in a new list (Gson cannot write the JDK's immutable ones). */
    static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
        long from = (long) (pageNo - 1) * pageSize;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + pageSize)));
    }

    /** Answers bad requests with errorCode, the message and an empty list under listKey. */
    static BackendServer.Endpoint guard(String errorCode, String listKey, BackendServer.Endpoint endpoint) {
        return request -> {
            try {
                return endpoint.handle(request);
            } catch (BadRequest e) {
                Map<String, Object> reply = BackendServer.reply(errorCode, e.getMessage());
                reply.put(listKey, new ArrayList<>());
                return reply;
            }
        };
    }
}

/** Part of the backend stand-in (see StubServer): business leads: list, filters, details, comments, collect, like, publish, my leads (issue 11). */
package server;

class LeadsApi {

    static void register(StubServer server) {
    }
}

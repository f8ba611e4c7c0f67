/** Part of the backend stand-in (see StubServer): OA schedules, notices, contacts, profile, phone change, settings, feedback (issue 9). */
package server;

class OaProfileApi {

    static void register(StubServer server) {
    }
}

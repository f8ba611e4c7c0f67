/** Part of the backend stand-in (see StubServer): friends, follow, profiles, contacts, invitations, groups (issue 12). */
package server;

class SocialApi {

    static void register(StubServer server) {
    }
}

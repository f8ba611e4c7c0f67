/** Part of the backend stand-in (see StubServer): OA approvals: leave, outing, overtime, trips, general and seal applications, approvers, uploads (issue 8). */
package server;

class ApprovalApi {

    static void register(StubServer server) {
    }
}

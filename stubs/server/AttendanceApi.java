/** Part of the backend stand-in (see StubServer): OA workbench and attendance: punches, fence location, records, statistics (issue 7). */
package server;

class AttendanceApi {

    static void register(StubServer server) {
    }
}

/** Part of the backend stand-in (see StubServer): Houe home: banner, courses, activities, live list, search, version, advert (issue 10). */
package server;

class HoueHomeApi {

    static void register(StubServer server) {
    }
}

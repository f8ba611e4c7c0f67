/** Part of the backend stand-in (see StubServer): posts, collections, live, pictures, share, scan sign-in, news (issue 13). */
package server;

class PostsApi {

    static void register(StubServer server) {
    }
}

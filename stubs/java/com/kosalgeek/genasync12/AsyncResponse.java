// Stand-in for the genasync12 library (not served by any registry): the callback that gets the server's reply.
package com.kosalgeek.genasync12;

public interface AsyncResponse {
    void processFinish(String result);
}

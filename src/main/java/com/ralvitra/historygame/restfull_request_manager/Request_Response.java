/*
 * Callbacks Request_Manager uses to report a request's start, success and failure.
 */
package com.ralvitra.historygame.restfull_request_manager;

public interface Request_Response {
    void processStart(Object start);

    void processSuccessful(Object result);

    void processFail(Object error);

    void processUpdate(Object update);
}

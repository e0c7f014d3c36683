/*
 * Looks up an IconStream by id and fetches that id's config through a suspending call.
 */
package app.download;

import app.coroutine.Continuation2;

import streams.IconStream;

public interface IconRepository {
    IconStream findFlow(String flowId);

    Object fetchConfig(String flowId, Continuation2 continuation);
}

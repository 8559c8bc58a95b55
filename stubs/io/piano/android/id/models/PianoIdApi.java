// Stand-in for io.piano.android.id.models.PianoIdApi (Piano ID SDK, not on the registry): the Retrofit
// interface of the Piano ID server. The stand-in signs nobody in, so it asks the server nothing.
package io.piano.android.id.models;

public interface PianoIdApi {
}

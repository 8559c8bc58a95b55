// Stand-in for io.piano.android.id.models.PianoIdAuthResult (Piano ID SDK, not on the registry): the
// result of a sign-in, a success (xo.f_2) or a failure (xo.d_2).
package io.piano.android.id.models;

public abstract class PianoIdAuthResult {
}

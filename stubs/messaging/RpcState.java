// Stand-in for the request state of Firebase messaging's RPC to Play services (not served; shipped
// under an obfuscated name), under the name the callers use: counter = requests made so far. Without
// Play services no request is made, so it stays 0.
package messaging;

public final class RpcState {
    public static int counter;

    private RpcState() {
    }
}

// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: one ad server response: its source (whose
// params hold the ad parameters) and its result (the response details: code and latency).
package app.ads;

public final class ResponseBundle {
    public final Origin source;
    public final Result result;

    public ResponseBundle(Origin source, Result result) {
        this.source = source;
        this.result = result;
    }

    public static final class Origin {
        public final Object params;

        public Origin(Object params) {
            this.params = params;
        }
    }

    public static final class Result {
        public final Details details;

        public Result(Details details) {
            this.details = details;
        }
    }

    public static final class Details {
        public final int code;
        public final long latency;

        public Details(int code, long latency) {
            this.code = code;
            this.latency = latency;
        }
    }
}

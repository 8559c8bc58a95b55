/*
 * A stateless Function4 with one shared instance, STATE, that merges four Resources in a fixed
 * priority. The data Quadruple is built first, so Loading and Error results still carry whatever
 * the four sources held.
 */
package app.bundles;

import app.core.Resource;
import app.tuples.Quadruple;
import io.reactivex.functions.Function4;

/**
 * Combines the source's profile, the user's bundle products, the bundles and the subscription
 * status into one state: Loading while any loads, Error when any failed, Success when all
 * succeeded, Idle otherwise. The data is the four data, as far as they are known.
 */
public final class SubscriptionCombiners implements Function4<Resource, Resource, Resource, Resource, Resource> {
    public static final SubscriptionCombiners STATE = new SubscriptionCombiners();

    @Override
    public Resource apply(Resource profile, Resource products, Resource bundles, Resource status) {
        Quadruple data = new Quadruple<>(profile.getData(), products.getData(), bundles.getData(), status.getData());
        Resource[] all = {profile, products, bundles, status};
        for (Resource resource : all) {
            if (resource instanceof Resource.Loading) {
                return new Resource.Loading<>(data, 0);
            }
        }
        // Loading wins over Error: with products Loading and bundles Error, the result is Loading.
        // Among errors, the first in the order profile, products, bundles, status supplies the
        // message and the retry flag.
        for (Resource resource : all) {
            if (resource instanceof Resource.Error) {
                Resource.Error error = (Resource.Error) resource;
                // The cache flag of the merged Error is always false.
                return new Resource.Error<>(error.message, error.retryable, data, false);
            }
        }
        for (Resource resource : all) {
            if (!(resource instanceof Resource.Success)) {
                // A single source that is neither Loading, Error nor Success makes the whole
                // result Idle, and the gathered data is dropped.
                return new Resource.Idle<>();
            }
        }
        return new Resource.Success<>(data, false);
    }
}

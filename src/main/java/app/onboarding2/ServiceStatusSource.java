package app.onboarding2;

import app.combine.StatusCombiner;

import app.status.ServiceStatusMapper;

import app.status.ServiceStatusResolver;

import app.status.StatusStrategy;

import com.bumptech.glide.manager.h_2;
import com.evsanor.pressreader.android.core.Service;

import lp.m_2;

import lq.i_2;

import yo.b_2;

import yo.u_2;

public final class ServiceStatusSource implements ServiceStatusResolver {
    public final StatusStrategy strategy;

    public ServiceStatusSource(StatusStrategy strategy) {
        // A null strategy fails here at construction rather than later during resolution.
        i_2.f(strategy, "strategy");
        this.strategy = strategy;
    }

    @Override
    public final b_2 resolveStatus(String str, Service service) {
        // The string and the service feed two separate sources that are zipped into one result by
        // StatusCombiner.
        u_2 zipped = u_2.I(h_2.a(new h_2(), null, str, 1), h_2.a(new h_2(), service, null, 2), new StatusCombiner(this, 2));
        ServiceStatusMapper mapper = new ServiceStatusMapper(service, 1);
        // Each zipped result is mapped with the same service before it reaches the subscriber.
        return new m_2<>(zipped, mapper);
    }
}

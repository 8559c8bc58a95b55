package api;

/** The data component's ApiService, one per app. */
public final class ApiServiceImpl implements ApiService {
}

package api;

/** The API service the data component provides (served by ApiServiceImpl). */
public interface ApiService {
}

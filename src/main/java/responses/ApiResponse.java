package responses;

/**
 * Marks a reply object that is parsed from a server response.
 */
public interface ApiResponse {
}

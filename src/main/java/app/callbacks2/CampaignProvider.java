package app.callbacks2;

/**
 * The video ad partner of a gift campaign, created from {@link CampaignProviders} by the partner
 * id the campaign names.
 */
public interface CampaignProvider {
}

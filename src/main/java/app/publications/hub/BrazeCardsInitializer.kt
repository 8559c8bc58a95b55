package app.publications.hub

internal class BrazeCardsInitializer(
    private val viewModel: PublicationsHubViewModel
) {
    suspend fun collectBrazeCards() {
        (viewModel.brazeRepository.cardsStateFlow as kotlinx.coroutines.flow.StateFlow<List<com.evsanor.pressreader.android.publications.model.HubItem.BrazeBanner>>).collect { cards ->
            val hadBanners = viewModel.brazeBanners.isNotEmpty()
            viewModel.brazeBanners = cards
            // Banners are always stored; sections are rebuilt when the emitted list is non-empty or
            // the last banners went away, so only an empty first emission keeps the current sections.
            if (cards.isNotEmpty() || hadBanners) {
                viewModel.buildSections()
            }
        }
    }
}

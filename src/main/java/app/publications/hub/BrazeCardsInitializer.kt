package app.publications.hub

internal class BrazeCardsInitializer(
    private val viewModel: PublicationsHubViewModel
) {
    suspend fun collectBrazeCards() {
        (viewModel.brazeRepository.cardsStateFlow as kotlinx.coroutines.flow.StateFlow<List<com.evsanor.pressreader.android.publications.model.HubItem.BrazeBanner>>).collect { cards ->
            viewModel.brazeBanners = cards
            // Banners are always stored, but sections are rebuilt only when the emitted list is
            // non-empty, so an empty emission keeps the current sections.
            if (cards.isNotEmpty()) {
                viewModel.buildSections()
            }
        }
    }
}

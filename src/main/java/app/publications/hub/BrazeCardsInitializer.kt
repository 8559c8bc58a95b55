package app.publications.hub

internal class BrazeCardsInitializer(
    private val viewModel: PublicationsHubViewModel
) {
    suspend fun collectBrazeCards() {
        viewModel.brazeRepository.cards.collect { cards ->
            viewModel.brazeBanners = cards
            // Banners are always stored, but sections are rebuilt only when the emitted list is
            // non-empty, so an empty emission keeps the current sections.
            if (cards.isNotEmpty()) {
                viewModel.buildSections()
            }
        }
    }
}

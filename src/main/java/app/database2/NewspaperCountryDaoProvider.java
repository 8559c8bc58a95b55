/*
 * Hands out a fresh NewspaperCountryDao on every get call. The shared provider is built when its
 * holder class is first touched.
 */
package app.database2;

public final class NewspaperCountryDaoProvider implements javax.inject.Provider
{
    public static final class CountryLinkDaoHolder
    {
        public static final NewspaperCountryDaoProvider instance = new NewspaperCountryDaoProvider();
    }

    @Override
    public final Object get()
    {
        return new NewspaperCountryDao();
    }
}

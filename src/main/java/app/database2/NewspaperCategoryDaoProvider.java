/*
 * Returns a new NewspaperCategoryDao on each get call. The shared provider instance is created the
 * first time its holder class is used.
 */
package app.database2;

public final class NewspaperCategoryDaoProvider implements javax.inject.Provider
{
    public static final class CategoryLinkDaoHolder
    {
        public static final NewspaperCategoryDaoProvider instance = new NewspaperCategoryDaoProvider();
    }

    @Override
    public final Object get()
    {
        return new NewspaperCategoryDao();
    }
}

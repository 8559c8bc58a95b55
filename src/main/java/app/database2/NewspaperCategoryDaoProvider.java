package app.database2;

public final class NewspaperCategoryDaoProvider implements xp.a_2
{
    public static final class CategoryLinkDaoHolder
    {
        public static final NewspaperCategoryDaoProvider instance = new NewspaperCategoryDaoProvider();
    }

    @Override
    public final Object get()
    {
        // Returns a new NewspaperCategoryDao on every call, not a shared one.
        return new NewspaperCategoryDao();
    }
}

/*
 * Kotlin two-argument callback that scrolls the article pager to a newly chosen page.
 */
package app.article2;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.DualLinearBinding;
import pager.ViewPagerUtils;

public final class ArticlePageChangeAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final DualLinearBinding binding;

    @Override
    public final Object invoke(Object oldPosition, Object newPosition) {
        // Only the new position is used and the old one is ignored; both arrive boxed, so the new
        // one is read through Number.
        int position = ((Number) newPosition).intValue();
        ViewPager2 viewPager = binding.content.viewPager;
        ViewPagerUtils.scrollTo(viewPager, null, position, 7);
        return kotlin.Unit.INSTANCE;
    }

    public ArticlePageChangeAction(DualLinearBinding binding) {
        super(2);
        this.binding = binding;
    }
}
